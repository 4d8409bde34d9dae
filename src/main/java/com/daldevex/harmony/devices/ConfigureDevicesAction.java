/*
 * Menu action that shows the hardware settings form in a dialog; its role annotation names the
 * sales, admin and accounts keys and the settings-change role key.
 */
package com.daldevex.harmony.devices;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.settings.forms.HardwareSettingsPanel2;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

/**
 * Action that opens the hardware settings panel
 */
@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"MANAGER_can_change_settings"})
public class ConfigureDevicesAction extends HAExtendedUIPluginAction {

    public ConfigureDevicesAction() {
        super(L.say("Hardware Settings...", ""), "settings_main16.png");
    }

    // Builds the action with an empty label and the same icon, instead of the localized label of
    // the no-argument form.
    public ConfigureDevicesAction(boolean saved) {
        super("", "settings_main16.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Setup your POS printer, report printer, Barcode printer and test vital business hardware", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        HardwareSettingsPanel2 harware = new HardwareSettingsPanel2();
        ops.viewDataBeforeContinue(harware, 680, 730, false);
    }
}
