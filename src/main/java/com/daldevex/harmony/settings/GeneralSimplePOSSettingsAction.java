/*
 * Menu action, limited by UIRole to sales or admin keys holding the settings-change right, that
 * opens a new HarmonyGlobalSettingsPanel built with true. The panel opens as a 600 by 500 dialog.
 * The three overrides give the panel-loading superclass the window type, size and content. The
 * constructors only choose the label and icon.
 */
package com.daldevex.harmony.settings;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.actions.modules.HeavyApplicationPanelLoaderAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.settings.forms.panels.HarmonyGlobalSettingsPanel;
import com.daldevex.salespoint.entities.KeyType;

import java.awt.Dimension;

@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = "MANAGER_can_change_settings")
public class GeneralSimplePOSSettingsAction extends HeavyApplicationPanelLoaderAction {

    public GeneralSimplePOSSettingsAction() {
        super("App Settings...", "settings16_1.png");
    }

    // The flag is ignored; this form gives the action an empty label with the same icon.
    public GeneralSimplePOSSettingsAction(boolean settingsshow) {
        super("", "settings16_1.png");
    }

    public GeneralSimplePOSSettingsAction(HarmonyGlobalSettingsPanel ss) {
        super(ss.getTitle(), ss.getIconPath());
    }

    @Override
    public HarmonyWindowType getFrameMethod() {
        return HarmonyWindowType.DIALOG;
    }

    @Override
    public Dimension getPreferredDisplayDimension() {
        return new Dimension(600, 500);
    }

    @Override
    public DataViewingComponent getApplicationPanel() {
        return new HarmonyGlobalSettingsPanel(true);
    }
}
