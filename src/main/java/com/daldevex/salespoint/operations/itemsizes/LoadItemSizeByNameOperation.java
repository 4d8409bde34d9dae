/*
 * Matches a size by name under one color and, when none matches, builds, persists and links a new
 * size. The new size's tag number and category id come from how many sizes the color already has.
 * The nested count runs the same match, so callers can test for a name without creating anything.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Loads the size with the given name for a color, or creates a new size under that color.
 */
public class LoadItemSizeByNameOperation extends AbstractReadDataOperation<ItemSize> {

    private String sizeInfo;
    private Long colorId;

    public LoadItemSizeByNameOperation(String sizeInfo, ItemColor color) {
        this.sizeInfo = sizeInfo;
        this.colorId = color.getId();
    }

    @Override
    public ItemSize performBusiness(EntityManager em) throws Exception {

        List<ItemSize> sizes = getQuery(em, "SELECT z FROM ItemSize z JOIN z.itemColor c WHERE c.id=:id AND z.moreInfo=:str").
                setParameter("id", colorId).setParameter("str", sizeInfo).getResultList();
        // If several sizes under the color share the name, the first row returned is used.
        if (!sizes.isEmpty()) {
            return sizes.get(0);
        }
        // An unknown color id gives null here and fails at the category id line below.
        ItemColor parentColor = em.find(ItemColor.class, colorId);
        ItemSize size = new ItemSize();
        size.setMoreInfo(sizeInfo);
        size.setTitle(sizeInfo);
        size.setCloudImageId("");
        size.setCategoryDescription(sizeInfo);
        size.setCategoryDescription(sizeInfo);

        // Counted before the new size is persisted: with three sizes on the color the tag number
        // is 4, and a color category id of 12 gives a category id of "124".
        Long count = new CountItemSizesForItemColorsOperation(colorId).performBusiness(em);
        size.setTagNumber(count.intValue() + 1);
        size.setCategoryId("" + parentColor.getCategoryId() + "" + size.getTagNumber());
        size.setMoreInfo(sizeInfo);
        // The size is persisted before its color is set. Only the size side of the link is set, so
        // the color's sizes list in memory does not gain it, unlike in
        // SaveItemSizeForItemColorOperation.
        em.persist(size);
        size.setItemColor(parentColor);
        return size;
    }

    public static class CountItemSizeByNameOperation extends CountingDataOperation {

        private String sizeInfo;
        private Long colorId;

        public CountItemSizeByNameOperation(String sizeInfo, Long colorId) {
            this.sizeInfo = sizeInfo;
            this.colorId = colorId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) getQuery(em, "SELECT COUNT(z) FROM ItemSize z JOIN z.itemColor c WHERE c.id=:id AND z.moreInfo=:str").
                    setParameter("id", colorId).setParameter("str", sizeInfo).getSingleResult();
        }
    }
}
