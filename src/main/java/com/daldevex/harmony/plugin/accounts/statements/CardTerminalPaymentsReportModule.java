/*
 * Reports payment responses for one terminal over a date range, using the same
 * CardPaymentsReportModel table as the card payments report for all terminals. The terminal config
 * given at construction supplies the key, the title and the query arguments. buildReportModel
 * picks a terminal-wide or per-user query by the combined flag. getReportTable and
 * updateReportModel route through it into a new or an existing panel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.PaymentsQueries;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CardTerminalPaymentsReportModule extends GeneralInfoReportModule {

    /**
     * Set once and never replaced. Its terminal label is read by getReportKey and getReportTitle,
     * so a null config makes both throw NullPointerException.
     */
    private final PaymentTermConfig config;

    public CardTerminalPaymentsReportModule(PaymentTermConfig config) {
        this.config = config;
    }

    @Override
    public String getReportKey() {
        // A label of T1 gives "fast-card-payments-T1". This differs from the unsuffixed
        // "fast-card-payments" of CardPaymentsReportModule and from the "direct-card-payments-T1"
        // of the track report for the same terminal.
        return "fast-card-payments-" + config.getTerminalLabel();
    }

    @Override
    public String getReportInfo() {
        return "Report of payments collected via integrated FASTPay buttons";
    }

    @Override
    public String getReportTitle() {
        return "FASTPay " + config.getTerminalLabel() + " Report";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        CardPaymentsReportModel paymodel;
        // Both branches hand an operation to the model. The non-combined branch passes
        // trackingUser into the query, whereas CardPaymentsReportModule loads a list and filters
        // it in memory.
        if (combined) {
            PaymentsQueries.ListAllResponsesForTerminal listallpayments = new PaymentsQueries.ListAllResponsesForTerminal(config, start, end);
            paymodel = new CardPaymentsReportModel(listallpayments);
        } else {
            PaymentsQueries.ListResponsesForTerminalForUser listallpayments = new PaymentsQueries.ListResponsesForTerminalForUser(config, start, end, trackingUser);
            paymodel = new CardPaymentsReportModel(listallpayments);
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
