/*
 * Finds the shop item whose tag matches an inventory entry's barcode and copies the entry's cost
 * and selling prices onto that item's view.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class InventoryEntryToItemUpdate {

    private InventoryEntry inventoryEntry;

    public InventoryEntryToItemUpdate(InventoryEntry inventoryEntry) {
        this.inventoryEntry = inventoryEntry;
    }
    
    public ShopItemView update(){
        boolean ignore = inventoryEntry.getBarcode().isEmpty() || new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(inventoryEntry.getBarcode()).operate();
        // When several views match the tag, only the first is updated.
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation(inventoryEntry.getBarcode()).operate();
        ShopItemView view = null;
        if(viewList.size() >= 1){
            view = viewList.get(0);
        }
        
        // Returns null when nothing matches. Prices are set on the view object only, and nothing
        // here saves them.
        if(view != null){
            view.setCostPrice(inventoryEntry.getCostPriceLong());
            view.setUnitPrice(inventoryEntry.getSellingPriceLong());
        }
        return view;
    }
}
