/*
 * Persists a new size and attaches it to the color whose id was taken at construction. Both the
 * size's color and the color's sizes list are set. getSize returns the same object that was passed
 * in, which is managed once performBusiness has run.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;

import javax.persistence.EntityManager;

public class SaveItemSizeForItemColorOperation extends AbstractWriteDataOperation {

    private Long colorId;

    private ItemSize size;

    public SaveItemSizeForItemColorOperation(ItemColor color, ItemSize size) {
        this.colorId = color.getId();
        this.size = size;
    }

    public ItemSize getSize() {
        return size;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ItemColor color = em.find(ItemColor.class, colorId);
        em.persist(size);
        size.setItemColor(color);
        color.getSizes().add(size);
    }

}
