/*
 * Shows customers whose data was updated within a date range as a table panel. buildReportModel
 * wraps a list operation for start to end in a CustomerCreditReportTableModel. getReportTable
 * builds a new panel around a fresh model. updateReportModel rebuilds the model and swaps it into
 * the existing panel, keeping the same title wording.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerCreditReportTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.ListCustomerDataUpdatedOnDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class CustomerReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "customerreport";
    }

    @Override
    public String getReportTitle() {
        return "Customer Account Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The range alone selects customers; activeUser, user, combined and param are not used.
        ListCustomerDataUpdatedOnDateOperation oop = new ListCustomerDataUpdatedOnDateOperation(start, end);
        CustomerCreditReportTableModel model = new CustomerCreditReportTableModel((AbstractReadListOperation) oop);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // The #1 and #2 markers in the title template are paired with start and end in that order.
        generalDisplayTable.setTableTitle(L.say("Customer Account Report for Customers updated btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Customer Account Report for Customers updated btw #1 and #2", start, end));
        // The same display flags as at construction keep a refreshed panel consistent with a newly
        // built one.
        generalDisplayTable.updateModel(model, true, false);
    }

    /**
     * The body is empty, so search queries have no effect on this report.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }

}
