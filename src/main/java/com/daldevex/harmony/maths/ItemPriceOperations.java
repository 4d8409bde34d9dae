/*
 * Applies pricing rules to one unit price and its shop item view, using the settings in a
 * PriceBean. The rules cover tax flags, a percentage rise or cut of the selling price or discount
 * ceiling, and deriving cost price from selling price or the reverse. The instance methods change
 * the price and item they were built with and return the item, so getModifiedItem and
 * getModifiedPrice give the outcome after any sequence of calls. Arithmetic goes to Maths, whose
 * IF/ELSE chain picks increase or decrease from the isIncreaseSellingPriceByPercent setting.
 */
package com.daldevex.harmony.maths;

import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.PriceBean;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class ItemPriceOperations {

    private UnitPrice price;
    private ShopItemView item;
    private PriceBean priceSettings;

    public ItemPriceOperations(UnitPrice price, ShopItemView it, PriceBean obj) {
        this.price = price;
        this.item = it;
        this.priceSettings = obj;
    }

    public void applyTax() {
        price.setTaxable(this.priceSettings.isTaxable());
        price.setPercentTax(this.priceSettings.getTaxRate());
    }

    public ShopItemView getModifiedItem() {
        return item;
    }

    public UnitPrice getModifiedPrice() {
        return price;
    }

    /**
     * Builds sample data: price sum and cost 5000, profit 13 percent and a 10 percent change, with
     * selling-price increase off; main uses it.
     */
    public ItemPriceOperations() {
        price = new UnitPrice();
        item = new ShopItemView();
        price.setPriceSum(new Long(5000));
        price.setCostPrice(new Long(5000));
        priceSettings = new PriceBean();
        priceSettings.setIncreaseSellingPriceByPercent(false);
        priceSettings.setComputeCostPriceFromProfit(true);
        priceSettings.setPercentChangeOnDiscount("10");
        priceSettings.setPercentChangeOnPrice("10");
        priceSettings.setPercentProfit("13");
    }

    @Deprecated
    private void applyRawMaterialViewConversions() {
        // Only items whose class type is RAW, compared ignoring case, are split; others are left
        // as they are.
        if (item.getClassType().equalsIgnoreCase("RAW")) {
            // Every price is divided by the item's parts-per-one so the values refer to one part;
            // dividePrice returns the price unchanged for 0 or 1.
            double parts = item.loadItemObject().getPartPerOne();
            long partsCostPrice = dividePrice(item.getCostPrice(), parts);
            long partsUnitPrice = dividePrice(item.getUnitPrice(), parts);
            long partsCartonPrice = dividePrice(item.getCartonPrice(), parts);
            long partsForexPrice = dividePrice(item.getCostAtForex(), parts);

            item.setUnitPrice(partsUnitPrice);
            item.setCostPrice(partsCostPrice);
            item.setCostAtForex(partsForexPrice);
            item.setCartonPrice(partsCartonPrice);

            price.setPriceSum(new Long(partsUnitPrice));
            price.setCostPrice(partsCostPrice);
            price.setCostAtForex(partsForexPrice);
            price.setBulkUnitPrice(new Long(partsUnitPrice));
        }
    }

    /**
     * The double goes through its string form, so 1.1 is taken as exactly 1.1. The product is
     * truncated to a long: 333 * 0.5 gives 166.
     */
    public long multiplyPrice(long price, double dividerParts) {
        BigDecimal valuePlan = new BigDecimal("" + dividerParts);
        // DECIMAL64 keeps 16 significant digits, so a price with more digits is rounded before the
        // multiply.
        BigDecimal value2Plan = new BigDecimal(price, MathContext.DECIMAL64);
        return valuePlan.multiply(value2Plan).longValue();
    }

    public long dividePrice(long wholeprice, double dividerParts) {
        // A divisor of 0 or 1 returns the price as is, which also avoids the ArithmeticException a
        // zero divisor would raise.
        if (dividerParts == 0 || dividerParts == 1) {
            return wholeprice;
        }

        BigDecimal valuePlan = new BigDecimal(wholeprice);
        BigDecimal value2Plan = new BigDecimal("" + dividerParts);
        // The quotient keeps 2 decimals, rounded half up, then longValue drops them: 1000 / 3
        // gives 333.33 and returns 333; 5 / 2 gives 2.50 and returns 2.
        return valuePlan.divide(value2Plan, 2, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Adds or subtracts percent of priceSum, with the percentage truncated to a whole number
     * first: 5000 at 10 gives 5500 or 4500, and 333 at 10 gives 33.3, taken as 33, so 366 or 300.
     */
    private static final class IncreasePriceByPercentOperation implements Maths.Operation {

        private boolean increment;
        private Long priceSum;
        private String percent;

        public IncreasePriceByPercentOperation(boolean increment, Long priceSum, String percent) {
            this.increment = increment;
            this.priceSum = priceSum;
            this.percent = percent;
        }

        @Override
        public BigDecimal apply() {
            String priceSumStr = priceSum.toString();
            if (increment) {
                return Maths.addOps(priceSum, new Long(Maths.percentOps(priceSumStr, percent).longValue()));
            } else {
                return Maths.minusOps(priceSum, new Long(Maths.percentOps(priceSumStr, percent).longValue()));
            }
        }

    }

    public ShopItemView applyIncrementPriceByPercent() {
        // Exactly one of the two operations runs: IF stores the condition on the shared Maths
        // object, and ELSE applies only when it was false. With price 5000 and change 10 the
        // result is 5500 when increasing, else 4500.
        Long newPrice = Long.valueOf(Maths.get().IF(new IncrementPriceByPercentCondition(),
                new IncreasePriceByPercentOperation(true, price.getPriceSum(), this.priceSettings.getPercentChangeOnPrice()))
                .ELSE(new IncreasePriceByPercentOperation(false, price.getPriceSum(),
                                this.priceSettings.getPercentChangeOnPrice())).getResultsAsLong());
        // Both the item's unit price and the price sum get the new value, so the two stay in step.
        item.setUnitPrice(newPrice);
        price.setPriceSum(newPrice);
        return item;
    }

    public ShopItemView applyIncrementDiscountByPercent() {
        // The same increase-or-decrease choice is applied to the discount range high; only the
        // price's discount ceiling changes, and the item is returned unchanged.
        Long newPrice = Long.valueOf(Maths.get().IF(new IncrementPriceByPercentCondition(),
                new IncreasePriceByPercentOperation(true, price.getDiscountRangeHigh(), this.priceSettings.getPercentChangeOnPrice()))
                .ELSE(new IncreasePriceByPercentOperation(false, price.getDiscountRangeHigh(),
                                this.priceSettings.getPercentChangeOnPrice())).getResultsAsLong());
        price.setDiscountRangeHigh(newPrice);
        return item;

    }

    public ShopItemView applySetCostPriceFromSellingPrice() {
        Long priceSum = this.price.getPriceSum();
        String percent = priceSettings.getPercentProfit();
        // Cost is the selling price cut by the profit percentage: 5000 at 13 gives 5000 minus 650,
        // so 4350, which is then copied to the price.
        item.setCostPrice(Maths.decrementOps(priceSum, percent));
        price.setCostPrice(item.getCostPrice());
        return item;
    }

    public ShopItemView applySetSellingPricefromCostPrice() {
        // Starts from the cost price: with the sample cost 5000 and profit 13, percentOps gives
        // 650 and the item's unit price becomes 5650; the price sum is left as it was.
        Long priceSum = this.price.getCostPrice();
        String percent = priceSettings.getPercentProfit();
        // Selling price is the cost price raised by the profit percentage
        item.setUnitPrice(Maths.incrementOps(priceSum, percent));
        return item;
    }

    private final class IncrementPriceByPercentCondition implements Maths.Condition {

        @Override
        public Boolean apply() {
            // Read when the condition is evaluated, so changing the PriceBean between calls
            // changes which branch runs.
            return ItemPriceOperations.this.priceSettings.isIncreaseSellingPriceByPercent();
        }

    }

    public static void main(String[] args) {
        ItemPriceOperations ops = new ItemPriceOperations();
        // Prints 5650 with the sample values.
        System.out.println(ops.applySetSellingPricefromCostPrice().getUnitPrice());
    }

}
