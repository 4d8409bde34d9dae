/*
 * Deletes each shop expense dated on a given day whose tracingId equals the ledger id
 * (accountNameId) of the given expense account. Each removal, including its accounting charts, is
 * delegated to DeleteShopExpenseOperation on the same EntityManager.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class DeleteExpensesForDateOperation extends AbstractWriteDataOperation {

    private Date dateOfExpenses;
    private ShopExpenseAccount account;

    public DeleteExpensesForDateOperation(Date dateOfExpenses, ShopExpenseAccount account) {
        this.dateOfExpenses = dateOfExpenses;
        this.account = account;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Binding with TemporalType.DATE compares only the calendar date, so a Date carrying any
        // time of day selects that whole day; an empty result deletes nothing.
        List<ShopExpense> expenses = getQuery(em, "SELECT s FROM ShopExpense s WHERE s.expenseDate=:date AND s.tracingId=:tid").setParameter("date", dateOfExpenses, TemporalType.DATE).setParameter("tid", account.getAccountNameId()).getResultList();
        for (ShopExpense shopExpense : expenses) {
            Global.log(this, "Deleting Entries..." + shopExpense);
            DeleteShopExpenseOperation delExp = new DeleteShopExpenseOperation(shopExpense);
            delExp.performBusiness(em);
        }

    }
}
