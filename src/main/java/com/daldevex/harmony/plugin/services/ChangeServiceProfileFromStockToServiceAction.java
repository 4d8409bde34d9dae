/*
 * Action that sets one service's type to "SERVICE" and saves it with the default update operation.
 * The service is fixed at construction; the model goes to the superclass with an empty icon
 * string.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopServices;

import ha.lang.L;

public class ChangeServiceProfileFromStockToServiceAction extends HAExtendedUIPluginAction {
    private ShopServices service;

    public ChangeServiceProfileFromStockToServiceAction(ShopServices service, ContextTableModel model) {
        super(L.say("Convert Stock Profile To Service", new String[]{""}), model, "");
        this.service = service;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Changes the caller's instance in place, and the update then saves that same object.
        this.service.setServiceType("SERVICE");
        new DefaultUpdateDataOperation(this.service).operate();



    }

}
