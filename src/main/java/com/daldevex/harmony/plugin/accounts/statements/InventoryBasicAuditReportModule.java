/*
 * Builds the basic inventory opening and closing audit report. buildReportModel lists the shop
 * items that changed between start and end and wraps them in a GenericInventoryTableModel. It then
 * attaches an AuditOpeningClosingReportInventoryModelEngine that receives a date on the day before
 * start as well as the range itself. updateReportModel and getReportTable both rebuild that model
 * from scratch. One pushes it into an existing TableReportPlainPanel and the other creates a new
 * panel, and both title the panel from the same dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditOpeningClosingReportInventoryModelEngine;
import com.daldevex.salespoint.operations.audit.ListItemsThatChangedForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class InventoryBasicAuditReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "inventory_opening_closing_basic";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Changes Report";
    }

    @Override
    public String getReportInfo() {
        return "Opening and Closing report for the inventory containing simple columns";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        //simple Audit report
        Date endbefore = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDaysFromDate(start, -1));
        ListItemsThatChangedForDateOperation l = new ListItemsThatChangedForDateOperation(start, end);
        // operate() returns a list of ShopItemView; any other element
        // type fails only when an element is read.
        List<ShopItemView> xitems = l.operate();
        GenericInventoryTableModel xmodel = new GenericInventoryTableModel(xitems);
        // endbefore is computed just above from start with nextNDaysFromDate(start, -1) and
        // endOfThisDateAtMidnight. It is the engine's first date, a point on the day before the
        // range, passed ahead of start and end.
        AuditOpeningClosingReportInventoryModelEngine dd = new AuditOpeningClosingReportInventoryModelEngine(endbefore, start, end);
        // The model title formats both dates with formatDateNTime, while the panel titles set
        // below pass the raw Date objects to L.say.
        xmodel.setReportTitle(L.say("Changes in Inventory Report btw #1 and #2", CommonDateUtils.formatDateNTime(start), CommonDateUtils.formatDateNTime(end)));
        // The engine receives start and end a second time through addDateParameters, before
        // setInventoryModelEngine attaches it to the model.
        dd.addDateParameters(start, end);
        xmodel.setInventoryModelEngine(dd);

        return xmodel;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // A new model is built on every call rather than the current one being reused. updateModel
        // receives the same two flags that getReportTable passes to the panel constructor.
        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock Changes Btw #1 and #2", start, end));
        generalDisplayTable.updateModel(model, true, false);

    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Stock Changes Btw #1 and #2", start, end));
        return generalDisplayTable;
    }
}
