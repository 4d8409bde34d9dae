/*
 * Drives an inventory table in AUDIT_FLOW mode that shows, for each item, its stock movements as
 * reported for the engine's from date. The opening stock column reads the flow report for the day
 * before that date, and the other movement columns pass getFromDate(), taken from the base engine,
 * to ShopItemView queries for additions, sales, raw processing, damages, deductions and net
 * balance. Every value is computed on each call and nothing is cached, so the base engine's dates
 * must be set before the table renders. The user loaded once at construction feeds only the cost
 * value.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class AuditFlowViewInventoryBtwDatesModelEngine extends
        BasicInventoryModelEngine {

    /**
     * The user is captured once when the engine is built, so the cost value keeps using that user
     * even if a different user is current later.
     */
    private UserKeys user;

    public AuditFlowViewInventoryBtwDatesModelEngine() {
        super(InventoryOpsMode.AUDIT_FLOW);
        this.user = UIContext.get().loadCurrentUser();
    }

    @Override
    public String getModelTitle() {
        return "Changes in Inventory View Btw Dates";
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel,
                                      int columnIndex, boolean printingState) {
        // Columns 3 to 10 have fixed width triples, and every other column falls back to the
        // superclass.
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
        // Headings are set for columns 3 to 9, and columns 0 to 2 come from the superclass.
        switch (columnIndex) {
            case 3:
                return "Opening Stock";
            case 4:
                return "Net Additions";
            case 5:
                return "Net Sold";
            case 6:
                return "Net Raw Usage";
            case 7:
                return "Net Wastage";
            case 8:
                return "Net Deductions";
            case 9:
                return "Ending Stock";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public int getColumnCount() {
        // Ten columns give indices 0 to 9, ending with "Ending Stock".
        return 10;
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The summary row only labels column 1 and shows no totals; every other column returns an
        // empty string.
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
        // Opening stock is the flow report volume one day before the from date, found with
        // nextNDaysFromDate(getFromDate(), -1).
        return item.getVolumeBasedOnFlowReport(CommonDateUtils.nextNDaysFromDate(getFromDate(), -1));
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Additions to the item for the from date.
        return item.getVolumesAddedToItem(getFromDate());
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Volume sold on the from date.
        return item.getVolumeSoldOn(getFromDate());
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Raw usage counts only RAW_PROCESSING audits on the from date.
        return item.getVolumeForAuditTypeOnDate(getFromDate(), AuditTypes.RAW_PROCESSING);
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Wastage combines damages and other adjustments for the from date.
        return item.getVolumeForDamagesAndOtherAdjustments(getFromDate());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Net deductions for the from date.
        return item.getNetDeductionsForItem(getFromDate());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Ending stock is the item's net balance for the from date.
        return item.getNetBalance(getFromDate());
    }

    @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Net volume returned to the item on the from date.
        return item.getNetVolumesReturnedToItemOnDate(getFromDate());
    }

    @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // This is the only value read at getToDate() rather than the from date.
        return item.getVolumeBasedOnFlowReport(getToDate());
    }

    @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Cost display depends on the user captured in the constructor.
        return item.getCostForDisplay(user);
    }
}
