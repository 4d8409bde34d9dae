/*
 * Adds a new color under an existing label, found by id, and a new size under that color, setting
 * both sides of each link.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.ArrayList;

import javax.persistence.EntityManager;

public class CreateOtherCategoryFromItemLabelOperation extends AbstractWriteDataOperation {

    private ItemLabel label;
    private ItemColor color;
    private ItemSize size;

    public CreateOtherCategoryFromItemLabelOperation(ItemLabel label, ItemColor color, ItemSize size) {
        this.label = label;
        this.color = color;
        this.size = size;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ItemLabel mlabel = em.find(ItemLabel.class, label.getId());

        em.persist(color);
        color.setItemLabel(mlabel);
        // The stored label's color list must already be non-null for this add.
        mlabel.getColors().add(color);

        em.persist(size);
        size.setItemColor(color);
        // Replaces any sizes on the passed color with a new list holding only the new size.
        color.setSizes(new ArrayList<ItemSize>());

        color.getSizes().add(size);
    }
}
