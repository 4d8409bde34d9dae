/*
 * A UI plugin action whose constructor supplies label text from L.say and the icon picture24.png.
 * Each run builds a fresh RemoteInventorySearchTableForm and hands it to
 * ops.viewDataBeforeContinue at 800 by 600, so no form state carries over between runs.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.RemoteInventorySearchTableForm;

import ha.lang.L;

class FindItemFromGlobalStoreAction extends HAExtendedUIPluginAction {

    public FindItemFromGlobalStoreAction() {
        super(L.say("Find Item From Remote Stores...", ""), "picture24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        RemoteInventorySearchTableForm loadGlobal = new RemoteInventorySearchTableForm();
        ops.viewDataBeforeContinue(loadGlobal, 800, 600, false);
    }
}
