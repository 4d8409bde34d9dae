/*
 * Gives loyalty members their loyalty price, when loyal pricing is enabled and a customer is
 * present.
 */
package com.daldevex.salespoint.events;

import com.daldevex.salespoint.entities.UnitPrice;

public class LoyaltyPriceAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public String title() {
        return "Loyalty";
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        if (paramters.isEnableLoyalPrice() && paramters.getCustomer() != null) 
        {
            if(paramters.getCustomer().isLoyaltyMember())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        UnitPrice priceObject = paramters.loadUnitPrice();
        // The loyalty bulk price needs both the product's bulk pricing flag and the parameters'
        // bulk discount request; otherwise the plain loyalty price applies, whatever the volume.
        if (priceObject.getEnableBulkpricing() && paramters.isUseBulkDiscount()) {
            return priceObject.getLoyaltyBulkPrice();
        }
        return priceObject.getLoyaltyPrice();
    }

}
