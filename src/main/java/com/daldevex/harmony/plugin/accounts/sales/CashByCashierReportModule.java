/*
 * Defines the "staff-cash" report entry for the general report screen, which shows petty cash
 * account day balances in a plain table. buildReportModel builds a new balance model from only the
 * start and end dates. Both getReportTable and updateReportModel call it, so each display or
 * refresh recomputes the balances instead of reusing an earlier model.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.PettyCashAccountsBalanceTableModel;
import com.daldevex.harmony.plugin.accounts.statements.GeneralInfoReportModule;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CashByCashierReportModule extends GeneralInfoReportModule{

	@Override
	public String getReportKey() {
		return "staff-cash";
	}

	@Override
	public String getReportTitle() {
		return "Staff Cash Accounts Report";
	}

	@Override
	public String getReportInfo() {
		return L.say("The day balances of the petty cash account of each account", "");
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		// Only the period reaches the model; the user arguments, the combined flag and the
		// parameter map do not affect the result.
		PettyCashAccountsBalanceTableModel staffSummarymodel=new PettyCashAccountsBalanceTableModel(start,end);
		return staffSummarymodel;
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		ContextTableModel staffSummarymodel=buildReportModel(activeUser, user, start, end, combined, param);
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(staffSummarymodel,true,false);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start,
			Date end, boolean combined, Map<String, ?> param) {
		ContextTableModel staffSummarymodel=buildReportModel(activeUser, user, start, end, combined, param);
		// The flags match those in getReportTable, so a refreshed table behaves like the first
		// one.
		generalDisplayTable.updateModel(staffSummarymodel, true, false);
	}

	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,
			String query, boolean combined, Map<String, ?> param) {
	}

}
