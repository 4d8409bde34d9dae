/*
 * Forms the item-type level, below human types and above labels. Its children are the labels
 * joined to this type, and its items come from the type shop item listing.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class ItemTypeButton extends AbstractTypeButton {

    public ItemTypeButton(Long id, String itemName,String pictureLink) {
        super(id, itemName,pictureLink);
    }

    @Override
    public AbstractReadListOperation<Buttonable> getChildrenCategories() {
        return new ListItemLabelForButtonOperation(getItemId());
    }

    @Override
    public AbstractReadListOperation<Buttonable> getParentList() {
        // The parent list is every human type rather than only the one joined to this type, so it
        // needs no id.
        return new ListHumanTypeForButtonOperation();
    }

    @Override
    public Class getItemClass() {
        return ItemType.class;
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getItems() {
        return new ListShopItemViewForTypeOperation(getItemId());
    }
}
