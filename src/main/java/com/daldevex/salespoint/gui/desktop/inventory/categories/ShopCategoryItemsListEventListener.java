/*
 * Callback contract for views that list shop items by category: it is given the current presenter,
 * each finished list-read operation with its init flag, and new-stock requests.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public interface ShopCategoryItemsListEventListener {
    // LIST EVENTS
    void setCurrent(GenericItemCategoryViewPresenter current);
    void onOperation(AbstractReadListOperation<ShopItemView> lastOperation, boolean init, GenericItemCategoryViewPresenter presenter);


    // DATA CHANGE EVENTS
    void onCreateNewStock(GenericItemCategoryViewPresenter current);
}
