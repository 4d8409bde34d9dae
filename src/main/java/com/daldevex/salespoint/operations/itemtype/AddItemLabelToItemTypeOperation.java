/*
 * Attaches an existing ItemLabel to an ItemType's labels collection, finding both by id in the
 * caller's EntityManager. No persist or merge is called, so the new link relies on the found
 * ItemType being a managed entity.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;

import javax.persistence.EntityManager;

/**
 * addItemLabelToItemType operation
 */
public class AddItemLabelToItemTypeOperation extends AbstractWriteDataOperation {

    private Long itemLabelId;
    private Long itemTypeId;

    public AddItemLabelToItemTypeOperation(Long itemLabelId, Long itemTypeId) {
        this.itemLabelId = itemLabelId;
        this.itemTypeId = itemTypeId;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ItemType type = em.find(ItemType.class, itemTypeId);
        ItemLabel label = em.find(ItemLabel.class, itemLabelId);
        // find returns null for an unknown item type id, so this line then throws a
        // NullPointerException.
        type.getLabels().add(label);
    }
}
