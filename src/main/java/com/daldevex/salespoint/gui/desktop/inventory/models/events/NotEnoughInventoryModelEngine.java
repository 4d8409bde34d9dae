/*
 * Builds a five-column inventory table that shows an item's ordered quantity beside its remaining
 * quantity, listed by SKU. It keeps the base engine's headers and values for the columns it does
 * not override, and it blanks the summary row.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class NotEnoughInventoryModelEngine extends BasicInventoryModelEngine {


  /**
   * Five columns, indices 0 to 4.
   */
  public int getColumnCount(){
    return 5;
  }

  /**
   * Returns a comma-separated number triple per index and does not read the model or the printing
   * state; unlisted indices get the default triple.
   */
  public String getColumnDimensions(GenericInventoryTableModel tModel,int columnIndex, boolean printingState) {
    switch (columnIndex) {
      case 0: return "15,30,90";
      case 1: return "150,250,650";
      case 2: return "90,150,250";
      case 3: return "50,150,240";
      case 4: return "50,150,240";
      case 5: return "50,100,140";
      case 6: return "50,120,140";
      default : return "90,100,200";
    }
  }

  /**
   * Returns a blank summary cell in every column.
   */
  public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) { return "";
  }

  /**
   * The column headed 'SKU' holds the barcode.
   */
  public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
    return item.getBarcode();

  }

  /**
   * The ordered quantity comes from the item's added volume.
   */
  public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
	return item.getAddedVolume();
  }

  /**
   * The remaining quantity is read from the item's flow-report volume.
   */
  public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
    return item.getVolumeBasedOnFlowReport();
  }

  /**
   * Supplies the item's invoice volume for index 6.
   */
  public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
    return item.getInvoiceVolume();
   
  }

  /**
   * Renames indices 2 to 4 and passes every other index, such as 0 and 1, to the base engine's
   * headers.
   */
  public String getColumnName(GenericInventoryTableModel tModel,List<ShopItemView> itemList, int columnIndex){
    switch(columnIndex){
      case 2: return "SKU";
      case 3: return "Ordered. Qty";
      case 4: return "Remain. Qty";
      default : return super.getColumnName(tModel, itemList, columnIndex);
    }
  }    
}
