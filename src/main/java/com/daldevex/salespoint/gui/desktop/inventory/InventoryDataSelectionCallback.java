package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Receives the items picked in an inventory selection view, together with the kind of operation
 * that picked them (the pick table sends "cart").
 */
public interface InventoryDataSelectionCallback {

    void onItemsSelected(List<ShopItemView> items, String operationType);

}
