/*
 * Prices by carton when the parameters ask for bulk discount. Volumes below one carton pay the
 * price sum, and exact carton multiples pay the bulk unit price. Other volumes pay either the
 * price sum or a blended price, depending on whether the product allows bulk only at exact
 * volumes.
 */
package com.daldevex.salespoint.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.UnitPrice;

public class BulkPricingAlgorithm extends AbstractPriceAlgotithm {

    @Override
    public String title() {
        return "Bulk";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        if (paramters.isUseBulkDiscount()) {
            return true;
        }
        return false;
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        final UnitPrice priceObject = paramters.loadUnitPrice();
        Double qtyPerCarton = paramters.getQtyPerCarton();
        // For volume 25 with 10 per carton this is 5; below one carton it equals the whole volume.
        double quantityThatdoesNotDeserveDiscount = paramters.getVol() % qtyPerCarton;

        if (paramters.getVol() >= qtyPerCarton && priceObject.getBulkApplicableAtExactVol() && quantityThatdoesNotDeserveDiscount != 0) {
            return priceObject.getPriceSum();
        } else if (paramters.getVol() >= qtyPerCarton && !priceObject.getBulkApplicableAtExactVol() && quantityThatdoesNotDeserveDiscount != 0) {
            // With volume 25 and cartons of 10, 20 units take the bulk rate and 5 the price sum.
            // The two totals are summed and divided by 25, and longValue truncates that unit
            // price.
            double qtyWithBulkRates = (paramters.getVol() - quantityThatdoesNotDeserveDiscount);
            Long totalPriceForBulks = CommonMathsUtil.multiply(priceObject.getBulkUnitPrice(), qtyWithBulkRates);
            Long totalPriceForLeftOver = CommonMathsUtil.multiply(priceObject.getPriceSum(), quantityThatdoesNotDeserveDiscount);
            Long nTotalBulkPrices = totalPriceForBulks + totalPriceForLeftOver;
            Double unitPrice = CommonMathsUtil.divide(nTotalBulkPrices, paramters.getVol());

            System.out.println("New Bulk Unit: " + unitPrice);
            return unitPrice.longValue();
        } else {
            if (paramters.getVol() >= qtyPerCarton) {
                return priceObject.getBulkUnitPrice();
            } else {
                return priceObject.getPriceSum();
            }
        }
    }

}
