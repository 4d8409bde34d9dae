/*
 * Lays out a seven-column table for stock transfer requests. Columns 1 to 6 show the item
 * description, barcode, audit volume as the current quantity, invoice volume as the transfer
 * quantity, the delegate id as the transfer number, and the destination shop. No value for column
 * 0 is produced here. Each column's size is given as three comma-separated numbers chosen by
 * column index. The destination column uses the store connection already on the item, and looks
 * one up by destination store id only when that is null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class TransferRequestInventoryModelEngine extends BasicInventoryModelEngine{
        
        /**
         * Set only through the second constructor and false otherwise. It is read only when
         * building the column 4 header.
         */
        private boolean reloadVol = false;
        
        public TransferRequestInventoryModelEngine(){
            super();
        }
            
        public TransferRequestInventoryModelEngine(boolean reloadVol){
            super();
            this.reloadVol = reloadVol;
        }

    @Override
    public int getColumnCount() {
         return 7;
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
       // Every entry is three comma-separated numbers, and any index outside 0 to 6 gets
       // "90,100,200".
       switch (columnIndex) {
	    case 0: return "15,30,90";
	    case 1: {
                  return "150,250,650";
               }
            case 2: return "90,100,250";
            case 3: return "50,90,240"; //audit vol
            case 4: return "50,100,140"; //invoice vol
            case 5: return "50,100,140"; //tranf no
            case 6: return "50,300,540";
            default: return "90,100,200";
	}
    }

    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Any index not matched below falls through to an empty header.
        switch (columnIndex) {
            case 0 : return "S/No";
            case 1 : return "Item Description";
                     
            case 2: return "Barcode";
            case 3 : return "Current Qty" ;
            case 4 : return (reloadVol)? "Transfer Qty": "Transfer Qty" ;
          
            case 5 : return ("Transfer No");
            case 6 : return "Destination";
        }
        return "";
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getAuditVolumeForDisplay();
        
    }

    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getInvoiceVolumeForDisplay();
    }

    @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
          return item.getDelegateId();
    
    }

    @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        ShopConnection connect = item.getStore();
        // The lookup by destination store id runs only when the item carries no connection, so
        // rows that already hold one cost no extra query.
        if (connect==null){
             // fall back to loading the destination store connection by its id
             String deststoreId = item.getDeststoreId();
             connect = new LoadShopConnectionViaPushOperation(deststoreId).operate();
        }
        // The connection can still be null after the lookup, which gives "Not Registered".
        // Otherwise a shop named "Main" at "Road 1" shows as "Main (Road 1)".
        if (connect!=null) {
            return connect.getShopName()+" (" + connect.getShopAddress() + ")" ;
        }
        else {
            return "Not Registered";
        } 
    }
}
