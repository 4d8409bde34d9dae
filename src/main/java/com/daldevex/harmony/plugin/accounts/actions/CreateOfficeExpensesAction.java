/*
 * Opens the shop's expense-account management form in a dialog so users can add regular expense
 * accounts. The UIRole annotation lists the accounts, admin and manager roles, the
 * ACCOUNTS_can_do_accounts role key and a CLASSIC minimum account for this action.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.ShopExpenseAccountManagmentForm;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

/**
 * The screen for expense classifications
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},
        roleKeys = "ACCOUNTS_can_do_accounts",
        getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class CreateOfficeExpensesAction extends HAExtendedUIPluginAction {

    public CreateOfficeExpensesAction() {
        super(L.say("Add Expense Accounts", ""), "expense32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return "Add regular expense accounts that you will spend money on as you make your sales";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // viewDataBeforeContinue hands nothing back here, so this method posts no data itself; the
        // dialog is sized 701 by 560.
        ShopExpenseAccountManagmentForm expForm = new ShopExpenseAccountManagmentForm();
        ops.viewDataBeforeContinue(expForm, 701, 560,false);

    }
}
