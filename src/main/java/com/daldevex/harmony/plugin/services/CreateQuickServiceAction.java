/*
 * Action that opens a blank service creation panel at 740 by 725 with no table model attached,
 * unlike CreateNewServiceItemAction. Its annotation lists only the admin key, with the
 * can_create_services key.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.services.ShopServicesCreationPanel;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "can_create_services")
public class CreateQuickServiceAction extends HAExtendedUIPluginAction{
    public CreateQuickServiceAction() {
        super(L.say("Create Services", new String[]{""}), "services32.png");
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopServicesCreationPanel shopServes = new ShopServicesCreationPanel();
        ops.viewDataBeforeContinue(shopServes, 740, 725, false);
    }

    /**
     * Longer description returned as display info, separate from the short label given to the
     * constructor.
     */
    @Override
    public String getActionDisplayInfo() {
        return L.say("Create non inventory based services or virtual products that your business renders to its customers",new String[]{""});
    }



}
