/*
 * Defines an action whose run step throws UnsupportedOperationException each time it is invoked,
 * so it opens no dialog and changes no data.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

public class CreateExpenseAccountBasicAction extends HAExtendedUIPluginAction {

    @Override
    public void performAction(NiceDialogInteractionManager dialogOps) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
