/*
 * Applies a customer's discount level as a percentage off the price sum, chosen only when discount
 * levels are enabled and the customer has a level above zero.
 */
package com.daldevex.salespoint.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.UnitPrice;

/**
 * Check if there are any discounts applicable
 *
 */
public class DiscountLevelPriceAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public String title() {
        return "DiscountReward";
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        return paramters.isDiscountLevels() && paramters.getCustomer() != null && paramters.getCustomer().getDiscountLevel() > 0;
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        UnitPrice priceObject = paramters.loadUnitPrice();
        // Relies on shouldLoad having confirmed a customer; called without one, this lookup fails.
        Float discount = paramters.getCustomer().getDiscountLevel();
        return CommonMathsUtil.decreaseByPercent(priceObject.getPriceSum(), discount.doubleValue());
    }
}
