/*
 * Forms the bottom level of the tree. Its parent list is every colour on the label of this size's
 * colour, and its items come from the size shop item listing.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForSizeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class ItemSizeTypeButton extends AbstractTypeButton {


    /**
     * itemsize matches the third argument of the JPQL constructor expression in
     * ListItemSizesForButtonOperation but is not stored; desc becomes the display name.
     */
    public ItemSizeTypeButton(Long id, String desc,Integer itemsize,String pictureLink) {
        super(id, desc,pictureLink);
    }

    @Override
    public AbstractReadListOperation<Buttonable> getChildrenCategories() {
        // Sizes have no level beneath them, so this returns null and callers must check for it.
        return null;
    }

    @Override
    public AbstractReadListOperation<Buttonable> getParentList() {
        return new ListParentItemColorForItemSizeOperation(getItemId());
    }

    @Override
    public Class getItemClass() {
        return ItemSize.class;
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getItems() {
        return new ListShopItemViewForSizeOperation(getItemId());
    }
}
