/*
 * Saves an expense with its vendor resolved and its poster recorded as both poster and authorizer,
 * then flushes; it makes no ledger postings.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateRegularExpenseOperation extends AbstractWriteDataOperation {

    private ShopExpense expense;
    private UserKeys createdBy;

    public CreateRegularExpenseOperation(ShopExpense expense, UserKeys createdBy) {
        this.expense = expense;
        this.createdBy = createdBy;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        expense.getTracingId();
        // A vendor with an id is swapped for its managed copy; one without an id is put back as
        // given after persist.
        Supplier ven = expense.getVendor();
        if (ven != null && ven.getId() != null) {
            ven = em.find(Supplier.class, ven.getId());
        }
        expense.setVendor(null);
        expense.setPostedDate(new Date());
        em.persist(expense);

        //WHO PAID
        if (ven != null) {
            expense.setVendor(ven);
        }

        // createdBy must carry an id; the same managed user fills both the poster and the
        // authorizer.
        UserKeys mPostedBy = em.find(UserKeys.class, createdBy.getId());
        expense.setPostedBy(mPostedBy); //SET
        expense.setAuthorizedBy(mPostedBy); //SET

        // Sends the insert and the later setter changes to the database before the method returns.
        em.flush();
    }
}
