/*
 * Opens the expense accounts screen in the main panel by pairing a new ShopExpenseTimelineHAPlugin
 * with a generic view component typed on ShopExpenseAccount. Unlike the bank and fixed asset
 * actions, its role annotation sets no minimum account level, and it does not request the AWT
 * thread.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.ShopExpenseTimelineHAPlugin;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys={"ACCOUNTS_can_do_accounts"})
public class AccountsExpensesAction extends HAExtendedUIPluginAction {

    public AccountsExpensesAction() {
        super("Expenses Accounts", "expense32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopExpenseTimelineHAPlugin expensePlugin=new ShopExpenseTimelineHAPlugin();
        
        HAGenericApplicationViewComponent<ShopExpenseAccount>  shopIncApp=new HAGenericApplicationViewComponent<ShopExpenseAccount>();
        
        // Each run builds a new plugin and component, so no view state carries over from one
        // opening to the next.
        shopIncApp.configurePlugin(expensePlugin);
        
        ops.openInMainPanel(this,shopIncApp);
    }
    
}
