/*
 * Top-level "Reports" menu entry, limited by its UIRole to sales and admin key types. It provides
 * no background module of its own. Its content is the list of actions that
 * OpenStoreSalesReportActionsMenu appends: settings, devices, staff roles, QR code display, an SMS
 * queue report, backup, and an advanced settings dialog. The nested actions carry their own UIRole
 * declarations and open either a modal dialog or a main-panel view through the
 * NiceDialogInteractionManager they receive.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.BackgroundLoadingAction;
import com.daldevex.harmony.actions.modules.HAMAction;
import com.daldevex.harmony.actions.modules.SubMenuBarBuilder;
import com.daldevex.harmony.actions.modules.SubMenubarBuilderImpl;
import com.daldevex.harmony.database.BackupDataAction;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.BusinessDataReportPlugin;
import com.daldevex.harmony.plugin.BusinessDataReportPluginAbstract;
import com.daldevex.harmony.plugin.BusinessDataReportPluginLoadAction;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.hr.ShopStaffsHAPlugin;
import com.daldevex.harmony.settings.GeneralSysSettingsAction;
import com.daldevex.harmony.settings.StoreConfigModulePanel;
import com.daldevex.harmony.spike.SpikeSMSBroadcastQueueHAPlugin;
import com.daldevex.harmony.support.QRCodeDisplayAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.List;

/**
 * Access is declared for the sales and admin key types with the listed role key. The nested
 * actions below declare their own, sometimes narrower, rules.
 */
@UIRole(roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY }, roleKeys = "ADMIN_can_access_sales_reports")
public final class StoreReportsModuleAction extends HAMAction {

    public StoreReportsModuleAction(final MenuViewManager menuBar) {
        super("Reports", menuBar);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new OpenStoreSalesReportActionsMenu();
    }

    @Override
    public BackgroundLoadingAction getModule() {
        // Returns null, so this action supplies no BackgroundLoadingAction and works only through
        // the menu from getMenuBuilder.
        return null;
    }

    public static class OpenStoreSalesReportActionsMenu extends SubMenubarBuilderImpl {

        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            // Appends to the caller's list in this order, after whatever it already holds, and
            // returns that same list.
            initList.add(new GeneralSysSettingsAction());
            initList.add(new ConfigureDevicesAction());
            initList.add(new StaffSettingsReportAction());
            initList.add(new QRCodeDisplayAction());
            
            SpikeSMSBroadcastQueueHAPlugin smsQueuePlugin = new SpikeSMSBroadcastQueueHAPlugin();
            // Wraps the SMS queue plugin as a report with a label, the icon "spike32.png" and a
            // description. Each L.say call here passes an empty string as its argument.
            BusinessDataReportPlugin smslogreport = new BusinessDataReportPluginAbstract<>(L.say("SMS Queue", ""), smsQueuePlugin, "spike32.png", L.say("Check for queued SMS outbound messages", ""), "");
            
            // The wrapped report is added through BusinessDataReportPluginLoadAction.createNew
            // rather than as a direct action.
            initList.add(BusinessDataReportPluginLoadAction.createNew(smslogreport));
                        
            BackupDataAction backupAction = new BackupDataAction();            
            
            initList.add(backupAction);            
            // The advanced settings action is appended last, after backup.
            initList.add(new OpenGeneralConfigPanel());
            
            return initList;
        }

    }

    // Declared for the admin key type only, with the role key "MANAGER_can_change_settings".
    @UIRole(roleName = { KeyType.ADMIN_KEY }, roleKeys = "MANAGER_can_change_settings")
    public static class OpenGeneralConfigPanel extends HAExtendedUIPluginAction {

        public OpenGeneralConfigPanel() {
            super("Advanced...", "settings24_1.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            StoreConfigModulePanel sconf = new StoreConfigModulePanel();
            // Shows the store settings panel as an 800 by 600 dialog.
            ops.viewDataBeforeContinue(sconf, 800, 600, false);
        }
    }

    @UIRole(roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY }, roleKeys = "ADMIN_can_create_staffs")
    public static class StaffSettingsReportAction extends HAExtendedUIPluginAction {

        public StaffSettingsReportAction() {
            super("Staff Account/Roles", "staff16.png");
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            // The staff plugin is configured into a generic UserKeys view before that view is
            // handed to the main panel.
            ShopStaffsHAPlugin staffPlugin = new ShopStaffsHAPlugin();
            HAGenericApplicationViewComponent<UserKeys> shopIncApp = new HAGenericApplicationViewComponent<UserKeys>();
            shopIncApp.configurePlugin(staffPlugin);

            // Passes this action along with the view, so the main panel is opened in the context
            // of this menu entry.
            ops.openInMainPanel(this, shopIncApp);
        }

    }
    
    
    // Same staff view as StaffSettingsReportAction, but shown in a 900 by 600 dialog instead of
    // the main panel, with a display description.
    @UIRole(roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY }, roleKeys = "ADMIN_can_create_staffs")
    public static class StaffUsersSettingsReportAction extends HAExtendedUIPluginAction {

        public StaffUsersSettingsReportAction() {
            super("Users...", "staff16.png");
        }

        @Override
        public String getActionDisplayInfo() {
            // Description text returned through getActionDisplayInfo for this entry.
            return "Add accounts that can log and post sales invoices using the software";
        }

        @Override
        public void performAction(final NiceDialogInteractionManager ops) {
            ShopStaffsHAPlugin staffPlugin = new ShopStaffsHAPlugin();
            HAGenericApplicationViewComponent<UserKeys> shopIncApp  = new HAGenericApplicationViewComponent<UserKeys>();
            shopIncApp.configurePlugin(staffPlugin);

            ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);
        }

    }

}
