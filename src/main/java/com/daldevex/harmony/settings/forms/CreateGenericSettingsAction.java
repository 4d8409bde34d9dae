/*
 * Menu action that opens a settings view supplied by a ViewLazyLoader. Its label and description
 * are the given name and about text passed through L.say, while the getters return them
 * untranslated. Performing it loads the view component and shows it in a dialog sized from the
 * loader's display size. It carries the same role annotation as the starter settings action: the
 * accounts key, the admin key and the manager settings key.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.ViewLazyLoader;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY,
        KeyType.ADMIN_KEY}, roleKeys = {"MANAGER_can_change_settings"})
public class CreateGenericSettingsAction extends HAExtendedUIPluginAction {

    private String settingsName;
    private String settingsAbout;
    private ViewLazyLoader dev;

    public CreateGenericSettingsAction(ViewLazyLoader dev, String settingsName, String settingsAbout, String icon) {
        super(L.say(settingsName, ""), icon);
        this.settingsName = settingsName;
        this.settingsAbout = settingsAbout;

        this.dev = dev;
    }

    @Override
    public String getActionDisplayInfo() {

        return L.say(settingsAbout, "");
    }

    public String getSettingsName() {
        return settingsName;
    }

    public String getSettingsAbout() {
        return settingsAbout;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

    	// The display size gives its width and height as doubles, which are truncated to whole
    	// pixels. loadViewComponent is called on every perform.
    	ops.viewDataBeforeContinue(this.dev.loadViewComponent(), (int)this.dev.getDisplaySize().getWidth(), (int)this.dev.getDisplaySize().getHeight(), false);

    }

}
