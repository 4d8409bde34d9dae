/*
 * Lists returned payments grouped by cashier for a date range. The set of cashiers is found by a
 * role key. Both getReportTable and updateReportModel rebuild the model through buildReportModel
 * on every call. A refresh therefore always re-reads the data and never patches the existing
 * model.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.ReturnPaymentByCashierGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class ReturnPaymentsByCashierReportModule extends GeneralInfoReportModule{

	
	// set a key for easily locating report module not necessarily by title
	@Override
	public String getReportKey() {
		return "returncashiersummary";
	}

	@Override
	public String getReportTitle() {
		return "Returned Payments By Cashier";
	}

	@Override
	public Icon getReportIcon() {
		
		return ImageResources.get().findIcon("cartn_out32.png");
	}


	
	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {

		@SuppressWarnings("unchecked")
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation.ListUserWithRoleKey("MANAGER_can_return_items");



		{
			// Only the user operation and the start and end dates reach the model. activeUser,
			// user, orgWide and param do not change what this method returns.
			ReturnPaymentByCashierGroupingReportTableModel cashierPays = new ReturnPaymentByCashierGroupingReportTableModel(uops, start, end);
			return cashierPays;
		}

		

	}
	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {
		ContextTableModel cashierPays = buildReportModel(activeUser, user,start, end, orgWide, param);
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);
		return generalDisplayTable;

	}
	/**
	 * The existing panel is given a freshly built model with the same two flags getReportTable
	 * uses. The refreshed table is set up the same way as a newly created one.
	 */
	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {
	
		ContextTableModel cashierPays = buildReportModel(activeUser, user,start, end, orgWide, param);
		// update model on the plain panel
		generalDisplayTable.updateModel(cashierPays, true, false);
		
	}
	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTableP, UserKeys activeUser, UserKeys user, String query,
			boolean orgWide, Map<String, ?> param) {
		
	}
	
	

}
