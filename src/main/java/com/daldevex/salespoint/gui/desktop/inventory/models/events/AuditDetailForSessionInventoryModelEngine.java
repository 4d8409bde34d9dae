/*
 * Drives an inventory table in audit mode for one audit session, where each row shows an item's
 * audit figures and the shelf and store count cells can be edited. The display methods
 * getSpecialValueAt3 to getSpecialValueAt10 fetch an item's ShopItemAudit through
 * getCurrentAudit(sessionId) the first time it is needed and keep it in auditMap by item id, so
 * later cells of the same row read the same object. setValueAt writes an edited count into the
 * audit, saves it with AddAuditToItem for the session and current user, and drops the cached entry
 * so the next read fetches it again. init sets every row's audited volume to zero. Quantities are
 * shown without a fraction when they are whole, so 4.0 shows as "4" and 4.5 as "4.5".
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopItemAudit;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.ItemAuditMode;
import com.daldevex.salespoint.operations.audit.AddAuditToItem;
import com.daldevex.salespoint.operations.audit.ListCurrentAuditForItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Columns 0 to 2 take their headings from the superclass, and columns 3 to 10 carry the audit
 * figures below.
 */
public class AuditDetailForSessionInventoryModelEngine extends
        BasicInventoryModelEngine {

    /**
     * Session key passed to getCurrentAudit and AddAuditToItem, so every read and save in this
     * engine is tied to this one session.
     */
    private String sessionId;
    /**
     * Lazily filled cache of audits keyed by item id, shared by all the display getters and
     * cleared per item in setValueAt.
     */
    private Map<Long, ShopItemAudit> auditMap;

    public AuditDetailForSessionInventoryModelEngine(String sessionId) {
        super(InventoryOpsMode.AUDIT);
        this.sessionId = sessionId;
        // The session constructor wraps the map in Collections.synchronizedMap, which makes each
        // single get, put and remove call run under one lock.
        auditMap = Collections.synchronizedMap(new HashMap<Long, ShopItemAudit>());
    }

    public AuditDetailForSessionInventoryModelEngine() {
        super(InventoryOpsMode.AUDIT);
        // With no session given, the current date formatted by CommonDateUtils.formatDate2 becomes
        // the session key.
        this.sessionId = CommonDateUtils.formatDate2(new Date());
        auditMap = new HashMap<Long, ShopItemAudit>();
    }

    @Override
    public void init(GenericInventoryTableModel tModel, List<ShopItemView> itemList) {
        // Every item's audited volume starts at 0d whatever it held before, and the table model
        // argument is not read.
        for (ShopItemView shopItemView : itemList) {
            shopItemView.setAuditedVolume(0d);
        }
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel,
                                      int columnIndex, boolean printingState) {
        // Each result is three comma-separated widths chosen by column index, for example
        // "250,350,650" for column 1; printingState does not change the result, and any unlisted
        // column gets "80,110,250".
        switch (columnIndex) {
            case 1:
                return "250,350,650";
            case 3:
                return "90,120,150";
            case 4:
                return "50,120,197";
            case 5:
                return "80,120,250";
            case 9:
                return "180,250,350";
            default:
                return "80,110,250";
        }
    }

    @Override
    public boolean supportEditingTableMode() {
        // Editing stays on for the whole table, while isCellEditable limits it to two columns.
        return true;
    }

    @Override
    public InventoryOpsMode getInventoryOperationMode() {
        return InventoryOpsMode.AUDIT;
    }

    @Override
    public ItemAuditMode getAuditingMode() {
        return ItemAuditMode.AUDIT_NORMAL;
    }

    @Override
    public int getColumnCount() {
        // Eleven columns give indices 0 to 10, the last being "Audited By".
        return 11;
    }

    public void addUpQty(GenericInventoryTableModel table, Double i,
                         ShopItemView item, List<ShopItemView> itemList, Object aValue,
                         int rowIndex, int columnIndex) {
        // The table model does the adding, and only the one edited cell is repainted afterwards;
        // itemList and aValue are not read.
        table.addUpQtyInAuditMode(item, i);
        table.fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public boolean isCellEditable(GenericInventoryTableModel table,
                                  ShopItemView item, int rowIndex, int columnIndex) {
        // Only Shelf Count (6) and Store Count (7) accept input, on every row.
        return (columnIndex == 6
                || columnIndex == 7);
    }

    @Override
    public void setValueAt(GenericInventoryTableModel table,
                           List<ShopItemView> itemList, Object aValue, int rowIndex,
                           int columnIndex) {
        // The superclass handling runs first, before this engine loads the session audit for the
        // row.
        super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
        ShopItemView item = itemList.get(rowIndex);
        ShopItemAudit audit = item.getCurrentAudit(sessionId);
        // an audit that already has an action can no longer be edited
        if (audit.getAction() != null) return;

        // Removing the entry forces the next getSpecialValueAt call for this item to fetch the
        // audit again through getCurrentAudit.
        auditMap.remove(item.getItemId());

        boolean ok = false;
        // The typed value is parsed by the table model, with 0d passed as the default.
        Double i = table.parseVolume(aValue, 0d);
        switch (columnIndex) {
            case 6:
                audit.setShelfQty(i);
                // The whole audit, now holding the new shelf count, is saved under this session
                // and the user loaded from UIContext.
                ok = (new AddAuditToItem(item.getItemId(), sessionId,
                        audit, UIContext.get().loadCurrentUser())).operate();
                table.fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 7:
                audit.setWarehouseQty(i);
                // Same save as for the shelf count, after setting the warehouse (store) quantity
                // instead.
                ok = (new AddAuditToItem(item.getItemId(), sessionId,
                        audit, UIContext.get().loadCurrentUser())).operate();
                table.fireTableCellUpdated(rowIndex, columnIndex);
                break;
            default:
        }
        // The whole row is repainted because Qty Counted (shelf plus store) and the difference
        // column both depend on the edited count.
        table.fireTableRowsUpdated(rowIndex, rowIndex);
    }

    @Override
    public void setTableOperation(GenericInventoryTableModel table,
                                  AbstractReadListOperation<ShopItemView> ops) {
        super.setTableOperation(table, ops);
    }

    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow) {
        // No column in this view shows an image.
        return "";
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel,
                                List<ShopItemView> itemList, int columnIndex) {
        switch (columnIndex) {
            case 3:
                return "Qty Before";
            case 4:
                return "Qty Counted";
            case 5:
                return "Current Qty";
            case 6:
                return "Shelf Count";
            case 7:
                return "Store Count";
            case 8:
                return "Sold InBtw";
            case 9:
                return "Diff. (From Software)";
            case 10:
                return "Audited By";
            default:
                return super.getColumnName(tModel, itemList, columnIndex);
        }
    }

    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The summary row labels column 1 with the row count, so 12 items give "Summary/12 items",
        // and column 3 shows the table's total volume for the view; every other column is blank.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return "" + table.calculateTotalVolumeForView();
            default:
                return "";
        }
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The same cache-or-fetch step opens each audit getter: a miss calls getCurrentAudit and
        // stores the result for later cells.
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        // The x % 1 == 0 test picks integer text for whole values, so an available quantity of 7.0
        // shows "7" and 7.25 shows "7.25".
        return (audit.getAvailable() % 1 == 0 ?
                "" + audit.getAvailable().intValue() :
                "" + audit.getAvailable());
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        // Qty Counted adds the two counts, so shelf 3 and store 2.5 give 5.5 and show "5.5", while
        // 3 and 2 give 5.0 and show "5".
        Double total = audit.getShelfQty() + audit.getWarehouseQty();
        return (total % 1 == 0 ?
                "" + total.intValue() :
                "" + total);
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Current Qty is the item's report volume and does not use the session audit.
        return item.getVolumeFromReportForDisplay();
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        return (audit.getShelfQty() % 1 == 0 ?
                "" + audit.getShelfQty().intValue() :
                "" + audit.getShelfQty());
    }

    @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        return (audit.getWarehouseQty() % 1 == 0 ?
                "" + audit.getWarehouseQty().intValue() :
                "" + audit.getWarehouseQty());
    }

    @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        return (audit.getSoldInBtw() % 1 == 0 ?
                "" + audit.getSoldInBtw().intValue() :
                "" + audit.getSoldInBtw());
    }

    @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table,
                                     List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        // The sold quantity cancels out, so diff equals available minus (shelf + store); for
        // example available 10, sold 3, shelf 4 and store 2 give 10 - 3 - (6 - 3) = 4, which shows
        // "Software is excess by 4 (TO DEDUCT)".
        Double diff = audit.getAvailable() - audit.getSoldInBtw() - (audit.getShelfQty() + audit.getWarehouseQty() - audit.getSoldInBtw());
        // A null action selects the pending wording (TO DEDUCT, TO ADD) and a set action the past
        // wording (DEDUCTED, ADDED); a zero diff shows "0 (IGNORED)" in both cases, and a negative
        // diff keeps its minus sign, so available 5 with shelf 4 and store 3 shows "Software is
        // short by -2 (TO ADD)".
        if (audit.getAction() == null) {
            if (diff > 0) {
                return (diff % 1 == 0 ?
                        ("Software is excess by " + diff.intValue()) :
                        ("Software is excess by " + diff)) + " (TO DEDUCT)";
            } else if (diff == 0)
                return (diff % 1 == 0 ?
                        "" + diff.intValue() :
                        "" + diff) + " (IGNORED)";

            return (diff % 1 == 0 ?
                    ("Software is short by " + diff.intValue()) :
                    ("Software is short by " + diff)) + " (TO ADD)";
        } else {
            if (diff > 0) {
                return (diff % 1 == 0 ?
                        ("Software was excess by " + diff.intValue()) :
                        ("Software was excess by " + diff)) + " (DEDUCTED)";
            } else if (diff == 0)
                return (diff % 1 == 0 ?
                        "" + diff.intValue() :
                        "" + diff) + " (IGNORED)";
            return (diff % 1 == 0 ? ("Software was short by " + diff.intValue()) :
                    ("Software was short by " + diff)) + " (ADDED)";
        }
    }

    @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table,
                                      List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopItemAudit audit = auditMap.get(item.getItemId());
        if (audit == null) {
            audit = item.getCurrentAudit(sessionId);
            auditMap.put(item.getItemId(), audit);
        }
        // The auditing user is looked up by audit id through
        // ListCurrentAuditForItem.GetUserForAudit on every call, because only the audit is cached,
        // not the user.
        return (new ListCurrentAuditForItem.GetUserForAudit(
                audit.getId())).operate();
    }
}
