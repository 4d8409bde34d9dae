/*
 * Callback contract handing implementers the list of modified items.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import java.util.List;

public interface BasketDataListener<T> {
    public void onItemsModified(List<T> items);
}
