/*
 * Callback through which the paging panel passes on a chosen page with its page size, and a chosen
 * inventory sort key.
 */
package com.daldevex.salespoint.gui.desktop.components.paging;

import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;

public interface PageSelectionListener {

    public void onPageSelected(PageParams pageSelected, Boolean isProductInventory, int viewSize);
    
    public void onInventorySortOption(InventorySortKey sortType);
}
