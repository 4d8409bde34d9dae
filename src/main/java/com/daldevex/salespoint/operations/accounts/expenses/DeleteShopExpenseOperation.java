/*
 * Removes one shop expense together with the ShopAccountChart entries recorded against it, which
 * are found by domain class ShopExpense and the expense id. The link to the poster and each
 * chart's sales person are cleared before the removals, and the charts are removed before the
 * expense.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteShopExpenseOperation extends AbstractWriteDataOperation {

    private ShopExpense expense;

    public DeleteShopExpenseOperation(ShopExpense expense) {
        this.expense = expense;
    }


    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // The expense must still exist: em.find returns null for an unknown id, and
        // cap.setPostedBy would then throw.
        ShopExpense cap = em.find(ShopExpense.class, expense.getId());
        expense.setPostedBy(null);
        cap.setPostedBy(null);

        // Load its accounting charts
        List<ShopAccountChart> accChartList = new AccountsManager.ListAccountByDomainClassOperation(ShopExpense.class, expense.getId()).performBusiness(em);

        for (ShopAccountChart shopAccountChart : accChartList) {

            // Each chart is found again by id so that em.remove acts on an instance managed by
            // this EntityManager.
            ShopAccountChart cc = em.find(ShopAccountChart.class, shopAccountChart.getId());
            cc.setSalesPerson(null);
            // and delete this chart
            em.remove(cc);

        }

        // Remove the expense itself
        em.remove(cap);

        Global.log(this, "Capitals Charts: " + accChartList);
        Global.log(this, "Expense Charts: " + expense);

        accChartList.clear();
    }
}
