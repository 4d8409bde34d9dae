/*
 * Plugin action that opens the raw material exchange settings panel in a dialog on the AWT thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

public final class UpdateRawmaterialRates extends HAExtendedUIPluginAction<Object> {

    public UpdateRawmaterialRates() {
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        System.out.println("OPening...");

        RawMaterialExchangeSettingsPanel fxpanel = new RawMaterialExchangeSettingsPanel();
        // Shows the panel in a 460 by 536 dialog; nothing further runs in this action afterwards.
        ops.viewDataBeforeContinue(fxpanel, 460, 536, true);

    }
}
