/*
 * Gives wholesale account customers the bulk unit price at any volume, when wholesale-only pricing
 * is on.
 */
package com.daldevex.salespoint.events;

import com.daldevex.salespoint.entities.UnitPrice;

public class WholesaleMemberPricingAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public String title() {
        return "Wholesale";
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        // Account type matches "Wholesale" ignoring case. With priority 2, it sorts after the
        // priority-3 algorithms and before the priority-1 ones.
        return paramters.isWholesaleOnly() && paramters.getCustomer() != null
                && paramters.getCustomer().getAccountType().equalsIgnoreCase("Wholesale");
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        UnitPrice priceObject = paramters.loadUnitPrice();
        return priceObject.getBulkUnitPrice();
    }
}
