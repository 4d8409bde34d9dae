/*
 * Reads the color a size belongs to, or one field of that color, through four small operations.
 * Each joins from the size to its color by the size id and calls getSingleResult. An unknown size
 * id, or a size with no color, therefore makes the call throw a NoResultException instead of
 * returning null.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemColor;

import javax.persistence.EntityManager;

public class LoadItemColorForItemSizeOperation extends AbstractReadDataOperation<ItemColor> {

    private Long sizeId;

    public LoadItemColorForItemSizeOperation(Long sizeId) {
        this.sizeId = sizeId;
    }

    @Override
    public ItemColor performBusiness(EntityManager em) throws Exception {
        // The inner join drops sizes whose color is unset, so those give no row.
        return (ItemColor) getQuery(em, "SELECT c FROM ItemSize z JOIN z.itemColor c WHERE z.id=:id").setParameter("id", sizeId).getSingleResult();
    }

    public static class LoadItemColorNameForItemSizeOperation extends AbstractReadDataOperation<String> {

        private Long sizeId;

        public LoadItemColorNameForItemSizeOperation(Long sizeId) {
            this.sizeId = sizeId;
        }

        @Override
        public String performBusiness(EntityManager em) throws Exception {
            // Only the name column is selected, so the color entity itself is not loaded.
            return (String) getQuery(em, "SELECT c.colorName FROM ItemSize z JOIN z.itemColor c WHERE z.id=:id").setParameter("id", sizeId).getSingleResult();
        }
    }

    public static class LoadItemColorGroupCodeForItemSizeOperation extends AbstractReadDataOperation<Integer> {

        private Long sizeId;

        public LoadItemColorGroupCodeForItemSizeOperation(Long sizeId) {
            this.sizeId = sizeId;
        }

        @Override
        public Integer performBusiness(EntityManager em) throws Exception {
            // The group code returned here is the color's tag number.
            return (Integer) getQuery(em, "SELECT c.tagNumber FROM ItemSize z JOIN z.itemColor c WHERE z.id=:id").setParameter("id", sizeId).getSingleResult();
        }
    }

    public static class LoadItemColorIdForItemSizeOperation extends AbstractReadDataOperation<Long> {

        private Long sizeId;

        public LoadItemColorIdForItemSizeOperation(Long sizeId) {
            this.sizeId = sizeId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The id returned can be passed straight to CountItemSizesForItemColorsOperation.
            return (Long) getQuery(em, "SELECT c.id FROM ItemSize z JOIN z.itemColor c WHERE z.id=:id").setParameter("id", sizeId).getSingleResult();
        }
    }
}
