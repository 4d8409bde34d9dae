/*
 * Shows each item's stock movement over a period that is set by three dates given at construction.
 * Opening and closing stock come from the flow report at endOfPrevious and endOfPeriod, while the
 * movement columns (additions without returns, returns, sales, RAW_PROCESSING usage, damages and
 * adjustments, and DELEGATED transfers) use the range that the base engine returns through
 * getFromDate and getToDate. The constructor hands startOfPeriod and endOfPeriod to
 * addDateParameters, which is the range those movement columns use. The last two columns show the
 * supplier's business name and the last editor's full name, or "N/A" when either is missing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class AuditFlowViewInventoryModelEngine extends
        BasicInventoryModelEngine {

    /**
     * The end of the previous period, from which the opening stock is read.
     */
    private Date endOfPrevious;
    private Date startOfPeriod;
    /**
     * The end of the period, from which the closing stock in column 10 is read.
     */
    private Date endOfPeriod;

    private final UserKeys user;

    /**
     * The three dates are stored as given, and no check is made that they are in order.
     */
    public AuditFlowViewInventoryModelEngine(Date endOfPrevious, Date startOfPeriod, Date endOfPeriod) {
        super();
        this.endOfPrevious = endOfPrevious;
        this.startOfPeriod = startOfPeriod;
        this.endOfPeriod = endOfPeriod;
        // The period is registered with the base engine here, and the between-dates queries read
        // it back through getFromDate and getToDate.
        this.addDateParameters(startOfPeriod, endOfPeriod);
        this.user = UIContext.get().loadCurrentUser();
    }

    @Override
    public String getModelTitle() {
        return "Changes in Inventory View";
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel,
                                      int columnIndex, boolean printingState) {
        // Width triples are fixed for columns 3 to 10, and columns 11 and 12 use the superclass
        // defaults.
        switch (columnIndex) {
            case 3:
                return "110,130,200";
            case 4:
                return "120,120,200";
            case 5:
                return "120,120,200";
            case 6:
                return "110,130,200";
            case 7:
                return "120,160,200";
            case 8:
                return "120,160,200";
            case 9:
                return "110,130,200";
            case 10:
                return "100,100,250";
            default:
                return super.getColumnDimensions(tModel, columnIndex,
                        printingState);
        }
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel,
                                List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 3:
                // The heading is built from getFromDate formatted by formatDate3, while the value
                // in this column comes from endOfPrevious.
                return L.say("Stock at #1", new String[]{CommonDateUtils.formatDate3(getFromDate())});
            case 4:
                return "Net Additions";
            case 5:
                return "Net Returns";
            case 6:
                return "Net Sold";
            case 7:
                return "Net Raw Usage";
            case 8:
                return "Net Wastage";
            case 9:
                return "Net Transfers";
            case 10:
                // The heading uses getToDate, while the value in this column comes from
                // endOfPeriod.
                return L.say("Stock at #1", new String[]{CommonDateUtils.formatDate3(getToDate())});
            case 11:
                return "Supplier";
            case 12:
                return "Last Changed By";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public int getColumnCount() {
        // Thirteen columns give indices 0 to 12, matching the headings through "Last Changed By".
        return 13;
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Only column 1 is labelled in the summary row, and no totals are computed.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Opening stock is the flow report volume at endOfPrevious.
        return item.getVolumeBasedOnFlowReport(endOfPrevious);
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Returned volume is left out of this figure because column 5 shows it separately.
        return item.getVolumesAddedWithoutReturnToItem(getFromDate(), getToDate());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getNetVolumesReturnedToItemBtwDates(getFromDate(), getToDate());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getVolumeSoldBtw(getFromDate(), getToDate());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Raw usage is limited to RAW_PROCESSING audits within the range.
        return item.getVolumeForAuditTypeBtwDates(getFromDate(), getToDate(), AuditTypes.RAW_PROCESSING);
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Wastage combines damages and other adjustments within the range.
        return item.getVolumeForDamagesAndOtherAdjustmentsBtwDates(getFromDate(), getToDate());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Net Transfers counts DELEGATED audits within the range.
        return item.getVolumeForAuditTypeBtwDates(getFromDate(), getToDate(), AuditTypes.DELEGATED);
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Closing stock is the flow report volume at endOfPeriod.
        return item.getVolumeBasedOnFlowReport(endOfPeriod);
    }

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        Supplier productSupplier = item.getProductSupplier();
        // An item without a supplier shows "N/A".
        if (productSupplier != null) {
            return productSupplier.getBusinessName();
        }
        return "N/A";
    }

    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        UserKeys last = item.getLastModifiedBy();
        // An item with no recorded last editor shows "N/A".
        if (last != null) {
            return last.getFullname();
        }
        return "N/A";
    }

}
