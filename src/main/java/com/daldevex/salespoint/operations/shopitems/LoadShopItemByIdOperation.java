package com.daldevex.salespoint.operations.shopitems;

/**
 * Loads a shop item entity by its id; null when no item has it.
 */
public class LoadShopItemByIdOperation extends LoadShopItemViewByItemIdOperation.LoadShopItemObjByItemIdOperation {

    public LoadShopItemByIdOperation(Long itemId) {
        super(itemId);
    }
}
