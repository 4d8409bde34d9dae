/*
 * Declares a store insurance activation action with no behaviour yet: performAction always throws
 * UnsupportedOperationException.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

public class ActivateStoreInsuranceAction extends HAExtendedUIPluginAction{

    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
    
    
}
