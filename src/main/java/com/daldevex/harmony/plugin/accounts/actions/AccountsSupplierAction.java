/*
 * Opens the supplier and vendor accounts screen by configuring a generic view component typed on
 * Supplier with a new VendorsManagementHAPlugin from the inventory package, then showing it in the
 * main panel. It needs an admin or manager role, the ACCOUNTS_can_do_accounts key and a
 * SUBSCRIPTION_BASIC minimum account. Unlike the bank and fixed asset actions, it does not request
 * the AWT thread.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorsManagementHAPlugin;

@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys={"ACCOUNTS_can_do_accounts"},
getMinimumAccount=LINType.LINTAccount.SUBSCRIPTION_BASIC)
public class AccountsSupplierAction extends HAExtendedUIPluginAction {

    public AccountsSupplierAction() {
        super("Suppliers/Vendors Accounts", "supplier32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        VendorsManagementHAPlugin vendorsPlugin=new VendorsManagementHAPlugin();
        
        HAGenericApplicationViewComponent<Supplier>  shopIncApp=new HAGenericApplicationViewComponent<Supplier>();
        
        shopIncApp.configurePlugin(vendorsPlugin);
        
        ops.openInMainPanel(this,shopIncApp); 
    }  
}
