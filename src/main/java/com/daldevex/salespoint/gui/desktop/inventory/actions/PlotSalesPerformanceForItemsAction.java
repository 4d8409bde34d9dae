/*
 * Charts all-time sales for each item in the table model's current list. performAction runs one
 * sales-sum operation per item and collects the totals in a map keyed by item view. It plots that
 * map in a printable chart panel. The panel is faded in through the panel manager when one was
 * supplied, and otherwise shown in a 700 by 700 dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.HashMap;
import java.util.Map;

public class PlotSalesPerformanceForItemsAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    private UIPanelManager manager;

    public PlotSalesPerformanceForItemsAction(GenericInventoryTableModel model, UIPanelManager manager) {
        super(L.say("Graph Sales Performance Of Items",""), "chart32.png");
        this.model = model;
        this.manager = manager;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        HarmonyChartPanelWithPrint analysis = new HarmonyChartPanelWithPrint();
        // Because the map is keyed by item view, two list entries that are equal as ShopItemView
        // share one entry, and the later total replaces the earlier one.
        Map<ShopItemView, Long> salesMap = new HashMap<>();
        for (ShopItemView shopItemView : model.getCurrentItemList()) {
            // One operation runs per listed item, so the time taken grows with the length of the
            // list.
            Long perf = new StoreAnalysisOperations.SumAllTimeSalesForPackBetweenDatesOperation(shopItemView).operate();
            salesMap.put(shopItemView, perf);
        }

        analysis.plotItemPerformance(salesMap);

        if (manager != null) {
            manager.fadeThruPanels(analysis);
        } else {
            ops.viewDataBeforeContinue(analysis, 700, 700, false);
        }
    }

}
