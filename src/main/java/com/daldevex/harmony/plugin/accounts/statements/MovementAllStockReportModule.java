/*
 * Builds an inventory movement report over every shop item the store lists, not just items that
 * changed. buildReportModel gives a GenericInventoryTableModel the list operation itself and
 * attaches an AuditFlowViewInventoryModelEngine carrying a cutoff from the day before start plus
 * the start/end range. getReportTable and updateReportModel both go through buildReportModel, so
 * each first display and each refresh builds a new model.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditFlowViewInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class MovementAllStockReportModule extends GeneralInfoReportModule {

    public MovementAllStockReportModule() {
    }

    @Override
    public String getReportKey() {
        return "movementallstockreport";
    }

    @Override
    public String getReportInfo() {
        return "Warning, this report could be slow to load and quite resource intensive";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Report (All Stock)";
    }

    @Override
    public ContextTableModel buildReportModel(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        // Steps one day back from start with nextNDaysFromDate(start, -1), then passes that
        // through endOfThisDateAtMidnight; the result is the engine's first argument, ahead of
        // start and end.
        Date endbefore = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDaysFromDate(start, -1));
        // The model receives the operation object rather than a fetched list, whereas
        // MovementReportModule runs its operation here and passes the items.
        AbstractReadListOperation listOperation = new ListAllAvailableShopItemViewFromStoreOperation.ListAllShopItemViewFromStoreOperation();
        GenericInventoryTableModel xmodel = new GenericInventoryTableModel(listOperation);
        xmodel.setReportTitle("Detailed Breakdown Changes in All Inventory SKUs");
        AuditFlowViewInventoryModelEngine engine = new AuditFlowViewInventoryModelEngine(endbefore, start, end);
        // Replaces the title set two lines above; both dates go through formatDateNTime and fill
        // the #1 and #2 placeholders of the L.say template in that order.
        xmodel.setReportTitle(L.say("Detailed Changes in Inventory Report btw #1 and #2", new String[]{CommonDateUtils.formatDateNTime(start), CommonDateUtils.formatDateNTime(end)}));
        // The list operation carries no dates, so the range and cutoff reach the model through
        // this engine.
        xmodel.setInventoryModelEngine(engine);

        return xmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        // The same two flags are passed to updateModel in updateReportModel, so a refreshed panel
        // keeps the settings of the first build.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // Unlike the report title, the table title gets start and end as raw Date objects, without
        // formatDateNTime.
        generalDisplayTable.setTableTitle(L.say("Stock changes btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // A new model, with a new list operation and engine, is built on each call instead of
        // reusing the one already in the panel.
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock changes btw #1 and #2", start, end));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }
}
