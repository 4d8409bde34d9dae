/*
 * Reports finished stock items below an alert level, taken as a percentage from the
 * "inventory.low.level.percent" setting with a default of 20. Each build runs
 * ListAllFinishingStockBelowAlertLevelOperation and wraps the items in a
 * GenericInventoryTableModel whose engine is a SupplierReorderInventoryReportModelEngine for the
 * requested date range. The engine given to the constructor affects only the report key and title,
 * never the built model. getReportTable and updateReportModel each rebuild the model from scratch
 * and set the same title, and search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ReorderInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListAllFinishingStockBelowAlertLevelOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LowStockReportModule extends GeneralInfoReportModule {

    /**
     * Used only to form the key and title; the table model gets its own supplier reorder engine.
     */
    private final BasicInventoryModelEngine engine;

    /**
     * By default the key becomes "lowstockreport_ReorderInventoryModelEngine".
     */
    public LowStockReportModule() {
        engine = new ReorderInventoryModelEngine();

    }

    public LowStockReportModule(BasicInventoryModelEngine engine) {
        this.engine = engine;

    }

    @Override
    public String getReportKey() {
        // The key depends only on the engine's class, so two instances built with engines of the
        // same class share one key.
        return "lowstockreport_" + engine.getClass().getSimpleName();
    }

    @Override
    public String getReportTitle() {
        return "Low Stock Report (" + engine.getModelTitle() + ")";
    }


    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean combined, Map<String, ?> param) {
        // The threshold is read again on every build, so a changed setting takes effect at the
        // next refresh.
        Double lowlevel = HADataBinder.getDouble("inventory.low.level.percent", 20d);
        final List<ShopItemView> items = new ListAllFinishingStockBelowAlertLevelOperation(lowlevel).operate();
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
        // The start and end dates reach only the engine; the item list itself is chosen by stock
        // level, not by date.
        imodel.setInventoryModelEngine(new SupplierReorderInventoryReportModelEngine(start, end));
        imodel.setReportTitle("List of items running low in stock");
        return imodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel imodel = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(imodel, true, false);
        generalDisplayTable.setTableTitle(L.say("Low Stock Report ", ""));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel imodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Low Stock Report ", ""));
        generalDisplayTable.updateModel(imodel, true, false);
    }

    /**
     * Search leaves the table as it is.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, final String query, boolean combined, Map<String, ?> param) {
        //Extend to filter by parameters supported
    }


}
