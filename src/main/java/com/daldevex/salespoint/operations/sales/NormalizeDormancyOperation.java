/*
 * Clears the dormant flag on every Sales row. It loads all rows into one list, sets each flag to
 * false and merges each one back.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class NormalizeDormancyOperation extends AbstractWriteDataOperation {

    public NormalizeDormancyOperation() {
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        Query q = em.createQuery("SELECT s FROM Sales s");
        List<Sales> sales =q.getResultList();
        for (Sales sale: sales){
            sale.setDormant(Boolean.FALSE);
            em.merge(sale);
        }
    }
}
