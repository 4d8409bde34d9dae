/*
 * Loads every ItemType entity with one unfiltered JPQL query, in no set order because the query
 * has no ORDER BY.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * listAllItemType operation
 */
public class ListAllItemTypeOperation extends AbstractReadListOperation<ItemType> {

    @Override
    public List<ItemType> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT i FROM ItemType i").getResultList();
    }
}
