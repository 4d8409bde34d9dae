/*
 * Prices a product quoted in foreign currency by converting its forex sell price with the current
 * rate for the product's currency code. It loads whenever the unit price is flagged as quoted by
 * FX.
 */
package com.daldevex.salespoint.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.entities.ExchangeRateMap;
import com.daldevex.salespoint.entities.UnitPrice;

public class FXQuotedPricingAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        return paramters.loadUnitPrice().getQuoteByFx();
    }

    @Override
    public String title() {
        return "FX Quoted";
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        final UnitPrice priceObject = paramters.loadUnitPrice();
        Money mm = priceObject.getCurrency();
        Double rates = ExchangeRateMap.getInstance().getPrice(mm.getCcCode());
        System.out.println("Rates: " + rates);
        // A missing rate, or a converted value of zero, falls back to the base promo-or-price-sum
        // calculation.
        if (rates != null) {
            Long value = CommonMathsUtil.multiply(priceObject.getUnitForexSellPrice(), rates);

            System.out.println("Using FX based value: " + value);
            if (value == 0) {
                return super.calculatePrice(paramters);
            }
            return value;
        }
        return super.calculatePrice(paramters);
    }

}
