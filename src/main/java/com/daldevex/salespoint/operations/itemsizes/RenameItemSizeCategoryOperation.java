/*
 * Renames an item size and rebuilds the description of each shop item that uses it. The
 * constructor sets the new name on the passed object. performBusiness sets it again on the managed
 * size, loaded by id, and records the change time. It then passes each item of that size to a
 * DetailsUpdater from MoveItemsFromHumanTypeToAnotherOperation.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.MoveItemsFromHumanTypeToAnotherOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class RenameItemSizeCategoryOperation extends AbstractWriteDataOperation {

    private final ItemSize itemSize;
    private final String newTagName;

    public RenameItemSizeCategoryOperation(ItemSize itemSize, String newTagName) {
        this.itemSize = itemSize;
        this.itemSize.setMoreInfo(newTagName);
        this.newTagName = newTagName;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ItemSize managedSize = em.find(ItemSize.class, itemSize.getId());
        managedSize.setMoreInfo(newTagName);
        managedSize.setLastModified(new Date());
        List<ShopItem> items = managedSize.getItems();
        // Descriptions are rebuilt only after the managed size holds the new name.
        for (ShopItem item : items) {
            new MoveItemsFromHumanTypeToAnotherOperation.DetailsUpdater(true, true).createItemDescription(item, em);
        }
    }

}
