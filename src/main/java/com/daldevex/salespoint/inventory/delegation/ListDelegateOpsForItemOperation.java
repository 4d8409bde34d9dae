/*
 * Returns the ids of the DelegateOps records linked to one ShopItem through its delegateOpss
 * collection.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListDelegateOpsForItemOperation extends AbstractReadListOperation<Long> {
    
    private Long itemViewId;

    public ListDelegateOpsForItemOperation(Long itemViewId) {
        this.itemViewId = itemViewId;
    }

    @Override
    public List<Long> performBusiness(EntityManager em) throws Exception {
        // Returns an empty list when the item does not exist or has no linked records.
        return getQuery(em, "SELECT d.id FROM ShopItem i JOIN i.delegateOpss d WHERE i.id=:iid").
                setParameter("iid", itemViewId).
                getResultList();
    }
}
