/*
 * Returns the ids of the contentItems of one DelegateOps through the path d.contentItems, filtered
 * on the operation's id, which is read from ops only when performBusiness runs.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateOps;

import java.util.List;

import javax.persistence.EntityManager;

public class ListItemsIdsForDelegateOperation  extends AbstractReadListOperation<Long>{

    private DelegateOps ops;
    public ListItemsIdsForDelegateOperation(DelegateOps ops)
    {
        this.ops=ops;
    }
    @Override
    public List<Long> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT d.contentItems.id FROM DelegateOps d WHERE d.id=:did").setParameter("did",ops.getId()).getResultList();
    }
}
