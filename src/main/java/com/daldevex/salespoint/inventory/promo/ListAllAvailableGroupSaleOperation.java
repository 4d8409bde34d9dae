/*
 * Reads group sales with no filter: the outer operation returns every GroupSale row and the nested
 * one counts them.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.GroupSale;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllAvailableGroupSaleOperation extends AbstractReadListOperation<GroupSale> {

    @Override
    public List<GroupSale> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT g FROM GroupSale g ").getResultList();
    }

    public static class CountAllAvailableGroupSaleOperation extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // A JPQL COUNT yields a Long, so the single result casts directly; with no rows it is
            // 0.
            return (Long) getQuery(em, "SELECT COUNT(g.id) FROM GroupSale g ").getSingleResult();
        }
    }


}
