/*
 * Three read operations return the labels attached to one ItemType: all of them, those whose name
 * contains a search text, and, when at least one shop item of that type is in stock or open for
 * pre-order, the type's labels. Each joins ItemType to its labels collection and filters on the
 * item type id given to its constructor. An unknown id or a type without labels gives an empty
 * list.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemLabel;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Read operations for finding persistable Labels that can be related through ItemType.
 */
public class ListItemLabelsForItemTypeOperation extends AbstractReadListOperation<ItemLabel> {

    private Long itemTypeId;

    public ListItemLabelsForItemTypeOperation(Long itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    @Override
    public List<ItemLabel> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT l FROM ItemType t JOIN t.labels l WHERE t.id=:id").setParameter("id", itemTypeId).getResultList();
    }

    /**
     * Filters the item type's labels by matching the upper-cased search text anywhere in
     * labelName; a null search throws a NullPointerException at toUpperCase.
     */
    public static class SearchItemLabelsForItemTypeOperation extends AbstractReadListOperation<ItemLabel> {

        private Long itemTypeId;
        private String search;

        public SearchItemLabelsForItemTypeOperation(Long itemTypeId, String search) {
            this.itemTypeId = itemTypeId;
            this.search = search;
        }

        @Override
        public List<ItemLabel> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT l FROM ItemType t JOIN t.labels l WHERE t.id=:id AND l.labelName LIKE :a1").
                    setParameter("a1", "%" + search.toUpperCase() + "%").setParameter("id", itemTypeId).getResultList();
        }
    }

    /**
     * Lists only the labels of the Item Type whose shop items are in stock
     * or open for pre-order.
     */
    public static class ListUsefulLabelsForItemTypeOperation extends AbstractReadListOperation<ItemLabel> {

        private Long itemTypeId;

        public ListUsefulLabelsForItemTypeOperation(Long itemTypeId) {
            this.itemTypeId = itemTypeId;
        }

        @Override
        public List<ItemLabel> performBusiness(EntityManager em) throws Exception {
            // Starting from ShopItem yields one row per qualifying shop item for each label, so
            // DISTINCT collapses repeats: two in-stock items of the type would otherwise return
            // each label twice.
            return getQuery(em, "SELECT DISTINCT(l) FROM ShopItem s JOIN s.itemType t JOIN t.labels l WHERE t.id=:id AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").
                    setParameter("id", itemTypeId).getResultList();
        }
    }
}
