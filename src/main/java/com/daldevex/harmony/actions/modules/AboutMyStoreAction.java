/*
 * Declares a menu action that is also a UI propagation listener, taking its plugin-action
 * behaviour from HAExtendedUIPluginAction and overriding only the action entry point.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

public class AboutMyStoreAction extends HAExtendedUIPluginAction implements UIPropagationListener {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
}
