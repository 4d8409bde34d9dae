/*
 * Extends the basic inventory engine for back-dated reporting: columns 3 and 4 show each item's
 * quantity at the start and end of a date range, and columns 5 and 6 show the matching values. The
 * range comes from getFromDate and getToDate in the superclass, which are read again on every
 * header, cell and summary request. Summary totals are not computed here. Instead, a new
 * InventoryBackDateAdder carrying the current dates is passed to the table model's sum methods,
 * and the model calls back into the adder's per-column sums. Other columns use the superclass's
 * names, dimensions and values.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class BackDatedProcessInventoryModelEngine extends BasicInventoryModelEngine {
    public BackDatedProcessInventoryModelEngine() {
        // Passing BACK_DATE selects the back-dated mode in the superclass; the date range itself
        // is held there.
        super(InventoryOpsMode.BACK_DATE);
    }

    @Override
    public String getColumnName(final GenericInventoryTableModel tModel,
                                final List<ShopItemView> itemList,
                                final int columnIndex) {
        // The dates are formatted on each call, so headers follow any change to the range the next
        // time the table asks for them.
        switch (columnIndex) {
            case 3:
                return "Opening Qty at (" + CommonDateUtils.formatDate3(getFromDate()) + ")";
            case 4:
                return "Closing Qty at (" + CommonDateUtils.formatDate3(getToDate()) + ")";
            case 5:
                return "Opening Value at (" + CommonDateUtils.formatDate3(getFromDate()) + ")";
            case 6:
                return "Closing Value at (" + CommonDateUtils.formatDate3(getToDate()) + ")";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public String getColumnDimensions(final GenericInventoryTableModel tModel, final int columnIndex, final boolean printingState) {
        // Only columns 3 to 6 get their own dimension strings. Columns 3 and 5 share one value,
        // and columns 4 and 6 share another.
        switch (columnIndex) {
            case 3:
                return "90,250,350";
            case 4:
                return "50,250,350";
            case 5:
                return "90,250,350";
            case 6:
                return "50,250,350";
            default:
                return super.getColumnDimensions(tModel, columnIndex, printingState);
        }
    }

    @Override
    public Object getTableSummaryRow(final GenericInventoryTableModel table,
                                     final List<ShopItemView> itemList,
                                     final int rowIndex,
                                     final int columnIndex,
                                     final boolean dirty,
                                     final int currentPagingIndexStart) {
        // Columns 3 and 4 give quantity totals as plain strings, columns 5 and 6 give value totals
        // through formatToOrdinaryViewable, and column 1 shows the item count.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                // The adder is a static nested class and cannot read this engine's dates, so each
                // summary cell builds a fresh one with the range current at that moment.
                return "" + table.calculateQtySumForModel(3, new InventoryBackDateAdder(getFromDate(), getToDate()));
            case 4:
                return "" + table.calculateQtySumForModel(4, new InventoryBackDateAdder(getFromDate(), getToDate()));
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(5, new InventoryBackDateAdder(getFromDate(), getToDate())));
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(6, new InventoryBackDateAdder(getFromDate(), getToDate())));
            default:
                return "";
        }
    }


    /**
     * Holds the date range and computes column totals from it. It uses the same per-item calls as
     * the cells of columns 3 to 6, so the totals match the visible rows.
     */
    public static final class InventoryBackDateAdder implements InventoryColumnModelAdder {
        private final Date fromDate;
        private final Date toDate;

        public InventoryBackDateAdder(final Date fromDate,
                                      final Date toDate) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        public Date getFromDate() {
            return fromDate;
        }

        public Date getToDate() {
            return toDate;
        }

        /**
         * Column 3 adds each item's opening volume at fromDate, and column 4 adds each item's
         * volume at toDate. Any other column, or an empty list, gives 0.0.
         */
        public Double sumQtyRecords(final int col, final List<ShopItemView> itemList) {
            switch (col) {
            case 3:
                Double total2 = 0D;
                for (ShopItemView item : itemList) {
                    // For two items with opening volumes 4.0 and 6.0, the loop gives total2 =
                    // 10.0, which the summary row shows as "10.0".
                    total2 += item.getOpeningVolumeBasedOnFlowReport(getFromDate());
                }
                return total2;
            case 4:
                Double total = 0D;
                for (ShopItemView item : itemList) {
                    total += item.getVolumeBasedOnFlowReport(getToDate());
                }
                return total;
            default:
                return 0D;

            }

        }

        /**
         * Column 5 adds the product of unit price and opening volume at fromDate, and column 6
         * adds the product of unit price and volume at toDate. Each product goes through
         * CommonMathsUtil.multiply. Any other column, or an empty list, gives 0.
         */
        public Long sumPriceRecords(final int col, final List<ShopItemView> itemList) {
            switch (col) {
            case 5:
                Long total2 = 0L;
                for (ShopItemView item : itemList) {
                    total2 += CommonMathsUtil.multiply(
                            item.getUnitPrice(),
                            item.getOpeningVolumeBasedOnFlowReport(getFromDate()));
                }
                return total2;
            case 6:
                Long total = 0L;
                for (ShopItemView item : itemList) {
                    total += CommonMathsUtil.multiply(
                            item.getUnitPrice(),
                            item.getVolumeBasedOnFlowReport(getToDate()));
                }
                return total;
            default:
                return 0L;
            }

        }

    }

    @Override
    public Object getSpecialValueAt3(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        // The opening quantity for this row uses the same call that sumQtyRecords adds up for
        // column 3.
        return item.getOpeningVolumeBasedOnFlowReport(getFromDate());
    }

    @Override
    public Object getSpecialValueAt4(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        // The closing quantity is the item's volume at toDate, the same call the column 4 total
        // uses.
        return item.getVolumeBasedOnFlowReport(getToDate());
    }

    @Override
    public Object getSpecialValueAt5(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        // Unit price and opening volume are passed to formatToOrdinaryViewable as two arguments.
        // Column 6 instead multiplies them first and formats the product.
        return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getOpeningVolumeBasedOnFlowReport(getFromDate()));
    }

    @Override
    public Object getSpecialValueAt6(final ShopItemView item,
                                        final GenericInventoryTableModel table,
                                        final List<ShopItemView> itemList,
                                        final int rowIndex, final int columnIndex, final boolean dirty,
                                        final int currentPagingIndexStart) {
        // The closing value is the unit price times the volume at toDate, matching the terms
        // summed for column 6 in sumPriceRecords.
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getUnitPrice(), item.getVolumeBasedOnFlowReport(getToDate())));
    }
}
