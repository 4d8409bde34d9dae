/*
 * Opens the general inventory settings panel in a 690 by 600 dialog, then calls complete on the
 * interaction manager; nothing is read back from the panel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.settings.forms.InventoryDetailsSettingsPanel;

public final class InventorySettingsAction extends HAExtendedUIPluginAction {

    public InventorySettingsAction() {
        super("General Inventory Settings");
        setIconRes("settings_invetory32.png");
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        InventoryDetailsSettingsPanel settings = new InventoryDetailsSettingsPanel();
        ops.viewDataBeforeContinue(settings, 690, 600);
        ops.complete();
    }
}
