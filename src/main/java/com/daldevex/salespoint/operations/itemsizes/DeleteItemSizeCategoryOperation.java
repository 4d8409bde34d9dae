/*
 * Deletes an item size only when no shop items reference it, and records whether it did. The
 * caller reads the result through isDone after performBusiness has run.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteItemSizeCategoryOperation extends AbstractWriteDataOperation {

    private ItemSize itemSize;
    private boolean done;

    public DeleteItemSizeCategoryOperation(ItemSize itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * False before performBusiness runs, and false after it when the size still had shop items.
     */
    public boolean isDone() {
        return done;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Reloaded by id so the items list comes from the managed entity and remove gets a managed
        // instance.
        itemSize = em.find(ItemSize.class, itemSize.getId());

        List<ShopItem> items = itemSize.getItems();
        if (items.isEmpty()) {
            em.remove(itemSize);
            done = true;
        } else {
            done = false;
        }
    }
}
