/*
 * Forms the top level of the category tree. Its children are the item types joined to this human
 * type, and its items come from the human-type shop item listing.
 */
package com.daldevex.salespoint.view;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.operations.sales.ListShopItemViewForHumanOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class HumanTypeButton extends AbstractTypeButton {

    public HumanTypeButton(Long id, String itemName,String pictureLink) {
        super(id, itemName, pictureLink);
    }

    @Override
    public AbstractReadListOperation<Buttonable> getChildrenCategories() {
        return new ListItemTypeForButtonOperation(getItemId());
    }

    @Override
    public Class getItemClass() {
        return HumanType.class;
    }

    /**
     * No level sits above human types, so this returns null and callers must check for null before
     * running a parent listing.
     */
    @Override
    public AbstractReadListOperation<Buttonable> getParentList() {
        return null;
    }

    @Override
    public String toString() {
        // Joins the picture link, id and name with spaces; a null value prints as the text "null".
        return ""+getPictureLink()+" "+getItemId()+" "+getItemName();
    }

    @Override
    public AbstractReadListOperation<ShopItemView> getItems() {
        return new ListShopItemViewForHumanOperation(getItemId());
    }
}
