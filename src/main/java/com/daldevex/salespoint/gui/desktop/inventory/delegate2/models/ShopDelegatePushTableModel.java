/*
 * Shows incoming delegate messages as four read-only text columns: a one-based serial number, the
 * sender's details, the freight number and the arrival time. The arrival time is formatted with
 * the pattern yyyy/MM/dd HH:mm, so year, month and day come first, followed by hours and minutes.
 * getColumnCount, getColumnName, getValueAt and getColumnDimensions must keep the same column
 * order.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;

public class ShopDelegatePushTableModel
        extends AbstractDataManagementTableModel<DelegateIncomingMessage> {

    public ShopDelegatePushTableModel() {
        super(DelegateIncomingMessage.class);
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DelegateIncomingMessage message = loadValueAt(rowIndex, columnIndex);
        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based: row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return message.getSenderDetails();
            case 2:
                return message.getFreightNo();
            case 3:
                return CommonDateUtils.formatDateTo("yyyy/MM/dd HH:mm", message.getArrivalTime());
            default:
                return "";
        }
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,100,250";
            case 1:
                return "125,550,775";
            case 2:
                return "125,160,275";
            case 3:
                return "125,250,475";
            default:
                // Any index past column 3 falls to this default, as does every branch returning ""
                // for an unknown column.
                return "125,150,275";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Originating Store Details";
            case 2:
                return "Freight No";
            case 3:
                return "Arrival Time";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

}
