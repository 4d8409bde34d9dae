/*
 * Defines a report of sales grouped by product category for one user over a date range.
 * buildReportModel passes an operation listing that user's SOLD exits, grouped by category, to a
 * SimpleCategortReportModel, which also receives the dates and the user. The combined flag and
 * param are ignored, and activeUser is only printed. The table and update paths both rebuild
 * through buildReportModel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.SimpleCategortReportModel;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class ProductCategoryAgregateReport extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "category_aggregate";
	}

	@Override
	public String getReportTitle() {
		return "Sales By Category Report";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		// activeUser is only printed to standard output; it does not limit or change the data
		// shown.
		System.out.println("User: " + activeUser);
		// The same user is given both to the operation and to the model, so the two agree on whose
		// sales are shown.
		SimpleCategortReportModel stmodel = new SimpleCategortReportModel(
				new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByCategoryGroupForUserOperations(
						start, end, AuditTypes.SOLD, user), start, end, user);
		return stmodel;
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		ContextTableModel stmodel = buildReportModel(activeUser, user, start,
				end, combined, param);
		// The panel flags are the same ones updateReportModel passes, so a rebuilt table behaves
		// like the first one.
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(
				stmodel, true, false);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean combined, Map<String, ?> param) {
		ContextTableModel stmodel = buildReportModel(activeUser, user, start,
				end, combined, param);
		// The old model is replaced in the same panel rather than refreshed.
		generalDisplayTable.updateModel(stmodel, true, false);

	}

	/**
	 * Searching has no effect in this report.
	 */
	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query, boolean combined,
			Map<String, ?> param) {

	}

}
