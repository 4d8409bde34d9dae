/*
 * Opens a profit-and-loss statement for the current month in the main view, for admin or accounts
 * roles that hold the accounts permission key. It reads share units and tax rate from business
 * settings and builds an income statement model over a one-element list holding this month's date
 * dimension. It then wraps the model in a report table titled with the month's start and end dates
 * and opens that table in the main panel.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.IncomeStatementSynchronousReportModel;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class BasicIncomeStatementLoadAction extends HAExtendedUIPluginAction {

    public BasicIncomeStatementLoadAction(){
        super(L.say("P/L Report Load",""),"today_report32.png");
        // Marks the action as long running. performAction builds the whole statement model before
        // anything is shown.
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        BusinessSettings bs = new BusinessSettings();
        MonthlyReportTime current =  MonthlyReportTime.thisMonth();

        List<DateDimension> dateRange = new ArrayList<DateDimension>();
        dateRange.add(current.getAsDateDimension());
        // A second date dimension is taken from the same month and used only for the title dates,
        // so the title matches the single range in the list.
        DateDimension start = current.getAsDateDimension();

        IncomeStatementSynchronousReportModel iModel = new IncomeStatementSynchronousReportModel(dateRange,bs.getSharesUnits(),bs.getTaxRate(),true);

        // WE NOW HAVE A MODEL. WE WRAP THIS IN A DISPLABLE TABLE PANEL
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(iModel, true, false);
        generalDisplayTable.setTableTitle(L.say("Income Statement Btw #1 and #2",start.getStartDate(),start.getEndDate()));

        // NOW THE DATA REPORTING PANEL IS OPENED IN THE MAIN VIEW FOR DISPLAY
        ops.openInMainPanel(this, generalDisplayTable);
    }
}
