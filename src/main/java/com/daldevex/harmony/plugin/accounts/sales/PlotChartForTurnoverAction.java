/*
 * Asks the user for a date range, sums each store's sales over it and shows every store's share of
 * the overall turnover as a pie chart. The flow matches the branch bar chart action: the store ids
 * are read first, and a null result from the date dialog ends the action with nothing drawn. The
 * store whose id matches the license is summed with its own operation and shown as "This Place";
 * remote stores are summed with the branch operation and named from their shop connection. Totals
 * are divided by 100 and truncated before they become pie slices.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForBranchForDateOperation;

import ha.lang.L;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlotChartForTurnoverAction extends HAExtendedUIPluginAction {

	public PlotChartForTurnoverAction() {
		super(L.say("Plot Pie Chart For Turnover Contribution By Branches...", ""), "chart32.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		ListSalesForBranchForDateOperation.SelectAllStoreIdOperation selectIds = new ListSalesForBranchForDateOperation.SelectAllStoreIdOperation();
		List<String> sids = selectIds.operate();
		Global.log(this, "Shops: " + sids);
		DateRangeInputSelectionForm rangeForm = new DateRangeInputSelectionForm();
		DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(rangeForm, 350, 350);
		if (dd != null) {
			Date startDate = dd.getStartDate();
			Date endDate = dd.getEndDate();

			// Each key becomes one slice label, so two remote shops with the same name share a
			// single slice that holds only the last total put.
			Map<String, Long> dataSets = new HashMap<String, Long>();
			for (String sid : sids) {
				// Comparing the id to the license id without regard to case selects the local
				// store, whose sum comes from an operation that can also count sales made here.
				if (sid.equalsIgnoreCase(UIContext.get().getLicense().getDataExId())) {
					// compute itself
					Long l = new ListSalesForBranchForDateOperation.SumTotalSalesForDateRangeForBranchOrHereOperation(sid, startDate, endDate).operate();
					dataSets.put("This Place",
							Double.valueOf(Double.valueOf(l.longValue()).doubleValue() / 100).longValue());
					continue;
				}
				Long l = new ListSalesForBranchForDateOperation.SumTotalSalesForDateRangeForBranchOperation(sid, startDate, endDate).operate();
				LoadShopConnectionViaPushOperation load = new LoadShopConnectionViaPushOperation(sid);
				// Only the shop name from this connection is used, as the slice label for the
				// remote branch.
				ShopConnection con = load.operate();
				dataSets.put(con.getShopName(), Double.valueOf(Double.valueOf(l.longValue()).doubleValue() / 100).longValue());
			}
			HarmonyChartPanelWithPrint salesView = new HarmonyChartPanelWithPrint();
			Calendar c = Calendar.getInstance();
			// The current calendar year is put in the title, whatever years the chosen range
			// spans.
			int year = c.get(Calendar.YEAR);
			String startDateStr = CommonDateUtils.formatDate4(startDate);
			String endDateStr = CommonDateUtils.formatDate4(endDate);
			String chartTitle = L.say("Branch Contribution To Total Sales Turnover Btw #1 and #2, Year #3", startDateStr, endDateStr, year);
			salesView.createPieChartSet(chartTitle, dataSets);
			ops.viewDataBeforeContinue(salesView, 800, 500, false);

		}

	}
}
