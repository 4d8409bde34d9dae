/*
 * Builds a payments report grouped by each cashier who sold within the period. buildReportModel
 * pairs a listing of those users with a PaymentByCashierGroupingReportTableModel. getReportTable
 * and updateReportModel both go through buildReportModel, so any change to the source or model
 * applies to both first display and refresh.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.PaymentByCashierGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/**
 * Payments grouped by each cashier who sold within the period.
 *
 */
public class PaymentsByCashierReportModule extends GeneralInfoReportModule {

    public PaymentsByCashierReportModule() {
    }

    @Override
    public String getReportKey() {
        return "cashiersummary";
    }

    @Override
    public String getReportTitle() {
        return "Payments By Cashier";
    }

    @Override
    public Icon getReportIcon() {
        // Same icon file as PaymentReportModule and PaymentsByAttendantsReportModule.
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    /**
     * Only the date range matters here. activeUser, user, combined and param are ignored, so
     * every cashier who sold in the period is listed whichever user is selected.
     */
    @Override
    public ContextTableModel buildReportModel(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The raw cast adapts the nested ListUserKeysWhoSoldAtOperation to
        // AbstractReadListOperation<UserKeys>; start and end bound which users are listed.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation.ListUserKeysWhoSoldAtOperation(start, end);
        // The model receives the user listing and the same date range, and each call returns a new
        // instance.
        PaymentByCashierGroupingReportTableModel cashierPays = new PaymentByCashierGroupingReportTableModel(uops, start, end);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        // Wraps the new model with flags true and false, the same pair updateReportModel passes,
        // so the panel's setup is the same after a refresh.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Rebuilds from the new dates and swaps the model into the existing panel instead of
        // creating another panel.
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }

}
