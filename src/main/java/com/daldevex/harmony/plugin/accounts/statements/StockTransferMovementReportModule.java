/*
 * Aggregate report of stock moved under the DELEGATED audit type between two dates.
 * buildReportModel makes two independent choices. The active user's role decides whether the
 * engine shows profit figures. The combined flag decides whether the operation covers every user
 * or the single user passed in. The model is given an operation rather than a prebuilt item list.
 * getReportTable wraps it in a new panel, and updateReportModel rebuilds it and swaps it into an
 * existing panel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewWithProfitInventoryModelEngine;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class StockTransferMovementReportModule extends GeneralInfoReportModule {
    @Override
    public String getReportKey() {
        return "delegate-transfer-report";
    }

    @Override
    public String getReportTitle() {
        return "Stock Transfer Aggregate Report";
    }

    @Override
    public ContextTableModel buildReportModel(final UserKeys activeUser, final UserKeys user, final Date start, final Date end, final boolean combined, final Map<String, ?> param) {
        
        // Created empty: the rows come from the operation set further down, not from a list passed
        // to the constructor.
        GenericInventoryTableModel stmodel = new GenericInventoryTableModel();
        stmodel.setReportTitle("Stock Transfer Aggregate Reports");

        // Role rules differ by mode. Accounts users get the profit engine only in the single-user
        // view, not in the combined view.
        if (combined) {
            // Only admins and managers see profit figures
            if (activeUser.isAdmin() || activeUser.isManager()) {
                stmodel.setInventoryModelEngine(new SalesAggregateViewWithProfitInventoryModelEngine(start, end));
            }
            else {
                stmodel.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine(start, end));
            }

            // No user is passed, so the DELEGATED exits cover every user in the date range.
            stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForAllOperations(start, end, AuditTypes.DELEGATED));
        }
        else {
            // Only admins, managers and accounts see profit figures
            if (activeUser.isAdmin() || activeUser.isManager() || activeUser.isAccounts()) {
                stmodel.setInventoryModelEngine(new SalesAggregateViewWithProfitInventoryModelEngine(start, end));
            }
            else {
                stmodel.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine(start, end));
            }

            // The query filters on user, the report's subject, while the role check above uses
            // activeUser, the person viewing. These two may be different people.
            stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForUserOperations(start, end, AuditTypes.DELEGATED, user));
        }

        return stmodel;
    }

    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, final Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // The #1 and #2 placeholders are filled with start and end.
        generalDisplayTable.setTableTitle(L.say("Stock Transfer Aggregate btw #1 and #2", start, end));

        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Rebuilding picks the engine and operation again, so a change in role or the combined
        // flag takes effect on refresh.
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock Transfer Aggregate btw #1 and #2", start, end));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, final Map<String, ?> param) {
        // No search here

    }

}
