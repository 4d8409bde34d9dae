/*
 * Base inventory engine with only the index-4 cell value replaced by a fixed placeholder.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class NonAdminUserInventoryModelEngine extends BasicInventoryModelEngine {

  
  /**
   * Returns '---' for every item, whatever its data.
   */
  public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, int currentPagingIndexStart) {
    return "---" ;
  }

}
