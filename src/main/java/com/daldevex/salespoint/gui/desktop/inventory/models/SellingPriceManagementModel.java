/*
 * Backs an editable price table over a list of ShopItemView rows, which are refreshed once when
 * the model is built. getValueAt shows a row number, description, barcode and the formatted unit
 * and bulk prices. setValueAt parses typed text by column index into price, cost, carton,
 * exchange-rate or currency fields of that row. The bulk methods walk the whole list and change
 * every row, or only the rows an optional PriceProcessor accepts. Each bulk method then fires one
 * table-data-changed event, so the view repaints once. Many of them rebuild the carton price from
 * the new unit price through calculateCartonPrice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.maths.AbstractPriceProcessor;
import com.daldevex.harmony.maths.PriceProcessor;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public class SellingPriceManagementModel extends AbstractDataManagementTableModel<ShopItemView> {

    /**
     * Rows in display order; a table row index is used directly as an index into this list, and
     * the bulk operations change its elements in place.
     */
    private List<ShopItemView> itemList = new ArrayList<ShopItemView>();

    /**
     * Each incoming view is replaced by whatever its refreshRecords() returns. The model builds
     * its own ArrayList, so adding to or removing from the caller's list later does not change the
     * table.
     */
    public SellingPriceManagementModel(List<ShopItemView> iListViews) {
        for (ShopItemView shopItemView : iListViews) {
            itemList.add(shopItemView.refreshRecords());
        }
    }

    public int getRowCount() {
        return itemList.size();
    }

    public int getColumnCount() {
        return 5;
    }

    /**
     * Returns the live internal list, so changes made through it show in the table only after an
     * event is fired.
     */
    public List<ShopItemView> getItemList() {
        return itemList;
    }

    public List<ShopItemView> getCurrentItemList() {
        return this.itemList;
    }

    @Override
    public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
        return this.itemList.get(rowIndex);
    }

    /**
     * The column checks are separate ifs, so at most one block runs for a given column. Columns
     * 0–2 and any column above 10 change nothing but still fire a cell update. For columns 3–10,
     * aValue.toString() throws NullPointerException when aValue is null.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ShopItemView sItem = this.itemList.get(rowIndex);
        System.out.println("Value: " + aValue);
        if (columnIndex == 3) {

            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            sItem.setUnitPrice(amount);
        }
        if (columnIndex == 4) {
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            sItem.setUnitBulkPrice(amount);
        }
        if (columnIndex == 5) {
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            sItem.setUnitBulkPrice(amount);
        }

        if (columnIndex == 6) {
            // Commas are stripped first, so "1,200" parses to 1200.0. If parsing fails, the setter
            // inside the try is skipped and the quantity keeps its old value.
            Double bulkvalue = 0.0;
            try {
                bulkvalue = Double.parseDouble(aValue.toString().replaceAll(",", ""));
                sItem.setQtyPerCarton(bulkvalue);
            } catch (NumberFormatException numberFormatException) {
            }
        }

        if (columnIndex == 7) {
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            sItem.setCostPrice(amount);
            // Same currency as sales: the forex cost equals the cost price at rate 1
            if (UIContext.get().isSalesCurrencySame(sItem.getCurrency())) {
                sItem.setCostAtForex(amount);
                sItem.setExchRates(1f);
            }
        }
        if (columnIndex == 8) {
            // The forex cost is stored truncated to a whole number. Cost price becomes amount ×
            // exchange rate, also truncated, but only when the item's currency differs from the
            // sales currency. For example, 12.5 at rate 2.0 stores a forex cost of 12 and a cost
            // price of 25.
            Double amount = CommonMathsUtil.convertStringToDouble(aValue.toString());

            sItem.setCostAtForex(amount.longValue());
            Double val = amount * new Double(sItem.getExchRates());

            if (!UIContext.get().isSalesCurrencySame(sItem.getCurrency())) {
                sItem.setCostPrice(val.longValue());
            }
        }
        if (columnIndex == 9) {
            // value starts at 1 so that text which fails to parse resets the rate to 1. In both
            // branches the cost price is recomputed as forex cost × rate. For example, a forex
            // cost of 12 with the text "3" gives a cost price of 36, while the text "abc" gives
            // 12.
            Float value = 1f;
            try {
                value = Float.parseFloat(aValue.toString());
                sItem.setExchRates(value);
                Double val = new Double(sItem.getCostAtForex()) * new Double(value);
                sItem.setCostPrice(val.longValue());
            } catch (NumberFormatException numberFormatException) {
                sItem.setExchRates(value);
                Double val = new Double(sItem.getCostAtForex()) * new Double(value);
                sItem.setCostPrice(val.longValue());
            }
        }
        if (columnIndex == 10) {
            // The currency is set only when the text matches a Money code, ignoring case. It is
            // stored exactly as typed rather than as the enum's code, and text that matches no
            // code is ignored.
            String curr = aValue.toString();
            Money[] money = Money.values();

            for (Money money1 : money) {
                if (money1.getCcCode().equalsIgnoreCase(curr)) {
                    sItem.setCurrency(curr);
                }
            }

        }
        // Fires for the edited cell even when no branch changed anything.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // loadCostDetails runs on every cell read, so it runs once for each cell painted.
        ShopItemView sItem = this.itemList.get(rowIndex);
        sItem.loadCostDetails();
        switch (columnIndex) {
            case 0:
                // Row numbers shown to the user are 1-based.
                return String.valueOf(rowIndex + 1);
            case 1:
                return sItem.getItemDescription();
            case 2:
                return sItem.getBarcode();
            case 3: {
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getUnitPrice());
            }
            case 4: {
                return CommonMathsUtil.formatToOrdinaryViewable(sItem.getUnitBulkPrice());
            }
            default:
                return "";
        }
    }

    /**
     * Carton price = unitPrice × qtyPerCarton, less one deduction. When qtyPerCarton is 0 the unit
     * price is returned as is. A positive fixed cartonDeduct takes precedence, and the percentage
     * is used only when no fixed amount is given. Zero or negative deductions apply nothing. For
     * example, unit 100, quantity 12, deduct 50 gives 1150. A null cartonDeduct throws on
     * unboxing.
     */
    private Long calculateCartonPrice(Long unitPrice, double qtyPerCarton, Long cartonDeduct, double cartonPercentDeduct) {
        if (qtyPerCarton == 0) {
            return unitPrice;
        }
        Long cartonPriceNoDiscount = CommonMathsUtil.multiply(unitPrice, qtyPerCarton);
        if (cartonDeduct > 0) {
            return cartonPriceNoDiscount - cartonDeduct;
        }
        if (cartonPercentDeduct > 0) {
            Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValue(cartonPriceNoDiscount, (float) cartonPercentDeduct);
            return cartonPriceNoDiscount - pIncreaseOnSellout;

        }
        return cartonPriceNoDiscount;
    }

    /**
     * Unlike the other percent methods, the base here is loadUnitPriceObject().getPriceSum()
     * rather than getUnitPrice(). The new unit price is base plus the percent value from
     * calculateExcludedPercentValue, and the carton price is rebuilt from it. When copy is true,
     * the promo price gets the same new unit price and the bulk price gets the new carton price.
     */
    public void increaseByPercent(PriceProcessor processor, double percent, Long cartonDeduct, double cartonPercentDeduct, boolean copy) {
        for (ShopItemView shopItemView : itemList) {
            Long outgoingPrice_sellHere = shopItemView.loadUnitPriceObject().getPriceSum();
            Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValue(outgoingPrice_sellHere, (float) percent);
            if (processor == null) {
                shopItemView.setUnitPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
                if (copy) {
                    shopItemView.setUnitPromoPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                    shopItemView.setUnitBulkPrice(shopItemView.getCartonPrice());
                }
                continue;
            }
            // The processor must be an AbstractPriceProcessor, or this cast throws
            // ClassCastException. Its own input value is passed to conditionApply together with
            // the item and unit price objects. The same pattern gates the rows in every bulk
            // method below.
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setUnitPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
                if (copy) {
                    shopItemView.setUnitPromoPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                    shopItemView.setUnitBulkPrice(shopItemView.getCartonPrice());
                }
            }
        }
        fireTableDataChanged();
    }

    /**
     * The unit price and the bulk price each get their own percent increment, computed with 5
     * places. The carton price becomes the old bulk price plus the bulk increment, not a value
     * rebuilt by calculateCartonPrice, and the bulk price field itself is not written.
     */
    public void increaseAllSellingPriceByPercent(PriceProcessor processor, double percent, Long cartonDeduct, double cartonPercentDeduct) {
        for (ShopItemView sItem : itemList) {
            Long outgoingPrice_sellHere = sItem.getUnitPrice();
            Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingPrice_sellHere, percent, 5);

            Long outgoingBulkPrice_sellHere = sItem.getUnitBulkPrice();
            System.out.println("Bulk Price: " + outgoingBulkPrice_sellHere);
            Long pIncreaseCartonOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingBulkPrice_sellHere, percent, 5);


            if (processor == null) {
                sItem.setUnitPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                sItem.setCartonPrice(outgoingBulkPrice_sellHere + pIncreaseCartonOnSellout);
                continue;
            }
            if (processor.conditionApply(sItem.loadItemObject(), sItem.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                sItem.setUnitPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                sItem.setCartonPrice(outgoingBulkPrice_sellHere + pIncreaseCartonOnSellout);
            }
        }
        fireTableDataChanged();
    }

    /**
     * Mirrors the increase above, but the cuts are computed with 4 places. The unit cut applies to
     * the unit price, and the cut taken from the bulk price is written to the carton price.
     */
    public void decreaseAllSellingPriceByPercent(PriceProcessor processor, double percent, Long cartonDeduct, double cartonPercentDeduct) {
        for (ShopItemView sItem : itemList) {
            Long outgoingPrice_sellHere = sItem.getUnitPrice();
            Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingPrice_sellHere, percent, 4);
            Long outgoingBulkPrice_sellHere = sItem.getUnitBulkPrice();
            System.out.println("Bulk Price: " + outgoingBulkPrice_sellHere);
            Long pIncreaseCartonOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingBulkPrice_sellHere, percent, 4);


            if (processor == null) {
                // If the cut would take the unit price below zero, it is set to 0 and the carton
                // price is set to 0 for that row.
                if (outgoingPrice_sellHere < pIncreaseOnSellout) {
                    sItem.setUnitPrice(0L);
                    sItem.setCartonPrice(0L);
                    continue;
                }
                sItem.setUnitPrice(outgoingPrice_sellHere - pIncreaseOnSellout);
                sItem.setCartonPrice(outgoingBulkPrice_sellHere - pIncreaseCartonOnSellout);
                continue;
            }
            if (processor.conditionApply(sItem.loadItemObject(), sItem.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                if (outgoingPrice_sellHere < pIncreaseOnSellout) {
                    sItem.setUnitPrice(0L);
                    sItem.setCartonPrice(0L);
                    continue;
                }
                sItem.setUnitPrice(outgoingPrice_sellHere - pIncreaseOnSellout);
                sItem.setCartonPrice(outgoingBulkPrice_sellHere - pIncreaseCartonOnSellout);
            }
        }
        fireTableDataChanged();
    }

    /**
     * The same value is added to the unit price and to the bulk price, and the second sum is
     * written as the carton price. For example, a value of 20 on unit 100 and bulk 1100 gives a
     * unit price of 120 and a carton price of 1120.
     */
    public void increaseAllSellingPriceByValue(PriceProcessor processor, Long value, Long cartonDeduct, double cartonPercentDeduct) {
        for (ShopItemView sItem : itemList) {
            Long outgoingPrice_sellHere = sItem.getUnitPrice();
            Long outgoingBulkPrice_sellHere = sItem.getUnitBulkPrice();
            if (processor == null) {
                sItem.setUnitPrice(value + outgoingPrice_sellHere);
                sItem.setCartonPrice(value + outgoingBulkPrice_sellHere);
                continue;
            }
            if (processor.conditionApply(sItem.loadItemObject(), sItem.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                sItem.setUnitPrice(value + outgoingPrice_sellHere);
                sItem.setCartonPrice(value + outgoingBulkPrice_sellHere);
            }
        }
        fireTableDataChanged();
    }

    /**
     * For example, unit 50, bulk 500 and value 80 give a unit price of 0 and a carton price of
     * 420. Unit 100 with the same bulk gives a unit price of 20 and a carton price of 420.
     */
    public void decreaseAllSellingPriceByValue(PriceProcessor processor, Long value, Long cartonDeduct, double cartonPercentDeduct) {
        for (ShopItemView sItem : itemList) {
            Long outgoingPrice_sellHere = sItem.getUnitPrice();
            Long outgoingBulkPrice_sellHere = sItem.getUnitBulkPrice();
            if (processor == null) {
                // Only the unit price is checked against value. When it is smaller, the unit price
                // becomes 0 and the carton price is cut by value, but not below 0.
                if (outgoingPrice_sellHere < value) {
                    sItem.setUnitPrice(0L);
                    sItem.setCartonPrice(Math.max(0L, outgoingBulkPrice_sellHere - value));
                    continue;
                }
                sItem.setUnitPrice(outgoingPrice_sellHere - value);

                sItem.setCartonPrice(outgoingBulkPrice_sellHere - value);

                continue;
            }
            if (processor.conditionApply(sItem.loadItemObject(), sItem.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                if (outgoingPrice_sellHere < value) {
                    sItem.setUnitPrice(0L);
                    sItem.setCartonPrice(Math.max(0L, outgoingBulkPrice_sellHere - value));
                    continue;
                }
                sItem.setUnitPrice(outgoingPrice_sellHere - value);
                sItem.setCartonPrice(outgoingBulkPrice_sellHere - value);

            }
        }
        fireTableDataChanged();
    }

    /**
     * Backups are matched through ShopItemView equality, and the first equal backup is used. Only
     * discount range high, unit price, cost price and carton price are restored. Rows with no
     * matching backup are left as they are.
     */
    public void resetDiscounts(List<ShopItemView> backups) {
        for (ShopItemView sItem : itemList) {
            if (backups.contains(sItem)) {
                ShopItemView backUpItem = backups.get(backups.indexOf(sItem));
                sItem.setDiscountRangeHigh(backUpItem.getDiscountRangeHigh());
                sItem.setUnitPrice(backUpItem.getUnitPrice());
                sItem.setCostPrice(backUpItem.getCostPrice());
                sItem.setCartonPrice(backUpItem.getCartonPrice());
            }
        }
        fireTableDataChanged();
    }

    /**
     * Discount range high is set to the percent value of the unit price itself, not to the price
     * minus that value. Prices are left unchanged.
     */
    public void increaseAllDiscountVariancePriceBy(PriceProcessor processor, double percent) {

        for (ShopItemView sItem : itemList) {
            Long itemPriceWithoutDiscount = sItem.getUnitPrice();
            Long pDiscountOut = CommonMathsUtil.calculateExcludedPercentValue(itemPriceWithoutDiscount, (float) percent);


            if (processor == null) {
                sItem.setDiscountRangeHigh(pDiscountOut);
                continue;
            }
            if (processor.conditionApply(sItem.loadItemObject(), sItem.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                sItem.setDiscountRangeHigh(pDiscountOut);
            }
        }
        fireTableDataChanged();
    }

    /**
     * The base is the cost price. The unit price becomes cost plus its percent value computed with
     * 4 places, and the carton price is rebuilt from the new unit price.
     */
    public void increaseAllByPercentageOfCostPrice(PriceProcessor processor, double percent, Long cartonDeduct, double cartonPercentDeduct) {
        for (ShopItemView shopItemView : itemList) {
            Long outgoingPrice_sellHere = shopItemView.getCostPrice();
            Long pIncreaseOnSellout = CommonMathsUtil.calculateExcludedPercentValueMorePlaces(outgoingPrice_sellHere, percent, 4);
            if (processor == null) {
                shopItemView.setUnitPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setUnitPrice(pIncreaseOnSellout + outgoingPrice_sellHere);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
            }
        }
        fireTableDataChanged();
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    /**
     * Works backwards from the current unit price to a cost price using the markup ratio. Selling
     * prices are not touched.
     */
    public void createCostPricesByMarkupRatio(PriceProcessor processor, Float markup) {

        for (ShopItemView sItem : itemList) {
            Long outgoingPrice_sellHere = sItem.getUnitPrice();
            Long nCostPrices = CommonMathsUtil.calculateCostPriceFromAverageMarkup(outgoingPrice_sellHere, markup);
            if (processor == null) {
                sItem.setCostPrice(nCostPrices);

                continue;
            }
            if (processor.conditionApply(sItem.loadItemObject(), sItem.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                sItem.setCostPrice(nCostPrices);
            }
        }
        fireTableDataChanged();
    }

    /**
     * The unit price becomes cost price plus value, and the carton price is rebuilt from it with
     * the given deductions.
     */
    public void increaseAllByValueOnCostPrice(PriceProcessor processor, Long value, Long cartonDeduct, double cartonPercentDeduct) {

        for (ShopItemView shopItemView : itemList) {
            Long outgoingPrice_sellHere = shopItemView.getCostPrice();
            if (processor == null) {
                shopItemView.setUnitPrice(value + outgoingPrice_sellHere);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setUnitPrice(value + outgoingPrice_sellHere);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
            }
        }
        fireTableDataChanged();
    }

    /**
     * Writes amount only to the carton price. Unit prices stay as they are.
     */
    public void setAllRetailPricesTo(PriceProcessor processor, Long amount) {
        for (ShopItemView shopItemView : itemList) {
            if (processor == null) {
                shopItemView.setCartonPrice(amount);
                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setCartonPrice(amount);
            }
        }
        fireTableDataChanged();
    }

    /**
     * Sets the unit price and then rebuilds the carton price from it. The order matters, because
     * calculateCartonPrice reads the new unit price.
     */
    public void setAllPricesTo(PriceProcessor processor, Long amount, Long cartonDeduct, double cartonPercentDeduct) {

        for (ShopItemView shopItemView : itemList) {
            if (processor == null) {
                shopItemView.setUnitPrice(amount);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));
                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setUnitPrice(amount);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), cartonDeduct, cartonPercentDeduct));

            }
        }
        fireTableDataChanged();
    }

    /**
     * The new unit price comes from cost, markup and VAT and is rounded through roundedRange when
     * rounded is true. The carton price is then rebuilt with no deductions.
     */
    public void adjustPricesByMarkup(PriceProcessor processor, float markup, float vat,
                                     boolean rounded, long roundedRange) {

        for (ShopItemView shopItemView : itemList) {
            if (processor == null) {
                long costprice = shopItemView.getCostPrice();
                long newPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(costprice, markup, vat);
                if (rounded) {
                    newPrice = CommonMathsUtil.roundUpPriceFigureMore2(newPrice, roundedRange);
                }
                shopItemView.setUnitPrice(newPrice);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), 0L, 0));
                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                long costprice = shopItemView.getCostPrice();
                long newPrice = CommonMathsUtil.calculateSellPriceFromCostAndVAT(costprice, markup, vat);
                if (rounded) {
                    newPrice = CommonMathsUtil.roundUpPriceFigureMore2(newPrice, roundedRange);
                }
                shopItemView.setUnitPrice(newPrice);
                shopItemView.setCartonPrice(calculateCartonPrice(shopItemView.getUnitPrice(), shopItemView.getQtyPerCarton(), 0L, 0));

            }
        }
        fireTableDataChanged();
    }

    /**
     * Each selected unit price is passed through roundUpPriceFigureMore2 with roundedRange. Carton
     * prices are left unchanged.
     */
    public void cleanUpSellingPrices(PriceProcessor processor, boolean rounded, long roundedRange) {

        for (ShopItemView shopItemView : itemList) {
            if (processor == null) {

                long newPrice = shopItemView.getUnitPrice();

                newPrice = CommonMathsUtil.roundUpPriceFigureMore2(newPrice, roundedRange);
                shopItemView.setUnitPrice(newPrice);
                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {

                long newPrice = shopItemView.getUnitPrice();

                newPrice = CommonMathsUtil.roundUpPriceFigureMore2(newPrice, roundedRange);
                shopItemView.setUnitPrice(newPrice);

            }
        }
        fireTableDataChanged();
    }

    /**
     * Overwrites the cost price of each selected row. Selling prices are not recalculated.
     */
    public void setAllCostPricesTo(PriceProcessor processor, Long amount) {
        for (ShopItemView shopItemView : itemList) {
            if (processor == null) {
                shopItemView.setCostPrice(amount);

                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setCostPrice(amount);

            }
        }
        fireTableDataChanged();
    }

    /**
     * Overwrites discount range high of each selected row with the same fixed amount.
     */
    public void setAllDiscountPricesTo(PriceProcessor processor, Long amount) {

        for (ShopItemView shopItemView : itemList) {
            if (processor == null) {
                shopItemView.setDiscountRangeHigh(amount);

                continue;
            }
            if (processor.conditionApply(shopItemView.loadItemObject(), shopItemView.loadUnitPriceObject(), (((AbstractPriceProcessor) processor).getValueInput()))) {
                shopItemView.setDiscountRangeHigh(amount);

            }
        }
        fireTableDataChanged();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * Each column gets a string of three comma-separated numbers. Every column from 3 on gets the
     * same string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,90";
            case 1:
                return "150,300,340";
            case 2:
                return "100,150,150";
            case 3:
                return "60,120,200";
            case 4:
                return "60,120,200";
            case 5:
                return "60,120,200";
            case 6:
                return "60,120,200";
            case 7:
                return "60,120,200";
            default:
                return "60,120,200";
        }
    }

    /**
     * Names exist for columns 0–4, and any other index gets an empty header.
     */
    public String getColumnName(int column) {

        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Description";
            case 2:
                return "Barcode";
            case 3:
                return "Unit Price";
            case 4:
                return "Bulk Price";
            default:
                return "";
        }
    }

    /**
     * S/N, description and barcode are read-only. Every column from 3 on can be edited and goes
     * through setValueAt.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex > 2;
    }
}
