/*
 * Sets up a seven-column minimal inventory table in MINIMAL mode by overriding the base engine's
 * column count, column widths, headers and the cell values for indices 1 and 4. getColumnCount
 * fixes how many indices exist, and getColumnDimensions and getColumnName answer for each of those
 * indices.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class MinimalViewInventoryModelEngine extends BasicInventoryModelEngine {

  public MinimalViewInventoryModelEngine() {
    super(InventoryOpsMode.MINIMAL);
  }

  /**
   * Seven columns, although getColumnName names only indices 0 to 4, so indices 5 and 6 get an
   * empty header.
   */
  public int getColumnCount(){
    return 7; 
  }
  
  /**
   * Each index maps to a fixed comma-separated triple of numbers; tModel and printingState are not
   * read, so printing yields the same triples.
   */
  public String getColumnDimensions(GenericInventoryTableModel tModel,int columnIndex, boolean printingState) {
    switch (columnIndex) {
      case 0: return "15,30,90";
      case 1: return "150,250,650";
      case 2: return "90,100,250";
      case 3: return "50,90,240";
      case 4: return "50,100,140";
      case 5: return "50,100,140";
      case 6: return "50,100,140";
      default : return "100,150,200";
    }
  }

  public String getColumnName(GenericInventoryTableModel tModel,List<ShopItemView> itemList, int columnIndex){
    switch(columnIndex){
      case 0: return  "S/No";
      case 1: return "Item Description";
      case 2: return "Barcode";
      case 3: return "Qty";
      case 4: return  tModel.getFormattedSellingPriceLabel("Price");
      default : return "";
    }
  }

  /**
   * Fills the column headed 'Item Description' with the item's description.
   */
  public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
     return item.getItemDescription();
  }


  /**
   * Fills the price column with the item's display price.
   */
  public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
    return item.getPriceForDisplay();
  }
 
}
