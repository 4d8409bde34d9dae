/*
 * Lists the outgoing delegation operations for one shop connection as a read-only table of eight
 * text columns. The base class loads the rows through
 * ListAllDelegateOperationForConnectionOperation, keyed by the connection's id. The model keeps
 * the connection so that every row can show its shop name as the destination. loadRelevantAction
 * gives a row's DelegateOps to an action that opens the window of transferred items.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.TransfersManagementPlugin;
import com.daldevex.salespoint.inventory.delegation.ListAllDelegateOperationForConnectionOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DelegationOperationModel extends AbstractDataManagementTableModel<DelegateOps> {
    /**
     * Every row shows this one destination, because all listed operations belong to the same
     * connection.
     */
    private ShopConnection connection;
    

    /**
     * The connection must not be null; its id is read first, and it is then kept for the
     * destination column.
     */
    public DelegationOperationModel(ShopConnection connection) {
        super(new ListAllDelegateOperationForConnectionOperation(connection.getId()));
        this.connection =connection;
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    /**
     * Only the serial and destination columns get their own width triples; every other column
     * falls through to the same default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "120,250,300";
            case 2:
                return "80,120,140";
           
            default:
                return "80,120,140";
        }
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        List<AbstractAction> actions = new ArrayList<AbstractAction>();
        actions.add(new TransfersManagementPlugin.OpenTranferedItemsWindow((DelegateOps) object));
        return actions;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DelegateOps dOps = get(rowIndex);
        switch (columnIndex) {
            case 0:
                // This is a 1-based serial number taken from the row position, so row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                // The value comes from the kept connection, not from the row, so it is identical
                // on every row.
                return connection.getShopName();
            case 5:
                return CommonDataUtils.formatDate(dOps.getSentDate());
            case 2:
                return dOps.getFreightNo();
            case 3:
                return CommonDataUtils.formatDate(dOps.getDelegationDate());
            case 4:
                
                // Turns the sent flag into a label: true shows "SENT" and anything else shows "NOT
                // SENT".
                return dOps.getSentSuccess()?"SENT":"NOT SENT";
           
            case 6: //Status
                // A null acknowledgement counts as "NO", so only an explicit true shows "YES".
                return dOps.getAcknowledged()==null?"NO": dOps.getAcknowledged()?"YES":"NO";
            case 7:
                // The accept date is formatted as a date only, like the other dates in this model.
                return CommonDataUtils.formatDate(dOps.getAcknowledgedDate());

            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is declared as String, to match the formatted values that getValueAt
        // returns.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Destination";
            case 2:
                return "Transfer No.";
            case 5:
                return "Sent Date";
            case 3:
                return "Transfer Date";
            case 4:
                return "Sent";
            case 6:
                return "Status";
            case 7:
                return "Accept Date";

            default:
                return "";
        }
    }

    /**
     * No cell is editable; the table only displays data.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
