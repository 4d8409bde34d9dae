/*
 * Supplies the default report module: it builds a daily sales summary model and wraps it in a
 * report panel that can be emailed. getReportTable and updateReportModel both obtain their model
 * through buildReportModel, so a subclass that overrides only buildReportModel changes both.
 * Module identity rests on the report key, which equals, hashCode and the registry-style
 * comparisons all share.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.models.DailySalesSummaryTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

/**
 * Module that will provide a summary of the type tracking user sales, or
 * summary of the daily sales.
 * 
 */
public class GeneralInfoReportModule implements ReportingModule {

	@Override
	public String getReportInfo() {
		return "General Summary of Sales and Cash Balance";
	}

	@Override
	public String getReportKey() {
		return "general";
	}

	@Override
	public String toString() {
		return getReportTitle();
	}

	/**
	 * Any ReportingModule with the same report key counts as equal, even one of a different class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ReportingModule) {
			return getReportKey().equals(((ReportingModule) obj).getReportKey());
		}
		return false;
	}

	/**
	 * Hashes the same key that equals compares, so equal modules always share a hash.
	 */
	@Override
	public int hashCode() {
		return getReportKey().hashCode();
	}

	@Override
	public String getReportTitle() {
		return "General Summary";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildEmailReportModel(UserKeys activeUser, final UserKeys trackingUser, Date start,
			Date end, boolean combined, Map<String,?> param) {
		// This module offers no separate email model.
		return null;
	}

	

	/**
	 * Leaves both summary maps as they were passed in.
	 */
	@Override
	public void buildReportSummary(UserKeys activeUser, final UserKeys trackingUser, Date start, Date end,
			Map<Integer, String> summaryHeading, Map<Integer, String> summaryBody) {
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, final UserKeys user, Date start, Date end, boolean combined,Map<String,?> param) {
		// The combined flag chooses totals across all users; otherwise the summary is limited to
		// the given user.
		if (combined) {
			// then we give overall totals...
			DailySalesSummaryTableModel sailysales = new DailySalesSummaryTableModel(start, end);
			return sailysales;
		} else {
			DailySalesSummaryTableModel sailysales = new DailySalesSummaryTableModel(start, end, user);
			return sailysales;
		}
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, final UserKeys trackingUser, Date start, Date end,
			boolean combined, Map<String,?> param) {
		
		ContextTableModel sailysales = buildReportModel(activeUser, trackingUser, start, end, combined,param);

		// Both flags are true here, and the module plus the date range are attached so the panel
		// can send this report by email.
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(sailysales, true, true);
		generalDisplayTable.setEmailReportBundle(this, start, end);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser,
			final UserKeys trackingUser, Date start, Date end, boolean combined, Map<String,?> param) {
		
		ContextTableModel sailysales = buildReportModel(activeUser, trackingUser, start, end, combined,param);

		// Swaps the model inside the existing panel instead of building a new one, then reattaches
		// the email bundle for the new dates.
		generalDisplayTable.updateModel(sailysales, true, true);
		generalDisplayTable.setEmailReportBundle(this, start, end);
	}

	@Override
	public void searchReportModel(final TableReportPlainPanel generalDisplayTable, UserKeys activeUser,
			final UserKeys user, String query, boolean combined,Map<String,?> param) {

	}
}
