/*
 * Supplies an inventory audit report: it builds a table model of items that changed between a
 * start and an end date, then either wraps it in a new report panel or pushes it into an existing
 * one. Both display paths rebuild the model through buildReportModel and set the same localized
 * title filled with the two dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListItemsThatChangedForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

@SuppressWarnings("ALL")
public class InventoryFullAuditReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "inventory_updates";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Full Audit Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean detailed, Map<String, ?> param) {
        // Only start and end shape the result; the user keys, the detailed flag and the param map
        // are not read, so any caller gets the same rows for the same date range.
        final ListItemsThatChangedForDateOperation l = new ListItemsThatChangedForDateOperation(start, end);
        final ProductFullAuditGeneralTableModel model = new ProductFullAuditGeneralTableModel(start, end, (AbstractReadListOperation) l);

        return model;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean detailed, Map<String, ?> param) {

        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, detailed, param);

        generalDisplayTable.setTableTitle(L.say("Stock Changes Btw #1 and #2", start, end));
        // Replaces the panel's model in place; the two flags match those given to the constructor
        // in getReportTable, so both paths render alike.
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean detailed, Map<String, ?> param) {

        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, detailed, param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Stock Changes Btw #1 and #2", start, end));

        return generalDisplayTable;
    }

}
