/*
 * Returns the expense account with the given name, creating it first if none exists. The lookup is
 * by name through GeneralExpenseOperations, so ledgerId, group and category only take effect when
 * a new account is built. An existing account is returned unchanged even if its ledger id differs.
 * New accounts get the same defaults as in LoadOrCreateExpenseAccountByLedgerIdWriteOperation.
 */
package com.daldevex.salespoint.operations.accounts.expenses;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.util.Date;

import javax.persistence.EntityManager;

public class LoadOrCreateExpenseAccountOperation extends AbstractReadDataOperation<ShopExpenseAccount> {

    private final UserKeys createdBy;
    private final String ledgerId;
    private final ShopExpenseAccount.ExpenseGroup group;
    private final String name;
    private final String category;

    public LoadOrCreateExpenseAccountOperation(UserKeys createdBy, String ledgerId, ShopExpenseAccount.ExpenseGroup group, String name, String category) {
        this.createdBy = createdBy;
        this.ledgerId = ledgerId;
        this.group = group;
        this.name = name;
        this.category = category;
    }

    @Override
    public ShopExpenseAccount performBusiness(EntityManager em) throws Exception {
        ShopExpenseAccount expAccount  = new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(name).performBusiness(em);

        // Example: asking for the name Rent with ledger id L2 when Rent already exists under L1
        // returns the L1 account and creates nothing.
        if(expAccount != null) {
            return expAccount;
        } else {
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
            // The poster is set on the saved item as the managed UserKeys for createdBy's id, and
            // that same instance is returned to the caller.
            currentItem.setPostedBy(em.find(UserKeys.class, createdBy.getId()));
            return currentItem;
        }
    }
}
