/*
 * Creates or refreshes the expense account identified by a ledger id. It looks the account up by
 * ledgerId through GeneralExpenseOperations. When none exists, it builds a new ShopExpenseAccount
 * with fixed defaults and saves it. When one exists, it overwrites only the name, group and
 * category and updates the account. Nothing is returned, unlike
 * LoadOrCreateExpenseAccountOperation, which matches by name.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.util.Date;

import javax.persistence.EntityManager;

public class LoadOrCreateExpenseAccountByLedgerIdWriteOperation extends AbstractWriteDataOperation {

    private final UserKeys createdBy;
    private final String ledgerId;
    private final ShopExpenseAccount.ExpenseGroup group;
    private final String name;
    private final String category;

    public LoadOrCreateExpenseAccountByLedgerIdWriteOperation(UserKeys createdBy, String ledgerId, ShopExpenseAccount.ExpenseGroup group, String name, String category) {
        this.createdBy = createdBy;
        this.ledgerId = ledgerId;
        this.group = group;
        this.name = name;
        this.category = category;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ShopExpenseAccount expAccount  = new GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation(ledgerId).performBusiness(em);

        if(expAccount == null) {
            // A new account starts with a zero budget and a zero overshoot range. It is active,
            // allowed to exceed its budget, not auto-posting and open to non-admin posters. It is
            // credited from the cash account on a Daily cycle, marked unsynched and activated now.
            final ShopExpenseAccount currentItem = new ShopExpenseAccount();
            currentItem.setAccountNameId(ledgerId);
            currentItem.setAccountName(name);
            currentItem.setAccountGroup(group);
            currentItem.setAccountCategory(category);
            currentItem.setCurrentBudgetAmount(0L);
            currentItem.setActivated(Boolean.TRUE);
            currentItem.setAllowBudgetExceed(Boolean.TRUE);
            currentItem.setAutoPostExpense(Boolean.FALSE);
            currentItem.setAdminOnlyPost(Boolean.FALSE);
            currentItem.setBudgetOvershootRange(0L);
            currentItem.setActivationDate(new Date());
            currentItem.setActivationTime(new Date());
            currentItem.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
            currentItem.setBudgetCycle("Daily");
            currentItem.setSynchedOnline(Boolean.FALSE);

            new DefaultSaveDataOperation(currentItem).performBusiness(em);
            // The poster is attached after the save, as the managed UserKeys found by createdBy's
            // id rather than the caller's instance.
            currentItem.setPostedBy(em.find(UserKeys.class, createdBy.getId()));
        } else {
            // The budget, activation, credit type and other settings of an existing account are
            // left as they are.
            expAccount.setAccountName(name);
            expAccount.setAccountGroup(group);
            expAccount.setAccountCategory(category);
            new DefaultUpdateDataOperation(expAccount).performBusiness(em);
        }
    }
}
