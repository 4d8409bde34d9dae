/*
 * Menu action, limited by @UIRole to the admin, accounts and manager roles with the
 * MANAGER_can_update_services key, that lets the user change which shop items make up a service.
 * performAction opens a ManageServiceCompositionPanel in a 900 by 450 dialog, takes the list of
 * ShopItemView it returns and passes it to AddCompositionToServiceOperation. When that update
 * succeeds and a RawMaterialComposeModel was given, the model is reset, cleared and rebuilt from
 * the service so it shows the new composition. A null or empty selection, or a failed update, ends
 * with an error notice instead.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.services.ManageServiceCompositionPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.inventory.services.AddCompositionToServiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = {"MANAGER_can_update_services"})
public class AddNewCompositionForServiceAction extends HAExtendedUIPluginAction {

    private final ShopServices service;
    private RawMaterialComposeModel model;

    public AddNewCompositionForServiceAction(ShopServices service, RawMaterialComposeModel model) {
        super(L.say("Edit Composition...", ""), "add_entry24.png");
        this.service = service;
        this.model = model;
    }

    // With no model given, a successful update only shows the notice and nothing is rebuilt.
    public AddNewCompositionForServiceAction(ShopServices service) {
        super(L.say("Edit Composition...", ""), "add_entry24.png");
        this.service = service;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        ManageServiceCompositionPanel addcom = new ManageServiceCompositionPanel(service);

        // The dialog's result is cast to a list of ShopItemView before it is checked for null or
        // empty.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(addcom, 900, 450);
        Global.log(this, "Getting services compose: " + viewList);
        if (viewList!=null && !viewList.isEmpty()) {
            boolean added = new AddCompositionToServiceOperation(service, viewList).operate();
            if (added) {
               // reset and clear run before compose(service), so the refill from the updated
               // service is not wiped afterwards.
               if (model != null) {
                    model.reset();
                    model.clear();
                    model.compose(service);
               }
                ops.notifyAndContinue(L.say("Service updated", ""));
            } else {
                ops.notifyErrorBeforeClosing(L.say("Unable to update composition", ""));
            }
        } else {
            ops.notifyErrorBeforeClosing(L.say("Nothing added", ""));
        }
    }
}
