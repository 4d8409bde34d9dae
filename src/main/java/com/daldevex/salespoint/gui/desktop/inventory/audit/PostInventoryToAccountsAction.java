/*
 * Defines a plugin action with a localized label and an account icon, keeping the inventory table
 * model it was created with.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

/**
 * Action for posting inventory into the accounts journal; not supported yet.
 */
public class PostInventoryToAccountsAction extends HAExtendedUIPluginAction {

    /**
     * Table model passed in at construction; the constructor stores it as given.
     */
    private GenericInventoryTableModel model;

    public PostInventoryToAccountsAction(GenericInventoryTableModel model) {
        super(L.say("Post Into Accounts Journal", ""), "account_balance32.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
