/*
 * Renames an ItemType's wear type in two places: on the passed object when the operation is built,
 * and on the managed copy loaded by id when it runs.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemType;

import javax.persistence.EntityManager;

/**
 * renameItemTypeCategory operation
 */
public class RenameItemTypeCategoryOperation extends AbstractWriteDataOperation {

    private final ItemType hType;
    private final String newTagName;

    public RenameItemTypeCategoryOperation(ItemType hType, String newTagName) {
        this.hType = hType;
        this.hType.setWearType(newTagName);
        this.newTagName = newTagName;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // JPA writes back the managed copy found by id; the constructor's edit changes only the
        // caller's object.
        ItemType mhType = em.find(ItemType.class, hType.getId());
        mhType.setWearType(newTagName);
    }
}
