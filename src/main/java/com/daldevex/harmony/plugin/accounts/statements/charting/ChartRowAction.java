/*
 * Charts one selected row of the financial statement model as a single-series bar chart. It reads
 * the row's title and its date-to-amount map from the model, orders the dates, feeds them into a
 * category dataset and shows the chart in a 1200 by 600 view.
 */
package com.daldevex.harmony.plugin.accounts.statements.charting;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.FinancialStatementReportAnalysisModel;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;

import ha.lang.L;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 
 * Create a bar chart from a selected row, to get
 * built in harmony chart engine
 *
 */
public class ChartRowAction extends HAExtendedUIPluginAction {

    private FinancialStatementReportAnalysisModel fmodel;

    public ChartRowAction(FinancialStatementReportAnalysisModel fmodel) {
        super(L.say("Bar Chart This Series", new String[]{""}));
        this.fmodel=fmodel;

    }
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        int flowRow=getContextManager().getRowSelected();
        String chartTitle=fmodel.getChartingDataTitle(flowRow);
        Map<DateDimension, Double> chartData=fmodel.getChartingDataForRow(flowRow);
        DefaultCategoryDataset defaultcategorydataset=new DefaultCategoryDataset();
		// The dates are copied and sorted by DateDimension's natural order, so the bars follow
		// that order rather than the map's iteration order; an empty map gives an empty chart.
		List<DateDimension> keys=new LinkedList<DateDimension>(chartData.keySet());
		Collections.sort(keys);
		for (DateDimension date : keys) {
			Number value=chartData.get(date);
			// The chart title is the only row key, so every date becomes one column of a single
			// series.
			defaultcategorydataset.addValue(value, chartTitle, date);
		}
        HarmonyChartPanelWithPrint chartBoard=new HarmonyChartPanelWithPrint();
        chartBoard.createBarChart(chartTitle, defaultcategorydataset, false);
        ops.viewDataBeforeContinue(chartBoard, 1200, 600, false);
    }

}
