/*
 * Builds a payments/cash report as a PaymentGroupingReportTableModel. The combined flag chooses
 * its source: a listing across all staff, or one for a single tracked user. getReportTable and
 * updateReportModel both build through buildReportModel, using the panel's constructor and
 * updateModel forms without the two boolean flags.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/**
 * Payments/cash report grouped by payment type, for one staff member or combined for all.
 *
 */
public class PaymentReportModule extends GeneralInfoReportModule {

    public PaymentReportModule() {
    }

    @Override
    public String getReportKey() {
        return "payments";
    }

    @Override
    public String getReportTitle() {
        return "Payments/Cash Report";
    }

    @Override
    public Icon getReportIcon() {
        // Uses the same icon file as the two payment modules grouped by cashier and by attendant.
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        PaymentGroupingReportTableModel paymodel;

        // When combined, the all-staff operation takes only the dates and trackingUser is not
        // used; otherwise trackingUser narrows the listing.
        if (combined) {
            ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByGroupsForAllOperation listallpayments = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByGroupsForAllOperation(start, end);
            // The raw cast lets either operation type fit the model constructor, and start and end
            // go to both the operation and the model.
            paymodel = new PaymentGroupingReportTableModel((AbstractReadListOperation) listallpayments, start, end);
        } else {
            // combined is false in this branch, so the staff operation is always handed false as
            // its last argument.
            ListPaymentReportsByGroupsForStaffOperation listall = new ListPaymentReportsByGroupsForStaffOperation(trackingUser, start, end, combined);
            paymodel = new PaymentGroupingReportTableModel((AbstractReadListOperation) listall, start, end);
        }
        return paymodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        // Uses the one-argument panel constructor and sets no table title, unlike the movement
        // reports, which pass true, false and a dated title.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        // Mirrors getReportTable: the one-argument updateModel keeps the panel set up the same way
        // as its first build.
        generalDisplayTable.updateModel(paymodel);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }

}
