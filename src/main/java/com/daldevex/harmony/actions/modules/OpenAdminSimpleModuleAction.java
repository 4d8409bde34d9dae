/*
 * Builds a lighter "Admin" reports module with the same structure as the full admin module. The
 * outer action returns a new AdminReportMenuBuilder and uses OpenSalesReportsAction as its module.
 * The builder appends a fixed set of sales, payment, detailed, bank and income statement report
 * actions, with no account-type checks. The nested VAT and cashier actions each create a fresh
 * view and show it through the dialog manager passed to performAction.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.ShopAccountTablePlugin;
import com.daldevex.harmony.plugin.accounts.VATReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.hr.SalesCashierMonitorListPanel;
import com.daldevex.harmony.plugin.accounts.sales.OpenSalesReportsAction;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenIncomeStatementReportAction;
import com.daldevex.harmony.salespoint.OpenDetailedReportAction;
import com.daldevex.harmony.salespoint.actions.UploadCustomDateReportAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;

import java.util.List;

/**
 * All reports action 
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = {"ADMIN_can_access_sales_reports"})
public final class OpenAdminSimpleModuleAction extends HAMAction {
    public OpenAdminSimpleModuleAction(MenuViewManager menuBar) {
        super("Admin", menuBar);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new AdminReportMenuBuilder();
    }

    @Override
    public BackgroundLoadingAction getModule() {
        return new OpenSalesReportsAction();
    }

    public static class AdminReportMenuBuilder extends SubMenubarBuilderImpl {
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            initList.add(new OpenSalesReportsAction());
            // Uses DetailsSalesReportAction, not the sales-and-payments variant used in the full
            // admin menu.
            initList.add(new OpenSalesReportsAction.DetailsSalesReportAction());
            initList.add(new OpenSalesReportsAction.SalesPaymentReportAction());
            initList.add(new ShopSalesLedgerHAPlugin.OpenPaymentAggregatesByDateGroups());
            initList.add(new OpenDetailedReportAction());
            UploadCustomDateReportAction printSummary = new UploadCustomDateReportAction();
            initList.add(printSummary);
            initList.add(new OpenAccountsModuleAction.BankReportAction());
            initList.add(new OpenIncomeStatementReportAction());
            return initList;
        }
    }

    // Requires the accounts permission key and a BASIC minimum account; the class is private, so
    // it can only be created from inside this file.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
   		    roleKeys = {"ACCOUNTS_can_do_accounts"},
            getMinimumAccount = LINType.LINTAccount.BASIC)
    private static class VATRecordsReportAction extends HAExtendedUIPluginAction {
        public VATRecordsReportAction() {
            super("VAT Records", "user32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // VATReportTablePlugin takes no account type, unlike the ShopAccountTablePlugin that
            // VATReportAction below scopes to VAT_PAYABLE.
            VATReportTablePlugin productDetails = new VATReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
            shopIncApp.configurePlugin(productDetails);
            ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    		roleKeys = {"ADMIN_can_access_sales_reports"})
    public static class VATReportAction extends HAExtendedUIPluginAction {
        public VATReportAction() {
            super("VAT", "tax32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Restricting the table plugin to VAT_PAYABLE limits the view to that account type
            // before the component is configured and displayed.
            ShopAccountTablePlugin productDetails = new ShopAccountTablePlugin(ShopAccountType.VAT_PAYABLE);
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
            shopIncApp.configurePlugin(productDetails);
            ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);
        }
    }

    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
    		roleKeys = {"ADMIN_can_access_sales_reports"})
    public static class StaffCashierMonitor extends HAExtendedUIPluginAction {
        public StaffCashierMonitor() {
            super("Cashier Monitor", "staff_serve24.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // When no range comes back the method returns without showing anything; otherwise the
            // panel is built from the chosen start and end dates.
            DateDimension dd = ops.askForDateRange();
            if (dd != null) {
                SalesCashierMonitorListPanel staffview = new SalesCashierMonitorListPanel(dd.getStartDate(), dd.getEndDate());
                ops.viewDataBeforeContinue(staffview, 900, 600, false);
            }
        }
    }
}
