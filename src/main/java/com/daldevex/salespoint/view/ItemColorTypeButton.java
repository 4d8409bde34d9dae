/*
 * Forms the colour level, below labels and above sizes. Children are the sizes joined to this
 * colour, the parent list is the set of labels under this colour's item type, and items come from
 * the colour shop item listing.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForColorOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class ItemColorTypeButton extends AbstractTypeButton {

    public ItemColorTypeButton(Long id, String itemName,String pictureLink) {
        super(id, itemName,pictureLink);
    }

    @Override
    public AbstractReadListOperation<Buttonable> getChildrenCategories() {
        return new ListItemSizesForButtonOperation(getItemId());
    }

    @Override
    public AbstractReadListOperation<Buttonable> getParentList() {
        // Passes this colour's own id; the query walks from that colour up through its label to
        // the item type.
        return new ListParentItemLabelForItemColorOperation(getItemId());
    }

    @Override
    public Class getItemClass() {
        return ItemColor.class;
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getItems() {
        return new ListShopItemViewForColorOperation(getItemId());
    }
}
