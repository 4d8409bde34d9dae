/*
 * Gives a six-column table where columns 4 and 5 are edited directly to link each inventory item
 * to an online product id and an optional variant id. An entered value is parsed as a Long. It is
 * then written to the item record with DefaultPropertyUpdateOperation, together with an
 * "onlineName" of "product" or "variant", and the table is told the cell changed. Both columns
 * read their values back from the item object. Columns 0–2 keep the inherited headers.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class InventoryWooCommerceLinkEditModelEngine extends BasicInventoryModelEngine {

          @Override
           public int getColumnCount() {
               // Six columns, 0 to 5. Only 3, 4 and 5 get their own names here.
               return 6;
           }
           
            
            @Override
           public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
                   // Column 2 has no case, so it takes the default dimension string, as does any
                   // index outside 0–5.
                   switch (columnIndex) {
                       case 0:return "50,60,240" ; 

                       case 1:  return   "150,350,540";

                       case 3:  return   "50,90,240";
                       case 4:  return   "100,170,240" ;
                       case 5:  return   "100,170,240" ;
                       default : return  "100,150,200" ;
                   }
               }
            
          
           @Override
           public boolean isCellEditable(GenericInventoryTableModel table, ShopItemView item, int rowIndex, int columnIndex) {
                // Only the two id columns accept edits; every other cell, including the quantity,
                // is read-only.
                if (columnIndex == 4 || columnIndex == 5) {
                    return true ;
                } 
               return false ;
           }

           @Override 
           public boolean supportEditingTableMode() {
               return true;
           }

           
           @Override
            public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
                switch (columnIndex) {
                        case 3:  return "Qty Available";
                        case 4:  return "Product ID";
                        case 5:  return "Variant ID (optional)";
                        default:  return super.getColumnName(tModel, itemList, columnIndex);
                }
            }
           
            @Override
            public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList, Object aValue, int rowIndex, int columnIndex) {
                // The superclass handles the edit first. The item is then looked up by rowIndex in
                // the same list, so rowIndex must be a valid index into itemList.
                super.setValueAt(table, itemList, aValue, rowIndex, columnIndex);
                ShopItemView item = itemList.get(rowIndex);
                switch (columnIndex) {
                        case 4:  try
						{
							// The text is parsed before anything is written. Input such as "12a"
							// throws NumberFormatException, which is swallowed and leaves the item
							// unchanged, while "1234" stores 1234.
							Long wooCommerceId = Long.valueOf(aValue.toString());
							
                                                                                     
							new DefaultPropertyUpdateOperation(item.loadItemObject(), item.getItemId(), "wooCommerceId", wooCommerceId).operate(); 
                                                        // After the id is saved, onlineName is set to
                                                        // "product". A column 5 edit sets it to "variant",
                                                        // so whichever column was edited last decides the
                                                        // value.
                                                        new DefaultPropertyUpdateOperation(item.loadItemObject(), item.getItemId(), "onlineName", "product").operate(); 

                                                        // Tells listeners the edited cell changed, so it is
                                                        // drawn again from getSpecialValueAt4.
                                                        table.fireTableCellUpdated(rowIndex, columnIndex);
							table.fireTableRowsUpdated(itemList.size(), itemList.size() + 1);


						} catch (NumberFormatException e) { // discard wrong value
						}
						break;
                        case 5:  try 
						{
							// Same flow as column 4, but it stores wooVariantId and marks
							// onlineName as "variant".
							Long wooVariantId = Long.valueOf(aValue.toString());
							
                                                                                     
							new DefaultPropertyUpdateOperation(item.loadItemObject(), item.getItemId(), "wooVariantId", wooVariantId).operate(); 
                                                        new DefaultPropertyUpdateOperation(item.loadItemObject(), item.getItemId(), "onlineName", "variant").operate(); 

                                                        table.fireTableCellUpdated(rowIndex, columnIndex);
							table.fireTableRowsUpdated(itemList.size(), itemList.size() + 1);


						} catch (NumberFormatException e) { // discard wrong value
						}	
                        default: return ;
                }
            }

            @Override
            public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
               // Reads wooCommerceId through loadFreshItemObjectX, while setValueAt writes through
               // loadItemObject.
               return item.loadFreshItemObjectX().getWooCommerceId();
            }
            
            @Override
            public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
               return item.loadFreshItemObjectX().getWooVariantId();
            }

}
