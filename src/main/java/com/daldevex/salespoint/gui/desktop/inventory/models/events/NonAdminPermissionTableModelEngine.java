/*
 * Variant of the base inventory engine whose only change is to answer 'See Admin' from
 * getSpecialValueAt6.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class NonAdminPermissionTableModelEngine extends BasicInventoryModelEngine {

  /**
   * Returns a fixed placeholder whatever the item or table.
   */
  public Object getSpecialValueAt6(ShopItemView item, InventoryManagmentTableModel table, List<ShopItemView> itemList,int rowIndex, int columnIndex,boolean dirty, boolean showBarcodeAtInvoice, int currentPagingIndexStart) {
      	return "See Admin";
      }

}
