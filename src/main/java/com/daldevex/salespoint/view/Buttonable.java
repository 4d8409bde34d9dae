/*
 * Describes one navigable category button: its display data, the entity class it stands for, and
 * operations that list its child categories, its parent level and its shop items.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public interface Buttonable {

    String getPictureLink();

    String getItemName();

    Long getItemId();

    Class getItemClass();

    AbstractReadListOperation<Buttonable> getChildrenCategories();

    AbstractReadListOperation<Buttonable> getParentList();

    AbstractReadListOperation<ShopItemView> getItems();

}
