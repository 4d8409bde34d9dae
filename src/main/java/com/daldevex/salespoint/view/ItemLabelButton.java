/*
 * Forms the label level, between item types and colours. Children are the colours joined to this
 * label, the parent list is the item types under this label's human type, and items come from the
 * label shop item listing.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForLabelOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class ItemLabelButton extends AbstractTypeButton {

    public ItemLabelButton(Long id, String itemName,String pictureLink) {
        super(id, itemName,pictureLink);
    }

    @Override
    public AbstractReadListOperation<Buttonable> getChildrenCategories() {
        return new ListItemColorForButtonOperation(getItemId());
    }

    @Override
    public AbstractReadListOperation<Buttonable> getParentList() {
        // Passes the label's own id; the query resolves the human type from it.
        return new ListParentItemTypeForItemLabelOperation(getItemId());
    }

    @Override
    public Class getItemClass() {
        return ItemLabel.class;
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getItems() {
        return new ListShopItemViewForLabelOperation(getItemId());
    }
}
