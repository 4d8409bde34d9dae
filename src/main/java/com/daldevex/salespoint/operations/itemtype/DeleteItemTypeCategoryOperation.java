/*
 * Deletes an ItemType only when it has no shop items and otherwise leaves it in place. The outcome
 * is kept in a flag the caller reads through isDone after the operation has run.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * deleteItemTypeCategory operation
 */
public class DeleteItemTypeCategoryOperation extends AbstractWriteDataOperation {

    private ItemType hType;
    /**
     * False until performBusiness runs, then true only if the item type was removed.
     */
    private boolean done;

    public DeleteItemTypeCategoryOperation(ItemType hType) {
        this.hType = hType;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Reloads by id so the removal acts on a managed instance rather than the object passed
        // in; the field is replaced by that managed copy.
        hType = em.find(ItemType.class, hType.getId());
        List<ShopItem> its = hType.getItems();
        if (its.isEmpty()) {
            List<ItemLabel> types = hType.getLabels();
            // Each label's item type reference is set to null before the remove, so no label still
            // refers to the deleted item type.
            for (ItemLabel itemType : types) {
                itemType.setItemType(null);
            }
            em.remove(hType);
            done = true;

        } else {
            done = false;
        }

    }
}
