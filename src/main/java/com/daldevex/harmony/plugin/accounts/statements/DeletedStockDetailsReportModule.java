/*
 * Shows stock deleted from inventory within a date range as a table panel. buildReportModel wraps
 * an operation that lists deleted pack ids for start to end in a
 * DirectSimpleDeletedSalesPackReportModel. getReportTable builds a new panel around a fresh model.
 * updateReportModel rebuilds the model and swaps it into an existing panel with the same title.
 * Search requests change nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.DirectSimpleDeletedSalesPackReportModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class DeletedStockDetailsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "deletedstock";
    }

    @Override
    public String getReportInfo() {
        return "Record of deleted stock from inventory";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Deleted Record";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Only start and end select the deleted packs; activeUser, user, combined and param do not
        // affect the result.
        ListSalesPackBetweenDatesOperation.ListDeletedPackIdsBetweenDatesOperation listOp = new ListSalesPackBetweenDatesOperation.ListDeletedPackIdsBetweenDatesOperation(start, end);
        DirectSimpleDeletedSalesPackReportModel model = new DirectSimpleDeletedSalesPackReportModel((AbstractReadListOperation) listOp);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // The #1 and #2 markers in the title template are paired with start and end in that order.
        generalDisplayTable.setTableTitle(L.say("Deleted Stock Posted Btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Deleted Stock Posted Btw #1 and #2", start, end));
        // The same flags as at construction keep a refreshed panel consistent with a newly built
        // one.
        generalDisplayTable.updateModel(model, true, false);
    }

    /**
     * The body is empty, so search queries have no effect on this report.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }

}
