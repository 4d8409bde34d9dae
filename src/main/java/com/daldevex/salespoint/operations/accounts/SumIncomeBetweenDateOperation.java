/*
 * Totals ShopExpense amounts whose expenseDate falls from startDate inclusive up to endDate
 * exclusive.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.Date;

import javax.persistence.EntityManager;

public class SumIncomeBetweenDateOperation extends CountingDataOperation {

    private Date startDate;
    private Date endDate;

    public SumIncomeBetweenDateOperation(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
            // Unlike the SumExpensesOperation totals, this one does not turn the null that SUM
            // gives for no matching rows into 0, so callers can receive null.
            return (Long) getQuery(em, "SELECT SUM(e.amount) FROM ShopExpense e WHERE  e.expenseDate >= :start AND e.expenseDate < :end")
                    .setParameter("start", startDate)
                    .setParameter("end", endDate).getSingleResult();
    }
}
