/*
 * Report module for stock materials consumed in production or services. buildReportModel pairs a
 * ProductRawMaterialGeneralTableModel with a listing operation for items in raw composition within
 * the period. getReportTable and updateReportModel both build that model and title the panel with
 * the two dates; the first creates a new panel and the second reuses the given one.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListItemsInRawComposeForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class RawMaterialsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "rawmaterials";
    }

    @Override
    public String getReportInfo() {
        return "Report of stock materials used for production or services";
    }

    @Override
    public String getReportTitle() {
        return "Production/Materials Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The dates go to both the table model and the operation. The raw cast fits the operation
        // to the model's read-list parameter type.
        ContextTableModel model = new ProductRawMaterialGeneralTableModel(start, end,
                (AbstractReadListOperation) new ListItemsInRawComposeForDateOperation(start, end));
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Unlike the queue modules, this one forwards the given user; buildReportModel itself does
        // not read it.
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Raw Materials Usage Btw #1 and #2",
                start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {
        // The model is rebuilt rather than reloaded, so a new date range gets a new listing
        // operation.
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Raw Materials Usage Btw #1 and #2",
                start, end));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser,
            UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }

}
