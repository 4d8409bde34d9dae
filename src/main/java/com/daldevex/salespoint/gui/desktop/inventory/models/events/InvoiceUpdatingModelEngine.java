/*
 * Extends the invoicing inventory engine so that invoice update and editing table mode are both
 * reported as supported. It also fixes the column count at 12 and limits editing to five columns.
 * The canEditPrices flag is passed unchanged to the parent constructor.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.harmony.plugin.invoices.InvoicingInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Link this Class to any model you create and wish to have the ability to update invoices created before
 */
public class InvoiceUpdatingModelEngine extends InvoicingInventoryModelEngine {

           public InvoiceUpdatingModelEngine(boolean canEditPrices) {
               super(canEditPrices);
           }
           
           
           @Override
           public boolean supportInvoiceUpdate() {
               return true;
           }
          

           @Override 
           public boolean supportEditingTableMode() {
               return true;
           }
        
        
           @Override
           public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
                // Columns 2 through 6 are editable, listed out of order; every other column,
                // including 0, 1 and 7–11, is read-only.
                if (columnIndex == 2 || columnIndex == 5 || columnIndex == 3 || columnIndex == 6 || columnIndex == 4) {
                    return true ;
                } 
               return false ;
           }

         @Override
               public int getColumnCount() {
                    return  12 ;
               }

}
