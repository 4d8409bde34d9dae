/*
 * Opens the bank and cash accounts screen: performAction pairs a new BankAccountsManagementPlugin
 * with a generic view component typed on BankAccount and shows it in the main panel. Access needs
 * an admin or manager role, the ACCOUNTS_can_do_accounts key and at least a TRIAL account.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountsManagementPlugin;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys={"ACCOUNTS_can_do_accounts"},
getMinimumAccount=LINType.LINTAccount.TRIAL)
public class AccountsBankRecordsAction extends HAExtendedUIPluginAction  {

    public AccountsBankRecordsAction() {
        super("Bank/Cash Accounts", "bankpig32.png");
        // Asks that performAction run on the AWT thread, since it builds and shows view
        // components.
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        BankAccountsManagementPlugin bankAccountsPlugin=new BankAccountsManagementPlugin();

        HAGenericApplicationViewComponent<BankAccount>  shopIncApp=new HAGenericApplicationViewComponent<BankAccount>();

        shopIncApp.configurePlugin(bankAccountsPlugin);

        ops.openInMainPanel(this,shopIncApp);
    }
}
