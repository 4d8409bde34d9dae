package com.daldevex.harmony.plugin.accounts.statements.charting;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.TableXYDataset;

/**
 * Shows one registered chart in a 1200 by 600 view. The chart kind is looked up from the manager
 * by chartId, not read from the dataset. That kind decides which drawing call of the chart panel
 * is used and which dataset type chartDataSet is cast to.
 */
public final class DisplayChartForReportsAction extends HAExtendedUIPluginAction {

	private final ChartCollectionManager manager;
	private final String chartTitle;
	private final String chartId;
	private final Dataset chartDataSet;
	private DateDimension start;
	private DateDimension end;

	public DisplayChartForReportsAction(ChartCollectionManager manager,
			String chartId, String chartTitle, Dataset chartDataSet,
			DateDimension start, DateDimension end) {
		// The chart title doubles as the action's label.
		super(chartTitle);
		this.manager = manager;
		this.chartId=chartId;
		this.chartTitle = chartTitle;
		this.chartDataSet = chartDataSet;
		this.start = start;
		this.end = end;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		HarmonyChartPanelWithPrint chartBoard = new HarmonyChartPanelWithPrint();
		
		ChartCollectionManager.ChartType cType = manager.getChartType(chartId);
		Global.log(this, "Chart Type: " + cType+ "- "+chartId);
		// The dataset must match the registered type: BAR and PIE_GROUP need a CategoryDataset,
		// PIE a DefaultPieDataset and TIME_SERIES a TableXYDataset. A mismatch makes the cast
		// throw ClassCastException.
		switch (cType) {

		case BAR:
			chartBoard.createBarChart(chartTitle, "Periods", 
					"Amount", (CategoryDataset) chartDataSet);
			break;

		case PIE:		chartBoard.createPieChartSet(chartTitle, (DefaultPieDataset) chartDataSet);			break;

		case PIE_GROUP: chartBoard.createMultiplePieChart(chartTitle, (CategoryDataset) chartDataSet);     break;

		case TIME_SERIES: chartBoard.plotTimeSeries((TableXYDataset) (Object) chartDataSet, chartTitle, "time", "value");  break;

		}
		ops.viewDataBeforeContinue(chartBoard, 1200, 600,false);
	}
}
