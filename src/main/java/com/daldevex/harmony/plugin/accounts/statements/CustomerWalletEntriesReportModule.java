/*
 * Shows customer wallet ledger entries for a date range as a table panel. buildReportModel wraps a
 * wallet report load operation for start to end in a CustomerWalletEntriesReportTableModel.
 * getReportTable builds a new panel around a fresh model. updateReportModel rebuilds the model and
 * swaps it into an existing panel. Search requests change nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerWalletEntriesReportTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class CustomerWalletEntriesReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "customerwalletentriesreport";
    }

    @Override
    public String getReportTitle() {
        return "Customer Wallet Ledger";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        // Only start and end reach the operation and the model; activeUser, user, combined and
        // param do not affect the report.
        CustomerCreditOperation.LoadAllWalletReportOnDate oop = new CustomerCreditOperation.LoadAllWalletReportOnDate(start, end);
        CustomerWalletEntriesReportTableModel model = new CustomerWalletEntriesReportTableModel(start, end, (AbstractReadListOperation) oop);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // The #1 and #2 markers in the title template are paired with start and end in that order.
        generalDisplayTable.setTableTitle(L.say("Customer Wallet entries btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Customer Wallet entries Report btw #1 and #2", start, end));
        // The flags match those used in getReportTable. The title set just before says "entries
        // Report", unlike the initial "entries".
        generalDisplayTable.updateModel(model, true, false);
    }

    /**
     * The body is empty, so a search query leaves the displayed entries as they are.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }

}
