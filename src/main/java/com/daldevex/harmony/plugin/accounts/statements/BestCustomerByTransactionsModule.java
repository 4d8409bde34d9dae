/*
 * Builds a report that ranks customers over a date range, using
 * ListCustomersAccordingToPurchaseVolumeOperation. buildReportModel creates that operation and
 * wraps it in a CustomerHighestPurchaseRankingTableModel. getReportTable puts that model in a new
 * panel, and updateReportModel swaps a rebuilt one into an existing panel. Both go through
 * buildReportModel, so every display or refresh queries the range again.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerHighestPurchaseRankingTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.ListCustomersAccordingToPurchaseVolumeOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class BestCustomerByTransactionsModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "bestcustomerbytransactions";
    }

    @Override
    public String getReportTitle() {
        return "Top Customers By Transactions";
    }

    @Override
    public String getReportInfo() {
        return "Ranks customers according to the no of transactions they do per time";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Only start and end from the caller reach the query, while 100 and "DESC" are passed as
        // given. activeUser, trackingUser, combined and param are not read, so the ranking is the
        // same whichever user or mode is selected.
        ListCustomersAccordingToPurchaseVolumeOperation freqCustomers = new ListCustomersAccordingToPurchaseVolumeOperation(start, end, 100, "DESC");

        CustomerHighestPurchaseRankingTableModel model = new CustomerHighestPurchaseRankingTableModel(freqCustomers);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // A fresh model is built on each call, so a new panel always starts from the current query
        // result rather than a cached one.
        ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The panel itself is kept and only its model is replaced, so a refresh changes the data
        // without recreating the table component.
        ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(paymodel);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }
}
