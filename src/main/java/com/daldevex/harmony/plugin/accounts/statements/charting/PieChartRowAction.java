/*
 * Charts one selected row of the financial statement model as a pie chart. Each date in the row's
 * date-to-amount map becomes one slice holding its amount, and the chart is shown in a 1200 by 600
 * view.
 */
package com.daldevex.harmony.plugin.accounts.statements.charting;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.FinancialStatementReportAnalysisModel;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.data.general.DefaultPieDataset;

/**
 * 
 * Create a pie chart from a selected row, to get
 * built in harmony chart engine
 *
 */
public class PieChartRowAction extends HAExtendedUIPluginAction {

    private FinancialStatementReportAnalysisModel fmodel;

    public PieChartRowAction(FinancialStatementReportAnalysisModel fmodel) {
        super(L.say("Pie Chart This Series", new String[]{""}));
        this.fmodel=fmodel;

    }
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        int flowRow=getContextManager().getRowSelected();
        String chartTitle=fmodel.getChartingDataTitle(flowRow);
        Map<DateDimension, Double> chartData=fmodel.getChartingDataForRow(flowRow);
        DefaultPieDataset defaultcategorydataset=new DefaultPieDataset();
		// Unlike the bar chart action, the dates are not sorted, so the slices follow the
		// iteration order of the map the model returns.
		List<DateDimension> keys=new LinkedList<DateDimension>(chartData.keySet());
		for (DateDimension date : keys) {
			Number value=chartData.get(date);
			// Map keys are distinct, so each date adds its own slice, keyed by the DateDimension
			// itself.
			defaultcategorydataset.setValue(date, value);
		}
        HarmonyChartPanelWithPrint chartBoard=new HarmonyChartPanelWithPrint();
        chartBoard.createPieChartSet(chartTitle, defaultcategorydataset, false);
        ops.viewDataBeforeContinue(chartBoard, 1200, 600, false);
    }

}
