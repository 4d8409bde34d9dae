/*
 * Builds a detailed inventory-change report for a date range by listing the items that changed
 * between the start and end dates and wrapping that list in a full-audit table model. Both the
 * in-place update and the new-panel path get their model from buildReportModel. Both title the
 * table with the same localized "Stock Changes" text, formatted with the two dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListItemsThatChangedForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class InventoryDetailedFullAuditReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "inventory_opening_closing_detail";
	}

	@Override
	public String getReportTitle() {

		return "Inventory Changes Full Report";
	}

	@Override
	public String getReportInfo() {

		return "Opening and Closing report for the inventory containing more columns";
	}

	@Override
	public ContextTableModel buildReportModel(final UserKeys activeUser, final UserKeys trackingUser, final Date start, final Date end,
			final boolean combined, Map<String, ?> param) {

		// The list operation is built from the date range alone, so the users, the combined flag
		// and the param map have no effect on which rows appear.
		ListItemsThatChangedForDateOperation l = new ListItemsThatChangedForDateOperation(start, end);
		final ProductFullAuditGeneralTableModel model = new ProductFullAuditGeneralTableModel(start, end, (AbstractReadListOperation) l);
		return model;
	}

	@Override
	public void updateReportModel(final TableReportPlainPanel generalDisplayTable, final UserKeys activeUser, final UserKeys user,
			final Date start, final Date end, final boolean combined, Map<String, ?> param) {

		// A new model is built on every update rather than reusing the panel's current one, so
		// each call re-runs the changed-items query for the new dates.
		final ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);

		generalDisplayTable.setTableTitle(L.say("Stock Changes Btw #1 and #2", start, end));
		generalDisplayTable.updateModel(model, true, false);

	}

	@Override
	public TableReportPlainPanel getReportTable(final UserKeys activeUser, final UserKeys user, final Date start, final Date end,
			final boolean combined, Map<String, ?> param) {

		final ContextTableModel model = buildReportModel(activeUser, activeUser, start, end, combined, param);
		// These two boolean flags match the ones passed to updateModel, so a newly built panel and
		// an updated one are configured alike.
		final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
		generalDisplayTable.setTableTitle(L.say("Stock Changes Btw #1 and #2", start, end));
		return generalDisplayTable;
	}

}
