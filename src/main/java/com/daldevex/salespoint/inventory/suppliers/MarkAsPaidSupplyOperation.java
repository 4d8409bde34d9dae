/*
 * Marks a purchase invoice as fully paid within the caller's EntityManager. performBusiness
 * reloads the invoice by id, recomputes the amount due and the sum already posted under the
 * invoice reference, and stores both on the managed entity along with the paid-fully flag. When
 * journal adjustment is on, the gap between due and posted is posted as a cash payment before the
 * flush.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 *
 * Mark a purchase invoice as paid
 */
public class MarkAsPaidSupplyOperation extends AbstractWriteDataOperation {

    private StoreSupply supply;
    private boolean adjustJournal;
    private UserKeys userKey;

    public MarkAsPaidSupplyOperation(StoreSupply supply, boolean adjustJournal, UserKeys userKey) {
        this.supply = supply;
        this.adjustJournal = adjustJournal;
        this.userKey = userKey;
    }

    /**
     * Same as the three-argument constructor with journal adjustment turned on.
     */
    public MarkAsPaidSupplyOperation(StoreSupply supply, UserKeys userKey) {
        this.supply = supply;
        this.adjustJournal = true;
        this.userKey = userKey;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        StoreSupply msupply = em.find(StoreSupply.class, supply.getId());
        // The amount due is recomputed from the invoice rather than read from its stored cost, and
        // payments already posted are summed by the invoice's supply reference.
        Long totalDueAmount = new SumTotalDueForPurchaseOperation(supply).performBusiness(em);
        Long totalPosted = new GeneralExpenseOperations.SumExpensesOnTransactionIdAccount(supply.getSupplyReference()).performBusiness(em);

        msupply.setSupplyCost(totalDueAmount);

        // balance still to be posted against the invoice
        Long amountdiff = totalDueAmount - totalPosted;

        msupply.setTotalPaidAmount(totalPosted);
        msupply.setPaidFully(Boolean.TRUE);

        // Example: due 500 and posted 300 gives a difference of 200, which is posted as a cash
        // payment; a negative difference is passed on unchanged.
        if (adjustJournal) {
            Date expenseTime = new Date();

            BankAccount acc = null;

            // No bank account is given, and the currency comes from the reloaded invoice.
            AccountsManager.PostPaymentToStoreSupplyOperation post = new AccountsManager.PostPaymentToStoreSupplyOperation(ShopExpense.ExpenseIssueType.CASH, amountdiff, acc, expenseTime, supply, userKey, msupply.getCurr(), 1.0f);
            post.performBusiness(em);

        }
        em.flush();
    }
}
