/*
 * Builds the "Customers" module and reports no background module. Its menu builder appends
 * customer management, loyalty, bulk message, bulk email and wallet-ledger actions to the caller's
 * list. The wallet action opens its ledger view in the main panel instead of a sized dialog. The
 * remaining nested actions supply localised labels, icons and display text through L.say.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.CustomerWalletReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.actions.ManageLoyaltySchemeAction;
import com.daldevex.harmony.plugin.customer.CustomerModuleMenuAction;
import com.daldevex.harmony.plugin.customer.ManageLoyaltySettingsAction;
import com.daldevex.harmony.processplugs.SendBulkEmailMessageAction;
import com.daldevex.harmony.processplugs.SendBulkMessageAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;

import ha.lang.L;

import java.util.List;

/**
 * Customers module with its customer management menu
 */
@UIRole(roleName = KeyType.ADMIN_KEY,
        roleKeys = {"SALES_can_manage_customers"})
public final class OpenCustomersModuleAction extends HAMAction {
    public OpenCustomersModuleAction(MenuViewManager menuBar) {
        super("Customers", menuBar);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        // A fresh builder is created on each call; the builder holds no fields.
        return new CustomerssManagementActionsMenu();
    }

    public static class CustomerssManagementActionsMenu extends SubMenubarBuilderImpl {
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            initList.add(new CustomerModuleMenuAction());
            initList.add(new ManageLoyaltySchemeAction());
            initList.add(new ManageLoyaltySettingsAction());
            initList.add(new SendBulkMessageAction());
            initList.add(new SendBulkEmailMessageAction());
            initList.add(new CustomerWalletRecordAction());
            return initList;
        }
    }

    @Override
    public BackgroundLoadingAction getModule() {
        // A caller of getModule receives null for this module rather than an action.
        return null;
    }    

    // Annotated with the admin and manager roles and the accounts permission key, not the
    // customer-management key that the module itself carries.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    		roleKeys = "ACCOUNTS_can_do_accounts")
    public static class CustomerWalletRecordAction extends HAExtendedUIPluginAction {
        public CustomerWalletRecordAction() {
            super("Customer Wallet General Ledger", "customer_wallet32.png");
            // The flag is set in the constructor, so it is already in place before performAction
            // can be called.
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // A new wallet report plugin and view component are created on every invocation;
            // nothing is cached between runs.
            CustomerWalletReportTablePlugin productDetails = new CustomerWalletReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
            shopIncApp.configurePlugin(productDetails);
            // Opens in the main panel with this action as the first argument, rather than through
            // viewDataBeforeContinue with a fixed size as the report actions elsewhere do.
            ops.openInMainPanel(this, shopIncApp);
        }
    }
    
    // Its label and display info go through L.say with an empty string as the second argument, the
    // same pattern the two actions below use.
    public static class CreateACustomerAction extends HAExtendedUIPluginAction{

        public CreateACustomerAction() {
            super(L.say("Add Customer...", ""), "customer_dark32.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Add customer record into your database", "");
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        }  
    }
    
    public static class LoyaltyPointsAction extends HAExtendedUIPluginAction{
    
        public LoyaltyPointsAction() {
            super(L.say("Loyalty Points Report", ""), "time16.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Creates a customer appointment invoice for reminders", "");
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        }  
    }
    
    public static class CreateCustomerAppointmentAction extends HAExtendedUIPluginAction{
    
        public CreateCustomerAppointmentAction() {
            super(L.say("Add Appointment...", ""), "time16.png");
        }

        @Override
        public String getActionDisplayInfo() {
            return L.say("Creates a customer appointment invoice for reminders", "");
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
        }  
    }
    
}
