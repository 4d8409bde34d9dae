/*
 * Report module for the stock queue operations work log over a date range. buildReportModel
 * creates a work-log table model from the dates alone, and users, the combined flag and param are
 * ignored. getReportTable wraps a new model in a panel, while updateReportModel replaces the model
 * inside an existing panel. Both give the panel the same localized title, filled with the start
 * and end dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.settings.staffs.OperationsUserWorkLogTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class QueuedOperationLogsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "inventory_queues_logs";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Queue Stock Logs";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The work-log model receives only the period and does its own loading.
        ContextTableModel model = new OperationsUserWorkLogTableModel(start, end);
        return model;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {
        // A fresh model is built on every update, so results always reflect the dates passed in.
        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock Queues Operations Log Btw #1 and #2", start, end));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
        // The panel is built with the same two flags that updateModel uses.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Stock Queues Operations Log Btw #1 and #2", start, end));
        return generalDisplayTable;
    }

}
