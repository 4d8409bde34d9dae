/*
 * Defines the admin sales-aggregate report over a date range: items sold through all operations,
 * grouped by item, always with the profit view. buildReportModel builds a
 * GenericInventoryTableModel whose row action shows the item's properties. It then sets a
 * profit-aware aggregate engine and an operation that lists SOLD exits for all operations.
 * getReportTable wraps a fresh model in a new panel, while updateReportModel swaps a fresh model
 * into the existing panel. Search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewWithProfitInventoryModelEngine;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ProductAggregateForAdminReportModule extends
		GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		// This key is the same string that ProductAggregateReportModule returns.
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
		// The anonymous subclass supplies the context actions offered for a clicked row.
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
		// Only start and end are used: the users, the combined flag and param have no effect, so
		// every caller gets the profit engine over all operations.
		stmodel.setReportTitle("Sales Aggregate Report (On-Premise Version)");
		stmodel.setInventoryModelEngine(new SalesAggregateViewWithProfitInventoryModelEngine(
					start, end));
		stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForAllOperations(
				start, end, AuditTypes.SOLD));
	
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
		// A new date range rebuilds the whole model rather than reloading the old one.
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
