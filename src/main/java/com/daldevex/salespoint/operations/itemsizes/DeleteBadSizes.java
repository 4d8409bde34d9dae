/*
 * Deletes every size in the given list, first clearing each one's color link.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteBadSizes extends AbstractWriteDataOperation {

    private List<ItemSize> sizes;

    public DeleteBadSizes(List<ItemSize> sizes) {
        this.sizes = sizes;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        for (ItemSize itemSize : this.sizes) {
            // remove rejects detached instances, so each size is loaded again by id; an id with no
            // row gives null and fails on the next line.
            itemSize = em.find(ItemSize.class, itemSize.getId());
            itemSize.setItemColor(null);
            em.remove(itemSize);
        }
    }
}
