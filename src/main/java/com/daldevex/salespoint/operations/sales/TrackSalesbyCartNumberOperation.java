/*
 * Looks up the one sale whose cartNumber equals the given value. getSingleResult throws
 * NoResultException when none matches and NonUniqueResultException when several do, so callers
 * never get null back.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.Sales;

import javax.persistence.EntityManager;

public class TrackSalesbyCartNumberOperation extends AbstractReadDataOperation<Sales>{
    private String cartNumber;

    public TrackSalesbyCartNumberOperation(String cartNumber) {
        this.cartNumber = cartNumber;
    }
    
    @Override
    public Sales performBusiness(EntityManager em) throws Exception {
        
        return (Sales) getQuery(em,"SELECT s FROM Sales s WHERE s.cartNumber=:number")
                .setParameter("number", cartNumber)
                .getSingleResult();
    }
    
}
