/*
 * Deletes a capital together with the account chart entries posted under it and the expenses
 * recorded against it. Chart entries are found by the ShopCapital class and the capital's id, and
 * expenses through CapitalManager. Each one has its user link cleared and is removed. The capital
 * is removed last, and the method then logs what it deleted.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteShopCapitalEntryOperation extends AbstractWriteDataOperation {

    private ShopCapital capital;

    public DeleteShopCapitalEntryOperation(ShopCapital capital) {
        this.capital = capital;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // The capital must exist; if find returns null, cap.setPostedBy below throws
        // NullPointerException.
        ShopCapital cap = em.find(ShopCapital.class, capital.getId());
        // The poster is cleared on both the caller's object and the managed copy.
        capital.setPostedBy(null);
        cap.setPostedBy(null);
        List<ShopAccountChart> accChartList = new AccountsManager.ListAccountByDomainClassOperation(
                ShopCapital.class, capital.getId()).performBusiness(em);
        for (ShopAccountChart shopAccountChart : accChartList) {
            ShopAccountChart cc = em.find(ShopAccountChart.class,
                    shopAccountChart.getId());
            // The sales person link is cleared before each removal.
            cc.setSalesPerson(null);
            em.remove(cc);
        }

        List<ShopExpense> expense = new CapitalManager.ListAllCapitalExpensePostedForCapitalOperation(
                capital).performBusiness(em);
        for (ShopExpense shopExpense : expense) {
            ShopExpense exp = em.find(ShopExpense.class, shopExpense.getId());
            exp.setPostedBy(null);
            em.remove(exp);
        }
        // Removed only after all of its chart entries and expenses.
        em.remove(cap);
        Global.log(this, "Capitals Charts: " + accChartList);
        Global.log(this, "Expense Charts: " + expense);
        // The lists are logged before clearing, so the messages show what was deleted.
        accChartList.clear();
        expense.clear();
    }
}
