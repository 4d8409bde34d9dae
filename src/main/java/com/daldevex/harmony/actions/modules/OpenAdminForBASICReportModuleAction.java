/*
 * An admin report module for admin and manager roles under the sales-reports key. Its menu always
 * lists seven report actions. When the account is a basic or basic subscription account, four
 * account actions are placed ahead of them, giving eleven. getModule supplies a sales reports
 * action that HAMAction adds to the builder as the root action.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.plugin.accounts.PostPettyCashAction;
import com.daldevex.harmony.plugin.accounts.sales.OpenSalesReportsAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadDetailedReportsFullAction;
import com.daldevex.harmony.plugin.accounts.statements.UploadExtendedReportsFullAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenIncomeStatementReportAction;
import com.daldevex.harmony.salespoint.actions.UploadCustomDateReportAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.LoadBankSalesReportsFullAction;

import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
public final class OpenAdminForBASICReportModuleAction extends HAMAction {

    public OpenAdminForBASICReportModuleAction(MenuViewManager view) {
        super("Admin", view);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new AdminBasicReportMenuBuilder();
    }

    @Override
    public BackgroundLoadingAction getModule() {
        // Each call builds a new instance, separate from the one added in getMenuActions. Because
        // HAMAction holds it weakly, later triggers may build another.
        return new OpenSalesReportsAction();
    }

    public static class AdminBasicReportMenuBuilder extends SubMenubarBuilderImpl {

        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            // Either flag is enough. Both are read on each call, so the menu follows the account
            // type at the moment it is built.
            if (UIContext.get().isBasicAccount() || UIContext.get().isBasicSubcriptionAccount()) {
                initList.add(new OpenAccountsModuleAction.OpenAccountsWindow());
                // The petty cash action is built with a null argument.
                initList.add(new PostPettyCashAction(null));
                OpenAccountsModuleAction.PostCashManagementAction postact = new OpenAccountsModuleAction.PostCashManagementAction();
                initList.add(postact);
                initList.add(new OpenAccountsModuleAction.BankReportAction());
            }
            initList.add(new OpenSalesReportsAction());
            initList.add(new LoadDetailedReportsFullAction());
            initList.add(new UploadExtendedReportsFullAction());
            initList.add(new LoadBankSalesReportsFullAction());
            initList.add(new OpenSalesReportsAction.DetailsSalesReportAction());
            initList.add(new OpenIncomeStatementReportAction());
            UploadCustomDateReportAction uploadReportAction = new UploadCustomDateReportAction();
            initList.add(uploadReportAction);
            return initList;
        }

    }
}
