/*
 * Checks whether a cart number is still free by counting the Sales rows that carry it, returning
 * true when none exist and false when one or more do.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;

public class IsSalesIDAvailableOperation extends AbstractReadDataOperation<Boolean>{

    private String salesId;

    public IsSalesIDAvailableOperation(String salesId) {
        this.salesId = salesId;
    }

    @Override
    public Boolean performBusiness(EntityManager em) throws Exception {
        Long sid = (Long) getQuery(em, "SELECT COUNT(s.id) FROM Sales s WHERE s.cartNumber=:cart")
                        .setParameter("cart",salesId)
                        .getSingleResult();
        // A null count is treated like zero, so the id counts as available.
        if(sid==null)return Boolean.TRUE;
        if(sid.equals(new Long(0)))return Boolean.TRUE;
        return Boolean.FALSE;
    }

    

}
