/*
 * Opens balance sheets for admin or accounts roles that hold the accounts key, and requires a full
 * license and at least the classic account level. performAction gets aligned yearly periods for
 * the last two years and builds a balance sheet model over them with the tax rate and share units.
 * It shows that model in a statement panel, together with a breakdown action bound to the same
 * model. The panel receives this action as its ReportParameterConfigure, and onDateChange rebuilds
 * the model and the breakdown action for new periods and reconfigures the panel.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.DateSeriesCalculator;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.statements.BalanceSheetFinancialStatementModel;
import com.daldevex.harmony.plugin.accounts.statements.BusinessStatementReportsPanel;
import com.daldevex.harmony.plugin.accounts.statements.ReportParameterConfigure;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY},
        roleKeys = {"ACCOUNTS_can_do_accounts"},
        requiresFullLicense = true,
        getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class OpenBalanceSheetStatementAction extends HAExtendedUIPluginAction implements ReportParameterConfigure {

    public OpenBalanceSheetStatementAction(){
        super(L.say("Balance Sheets",""),"journal32.png");
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateSeriesCalculator dateCalc = new DateSeriesCalculator();
        dateCalc.setAlignDates(true);

        List<DateDimension> periods = dateCalc.getLastNYears(false, 2);
        // The title count is periods.size(), whatever the calculator returns, and the title's end
        // date comes from the last entry.
        DateDimension end = periods.get(periods.size()-1);
        BusinessSettings bs = new BusinessSettings();
        BusinessStatementReportsPanel bizPanel = new BusinessStatementReportsPanel(this,L.say("Balance Sheet",""));
        BalanceSheetFinancialStatementModel iModel = new BalanceSheetFinancialStatementModel(bs.getTaxRate(),bs.getSharesUnits(),periods,bizPanel);
        bizPanel.hideSearchBar();
        // The breakdown action wraps the same model, so selected cells resolve against the rows
        // being shown.
        bizPanel.configure(iModel,new BreakDownAccountsAction(iModel),L.say("Balance Sheets Over Last #1 Periods Ending At #2",periods.size(),end.toEndingDateString()));
        ops.viewDataBeforeContinue(bizPanel, 1200, 700, false);
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click Here To Displays Your Balance Sheet Report","");
    }

    @Override
    public String getReportTitle() {
        return L.say("Balance Sheet","");
    }

    @Override
    public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
        BusinessSettings bs = new BusinessSettings();
        // periods must hold at least one entry, because the first and last entries are indexed
        // directly.
        DateDimension start = periods.get(0);
        DateDimension end = periods.get(periods.size()-1);
        BalanceSheetFinancialStatementModel iModel = new BalanceSheetFinancialStatementModel(bs.getTaxRate(),bs.getSharesUnits(),periods,panel);
        panel.configure(iModel, new BreakDownAccountsAction(iModel),L.say("Balance Sheets Over Last #1 Periods Ending At #2",periods.size(),end.toEndingDateString()));
        // After reconfiguring, forceCaching is called on the new model. performAction does not
        // make this call.
        iModel.forceCaching();
    }

}
