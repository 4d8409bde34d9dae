/*
 * Builds a payments report grouped by each user who sold within the period, reusing
 * PaymentByCashierGroupingReportTableModel under its own key and title. getReportTable and
 * updateReportModel build the model inline rather than through buildReportModel. They read only
 * start and end, so the user, combined flag and param do not change the result.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.plugin.audit.PaymentByCashierGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/**
 * Payment reporting
 *
 */
public class PaymentsByAttendantsReportModule extends GeneralInfoReportModule {

    public PaymentsByAttendantsReportModule() {
    }

    @Override
    public String getReportKey() {
        return "attendantscashsummary";
    }

    @Override
    public String getReportTitle() {
        return "Payments By Attendants";
    }

    @Override
    public Icon getReportIcon() {
        // Same icon file as the other payment report modules.
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Lists users who sold between start and end; the raw cast adapts the nested operation
        // type to AbstractReadListOperation<UserKeys>.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation.ListUserKeysWhoSoldAtOperation(start, end);
        // The model receives the same start and end again alongside the user listing.
        PaymentByCashierGroupingReportTableModel cashierPays = new PaymentByCashierGroupingReportTableModel(uops, start, end);
        // The flags true and false match the updateModel call in updateReportModel, so a refresh
        // keeps the panel's setup.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Builds the model the same way as getReportTable; the two must stay in step, as this
        // class has no shared builder for them.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation.ListUserKeysWhoSoldAtOperation(start, end);
        PaymentByCashierGroupingReportTableModel cashierPays = new PaymentByCashierGroupingReportTableModel(uops, start, end);
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }

}
