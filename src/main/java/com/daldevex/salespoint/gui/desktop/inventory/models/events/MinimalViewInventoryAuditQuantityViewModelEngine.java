/*
 * Describes a ten-column table that compares stock before an audit with the balance reported from
 * the audit. It also shows the last invoice or batch, the creator's name, the creation and expiry
 * dates and the virtual store. The engine is built in MINIMAL mode and its summary row is blank in
 * every column. The creator cell runs a data load for each cell it renders, while the other cells
 * read only the given item. Columns 0, 2 and 3, including the pre-audit quantity, use the
 * inherited value logic.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.DefaultLoadMemberByDataIdOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * @see
 * com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine
 */
public class MinimalViewInventoryAuditQuantityViewModelEngine extends BasicInventoryModelEngine {

    public MinimalViewInventoryAuditQuantityViewModelEngine() {
        //preset mode to minimal
        super(InventoryOpsMode.MINIMAL);
    }

    @Override
    public int getColumnCount() {
        // Must cover the indexes 0 to 9 that getColumnName names.
        return 10;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
        // Only indexes 0 to 5 are listed, so columns 6 to 9 (creator, dates and store) share the
        // default widths.
        switch (columnIndex) {
            case 0:
                return "15,30,90";
            case 1:
                return "150,350,650";
            case 2:
                return "90,120,250";
            case 3:
                return "50,200,240";
            case 4:
                return "50,200,240";
            case 5:
                return "50,200,240";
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
                return "Barcode";
            case 3:
                return "Qty (Before Audit)";
            case 4:
                return "Qty Balance (from Audit)";
            case 5:
                return "Last Invoice/Batch";
            case 6:
                return "Created By";
            case 7:
                return "Created On";
            case 8:
                return "Expire Date";
            case 9:
                return "Virtual Store";
            default:
                return "";
        }
    }

    /**
     * Returns an empty value for every column, so the summary row carries no totals.
     */
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return "";
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The balance is read from the audit report figure, not from the item's current volume.
        return item.getVolumeFromReportForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Joins the batch code and parent batch number with a slash, so codes B7 and 42 read
        // "B7/42". A null part prints as the text "null".
        return item.getBatchCode() + "/" + item.getParentBatchNo();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Loads the createdBy member of the ShopItem record whose id is this item's id, once for
        // each time the cell is rendered. If operate() returns null, getFullname throws a
        // NullPointerException.
        DefaultLoadMemberByDataIdOperation<UserKeys> loadOperation = new DefaultLoadMemberByDataIdOperation(ShopItem.class,
                "createdBy", item.getItemId());
        UserKeys userKeys = loadOperation.operate();
        return userKeys.getFullname();
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Both date columns use the same CommonDateUtils.formatDate3 format.
        return CommonDateUtils.formatDate3(item.getAddedDate());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonDateUtils.formatDate3(item.getExpireDate());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Virtual store name comes from the inherited lookup shared with the other layouts.
        return getVirtualStoreName(item);
    }

}
