/*
 * A UI plugin action for downloading delegate stock; the constructor passes
 * HAExtendedUIPluginAction a label translated through ha.lang.L.say and the web32.png icon
 * resource.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

public class StockDownloadFromOnlineDelegateAction extends HAExtendedUIPluginAction {

    public StockDownloadFromOnlineDelegateAction() {
        super(ha.lang.L.say("Download Delegate Stock...", ""), "web32.png");
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    public void performAction(NiceDialogInteractionManager ops) {
        String delegateId = "";


    }
}
