/*
 * Builds the "Admin" reports module. The outer action hands a fresh AdminReportMenuBuilder to the
 * menu bar and supplies OpenSalesReportsAction as its module. The builder fills a caller-supplied
 * action list with report loaders and sales reports, then adds cashier or bookkeeping entries
 * depending on the account flags read from UIContext. Each nested action opens one report view
 * through the NiceDialogInteractionManager it is given, either directly or after asking for a date
 * range. No state is shared between them, and every call creates new action and panel objects.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.PostPettyCashAction;
import com.daldevex.harmony.plugin.accounts.ShopAccountTablePlugin;
import com.daldevex.harmony.plugin.accounts.hr.SalesCashierMonitorListPanel;
import com.daldevex.harmony.plugin.accounts.sales.OpenSalesReportsAction;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.harmony.plugin.accounts.statements.LoadDetailedReportsFullAction;
import com.daldevex.harmony.plugin.accounts.statements.UploadExtendedReportsFullAction;
import com.daldevex.harmony.plugin.accounts.statements.action.BasicIncomeStatementLoadAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenIncomeStatementReportAction;
import com.daldevex.harmony.salespoint.actions.UploadCustomDateReportAction;
import com.daldevex.harmony.settings.staffs.LoadStaffMaterialReportsFullAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.inventory.aquery.StoreInventoryReportDashboardPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.LoadBankSalesReportsFullAction;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.LoadSupplierSalesReportsFullAction;

import java.util.List;

/**
 * All reports action 
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = {"ADMIN_can_access_sales_reports"})
public final class OpenAdminReportsModuleAction extends HAMAction {
    // Passes the "Admin" label and the menu bar through to HAMAction; no other setup happens here.
    public OpenAdminReportsModuleAction(MenuViewManager menuBar) {
        super("Admin", menuBar);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        // A new builder is returned on each call, so the account checks inside getMenuActions are
        // evaluated again every time the menu is built.
        return new AdminReportMenuBuilder();
    }

    @Override
    public BackgroundLoadingAction getModule() {
        // The same action type is also the first sales-report entry in the menu list, so the
        // module and that entry open the same kind of report.
        return new OpenSalesReportsAction();
    }

    public static class AdminReportMenuBuilder extends SubMenubarBuilderImpl {
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            initList.add(new LoadDetailedReportsFullAction());
            initList.add(new UploadExtendedReportsFullAction());
            initList.add(new LoadSupplierSalesReportsFullAction());
            initList.add(new LoadBankSalesReportsFullAction());
            initList.add(new LoadStaffMaterialReportsFullAction());
            initList.add(new OpenSalesReportsAction());
            initList.add(new OpenSalesReportsAction.DetailsSalesandPaymentsReportAction());
            initList.add(new OpenSalesReportsAction.SalesPaymentReportAction());
            initList.add(new ShopSalesLedgerHAPlugin.OpenPaymentAggregatesByDateGroups());
            // Classic and classic-subscription accounts get the cashier monitor, inserted between
            // the payment aggregates and the income statement loader.
            if(UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount()){
                initList.add(new StaffCashierMonitor());
            }
            initList.add(new BasicIncomeStatementLoadAction());
            UploadCustomDateReportAction printSummary = new UploadCustomDateReportAction();
            initList.add(printSummary);
            // Basic and basic-subscription accounts also get the accounts window, petty cash, cash
            // management, bank report and income statement entries. The two checks are
            // independent, so an account that passed both would receive both sets.
            if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
                initList.add(new OpenAccountsModuleAction.OpenAccountsWindow());
                initList.add(new PostPettyCashAction(null));
                OpenAccountsModuleAction.PostCashManagementAction postact = new OpenAccountsModuleAction.PostCashManagementAction();
                initList.add(postact);
                initList.add(new OpenAccountsModuleAction.BankReportAction());
                initList.add(new OpenIncomeStatementReportAction());
            }
            return initList;
        }
    }

    // Annotated with the accounts permission key and a CLASSIC minimum account, rather than the
    // sales-reports key used by the other actions in this file.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
   		    roleKeys = {"ACCOUNTS_can_do_accounts"},
            getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class OpenInventoryReportPanel extends HAExtendedUIPluginAction {
        public OpenInventoryReportPanel() {
            super("Inventory Analysis.", "salesreport16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A new dashboard panel is built on each invocation and shown through the dialog
            // manager, with 800 and 600 as its size arguments and false as the last flag.
            StoreInventoryReportDashboardPanel sconf = new StoreInventoryReportDashboardPanel();
            ops.viewDataBeforeContinue(sconf, 800, 600, false);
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
            // The table plugin is scoped to the VAT_PAYABLE account type, then wrapped in a
            // generic view component that the dialog manager shows.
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
            super("Cashier Monitor...", "staff_serve24.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A null range ends the action without opening anything; otherwise the range's start
            // and end dates bound the cashier monitor list.
            DateDimension dd = ops.askForDateRange();
            if (dd != null) {
                SalesCashierMonitorListPanel staffview = new SalesCashierMonitorListPanel(dd.getStartDate(), dd.getEndDate());
                ops.viewDataBeforeContinue(staffview, 900, 600, false);
            }
        }
    }
}
