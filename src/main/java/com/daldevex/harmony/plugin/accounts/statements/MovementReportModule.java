/*
 * Builds an inventory movement report limited to items that changed between start and end.
 * buildReportModel runs the change-listing query at once, wraps the returned items in a
 * GenericInventoryTableModel and attaches an AuditFlowViewInventoryModelEngine carrying a cutoff
 * from the day before start. getReportTable and updateReportModel both call buildReportModel, so
 * the query runs again on every display and refresh.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditFlowViewInventoryModelEngine;
import com.daldevex.salespoint.operations.audit.ListItemsThatChangedForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MovementReportModule extends GeneralInfoReportModule {

    public MovementReportModule() {
    }

    @Override
    public String getReportKey() {
        return "movementreport";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Changes Report (Expanded)";
    }

    @Override
    public ContextTableModel buildReportModel(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        // Cutoff for the engine: one day back from start via nextNDaysFromDate(start, -1), then
        // passed through endOfThisDateAtMidnight.
        Date endbefore = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDaysFromDate(start, -1));
        ListItemsThatChangedForDateOperation listOperation = new ListItemsThatChangedForDateOperation(start, end);
        // operate() runs here, synchronously inside buildReportModel. The raw List cast skips
        // generic checking, so an element that is not a ShopItemView fails only when it is read as
        // one.
        List<ShopItemView> xitems = (List) listOperation.operate();
        // The model gets the already fetched items, not the operation, unlike
        // MovementAllStockReportModule.
        GenericInventoryTableModel xmodel = new GenericInventoryTableModel(xitems);
        xmodel.setReportTitle("Detailed Breakdown Changes in Inventory");
        AuditFlowViewInventoryModelEngine engine = new AuditFlowViewInventoryModelEngine(endbefore, start, end);
        // Overrides the fixed title above; the formatted start and end fill #1 and #2 in order.
        xmodel.setReportTitle(L.say("Detailed Changes in Inventory Report btw #1 and #2", new String[]{CommonDateUtils.formatDateNTime(start), CommonDateUtils.formatDateNTime(end)}));
        // The item list comes from start/end only; the engine adds the cutoff alongside the same
        // range.
        xmodel.setInventoryModelEngine(engine);

        return xmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        // The table title passes the Date objects to L.say unformatted, unlike the report title
        // built in buildReportModel.
        generalDisplayTable.setTableTitle(L.say("Stock changes btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(
            TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Rebuilding the model reruns the change query for the new dates before the panel swaps it
        // in with the same flags as getReportTable.
        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock changes btw #1 and #2", start, end));
        generalDisplayTable.updateModel(model, true, false);
    }

    @Override
    public void searchReportModel(
            TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }
}
