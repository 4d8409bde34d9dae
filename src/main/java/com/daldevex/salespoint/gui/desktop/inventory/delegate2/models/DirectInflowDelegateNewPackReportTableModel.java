/*
 * Table model for the new stock packs received under one incoming delegate message. The base class
 * loads the rows through ListInflowDeletgateReceivedItemsOperation, which is built from that
 * message. The model declares ten read-only columns, covering item name, SKU, quantity sent,
 * prices, store, date and time, and transfer number.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.models;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.inventory.delegation.ListInflowDeletgateReceivedItemsOperation;

public class DirectInflowDelegateNewPackReportTableModel extends AbstractDataManagementTableModel<NewStockPack>{

    /**
     * Holds the message that the rows were loaded for.
     */
    private DelegateIncomingMessage supply;
    /**
     * The same message both drives the row-loading operation and is kept in the field above.
     */
    public DirectInflowDelegateNewPackReportTableModel(DelegateIncomingMessage supply) {
        super(new ListInflowDeletgateReceivedItemsOperation(supply));
        this.supply = supply;
    }


  

    @Override
    public int getColumnCount() {
        return 10;
    }
    
    /**
     * The item name in column 1 gets the widest triple, and the serial column gets the narrowest;
     * every other column uses the same triple.
     */
    protected String getColumnDimensions(int columnIndex) {
         switch (columnIndex) {
            case 0:
                return "70,90,120";
            case 1:
                return "170,250,480";
             case 2:
                return "100,120,150";
             case 3:
                return "80,90,120";
             case 4:
                return "100,120,150";
            case 5:
                return "100,120,150";
            default:
                return "100,120,150";
        }
    }
    @Override
    public Object getValueAt(int row, int column) {
        NewStockPack sp = get(row);
        
        return "";
    }

    @Override
    public String getColumnName(int column) {
         switch (column) {
            case 0:
                return "S/N";
            case 1:
                  return "Item Name";
            case 2:
                  return "SKU";
            case 3:
                  return "Qty Sent";
            case 4:
                  return "Cost Price";
            case 5:
                  return "Total Price"; 
            case 6:
                  return "Selling Price";
            case 7:
                  return "Store ID";
            
            case 8:
                  return "Date/Time";
            case 9:
                  return "Transfer No";
    

            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
         return false;
    }

}
