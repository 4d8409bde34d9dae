/*
 * Opens a profit/loss statement in the main panel, with the search bar hidden, for the periods
 * that MonthlyReportTime.lastNMonthsIncl(3) returns. The default view and onDateChange build an
 * IncomeStatementAnalysisModel with its last flag set to false, while the single
 * HideSalesCategories option builds one with true. Each path takes share units and tax rate from a
 * new BusinessSettings. It adds chart, pie and account breakdown row actions, configures the
 * panel, and then forces caching. Only the outer onDateChange also adds
 * ComputeBusinessRatosAction, so that row action appears only after a date change in the default
 * view.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.actions.ComputeBusinessRatosAction;
import com.daldevex.harmony.plugin.accounts.statements.BusinessStatementReportsPanel;
import com.daldevex.harmony.plugin.accounts.statements.IncomeStatementAnalysisModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportParameterConfigure;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartRowAction;
import com.daldevex.harmony.plugin.accounts.statements.charting.PieChartRowAction;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Access is declared for both the admin and accounts role names, together with the role key that
 * grants accounts work.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.ACCOUNTS_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class OpenIncomeStatementReportAction extends HAExtendedUIPluginAction implements ReportParameterConfigure {

    public OpenIncomeStatementReportAction() {
        super(L.say("Profit/Loss Statement", ""), "today_report32.png");
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The settings supply the share units and tax rate that the model's constructor needs.
        final BusinessSettings bs = new BusinessSettings();

        List<MonthlyReportTime> periods = MonthlyReportTime.lastNMonthsIncl(3);
        List<DateDimension> dateRange = new ArrayList<>();
        for (MonthlyReportTime mt : periods) {
            dateRange.add(mt.getAsDateDimension());
        }

        final DateDimension start = dateRange.get(0);
        // periods and dateRange have equal length because the loop adds one DateDimension per
        // period, so this index is the last date.
        final DateDimension end = dateRange.get(periods.size() - 1);
        final BusinessStatementReportsPanel bizPanel = new BusinessStatementReportsPanel(this, getReportOptions(), L.say("Income Statements", ""));
        // Because the search bar is hidden, neither onDateChange in this file reads searchKey.
        bizPanel.hideSearchBar();
        // The false flag marks the default view; the HideSalesCategories option passes true for
        // the same argument.
        IncomeStatementAnalysisModel iModel = new IncomeStatementAnalysisModel(dateRange, bs.getSharesUnits(), bs.getTaxRate(), bizPanel, false);
        List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
        actionsOnRows.add(new ChartRowAction(iModel));
        actionsOnRows.add(new PieChartRowAction(iModel));
        actionsOnRows.add(new BreakDownAccountsAction(iModel));
        bizPanel.configure(iModel, actionsOnRows, L.say("Income Statement Btw #1 and #2", start.toString(), end.toString()));
        iModel.forceCaching();
        // Unlike the customer report, which opens in a sized dialog, this report is placed in the
        // main panel.
        ops.openInMainPanel(this, bizPanel);
    }

    @Override
    public void onDateChange(List<DateDimension> periods, String searchKey, final BusinessStatementReportsPanel panel) {
        DateDimension start = periods.get(0);
        DateDimension end = periods.get(periods.size() - 1);
        final BusinessSettings bs = new BusinessSettings();
        final IncomeStatementAnalysisModel iModel = new IncomeStatementAnalysisModel(periods, bs.getSharesUnits(), bs.getTaxRate(), panel, false);
        List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
        actionsOnRows.add(new ChartRowAction(iModel));
        actionsOnRows.add(new PieChartRowAction(iModel));
        actionsOnRows.add(new BreakDownAccountsAction(iModel));
        // This ratios action is added only here, so the row actions after a date change differ
        // from those set up in performAction.
        actionsOnRows.add(new ComputeBusinessRatosAction());
        panel.configure(iModel, actionsOnRows, L.say("Income Statement Btw #1 and #2", start.toStartingDateString(), end.toEndingDateString()));
        iModel.forceCaching();
    }

    // The panel gets one alternative view, the model with its flag set to true.
    private List<ReportParameterConfigure> getReportOptions() {
        List<ReportParameterConfigure> reportOptions = new ArrayList<>();
        reportOptions.add(new HideSalesCategories());
        return reportOptions;
    }

    @Override
    public String getReportTitle() {
        return L.say("Income Statments with Sales Categories", "");
    }

    // This class holds no state; each date change rebuilds a model with its flag set to true and
    // the same three row actions.
    public static final class HideSalesCategories implements ReportParameterConfigure {

        @Override
        public void onDateChange(List<DateDimension> periods, String searchKey, final BusinessStatementReportsPanel panel) {
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            final BusinessSettings bs = new BusinessSettings();
            final IncomeStatementAnalysisModel iModel = new IncomeStatementAnalysisModel(periods, bs.getSharesUnits(), bs.getTaxRate(), panel, true);
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            actionsOnRows.add(new BreakDownAccountsAction(iModel));

            panel.configure(iModel, actionsOnRows, L.say("Income Statement Btw #1 and #2", start.toStartingDateString(), end.toEndingDateString()));
            iModel.forceCaching();
        }

        @Override
        public String getReportTitle() {
            return L.say("Hide Sales Catergories", "");
        }

    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click Here To Displays Your Income Statement Report", "");
    }

}
