/*
 * Asks the user for a date range, sums the sales of every known store over that range and shows
 * the totals as a bar chart, one bar per shop. The store ids are fetched before the date dialog
 * opens; if the dialog gives back null, nothing is summed or drawn. The id that matches this
 * installation's license is summed with a separate operation and labelled "This Place", while
 * every other id is summed with the branch operation and labelled with the shop name from its
 * loaded connection. Each total is divided by 100 and truncated before it goes into the chart.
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

public class PlotChartForSalesByBanchesAction extends HAExtendedUIPluginAction {

	public PlotChartForSalesByBanchesAction() {
		super(L.say("Plot Bar Chart For Sales Report By Branches...", ""), "chart32.png");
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

			// Keys are the bar labels, so two branches whose connections carry the same shop name
			// end up as one entry holding the later total; a HashMap also keeps no insertion
			// order.
			Map<String, Long> dataSets = new HashMap<String, Long>();
			for (String sid : sids) {
				// A case-insensitive match against the license id picks out the local store, and
				// the continue below skips the connection lookup, which is only needed to name
				// remote branches.
				if (sid.equalsIgnoreCase(UIContext.get().getLicense().getDataExId())) {
					// compute itself
					Long l = new ListSalesForBranchForDateOperation.SumTotalSalesForDateRangeForBranchOrHereOperation(sid, startDate, endDate).operate();
					dataSets.put("This Place",
							Double.valueOf(Double.valueOf(l.longValue()).doubleValue() / 100).longValue());
					continue;
				}
				Long l = new ListSalesForBranchForDateOperation.SumTotalSalesForDateRangeForBranchOperation(sid, startDate, endDate).operate();
				LoadShopConnectionViaPushOperation load = new LoadShopConnectionViaPushOperation(sid);
				// The connection is loaded only to read the display name used as this branch's bar
				// label.
				ShopConnection con = load.operate();
				dataSets.put(con.getShopName(), Double.valueOf(Double.valueOf(l.longValue()).doubleValue() / 100).longValue());
			}

			HarmonyChartPanelWithPrint salesView = new HarmonyChartPanelWithPrint();
			Calendar c = Calendar.getInstance();
			// The year shown in the title is taken from the clock when the chart is built, not
			// from the chosen start or end date.
			int year = c.get(Calendar.YEAR);
			String startDateStr = CommonDateUtils.formatDate4(startDate);
			String endDateStr = CommonDateUtils.formatDate4(endDate);
			String chartTitle = L.say("Sales Performance Of Branches Btw #1 and #2, Year #3", startDateStr, endDateStr, year);
			salesView.createBarChart(chartTitle, "Shops",
					"Turnover", "Sales", dataSets);
			ops.viewDataBeforeContinue(salesView, 800, 500, false);
		}

	}

}
