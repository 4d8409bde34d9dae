/*
 * Reports items that StockFlowOperation.FindAllWrongs finds, described as disconnected from audit
 * records, in a GenericInventoryTableModel with a SmallRegularInventoryModelEngine. The date
 * range, users, includeSales flag and param are ignored, so each build reruns the same query
 * regardless of range. getReportTable and updateReportModel both rebuild the model and set the
 * "Misaligned Stock" title, and search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SmallRegularInventoryModelEngine;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MisalignedStockReportModule extends GeneralInfoReportModule {


    @Override
    public String getReportKey() {
        return "misalignedstock";
    }

    @Override
    public String getReportTitle() {
        return "Misaligned Stock Report";
    }


    @Override
    public String getReportInfo() {
        return "Items that are disconnected from audit records";
    }


    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean includeSales, Map<String, ?> param) {
        // The query takes no date or user, so changing the range gives the same item list.
        final List<ShopItemView> errorItems = new StockFlowOperation.FindAllWrongs().operate();
        final GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(errorItems);
        // The engine is created per build and holds no range, unlike the low stock report's
        // supplier engine.
        finishedItemsimodel.setInventoryModelEngine(new SmallRegularInventoryModelEngine());
        return finishedItemsimodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean includeSales,
                                                Map<String, ?> param) {
        final ContextTableModel model = buildReportModel(activeUser, user, start, end, includeSales, param);
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Misaligned Stock"));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, final Date start, final Date end,
                                  boolean includeSales, Map<String, ?> param) {
        final ContextTableModel model = buildReportModel(activeUser, user, start, end, includeSales, param);
        // The title is set again before the new model is swapped into the existing panel.
        generalDisplayTable.setTableTitle(L.say("Misaligned Stock"));
        generalDisplayTable.updateModel(model, true, false);
    }

    /**
     * Search does nothing and the current rows stay.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, final String query,
                                  boolean includeSales, Map<String, ?> param) {
        //Extend to filter by parameters supported
    }
}
