/*
 * Menu action labelled "Modify Service Item..." with the edit24.png icon, built on
 * HAExtendedUIPluginAction.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

public class AdjustServiceItemAction extends HAExtendedUIPluginAction {

    public AdjustServiceItemAction() {
        super(L.say("Modify Service Item...", ""), "edit24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
