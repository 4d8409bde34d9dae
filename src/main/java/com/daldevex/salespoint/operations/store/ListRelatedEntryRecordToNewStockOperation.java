/*
 * Follows links between NewStockPack rows, where a child's categoryTagId holds its parent's webId.
 * The outer operation goes down the link and lists the children; the nested one goes up it and
 * finds the parent.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.List;

import javax.persistence.EntityManager;

public class ListRelatedEntryRecordToNewStockOperation extends AbstractReadListOperation<NewStockPack> {

    private final NewStockPack parent;

    public ListRelatedEntryRecordToNewStockOperation(NewStockPack parent) {
        this.parent = parent;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        // For example, if the parent's webId is "W1", this returns every row whose categoryTagId
        // is "W1", or an empty list if there are none.
        List<NewStockPack> children = getQuery(em, "SELECT i FROM NewStockPack i WHERE i.categoryTagId=:webid")
                .setParameter("webid", parent.getWebId()).getResultList();
        return children;
    }

    public static class ListParentEntryItemToNewStockOperation extends AbstractReadDataOperation<NewStockPack> {

        private final NewStockPack child;

        public ListParentEntryItemToNewStockOperation(NewStockPack child) {
            this.child = child;
        }

        @Override
        public NewStockPack performBusiness(EntityManager em) throws Exception {
            String parentId = child.getCategoryTagId();
            List<NewStockPack> children = getQuery(em, "SELECT i FROM NewStockPack i WHERE i.webId=:webid")
                    .setParameter("webid", parentId).getResultList();
            // A child with no matching webId yields null. If several rows share that webId, the
            // first returned wins; the query has no ordering.
            if (!children.isEmpty()) {
                return children.get(0);
            } else {
                return null;
            }
        }
    }
}
