/*
 * Report module that lists inventory stock additions between two dates. buildReportModel wraps a
 * ListItemsInNewStockForDateOperation for the date range in a ProductAdditionGeneralTableModel.
 * updateReportModel pushes a freshly built model into an existing table panel, while
 * getReportTable builds a new panel around it; both title the table with the two dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListItemsInNewStockForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class AddedInventoryReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {

		return "inventory_updates";
	}

	@Override
	public String getReportTitle() {

		return "Inventory New Stock Report";
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser,
			UserKeys trackingUser, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		// Only start and end shape the model; the users, the combined flag and the parameter map
		// passed in do not reach the operation.
		ListItemsInNewStockForDateOperation l = new ListItemsInNewStockForDateOperation(
				start, end);
		ProductAdditionGeneralTableModel model = new ProductAdditionGeneralTableModel(
				start, end, (AbstractReadListOperation) l);
		return model;
	}

	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean combined, Map<String, ?> param) {
		ContextTableModel model = buildReportModel(activeUser, activeUser,
				start, end, combined, param);
		// start and end are passed to L.say as the two title arguments, in that order.
		generalDisplayTable.setTableTitle(L.say("Stock Additions Btw #1 and #2",
				new Object[] { start, end }));
		// Uses the same true and false flags as the panel constructor in getReportTable.
		generalDisplayTable.updateModel(model, true, false);

	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		ContextTableModel model = buildReportModel(activeUser, activeUser,
				start, end, combined, param);
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(
				model, true, false);
		generalDisplayTable.setTableTitle(L.say("Stock Additions Btw #1 and #2",
				new Object[] { start, end }));
		return generalDisplayTable;
	}

}
