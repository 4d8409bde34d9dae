/*
 * Opens a customer sales breakdown report as a 1200 by 700 dialog, starting from the periods that
 * MonthlyReportTime.lastNMonthsIncl(3) returns. performAction builds the panel and its first SALES
 * model, and passes this action plus three OpenCustomerReport options (VISITS, ITEMS, RETURNS) to
 * the panel as ReportParameterConfigure choices. Every onDateChange follows the same steps as
 * performAction. It builds a fresh CustomerIntelReportTableModel bound to the panel, attaches a
 * bar and a pie chart row action to it, configures the panel with the model and a dated title, and
 * then calls forceCaching on the model.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.BusinessStatementReportsPanel;
import com.daldevex.harmony.plugin.accounts.statements.CustomerIntelReportRunnable;
import com.daldevex.harmony.plugin.accounts.statements.CustomerIntelReportTableModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportParameterConfigure;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartRowAction;
import com.daldevex.harmony.plugin.accounts.statements.charting.PieChartRowAction;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the admin key role name is given here, unlike the income statement action, which also lists
 * accounts roles and a role key.
 */
@UIRole(roleName = KeyType.ADMIN_KEY)
public class OpenCustomerStatementReportAction extends HAExtendedUIPluginAction implements ReportParameterConfigure {

    /**
     * Turning off AWT-thread execution keeps the report building in performAction away from the UI
     * thread setting.
     */
    public OpenCustomerStatementReportAction() {
        super(L.say("Customer Detail Report", ""), "customer32.png");
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        final BusinessSettings bs = new BusinessSettings();
        // The loop keeps one DateDimension per period in the same order, so index 0 is the
        // earliest bound and the last index is the latest; with three months, start is index 0 and
        // end is index 2.
        List<MonthlyReportTime> periods = MonthlyReportTime.lastNMonthsIncl(3);
        List<DateDimension> dateRange = new ArrayList<>();
        for (MonthlyReportTime mt : periods) {
            dateRange.add(mt.getAsDateDimension());
        }

        final DateDimension start = dateRange.get(0);
        // Indexing dateRange with periods.size() works only because the loop above adds exactly
        // one entry per period, so both lists have the same length.
        final DateDimension end = dateRange.get(periods.size() - 1);
        // The panel receives this action as the default configuration and the extra query types
        // from getReportOptions as alternatives.
        final BusinessStatementReportsPanel bizPanel = new BusinessStatementReportsPanel(this, getReportOptions(), "Customer Report");
        // The initial model uses the SALES query type and the constructor without a search key,
        // matching the empty-search branch of onDateChange.
        final CustomerIntelReportTableModel iModel = new CustomerIntelReportTableModel(dateRange, bizPanel, CustomerIntelReportRunnable.CustomerQueryType.SALES);
        List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
        actionsOnRows.add(new ChartRowAction(iModel));
        actionsOnRows.add(new PieChartRowAction(iModel));
        // The initial title uses toString on the bounds, while onDateChange uses
        // toStartingDateString and toEndingDateString, so the title format can change after the
        // first date change.
        bizPanel.configure(iModel, actionsOnRows, L.say("Customer Purchases Breakdown Report Btw #1 and #2", start.toString(), end.toString()));
        // forceCaching runs only after configure has handed the model to the panel, the same order
        // that every onDateChange path follows.
        iModel.forceCaching();
        ops.viewDataBeforeContinue(bizPanel, 1200, 700, false);
    }

    /**
     * Each option differs only in its query type and localized title, and each shares the rebuild
     * logic in OpenCustomerReport.
     */
    private List<ReportParameterConfigure> getReportOptions() {
        final List<ReportParameterConfigure> reportOptions = new ArrayList<>();

        reportOptions.add(new OpenCustomerReport(CustomerIntelReportRunnable.CustomerQueryType.VISITS, L.say("Customer Purchase Visits", "")));
        reportOptions.add(new OpenCustomerReport(CustomerIntelReportRunnable.CustomerQueryType.ITEMS, L.say("Customer Purchase Item Units", "")));
        reportOptions.add(new OpenCustomerReport(CustomerIntelReportRunnable.CustomerQueryType.RETURNS, L.say("Customer Sales Returns", "")));
        return reportOptions;
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click Here To Open the breakdown of your customers", "");
    }

    @Override
    public String getReportTitle() {
        return L.say("Customer Purchases", "");
    }

    @Override
    public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
        DateDimension start = periods.get(0);
        DateDimension end = periods.get(periods.size() - 1);
        final BusinessSettings bs = new BusinessSettings();
        final CustomerIntelReportTableModel iModel;
        final String title = "Customer Pruchases";
        // A non-empty key selects the searching constructor and the four-placeholder title that
        // shows the key; an empty key uses the plain constructor and the three-placeholder title.
        if (!searchKey.isEmpty()) {
            iModel = new CustomerIntelReportTableModel(periods, searchKey, panel, CustomerIntelReportRunnable.CustomerQueryType.SALES);
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3 based on Search: #4", title, start.toStartingDateString(), end.toEndingDateString(), searchKey));
        } else {
            iModel = new CustomerIntelReportTableModel(periods, panel, CustomerIntelReportRunnable.CustomerQueryType.SALES);
            List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
            actionsOnRows.add(new ChartRowAction(iModel));
            actionsOnRows.add(new PieChartRowAction(iModel));
            panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3", title, start.toStartingDateString(), end.toEndingDateString()));
        }
        // Both branches assign iModel, so caching is always forced on whichever model was just
        // configured.
        iModel.forceCaching();
    }

    /**
     * The report type and title are fixed at construction, so each instance always rebuilds the
     * same query type while following the outer class's onDateChange flow.
     */
    public static final class OpenCustomerReport implements ReportParameterConfigure {

        private final CustomerIntelReportRunnable.CustomerQueryType stype;
        private final String title;

        public OpenCustomerReport(CustomerIntelReportRunnable.CustomerQueryType stype, String title) {
            this.stype = stype;
            this.title = title;
        }

        @Override
        public void onDateChange(List<DateDimension> periods, String searchKey, BusinessStatementReportsPanel panel) {
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            final BusinessSettings bs = new BusinessSettings();
            final CustomerIntelReportTableModel iModel;
            if (!searchKey.isEmpty()) {
                iModel = new CustomerIntelReportTableModel(periods, searchKey, panel, stype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3 based on Search: #4", title, start.toStartingDateString(), end.toEndingDateString(), searchKey));
            } else {
                iModel = new CustomerIntelReportTableModel(periods, panel, stype);
                List<HAExtendedUIPluginAction> actionsOnRows = new ArrayList<>();
                actionsOnRows.add(new ChartRowAction(iModel));
                actionsOnRows.add(new PieChartRowAction(iModel));
                panel.configure(iModel, actionsOnRows, L.say("#1 Report Btw #2 and #3", title, start.toStartingDateString(), end.toEndingDateString()));
            }
            iModel.forceCaching();
        }

        @Override
        public String getReportTitle() {
            return title;
        }

    }

}
