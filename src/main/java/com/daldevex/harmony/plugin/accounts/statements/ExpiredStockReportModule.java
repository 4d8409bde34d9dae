/*
 * Supplies the expired-stock report: a table of the items that the expired-item query returns,
 * with no date or user filter. buildReportModel runs that query and wraps the items in a
 * GenericInventoryTableModel driven by a BasicInventoryModelEngine. getReportTable places a fresh
 * model in a new panel and updateReportModel swaps a fresh one into an existing panel, and both
 * set the same localized panel title.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.inventory.ListAllExpiredItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ExpiredStockReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "expirestockreport";
    }

    @Override
    public String getReportTitle() {
        return "Expired/Outdated Stock";
    }

    /**
     * None of the arguments are read, so the report is the same for any date range, user or
     * combined flag; a refresh only picks up changes in the stored items.
     */
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {



        // The query runs on the calling thread, and its result is a list of
        // ShopItemView.
        List<ShopItemView> xitems = new ListAllExpiredItemOperation().operate();
        GenericInventoryTableModel xmodel = new GenericInventoryTableModel(xitems);
        // This title belongs to the model and is separate from the panel title set in
        // getReportTable and updateReportModel.
        xmodel.setReportTitle("Expired stock items report");
        xmodel.setInventoryModelEngine(new BasicInventoryModelEngine());

        return xmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel xmodel = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(xmodel, true, false);
        generalDisplayTable.setTableTitle(L.say("Expired Stock Report ", (new String[]{""})));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel xmodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Expired Stock Report ", (new String[]{""})));
        generalDisplayTable.updateModel(xmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        //TODO implement, what exactly to do and how is it to be done?
    }
}
