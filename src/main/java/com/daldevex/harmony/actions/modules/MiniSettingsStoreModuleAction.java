/*
 * A reduced settings module. It has the same "Utilities" key and role declaration as
 * ConfigureStoreModuleAction, but its menu holds only simple POS settings, devices, backup and the
 * advanced config panel. getModule returns null, so HAMAction adds no root action to this menu.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.entities.KeyType;

import java.util.List;

@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"MANAGER_can_change_settings"})
public final class MiniSettingsStoreModuleAction extends HAMAction {

    public MiniSettingsStoreModuleAction(MenuViewManager view) {
        // Shares the "Utilities" module key with ConfigureStoreModuleAction, so getModuleKey
        // cannot tell the two apart.
        super("Utilities", view);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new OpenSettingsActionsMenu();
    }

    @Override
    public BackgroundLoadingAction getModule() {
        return null;
    }

    public static class OpenSettingsActionsMenu extends SubMenubarBuilderImpl {

        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            initList.add(new GeneralSimplePOSSettingsAction());
            initList.add(new ConfigureDevicesAction());
            initList.add(new BackupDataAction());
            // Reuses the nested advanced-panel action, which keeps its own admin-only UIRole
            // declaration.
            initList.add(new ConfigureStoreModuleAction.OpenGeneralConfigPanel());
            return initList;
        }
    }
}
