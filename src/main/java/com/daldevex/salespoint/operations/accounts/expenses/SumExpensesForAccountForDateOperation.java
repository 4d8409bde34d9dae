/*
 * Totals the amounts of all shop expenses on one calendar day whose tracingId equals the account's
 * ledger id, which is the same set that DeleteExpensesForDateOperation removes.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class SumExpensesForAccountForDateOperation extends CountingDataOperation {
    private ShopExpenseAccount acc;
    private Date expDate;

    public SumExpensesForAccountForDateOperation(ShopExpenseAccount acc, Date expDate) {
        this.acc = acc;
        this.expDate = expDate;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // In JPQL, SUM over no matching rows yields null, so callers receive null rather than 0
        // for a day with no expenses.
        Long total = (Long) getQuery(em, "SELECT SUM(s.amount) FROM ShopExpense s WHERE s.expenseDate=:date AND s.tracingId=:tid").setParameter("date", expDate, TemporalType.DATE).setParameter("tid", acc.getAccountNameId()).getSingleResult();

        return total;
    }
}
