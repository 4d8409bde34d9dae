/*
 * Shows the incoming transfer messages for one shop connection as a read-only table of six text
 * columns. The base class loads the rows through ListInflowDelegatesForConnectionOperation, keyed
 * by the connection's id, and each cell is worked out from that row's DelegateIncomingMessage
 * whenever it is asked for. getValueAt and getColumnName must agree on the column order: 0 serial
 * number, 1 freight number, 2 transfer date, 3 SKUs sent, 4 quantity sent and 5 arrival time,
 * which is shown under "Accept Date".
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.ListInflowDelegatesForConnectionOperation;

public class DelegationInflowSimpleOperationModel extends AbstractDataManagementTableModel<DelegateIncomingMessage> {

    /**
     * The connection must not be null, because its id is read before the base class is built.
     */
    public DelegationInflowSimpleOperationModel(ShopConnection connection) {
        super(new ListInflowDelegatesForConnectionOperation(connection.getId()));
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    /**
     * Returns a comma-separated triple of widths per column; the two date columns, 2 and 5, get
     * the same wider triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,60,70";
            case 1:
                return "120,130,300";
            case 2:
                return "80,230,240";
            case 5: //Incoming
                return "80,230,240";
            default:
                return "80,100,140";
        }
    }



    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DelegateIncomingMessage dOps = get(rowIndex);
        switch (columnIndex) {
            case 0:
                // The serial number is the row position plus one, so row 0 shows "1"; it is
                // computed each time and not stored on the entity.
                return String.valueOf(rowIndex + 1);
            case 1:
                return dOps.getFreightNo();
            case 2:
                return CommonDataUtils.formatDateTime(dOps.getTransferDate());
            // The cases are not in numeric order; column 5 is the arrival time, which matches the
            // "Accept Date" header.
            case 5:
                return CommonDataUtils.formatDateTime(dOps.getArrivalTime());
            case 4:
                return dOps.getQtySent();
            case 3:
                return dOps.getSkuSent();
            
            
           
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is declared as String, so the table treats each cell as text.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Transfer No.";
            case 5:
                return "Accept Date";
            case 2:
                return "Transfer Date";
            case 3:
                return "SKUs";
            case 4:
                return "Qty";

            default:
                return "";
        }
    }

    /**
     * No cell can be edited; the table only displays data.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
