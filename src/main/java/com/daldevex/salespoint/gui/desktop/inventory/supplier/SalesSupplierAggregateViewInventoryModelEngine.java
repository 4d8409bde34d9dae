/*
 * Builds an eleven-column inventory table for one supplier over a date range, acting as the
 * per-column engine that a GenericInventoryTableModel queries for headers, widths, cell values and
 * a summary row. The supplier, the two dates and the current user are fixed when the engine is
 * constructed and are reused for every cell lookup. Cells in columns 2 to 10 come from the
 * matching getSpecialValueAtN method, each of which reads from the row's ShopItemView. The summary
 * row hands a column-specific adder to the table model, which totals quantities or prices over the
 * listed items.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class SalesSupplierAggregateViewInventoryModelEngine extends BasicInventoryModelEngine {

    /**
     * The supplier and the date bounds are captured once, so a different supplier or range needs a
     * new engine instance.
     */
    private Supplier vendor;
    private Date start;
    private Date end;
    /**
     * The user is loaded from the UI context at construction, so cost cells reflect whoever was
     * signed in when the engine was created, not at render time.
     */
    final private UserKeys user;

    public SalesSupplierAggregateViewInventoryModelEngine(Supplier vendor, Date startDate, Date endDate) {

        this.vendor = vendor;
        this.start = startDate;
        this.end = endDate;
        this.user = UIContext.get().loadCurrentUser();
    }

    @Override
    public int getColumnCount() {
        // This must agree with the cases in getColumnName, which names indexes 0 through 10; any
        // higher index gets an empty header.
        return 11;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {

        // Each value holds three comma-separated widths. Columns 6 and above, and any unknown
        // index, share the default triple.
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,290,650";
            case 2:
                return "90,150,250";
            case 3:
                return "50,150,240";
            case 4:
                return "50,150,240";
            case 5:
                return "50,150,240";
            default:
                return "100,150,200";
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item Description";
            case 2:
                return "SKU";
            case 3:
                return "Total Supplied";
            case 4:
                return "Total Returned";
            case 5:
                return "Total Sold";
            case 6:
                return "Close Stock";
            case 7:
                return "Total Sales";
            case 8:
                return "Total Cost";
            case 9:
                return "Net Profit";
            case 10:
                return "Last Supply";
            default:
                return "";
        }

    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        switch (columnIndex) {

            case 0:
                return "";
            case 1:
                // With 25 items in the list, this cell reads "Summary/25 items".
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "";
            default:
                // Columns 4 through 10 all reach this branch. The anonymous adder decides what is
                // summed for each column, and the model's result is formatted for display.
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(columnIndex, new InventoryColumnModelAdder() {

                    @Override
                    public Double sumQtyRecords(int col, List<ShopItemView> items) {
                        // Only column 5 sums quantities, using each item's getVolume. Every other
                        // column, including column 4, contributes 0.0 here.
                        if (col == 5) {
                            Double total = 0.0d;
                            for (ShopItemView item : items) {
                                total += item.getVolume();
                            }
                            return total;
                        }
                        return 0.0d;
                    }

                    @Override
                    public Long sumPriceRecords(int col, List<ShopItemView> items) {

                        // Columns 7, 8 and 9 sum per-item unit price, cost price and their
                        // difference. Any other column returns 0L. The sums add one price per item
                        // with no quantity factor.
                        switch (col) {
                            case 7:
                                Long total = 0L;
                                for (ShopItemView item : items) {
                                    total += item.getUnitPrice();
                                }
                                return total;
                            case 8:
                                Long total1 = 0L;
                                for (ShopItemView item : items) {
                                    total1 += item.getCostPrice();
                                }
                                return total1;
                            case 9:
                                Long total2 = 0L;
                                for (ShopItemView item : items) {
                                    // Each item adds its own margin, so a loss on one item lowers
                                    // the total. For example, unit 500 and cost 300 gives 200, and
                                    // unit 200 and cost 250 gives -50, for a total of 150.
                                    total2 += (item.getUnitPrice() - item.getCostPrice());
                                }
                                return total2;
                            default:
                                return 0L;

                        }

                    }
                }));



        }
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return item.getBarcode();

    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Counts the volume this item received from the engine's supplier, passing the stored end
        // and start dates in that order.
        return item.getTotalSuppliedVolumesBySupplier(end, start, vendor);

    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Restricts the audit volume to supplier returns (AuditTypes.RETURNSUPPLIER) for the same
        // supplier and stored dates.
        return item.getGlobalVolumeByBarcodeForAuditTypeOnDateBySupplier(end, start, AuditTypes.RETURNSUPPLIER, vendor);

    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return item.getVolumeForDisplay();

    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Uses only the supplier and none of the stored dates, so this column does not change with
        // the chosen range.
        return item.getGlobalVolumeBasedOnFlowReportByBarcodeForSupplier(vendor);

    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return item.getPriceForDisplay();

    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Unlike the price and profit cells, the cost cell is given the captured user. This lets
        // the item decide, per user, how cost is displayed.
        return item.getCostForDisplay(user);

    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        return item.getProfitForDisplay();

    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {

        // Every row shows the same supplier name here, whatever the item.
        return vendor.getBusinessName();

    }
}
