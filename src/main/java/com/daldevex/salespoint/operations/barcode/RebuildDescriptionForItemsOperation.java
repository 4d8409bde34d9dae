/*
 * Renames one fragment inside the descriptions of the given items. It reloads each item by id and
 * replaces the first literal occurrence of the old text with the new text.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class RebuildDescriptionForItemsOperation extends AbstractWriteDataOperation {

    private List<ShopItemView> items;
    private String newTag; //new name
    private String oldId; //old name

    public RebuildDescriptionForItemsOperation(List<ShopItemView> items, String newTag, String oldId) {
        this.items = items;
        this.newTag = newTag;
        this.oldId = oldId;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        for (ShopItemView shopItem : items) {

            // No persist or merge is called, so the change rests on the managed entity returned by
            // find. With old "Red" and new "Blue", "Red Shirt Red" becomes "Blue Shirt Red".
            // Pattern.quote and quoteReplacement keep regex characters and $ or \ literal.
            ShopItem mitem = em.find(ShopItem.class, shopItem.getItemId());

            // only the first occurrence of the old name is replaced, the rest of the description stays.
            mitem.setItemDescription(mitem.getItemDescription().replaceFirst(Pattern.quote(oldId), Matcher.quoteReplacement(newTag)));
        }
    }
}
