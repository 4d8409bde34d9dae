/*
 * Plugs a report into the general info report framework under the key "staff-cash", with a fixed
 * title, a description and an icon. Every build, display and update goes through buildReportModel,
 * which makes a petty cash balance table model for the given start and end dates. The user, active
 * user, combined flag and parameter map are accepted but not used by any method here. The display
 * panel is created once and later refreshed by swapping in a freshly built model, while searching
 * leaves the table unchanged.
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

public class ReturnByCashierReportModule extends GeneralInfoReportModule{

	@Override
	public String getReportKey() {
		return "staff-cash";
	}

	@Override
	public String getReportTitle() {
		return "Retturn Sales Staff Cash Accounts Report";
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
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
		// Only the start and end dates reach the table model; a new model is made on every call,
		// so there is no cached state between reports.
		PettyCashAccountsBalanceTableModel staffSummarymodel = new PettyCashAccountsBalanceTableModel(start, end);
		return staffSummarymodel;
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
		ContextTableModel staffSummarymodel = buildReportModel(activeUser,user, start, end, combined,param);
		// The two flags are the same ones passed again in updateReportModel, so a refreshed table
		// is configured like the first one.
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(staffSummarymodel, true, false);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable,UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
		ContextTableModel staffSummarymodel = buildReportModel(activeUser,user, start, end, combined,param);
		// The existing panel is reused and only its model is replaced, which keeps the panel the
		// framework already shows.
		generalDisplayTable.updateModel(staffSummarymodel, true, false);
		
	}

	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTable,UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
		//do nothing
		
	}

}
