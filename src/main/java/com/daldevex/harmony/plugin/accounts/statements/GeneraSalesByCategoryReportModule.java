/*
 * Report module for sales by category that reuses the parent's panel building and email bundling
 * and only swaps in a category summary model. That model is built for the chosen date range.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.salespoint.models.DailySalesByCategorySummaryTableModel;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.Map;

public class GeneraSalesByCategoryReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "salesbycategory";
	}

	@Override
	public String getReportInfo() {
		return "General Report of Sales By Top Categories";
	}

	@Override
	public String getReportTitle() {
		return "Sales By Category Report";
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, final UserKeys user, Date start, Date end, boolean combined,Map<String,?> param) {
		// The users, the combined flag and param play no part; only start and end shape the model.
		DailySalesByCategorySummaryTableModel sailysales = new DailySalesByCategorySummaryTableModel(start, end);
		return sailysales;
	}

}
