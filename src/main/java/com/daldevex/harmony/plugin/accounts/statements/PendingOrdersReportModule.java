/*
 * Builds a report of unposted orders as an InvoiceMiniManagementModel over an order-listing
 * operation. buildReportModel picks the listing in order: combined first, then an admin check on
 * the active user, and otherwise a listing for one user. getReportTable and updateReportModel both
 * call buildReportModel and set a title naming the range.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.invoices.InvoiceMiniManagementModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

/**
 * Unposted orders for all users when combined or for an admin, otherwise only for the given user.
 *
 */
public class PendingOrdersReportModule extends GeneralInfoReportModule {

    public PendingOrdersReportModule() {
    }

    @Override
    public String getReportKey() {
        return "pendingorderswaiting";
    }

    @Override
    public String getReportTitle() {
        return "Unposted Orders";
    }

    @Override
    public ContextTableModel buildReportModel(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        new ListUserKeysOperation();
        // combined is tested first, so when it is true the active user's role is never read.
        if (combined){
        InvoiceMiniManagementModel cashierPays = new InvoiceMiniManagementModel(
                (AbstractReadListOperation) new InvoiceOperations.ListDateOrderItemForAllOperation(start, end));
        return cashierPays; }

        // Reached only when combined is false; activeUser must be non-null here because
        // getRoleName is called on it, and an ADMIN_KEY role gets the same all-users listing as
        // combined.
        if (activeUser.getRoleName() == KeyType.ADMIN_KEY )
        {
            InvoiceMiniManagementModel cashierPays = new InvoiceMiniManagementModel(
                    (AbstractReadListOperation) new InvoiceOperations.ListDateOrderItemForAllOperation(start, end));
            return cashierPays;
        } else {
            // Filters by the user argument, not activeUser, so a non-admin can be shown another
            // selected user's orders.
            InvoiceMiniManagementModel cashierPays = new InvoiceMiniManagementModel(
                    (AbstractReadListOperation) new InvoiceOperations.ListDateOrderItemForUserOperation(start, end, user));
            return cashierPays;
        }
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);
        // Uses the same title template as PendingInvoicesReportModule, filled with the raw start
        // and end Dates.
        generalDisplayTable.setTableTitle(L.say("Report of uncleared invoices btw #1 and #2", start, end));

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        // Title is reset before the swap so it reflects the new range; the flags match
        // getReportTable.
        generalDisplayTable.setTableTitle(L.say("Report of uncleared invoices btw #1 and #2", start, end));
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }

}
