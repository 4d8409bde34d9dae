package com.daldevex.salespoint.operations.shopitems;

/**
 * Loads the unit price of a shop item by the item's id, as GetUnitPriceForShopItemOperation does.
 */
public class LoadUnitPriceForShopItemOperation extends GetUnitPriceForShopItemOperation {

    public LoadUnitPriceForShopItemOperation(Long shopItemId) {
        super(shopItemId);
    }
}
