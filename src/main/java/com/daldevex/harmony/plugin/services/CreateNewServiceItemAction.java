/*
 * Global menu action that opens the service creation panel with a table model attached. The model
 * comes from the constructor and goes to the superclass. It is handed to the panel through
 * setGeneralModelForServicesList before the panel is shown at 550 by 740. Its annotation lists the
 * admin, accounts and manager keys with MANAGER_can_update_services.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = "MANAGER_can_update_services")
public class CreateNewServiceItemAction  extends HAExtendedUIPluginAction {
        public CreateNewServiceItemAction(AbstractDataManagementTableModel<ShopServices> model) {
            super(L.say("Create or Manage Service Menus",new String[]{""}), model, "add_entry24.png");
        }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
      ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
      cpanel.setGeneralModelForServicesList(this.getRelatedModel());
      // The model is set before the view opens; the false flag is the same one
      // CreateQuickServiceAction passes.
      ops.viewDataBeforeContinue(cpanel,550,740,false);

     }
}
