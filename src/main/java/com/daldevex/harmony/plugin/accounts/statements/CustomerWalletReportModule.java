/*
 * Shows customer wallets credited within a date range as a table panel. buildReportModel wraps a
 * credited-customers load operation for start to end in a CustomerWalletProfileTableModel.
 * getReportTable builds a new panel around a fresh model. updateReportModel rebuilds the model and
 * swaps it into an existing panel. Search requests change nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerWalletProfileTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class CustomerWalletReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "customerwalletreport";
    }

    @Override
    public String getReportTitle() {
        return "Customer Wallet Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Only start and end select the data; activeUser, user, combined and param are not used.
        CustomerCreditOperation.LoadAllCustomersCreditedOnDate oop = new CustomerCreditOperation.LoadAllCustomersCreditedOnDate(start, end);
        CustomerWalletProfileTableModel model = new CustomerWalletProfileTableModel(start, end, (AbstractReadListOperation) oop);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // The #1 and #2 markers in the title template are paired with start and end in that order.
        generalDisplayTable.setTableTitle(L.say("Customer wallets credited btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Customer Wallet Credit Report btw #1 and #2", start, end));
        // A refresh keeps the original display flags but uses a different title wording from the
        // one getReportTable sets.
        generalDisplayTable.updateModel(model, true, false);
    }

    /**
     * The body is empty, so search queries have no effect on this report.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }

}
