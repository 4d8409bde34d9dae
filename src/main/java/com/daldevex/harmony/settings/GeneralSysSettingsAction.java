/*
 * Admin-only action that, when performed, builds a default HarmonyGlobalSettingsPanel and shows it
 * through the interaction manager at 700 by 700. The first two constructors mark the action
 * long-running. The panel-based constructor takes only the panel's title and icon and does not.
 */
package com.daldevex.harmony.settings;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.settings.forms.panels.HarmonyGlobalSettingsPanel;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_change_settings")
public class GeneralSysSettingsAction extends HAExtendedUIPluginAction {

    public GeneralSysSettingsAction() {
        super("App Settings...", "settings16_1.png");
        setLongRunningProcess(true);
    }

    /**
     * The argument is ignored; only the empty label differs from the no-argument form.
     */
    public GeneralSysSettingsAction(boolean nname) {
        super("", "settings16_1.png");
        setLongRunningProcess(true);
    }

    public GeneralSysSettingsAction(HarmonyGlobalSettingsPanel ss) {
        super(ss.getTitle(), ss.getIconPath());
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        HarmonyGlobalSettingsPanel harware = new HarmonyGlobalSettingsPanel();
        ops.viewDataBeforeContinue(harware, 700, 700, false);
    }
}
