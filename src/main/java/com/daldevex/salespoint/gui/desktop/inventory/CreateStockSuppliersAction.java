/*
 * Opens the supplier management screen in a 1024 by 780 dialog by putting a
 * VendorsManagementHAPlugin inside a generic view component typed to Supplier and handing it to
 * the dialog manager. The role annotation limits the action to admin or inventory keys, with a
 * full license and at least a classic account.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorsManagementHAPlugin;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class CreateStockSuppliersAction extends HAExtendedUIPluginAction {

    public CreateStockSuppliersAction(String name, String iconRes) {
        super(name, iconRes);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        HAGenericApplicationViewComponent<Supplier> shopIncApp = new HAGenericApplicationViewComponent<>();
        shopIncApp.configurePlugin(new VendorsManagementHAPlugin());
        ops.viewDataBeforeContinue(shopIncApp, 1024, 780, false);
    }
}
