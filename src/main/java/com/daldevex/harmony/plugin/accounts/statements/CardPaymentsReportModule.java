/*
 * Reports card payment responses in a date range, read through PaymentsQueries.ListResponses and
 * shown through CardPaymentsReportModel. buildReportModel is the single source of models:
 * getReportTable wraps its result in a new panel, and updateReportModel hands a freshly built one
 * to an existing panel. activeUser and param do not affect the result.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.PaymentsQueries;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.Icon;

public class CardPaymentsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "fast-card-payments";
    }

    @Override
    public String getReportTitle() {
        return "FAST Cards Payments Report";
    }

    @Override
    public String getReportInfo() {
        return "Only works for integrated Card systems for FAST Pay.";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        CardPaymentsReportModel paymodel;
        // When combined is true, every user's responses are listed. When it is false, only
        // trackingUser's are, matched by staff id as cashier.
        if (combined) {
            // This branch passes the operation itself to the model rather than a list of its
            // results.
            PaymentsQueries.ListResponses listallpayments = new PaymentsQueries.ListResponses(start, end);
            paymodel = new CardPaymentsReportModel(listallpayments);
        } else {
            // The query runs at once and the filtering is done in memory afterwards, so every
            // user's responses for the range are fetched before the others' are dropped. The list
            // returned by operate() must support removeIf.
            List<PaymentTermResponse> listallpayments = new PaymentsQueries.ListResponses(start, end).operate();
            // Objects.equals keeps a response whose cashier id equals the tracking user's staff
            // id, and also one where both are null. With staff id 7, responses from cashiers 7, 9
            // and null leave only the one from 7. trackingUser must not be null once the list has
            // any element.
            listallpayments.removeIf(response -> !Objects.equals(trackingUser.getStaffId(), response.getCashierId()));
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
