/*
 * A basic accounts module for admin and manager roles under the accounts key. Each trigger
 * replaces the toolbar with five entries: bank report, expense posting, income statement, journal
 * entries and user login. getModule returns null, so no root action is added to the menu.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.LoginUserAction;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenIncomeStatementReportAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenJournalEntriesAction;
import com.daldevex.salespoint.entities.KeyType;

import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public final class OpenAccountsModuleForBasicAction extends HAMAction {

    public OpenAccountsModuleForBasicAction(MenuViewManager view) {
        super("Accounts", view);

    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new OpenAccountsActionsMenu();
    }

    @Override
    public BackgroundLoadingAction getModule() {
        return null;
    }

    public static class OpenAccountsActionsMenu extends SubMenubarBuilderImpl {

        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            // Reuses the bank report action nested in OpenAccountsModuleAction rather than
            // defining its own.
            initList.add(new OpenAccountsModuleAction.BankReportAction());
            // The expense posting action is built with a null argument.
            ExpensePostingManagementAction addExpenses = new ExpensePostingManagementAction(null);
            initList.add(addExpenses);
            initList.add(new OpenIncomeStatementReportAction());
            initList.add(new OpenJournalEntriesAction());           
            // The user login action is added last, after the accounting entries.
            initList.add(new LoginUserAction());
            return initList;
        }
    }

}
