/*
 * Supplies the expenses report: a table of expense account totals summed between two dates.
 * buildReportModel wraps a sum operation for the range in an ExpenseAccountsTableModel that also
 * receives the dates. getReportTable puts a fresh model in a new panel and updateReportModel puts
 * one into an existing panel, and both title the panel with the range.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.ExpenseAccountsTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.SumExpensesOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class ExpensesReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "expenses";
    }

    @Override
    public String getReportTitle() {
        return "Expenses Report";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cash32.png");
    }

    /**
     * Only start and end are used; activeUser, user, combined and param have no effect, so a
     * combined request and a per-user request give the same table.
     */
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        SumExpensesOperation.SumExpensesAccountForBetweenDateOperation listwaste = new SumExpensesOperation.SumExpensesAccountForBetweenDateOperation(start, end);
        ExpenseAccountsTableModel model = new ExpenseAccountsTableModel((AbstractReadListOperation) listwaste, start, end);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ExpenseAccountsTableModel model = (ExpenseAccountsTableModel) buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // L.say fills the #1 and #2 placeholders from the array in order, here start then end.
        generalDisplayTable.setTableTitle(L.say("Expense Accounts Btw #1 and #2", new Object[]{start, end}));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ExpenseAccountsTableModel model = (ExpenseAccountsTableModel) buildReportModel(activeUser, user, start, end, combined, param);
        // The title is set again on each update because the date range may differ from the one the
        // panel was built with.
        generalDisplayTable.setTableTitle(L.say("Expense Accounts Btw #1 and #2", new Object[]{start, end}));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        //TODO implement, what exactly to do and how is it to be done?
    }
}
