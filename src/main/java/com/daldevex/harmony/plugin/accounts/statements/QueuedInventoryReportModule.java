/*
 * Report module for unreleased stock queue items. buildReportModel creates a queue table model
 * backed by a listing operation for the query period. getReportTable builds a new panel around
 * such a model, and updateReportModel swaps a fresh model into an existing panel. Both set the
 * title from the same localized pattern, which is filled with the two dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.NewStockInQueueReportTableModel;
import com.daldevex.salespoint.operations.audit.ListItemsInNewStockInQueueOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class QueuedInventoryReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "inventory_queues";
    }

    @Override
    public String getReportInfo() {
        return "Unreleased inventory queue items for the query period.";
    }

    @Override
    public String getReportTitle() {
        return "Inventory  Queued Stock";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The operation is only built here; the table model receives it and is the one that runs
        // it.
        ListItemsInNewStockInQueueOperation operation = new ListItemsInNewStockInQueueOperation(start, end);
        // The raw cast adapts the operation to the read-list type the table model constructor
        // accepts.
        ContextTableModel model = new NewStockInQueueReportTableModel((AbstractReadListOperation) operation);
        return model;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {
        // The active user is passed as both user arguments; the user parameter is not used,
        // although buildReportModel does not read either user.
        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock Queues Added Btw #1 and #2",
                start, end));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
        // The two booleans match those in updateReportModel, so a rebuilt panel and a refreshed
        // one are configured the same way.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Stock Queues Added Btw #1 and #2", start, end));
        return generalDisplayTable;
    }
}
