package com.daldevex.harmony.salespoint;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Callback from the carton form; it is only called with a positive quantity.
 */
public interface CartonOpeningListener {
    
    public void onCartonAction(CartonMode action,ShopItemView item,Double qtyToMoveToCart);

}
