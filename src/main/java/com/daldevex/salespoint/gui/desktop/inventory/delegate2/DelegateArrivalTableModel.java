/*
 * Shows a list of InventoryDelegateGroupInfo groups as a read-only table with six text columns:
 * serial number, transfer number, item count, total quantity, sent date with elapsed time, and
 * source store. getValueAt formats each cell for display, while loadValueAt returns the whole row
 * object.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;

import java.util.Date;
import java.util.List;

public final class DelegateArrivalTableModel extends ContextTableModel<InventoryDelegateGroupInfo > {

    /**
     * The list is held by reference, so the row count follows any later changes made to it.
     */
    private List<InventoryDelegateGroupInfo> igroup;

    public DelegateArrivalTableModel(List<InventoryDelegateGroupInfo> igroup) {
        this.igroup = igroup;
    }

    @Override
    public int getRowCount() {
        return igroup.size();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        final InventoryDelegateGroupInfo item = igroup.get(row);
        switch (column) {
            case 0:
                // Serial numbers start at 1: row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return item.getGroupId();
            case 2:
                return item.getTotalCount();
            case 3:
                // A whole-number sum drops its fraction: 12.0 shows as "12", and 12.5 shows as
                // "12.5".
                return item.getTotalQtySum().doubleValue() % 1 == 0 ? "" + item.getTotalQtySum().intValue() : "" + item.getTotalQtySum();
            case 4:
                // The elapsed time runs from the flow date to the current time, so it is
                // recomputed every time the cell is read.
                String timerem = new DateDuration(item.getFlowDate(), new Date(), true).toString();
                return CommonDateUtils.formatDate3(item.getFlowDate()) + " (" + timerem + " ago)";
            case 5:
                return item.getSourceStoreId();
            default:
                return "";
        }
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // Returns the row's group object whatever the column.
        return igroup.get(rowIndex);
    }

    @Override
    public Class<?> getColumnClass(int column) {
         
            return String.class;
         
    }

    /**
     * Each column gets three comma-separated numbers. Any unlisted index falls back to the same
     * string as column 1.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "40,70,90";
            case 1:
                return "90,120,200";

            case 2:
                return "40,120,190";
            case 3:
                return "40,120,190";
            case 4:
                return "90,150,200";
            case 5:
                return "90,250,400";

        }
        return "90,120,200";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Transfer No";

            case 2:
                return "Total Items";
            case 3:
                return "Total Qty";
            case 4:
                return "Date Sent";
            case 5:
                return "Sent From";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}
