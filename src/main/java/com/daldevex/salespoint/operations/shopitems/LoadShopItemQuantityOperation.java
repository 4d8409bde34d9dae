package com.daldevex.salespoint.operations.shopitems;

/**
 * Reads the quantity in store of a shop item, as LoadCurrentItemVolumeOperation does.
 */
public class LoadShopItemQuantityOperation extends VerifyShopItemExistByTagOperation.LoadCurrentItemVolumeOperation {

    public LoadShopItemQuantityOperation(Long itemId) {
        super(itemId);
    }
}
