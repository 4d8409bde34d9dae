/*
 * Fixed menu action with a translated title and description. Each time it is performed it shows a
 * new QuickSettingsForStartersForm in an 800 by 800 dialog. Its role annotation matches the
 * generic settings action.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY,
        KeyType.ADMIN_KEY}, roleKeys = {"MANAGER_can_change_settings"})
public class CreateStarterSettingsAction extends HAExtendedUIPluginAction {

    public CreateStarterSettingsAction() {
        super(L.say("Configure Important Settings", ""), "settings_sales32.png");
    }

    public String getActionDisplayInfo() {

        return L.say("These settings are very vital to decide on before you start using Store Harmony to manage your business", "");

    }

    public void performAction(NiceDialogInteractionManager ops) {

        // A new form object is built on every call, so nothing from an earlier opening stays in
        // the form object itself.
        QuickSettingsForStartersForm quickSet = new QuickSettingsForStartersForm();
        ops.viewDataBeforeContinue(quickSet, 800, 800, true);

    }

}
