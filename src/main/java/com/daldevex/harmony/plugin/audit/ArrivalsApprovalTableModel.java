/*
 * Backs an editable table of incoming stock packs waiting for approval. The pack list is loaded
 * from ListAllNewItemsWaitingApprovalOperation at construction and again whenever
 * fireTableDataChanged is called, and each row index maps straight to a position in that list.
 * Edits through setValueAt change the pack objects in memory, and markAllAsApproved approves them
 * all at once; getAllApprovedPacks then picks out those flagged approved. The name of the staff
 * member who posted each pack is loaded lazily while cells are read and is cached by pack id.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewItemsWaitingApprovalOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *
 * Model for managing simple table viewing
 *
 */

public class ArrivalsApprovalTableModel extends ContextTableModel<NewStockPack> {

    /**
     * Pending packs in display order; row i of the table is element i here.
     */
    private LinkedList<NewStockPack> waitingList;

    public ArrivalsApprovalTableModel() {
        super();
        //get all pending items;
        waitingList = new LinkedList<NewStockPack>((Collection<NewStockPack>) new ListAllNewItemsWaitingApprovalOperation().operate());
    }

    /**
     * Column 4, the approval flag, reports Boolean so a table renderer can show it as a check box;
     * every other column reports String, including the numeric and date ones.
     */
    @Override
    public Class<?> getColumnClass(int column) {
        if (column == 4) {
            return Boolean.class;
        } else {
            return String.class;
        }
    }

    /**
     * Appends, one at a time, only the packs not already present by equals. After each append it
     * fires an insert for the new last row, so listeners see rows arrive in the same order as
     * newList.
     */
    public void updateApprovalList(List<NewStockPack> newList) {
        for (NewStockPack newStockPack : newList) {
            if (!waitingList.contains(newStockPack)) {
                waitingList.addLast(newStockPack);
                fireTableRowsInserted(waitingList.size() - 1, waitingList.size() - 1);
            }
        }
    }

    @Override
    public int getRowCount() {
        return waitingList.size();
    }

    /**
     * Overridden so that any full refresh first swaps in a new list from the pending-items
     * operation and only then notifies listeners, so the notification reflects the reloaded rows.
     */
    @Override
    public void fireTableDataChanged() {
        waitingList.clear();
        //get all pending items;
        waitingList = new LinkedList<NewStockPack>((Collection<NewStockPack>) new ListAllNewItemsWaitingApprovalOperation().operate());
        super.fireTableDataChanged();
    }

    /**
     * Returns a comma-separated triple of numbers for each of the 15 columns; any other index gets
     * an empty string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "150,180,200";
            case 1:
                return "300,450,500";
            case 2:
                return "100,120,150";
            case 3:
                return "100,150,180";
            case 4:
                return "100,180,290";
            case 5:
                return "100,150,150";
            case 6:
                return "100,150,150";
            case 7:
                return "100,150,150";
            case 8:
                return "100,150,150";
            case 9:
                return "100,200,250";
            case 10:
                return "100,150,150";
            case 11:
                return "100,150,150";
            case 12:
                return "100,150,150";
            case 13:
                return "100,150,150";
            case 14:
                return "100,150,150";
        }
        return "";
    }

    /**
     * Approves every pending pack: the approved quantity is set to the posted quantity, the audit
     * flag is cleared and the current time is stamped. It then fires an update for each cell,
     * which is the row count times 15 calls.
     */
    public void markAllAsApproved() {

        for (NewStockPack newStockPack : waitingList) {
            newStockPack.setApprovedQty(newStockPack.getPostedQuantity());
            newStockPack.setRequiresAudit(false);
            newStockPack.setApproved(true);
            newStockPack.setApprovalDate(new Date());
        }
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColumnCount(); j++) {
                fireTableCellUpdated(i, j);
            }
        }
    }

    /**
     * Only columns 1 and 4 to 9 are handled, matching isCellEditable; other columns and negative
     * indexes are ignored. The value is first turned into text by string concatenation, so a null
     * value becomes the text null.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (rowIndex < 0 || columnIndex < 0) {
            return;
        }
        NewStockPack npack = waitingList.get(rowIndex);
        String data = "" + aValue;
        switch (columnIndex) {
            case 1:
                npack.setItemDescription(data);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 4:
                // Boolean.valueOf gives true only for the text true in any letter case. The audit
                // flag is always set to the opposite, and the approval date is set to now even
                // when approval is removed.
                Boolean approval = Boolean.valueOf(data);
                npack.setRequiresAudit(!approval);
                npack.setApproved(approval);
                npack.setApprovalDate(new Date());
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 5:
                // Text that does not parse as a double, such as "12 kg", leaves an approved
                // quantity of 0.
                try {
                    npack.setApprovedQty(Double.parseDouble(data));
                } catch (Exception numberFormatException) {
                    npack.setApprovedQty(0D);
                }
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 6:
                Long sellingPrice = CommonMathsUtil.convertStringToLong(aValue.toString());
                npack.setUnitSellingPrice(sellingPrice);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 7:
                Long purchasedPrice = CommonMathsUtil.convertStringToLong(aValue.toString());
                npack.setUnitPurchasedPrice(purchasedPrice);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 8:
                Long retailPrice = CommonMathsUtil.convertStringToLong(aValue.toString());
                npack.setUnitRetailPrice(retailPrice);
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
            case 9:
                npack.setExpireDate(CommonDateUtils.parseDate3(aValue.toString()));
                fireTableCellUpdated(rowIndex, columnIndex);
                break;
        }
    }

    /**
     * Returns a copy, so adding to or removing from the returned list does not change the table
     * rows.
     */
    @Override
    public List<NewStockPack> getCurrentItemList() {
        return new ArrayList<NewStockPack>(waitingList);
    }

    /**
     * The heading is the pack's description, whatever column is asked for.
     */
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        NewStockPack npack = waitingList.get(rowIndex);
        return npack.getItemDescription();
    }

    @Override
    public NewStockPack loadValueAt(int rowIndex, int columnIndex) {
        return waitingList.get(rowIndex);
    }

    @Override
    public int getColumnCount() {
        return 15;
    }

    /**
     * Poster per pack id, filled by getValueAt the first time a row is read. A null result is
     * stored but still reads as a miss, so the lookup runs again on the next read.
     */
    private Map<Long, UserKeys> keysMap = new HashMap();

    /**
     * Filters the current list by the approved flag and keeps list order; edits made in the table
     * show up here because they change these same objects.
     */
    public List<NewStockPack> getAllApprovedPacks() {
        List<NewStockPack> approved = new ArrayList();
        for (NewStockPack newStockPack : waitingList) {
            if (newStockPack.getApproved()) {
                approved.add(newStockPack);
            }
        }
        return approved;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The poster is fetched before the column is checked, so the first read of any cell in a
        // row triggers the lookup, even if column 11 is never shown.
        NewStockPack npack = loadValueAt(row, column);
        UserKeys poster = keysMap.get(npack.getId());
        if (poster == null) {
            poster = (new ListAllNewItemsWaitingApprovalOperation.LoadStaffWhoPostedOperation(npack).operate());
            keysMap.put(npack.getId(), poster);
        }
        switch (column) {
            // Column 0 shows the 1-based row number and then the stock time, so row 0 reads "1, "
            // followed by the time in HH:mm dd/MM/yyyy form.
            case 0:
                return String.valueOf(row + 1) + ", " + CommonDateUtils.formatDateTo(npack.getNewStockTime(), "HH:mm dd/MM/yyyy");
            case 1:
                return npack.getItemDescription();
            case 2:
                return npack.getBarcode();
            case 3:
                return npack.getPostedQuantity();
            case 4:
                return npack.getApproved();
            case 5:
                return npack.getApprovedQty();
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(npack.getUnitSellingPrice());
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(npack.getUnitPurchasedPrice());
            case 8:
                return CommonMathsUtil.formatToOrdinaryViewable(npack.getUnitRetailPrice());
            case 9:
                return CommonDateUtils.formatDate3(npack.getExpireDate());
            case 10:
                return npack.getComesInCarton() ? "Carton" : "Retail";
            case 11:
                return poster.getFullname();
            case 12:
                // Approved By shows the user currently logged in on every row, not a value stored
                // on the pack.
                return UIContext.get().loadCurrentUser().getFullname();
            case 13:
                return CommonDateUtils.formatDate3(npack.getApprovalDate());
            case 14:
                return AuditTypes.valueOfStr(npack.getType()).getDisplayInfo();
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Product Description";
            case 2:
                return "Product Barcode";
            case 3:
                return "Posted Volume";
            case 4:
                return "Approval Status";
            case 5:
                return "Approved Volume";
            case 6:
                return "Unit Selling Price";
            case 7:
                return "Unit Cost Price";
            case 8:
                return "Unit Retail Price";
            case 9:
                return "Expiry/Depreciation";
            case 10:
                return "Form";
            case 11:
                return "Poster Name";
            case 12:
                return "Approved By";
            case 13:
                return "Approval Date";
            case 14:
                return "Event Type";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 1) {
            return true;
        } else if (column > 3 && column < 10) {
            return true;
        }
        return false;
    }
}
