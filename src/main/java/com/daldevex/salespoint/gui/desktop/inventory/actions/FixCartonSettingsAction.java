/*
 * A menu action that runs the carton adjustment operation and routes its notifications through the
 * action's dialog manager.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.utils.AdjustCartonIssuesOperation;

public class FixCartonSettingsAction extends HAExtendedUIPluginAction {

    public FixCartonSettingsAction() {
        super("Fix Carton Settings", "carton24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        AdjustCartonIssuesOperation adjust = new AdjustCartonIssuesOperation();
        // The notifier is set before operate so messages raised while the adjustment runs reach
        // the dialog manager.
        adjust.setNotifier(ops);
        adjust.operate();
    }
    
    
    
}
