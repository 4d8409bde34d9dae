/*
 * Opens the fixed asset accounts screen: performAction wires a new ShopCapitalHAPlugin into a
 * generic view component typed on ShopCapital and shows it in the main panel through the dialog
 * manager. It reuses the bank icon and runs on the AWT thread. It requires an admin or manager
 * role, the ACCOUNTS_can_do_accounts key and a SUBSCRIPTION_BASIC minimum account.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.ShopCapitalHAPlugin;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopCapital;

@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys={"ACCOUNTS_can_do_accounts"},
getMinimumAccount=LINType.LINTAccount.SUBSCRIPTION_BASIC)
public class AccountsFixedAssetAction extends HAExtendedUIPluginAction  {

    public AccountsFixedAssetAction() {
        super("Fixed Asset Accounts", "bankpig32.png");
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopCapitalHAPlugin capitalPlugin=new ShopCapitalHAPlugin();

        HAGenericApplicationViewComponent<ShopCapital>  shopIncApp=new HAGenericApplicationViewComponent<ShopCapital>();

        shopIncApp.configurePlugin(capitalPlugin);

        ops.openInMainPanel(this,shopIncApp);
    }
}
