/*
 * Shows an income statement for one date range. buildReportModel wraps start and end in a single
 * DateDimension, reads the shares units and tax rate from a new BusinessSettings, and returns an
 * IncomeStatementAnalysisModel over that one-period list. getReportTable builds a panel around
 * that model with a date-range title, and updateReportModel swaps in a rebuilt model. Both
 * register this module, start and end as the email bundle, so the bundle follows the latest range.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

public class BasicIncomeStatementReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "incomestatment";
	}

	@Override
	public String getReportTitle() {
		return "Current Income Statement";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}


	@Override
	public void updateReportModel(final TableReportPlainPanel generalDisplayTable,
			final UserKeys activeUser, final UserKeys trackingUser, final Date start,
			final Date end, boolean combined,final Map<String,?> param) {

		final ContextTableModel paymodel = buildReportModel(activeUser, trackingUser, start, end,combined,param);
		// Only the model and the email bundle change here; this method does not set the table
		// title, so the title keeps the dates it was given in getReportTable.
		generalDisplayTable.updateModel(paymodel);
		generalDisplayTable.setEmailReportBundle(this, start, end);

	}
	@Override
	public TableReportPlainPanel getReportTable(final UserKeys activeUser,
			final UserKeys trackingUser, final Date start, final Date end, boolean combined,
			final Map<String, ?> param) {
		final ContextTableModel paymodel = buildReportModel(activeUser, trackingUser, start, end, combined,param);

		final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel);
		generalDisplayTable.setTableTitle(L.say("Income Statement Btw #1 and #2",start,end));
		generalDisplayTable.setEmailReportBundle(this, start, end);
		
		return generalDisplayTable;
	}

	@Override
	public ContextTableModel buildReportModel(final UserKeys activeUser,
			final UserKeys trackingUser, final Date start, final Date end, boolean combined,
			final Map<String, ?> param) {

		// Settings are read anew on each build, so a changed shares-unit count or tax rate applies
		// to the next rebuild.
		final BusinessSettings bs = new BusinessSettings();
		final DateDimension datedim = new DateDimension(start, end);

		// A one-element list, so the model gets exactly one period, from start to end.
		final List<DateDimension> dateRange = new ArrayList<DateDimension>();
		dateRange.add(datedim);
		
		final IncomeStatementAnalysisModel iModel = new IncomeStatementAnalysisModel(dateRange,bs.getSharesUnits(), bs.getTaxRate(),null,true);
		return iModel;
	}

}
