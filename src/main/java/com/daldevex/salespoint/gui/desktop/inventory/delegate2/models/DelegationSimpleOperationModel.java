/*
 * Lists the outgoing delegation operations for one shop connection in a compact, read-only table
 * of six text columns. It has no destination column, and the model keeps no connection. The rows
 * come from ListAllDelegateOperationForConnectionOperation, keyed by the connection's id. Column
 * order: 0 serial number, 1 freight number, 2 delegation date, 3 sent status, 4 sent date, 5
 * acknowledged date. A row action opens the window of transferred items for that row's operation.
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

public class DelegationSimpleOperationModel extends AbstractDataManagementTableModel<DelegateOps> {

    /**
     * The connection is used only for its id, which is read at once, so it must not be null.
     */
    public DelegationSimpleOperationModel(ShopConnection connection) {
        super(new ListAllDelegateOperationForConnectionOperation(connection.getId()));
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Columns 2 and 4 are the delegation date and the sent date, and they get the wider triple;
     * the accept date in column 5 uses the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "120,130,300";
            case 2:
                return "80,200,240";
            case 4:
                return "80,200,240";
            case 6:
                return "80,200,240";
            default:
                return "80,100,140";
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
                // This is a 1-based position, so the first row shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return dOps.getFreightNo();
            case 2:
                return CommonDataUtils.formatDate(dOps.getDelegationDate());
            case 3:
                // A true sent flag shows "SENT" and anything else shows "NOT SENT".
                return dOps.getSentSuccess()?"SENT":"NOT SENT";
            case 4:
                return CommonDataUtils.formatDate(dOps.getSentDate());
            case 5:
                // The accept date comes from the acknowledged date. Unlike the full model, this
                // one shows no acknowledgement status column.
                return CommonDataUtils.formatDate(dOps.getAcknowledgedDate());
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is reported as String, to match the formatted values.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Transfer No.";
            case 2:
                return "Transfer Date";
            case 3:
                return "Sent";
            case 4:
                return "Sent Date";
            case 5:
                return "Accept Date";

            default:
                return "";
        }
    }

    /**
     * Every cell is read-only.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
