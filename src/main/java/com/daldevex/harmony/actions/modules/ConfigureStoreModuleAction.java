/*
 * Builds the "Utilities" settings module on top of HAMAction, which calls getMenuBuilder on each
 * trigger and hands the resulting OpenSettingsActionsMenu to the MenuViewManager. getModule
 * returns null, so HAMAction adds no root action and the menu holds only the entries listed in
 * getMenuActions. The nested actions each build a fresh plugin, panel or process when triggered
 * and pass it to the NiceDialogInteractionManager supplied by the caller. Each class carries a
 * UIRole annotation naming the role types and role keys it is declared for.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.database.RuntimeBackupDatabaseAction;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.licensing.OpenStoreLicencesAction;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.hr.ShopStaffsHAPlugin;
import com.daldevex.harmony.processplugs.DownloadHarmonyUpdatePlug;
import com.daldevex.harmony.processplugs.datasync.RemoteCommandExecutorPlug;
import com.daldevex.harmony.settings.GeneralSysSettingsAction;
import com.daldevex.harmony.settings.StoreConfigModulePanel;
import com.daldevex.harmony.settings.UpdateForexMappingAction;
import com.daldevex.harmony.spike.SpikeSMSBroadcastQueueHAPlugin;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.List;
import javax.swing.JOptionPane;

/**
 * The module is declared for both sales and admin role types under the settings-change key, while
 * the update, advanced and staff actions below are declared for the admin type only.
 */
@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, roleKeys = {"MANAGER_can_change_settings"})
public final class ConfigureStoreModuleAction extends HAMAction {

    // Passes "Utilities" as both the action name and the module key. Because isHomeAction is not
    // overridden and returns false, construction does not build the menu.
    public ConfigureStoreModuleAction(MenuViewManager view) {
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
            initList.add(new GeneralSysSettingsAction());
            initList.add(new ConfigureDevicesAction());
            initList.add(new StaffSettingsReportAction());
            initList.add(new UpdateForexMappingAction());
            SpikeSMSBroadcastQueueHAPlugin assets = new SpikeSMSBroadcastQueueHAPlugin();
            // Wraps the SMS queue plugin in the generic report plugin, with a localized title and
            // description and the "spike32.png" icon, so that createNew can turn it into a menu
            // action.
            BusinessDataReportPlugin smslogreport = new BusinessDataReportPluginAbstract<>(
                    L.say("SMS Queue", new String[]{""}), assets, "spike32.png", L.say("Check for queued SMS outbound messages", new String[]{""}), "");
            initList.add(BusinessDataReportPluginLoadAction.createNew(smslogreport));
            initList.add(new BackupDataAction());
            // Runs the remote command executor on the calling thread, once, with no input and zero
            // for both numeric arguments. Any exception is printed and shown to the user, and a
            // failed run does not propagate out of performAction.
            initList.add(new HAExtendedUIPluginAction("Receive Remote Commands...", "ok32.png", true) {
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                    try {
                        new RemoteCommandExecutorPlug(true).computeUpdate(null, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(null, "Remote commands could not be received: " + e.getMessage(),
                                "Receive Remote Commands", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
            initList.add(new OpenStoreLicencesAction());
            initList.add(new RuntimeBackupDatabaseAction());
            initList.add(new OpenGeneralConfigPanel());
            initList.add(new DownloadLatestUpdate());
            return initList;
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_change_settings"})
    public static class DownloadLatestUpdate extends HAExtendedUIPluginAction {

        public DownloadLatestUpdate() {
            super("Check for updates...", "settings24_1.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A new update plug is built on each click, so no download state carries over from an
            // earlier run.
            ops.runProcessAndClose(new DownloadHarmonyUpdatePlug(), false);
        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_change_settings"})
    public static class OpenGeneralConfigPanel extends HAExtendedUIPluginAction {

        public OpenGeneralConfigPanel() {
            super("Advanced...", "settings24_1.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A new config panel is built on each click and shown in an 800 by 600 dialog.
            StoreConfigModulePanel configPanel = new StoreConfigModulePanel();
            ops.viewDataBeforeContinue(configPanel, 800, 600, false);
        }
    }

    // Declared under the staff-creation key rather than the settings-change key used by the
    // module.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_create_staffs"})
    public static class StaffSettingsReportAction extends HAExtendedUIPluginAction {

        public StaffSettingsReportAction() {
            super("Staff Account/Roles", "staff16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopStaffsHAPlugin shopStaffsPlugin = new ShopStaffsHAPlugin();
            HAGenericApplicationViewComponent<UserKeys> staffView = new HAGenericApplicationViewComponent<>();
            staffView.configurePlugin(shopStaffsPlugin);
            // Passes this action along with the staff view, so the main panel is opened on behalf
            // of this menu entry.
            ops.openInMainPanel(this, staffView);
        }
    }

    // Differs from StaffSettingsReportAction only in its label, its display text, and in showing
    // the staff view in a 900 by 600 dialog instead of the main panel. It is not added to the menu
    // list above.
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_create_staffs"})
    public static class StaffUsersSettingsReportAction extends HAExtendedUIPluginAction {

        public StaffUsersSettingsReportAction() {
            super("Users...", "staff16.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return "Add accounts that can log and post sales invoices using the software";
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopStaffsHAPlugin shopStaffsPlugin = new ShopStaffsHAPlugin();
            HAGenericApplicationViewComponent<UserKeys> staffView = new HAGenericApplicationViewComponent<>();
            staffView.configurePlugin(shopStaffsPlugin);
            ops.viewDataBeforeContinue(staffView, 900, 600, false);
        }
    }
}
