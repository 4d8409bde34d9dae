/*
 * Shows the cash account ledger as a table and adds a Manage menu of cash actions, one of which
 * re-queries the ledger by date range. It reuses ShopAccountTablePlugin fixed to CASH_ACCOUNT,
 * swapping in an AssetAccountsLedgerReportModel and an untraced listing operation. The model is
 * built once from getOperation(). The date action later replaces that model's operation and
 * reloads it, so a date query stays in force until another one replaces it.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.OpenAccountsModuleAction;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.actions.AddMoneyToPettyCashAction;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CashHandReportTablePlugin extends ShopAccountTablePlugin {
    /**
     * Created on first request and returned on every later call.
     */
    private AssetAccountsLedgerReportModel imodel;

    public CashHandReportTablePlugin() {
        super(ShopAccountType.CASH_ACCOUNT);
    }

    /**
     * The model takes getOperation() only when it is first built; later operation changes go
     * through model.setOperation, as the date action does.
     */
    @Override
    public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
        if (imodel == null) {
            imodel = new AssetAccountsLedgerReportModel(getOperation(), ShopAccountType.CASH_ACCOUNT);
        }

        return imodel;
    }

    /**
     * Returns a new cash-account listing on each call, with no start or end date set here.
     */
    @Override
    public DateBasedQueryOperation<ShopAccountChart> getOperation() {
        DateBasedQueryOperation listIncomes ;
        listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.CASH_ACCOUNT);
        return listIncomes;
    }

    @Override
    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl, final TableContextManager<ShopAccountChart> contextManager,
            final AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable) {
        // Four actions go into one list: WithdrawCashFromBankAction and AddMoneyToPettyCashAction
        // receive the table model, PostCashManagementAction does not, and the date query comes
        // last.
        List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
        globalOptions.add(new WithdrawCashFromBankAction(model));
        globalOptions.add(new OpenAccountsModuleAction.PostCashManagementAction());
        globalOptions.add(new AddMoneyToPettyCashAction(model));



        HAExtendedUIPluginAction est = new HAExtendedUIPluginAction(L.say("Query By Date...", "") , "salesreport32.png") {
            public void performAction(NiceDialogInteractionManager ops) {
                // A null range leaves the model and the panel dates untouched. Otherwise a new
                // operation bounded by the chosen dates replaces the model's operation, the panel
                // info records the same dates, and the reload runs with the new bounds.
                DateDimension dd = ops.askForDateRange();
                if (dd != null) {
                    AccountsManager.ListShopAccountWithoutTraceOperation listIncomes ;
                    listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.CASH_ACCOUNT);
                    listIncomes.setStartDate(dd.getStartDate());
                    listIncomes.setEndDate(dd.getEndDate());
                    CashHandReportTablePlugin.this.getPanelInfo().setDateStart(dd.getStartDate());
                    CashHandReportTablePlugin.this.getPanelInfo().setDateEnd(dd.getEndDate());
                    model.setOperation((AbstractReadListOperation) listIncomes);
                    model.reloadModel();
                }
            }
        };
        globalOptions.add(est);
        // The list is stored in the caller's map under a Manage key, and that same map is
        // returned.
        loadGlobal.put(new HAGroupActionMenuKey("Manage", "time32.png"), globalOptions);
        return loadGlobal;
    }
}
