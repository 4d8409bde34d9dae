/*
 * Sets up a four-column, quantity-only minimal inventory table in MINIMAL mode, with serial
 * number, description, barcode and quantity and no price column. It overrides the base engine's
 * column count, widths and headers, and the cell value for index 1.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalViewInventoryQuantityModelEngine extends BasicInventoryModelEngine {

  public MinimalViewInventoryQuantityModelEngine() {
    super(InventoryOpsMode.MINIMAL);
  }

  public int getColumnCount(){
    return 4;
  }
  
  /**
   * Uses the same triple scheme as the seven-column minimal view, but the description, barcode and
   * quantity entries are wider because there are fewer columns.
   */
  public String getColumnDimensions(GenericInventoryTableModel tModel,int columnIndex, boolean printingState) {
    switch (columnIndex) {
      case 0: return "15,30,90";
      case 1: return "150,350,650";
      case 2: return "90,120,250";
      case 3: return "50,120,240";
      default : return "100,150,200";
    }
  }

  public String getColumnName(GenericInventoryTableModel tModel,List<ShopItemView> itemList, int columnIndex){
    switch(columnIndex){
      case 0: return  "S/No";
      case 1: return "Item Description";
      case 2: return "Barcode";
      case 3: return "Qty";
      default : return "";
    }
  }

  /**
   * Fills index 1 with the item description; every other index uses the value the base engine
   * supplies.
   */
  public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
     return item.getItemDescription();
  }


}
