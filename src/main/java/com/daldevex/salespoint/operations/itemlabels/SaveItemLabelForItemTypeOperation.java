/*
 * Persists a new item label and attaches it to the item type whose id was taken at construction.
 * Both sides of the link are set, so the managed type's label list includes the label as well as
 * the label pointing at the type.
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemType;

import javax.persistence.EntityManager;

public class SaveItemLabelForItemTypeOperation extends AbstractWriteDataOperation {

    private Long typeId;
    private ItemLabel label;

    public SaveItemLabelForItemTypeOperation(ItemType type, ItemLabel label) {
        typeId = type.getId();
        this.label = label;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ItemType type = em.find(ItemType.class, typeId);
        em.persist(label);
        label.setItemType(type);
        type.getLabels().add(label);
    }
}
