/*
 * Reports payment tracks for one payment terminal over a date range, shown through
 * PaymentsTrackReportModel. The config given at construction feeds the report key, the title and
 * both queries. buildReportModel uses the combined flag to choose between a terminal-wide query
 * and one for a single user. getReportTable and updateReportModel both rebuild the model through
 * buildReportModel, into a new or an existing panel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.models.PaymentsTrackReportModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.PaymentsQueries;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CardPaymentsTracksReportModule extends GeneralInfoReportModule {

    /**
     * Set once and never replaced. A null config makes getReportKey and getReportTitle throw
     * NullPointerException when they read its label.
     */
    private final PaymentTermConfig config;

    public CardPaymentsTracksReportModule(PaymentTermConfig config) {
        this.config = config;
    }

    @Override
    public String getReportKey() {
        // The label makes the key differ per terminal: a label of T1 gives
        // "direct-card-payments-T1". Modules built from configs with equal labels share a key. The
        // "direct-" prefix keeps the key apart from CardTerminalPaymentsReportModule's
        // "fast-card-payments-T1" for the same terminal.
        return "direct-card-payments-" + config.getTerminalLabel();
    }

    @Override
    public String getReportTitle() {
        return "Terminal Report: " + config.getTerminalLabel();
    }

    @Override
    public String getReportInfo() {
        return "Report of all card terminals recieved";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        PaymentsTrackReportModel paymodel;
        // When combined is true, every track on the terminal is listed; when false, trackingUser
        // is passed into the query along with the terminal and dates. activeUser and param are not
        // read.
        if (combined) {
            PaymentsQueries.ListAllPaymentTracksForTerminal listallpayments = new PaymentsQueries.ListAllPaymentTracksForTerminal(config, start, end);
            paymodel = new PaymentsTrackReportModel(listallpayments);
        } else {
            PaymentsQueries.ListAllPaymentTracksForTerminalForUser listallpayments = new PaymentsQueries.ListAllPaymentTracksForTerminalForUser(config, start, end, trackingUser);
            paymodel = new PaymentsTrackReportModel(listallpayments);
        }

        return paymodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(paymodel);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }
}
