/*
 * Builds a report of unposted invoices in the period as a PendingInvoicesReportTableModel fed by a
 * user listing. getReportTable and updateReportModel both call buildReportModel and then set a
 * table title naming the range. The user, combined flag and param arguments are not read, so every
 * caller gets the same report for a given range.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.invoices.PendingInvoicesReportTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

/**
 * Unposted invoices within the period, grouped by cashier.
 *
 */
public class PendingInvoicesReportModule extends GeneralInfoReportModule {

    public PendingInvoicesReportModule() {
    }

    @Override
    public String getReportKey() {
        return "pendinginvoices";
    }

    @Override
    public String getReportTitle() {
        return "Unposted Invoices Report By Cashier";
    }

    @Override
    public ContextTableModel buildReportModel(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // ListUserKeysOperation is built without dates, so the user listing does not depend on the
        // period.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation();
        // start and end reach the report only through the model constructor.
        PendingInvoicesReportTableModel cashierPays = new PendingInvoicesReportTableModel(uops, start, end);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);
        // The title passes the raw Date objects to L.say for #1 and #2.
        generalDisplayTable.setTableTitle(L.say("Report of uncleared invoices btw #1 and #2", start, end));

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        // The title is reset before the model swap so it matches the newly requested range.
        generalDisplayTable.setTableTitle(L.say("Report of uncleared invoices btw #1 and #2", start, end));
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }

}
