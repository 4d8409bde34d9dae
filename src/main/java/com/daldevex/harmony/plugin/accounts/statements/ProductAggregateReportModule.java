/*
 * Defines a sales-aggregate report for a date range whose data scope and profit visibility depend
 * on the combined flag and the active user's roles. When combined, it lists items sold through all
 * operations and shows profit only to admins or managers. Otherwise it lists only the sales of the
 * given user, and accounts users also see profit. Creating the table and updating it both rebuild
 * the model through buildReportModel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewWithProfitInventoryModelEngine;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ProductAggregateReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		// This key is the same string that ProductAggregateForAdminReportModule returns.
		return "aggregate";
	}

	@Override
	public String getReportTitle() {
		return "Sales Aggregate";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		GenericInventoryTableModel stmodel = new GenericInventoryTableModel() {

			@Override
			public List<AbstractAction> loadRelevantAction(Object object,
					int row, int column) {
				List<AbstractAction> alist = new ArrayList<>();
				// The cast assumes every row object is a ShopItemView; the action receives the row
				// item directly.
				ShopItemView items = (ShopItemView) object;
				System.out.println("Action item: " + items);
				AbstractAction action = new DisplaySimplePropertiesAction1(
						items);
				alist.add(action);
				return alist;
			}
		};
		stmodel.setReportTitle("Sales Aggregate Report");
		// The role rules differ by mode: an accounts-only user gets the engine without profit when
		// combined is true, but the profit engine when combined is false.
		if (combined) {
			if (!activeUser.isAdmin() && !activeUser.isManager()) {
				stmodel.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine(
						start, end));
			} else {
				stmodel.setInventoryModelEngine(new SalesAggregateViewWithProfitInventoryModelEngine(
						start, end));
			}
			// Combined mode ignores the user parameter and aggregates SOLD exits across all
			// operations.
			stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForAllOperations(
					start, end, AuditTypes.SOLD));
		} else {
			if (activeUser.isAdmin() || activeUser.isManager()
					|| activeUser.isAccounts()) {
				stmodel.setInventoryModelEngine(new SalesAggregateViewWithProfitInventoryModelEngine(
						start, end));
			} else {
				stmodel.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine(
						start, end));
			}
			// Here the user parameter, not activeUser, decides whose sales are listed, while
			// activeUser only decides whether profit is shown.
			stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForUserOperations(
					start, end, AuditTypes.SOLD, user));
		}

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
		// A new model is built and swapped into the existing panel, so a change of dates, user or
		// mode re-runs the role checks.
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
