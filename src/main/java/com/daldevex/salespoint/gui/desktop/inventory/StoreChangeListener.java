/*
 * Callback that receives the shop connection in use after a store change.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.entities.ShopConnection;

public interface StoreChangeListener {

    public void onStoreChanged(ShopConnection shopInUse);

}
