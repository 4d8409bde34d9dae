/*
 * Defines a report module for one supplier, fixed at construction, offering three views chosen by
 * the integer "index" entry in param. A missing index or 0 gives the supplier's sales payables.
 * Index 1 or any other value gives the supplier's sales aggregates grouped by item. Index 2 gives
 * the items the supplier supplied within the dates. The key and title are derived from the
 * supplier. Both table creation and update rebuild the model through buildReportModel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SalesSupplierAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierInventoryReportModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierPayableReportTableModel;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSalesPayablesForSupplierOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ProductAggregateReportForSupplierModule extends
		GeneralInfoReportModule {

	/**
	 * Set once in the constructor and used by the key, the title and every model, so it must be
	 * non-null before any of them is called.
	 */
	private Supplier supplier;

	public ProductAggregateReportForSupplierModule(Supplier supplier) {
		this.supplier = supplier;
	}

	@Override
	public String getReportKey() {
		// Appending the store account number keeps each supplier's key distinct, e.g. account 42
		// gives "vendor-aggregate-42".
		return "vendor-aggregate-" + supplier.getStoreAccountNo();
	}

	@Override
	public String getReportTitle() {
		return supplier.getBusinessName();

	}
	@Override
	public String getReportInfo(){
		return "Sales Aggregate for Vendor: ";
	}
	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		// This model is created before the index is read, but only cases 1, 2 and default return
		// it; the payables paths return their own model.
		GenericInventoryTableModel stmodel = new GenericInventoryTableModel() {

			@Override
			public List<AbstractAction> loadRelevantAction(Object object,
					int row, int column) {
				List<AbstractAction> alist = new ArrayList<>();
				ShopItemView items = (ShopItemView) object;
				System.out.println("Action item: " + items);
				// A null row object yields an empty action list.
				if (items == null) {
					return alist;

				}
				// The item is reloaded by its barcode, and the first match is shown; when nothing
				// matches, no action is offered.
				LocateShopItemViewByBarCodeOperation loadbycode = new LocateShopItemViewByBarCodeOperation(items.getBarcode());
		  		List<ShopItemView> matchingItems=loadbycode.operate();
				if(!matchingItems.isEmpty()){
				AbstractAction action = new DisplaySimplePropertiesAction1(
						matchingItems.get(0));
				alist.add(action);
				}
				return alist;
			}
		};
		// param must be non-null, and if "index" is present it must be an Integer or the cast
		// fails; an absent key falls through to the payables view.
		Integer paramIndex = (Integer) param.get("index");
		if (paramIndex == null) {
			ListSalesPayablesForSupplierOperation ops = new ListSalesPayablesForSupplierOperation(
					start, end, supplier);
			SupplierPayableReportTableModel payableModel = new SupplierPayableReportTableModel(
					supplier, ops);
			return payableModel;
		}
		// For example, index 0 gives payables, 1 gives sales aggregates, 2 gives supplies, and 7
		// goes to default, which repeats case 1.
		switch (paramIndex) {
		case 0:
			ListSalesPayablesForSupplierOperation ops = new ListSalesPayablesForSupplierOperation(
					start, end, supplier);
			SupplierPayableReportTableModel payableModel = new SupplierPayableReportTableModel(
					supplier, ops);
			return payableModel;
		case 1:

			stmodel.setReportTitle(L.say("Vendor Report Aggregates for #1",
					supplier.getBusinessName()));
			stmodel.setInventoryModelEngine(new SalesSupplierAggregateViewInventoryModelEngine(
					supplier, start, end));
			stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForSupplierOperations(
					start, end, AuditTypes.SOLD, supplier));
			return stmodel;
		case 2:
			// The supplies query takes the supplier's id rather than the supplier object, and it
			// uses the same date range.
			ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsSuppliedByDateUnderSupplierOperation all = new ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsSuppliedByDateUnderSupplierOperation(
					supplier.getId(), start, end);
			stmodel.setReportTitle(L.say("Vendor Supplies for #1",
					supplier.getBusinessName()));
			// The supplies engine receives only the supplier, not the dates; the dates reach this
			// view only through the operation.
			stmodel.setInventoryModelEngine(new SupplierInventoryReportModelEngine(
					supplier));
			stmodel.setOperation(all);
			return stmodel;
		// Any index other than 0, 1 or 2 builds exactly what case 1 builds.
		default:
			stmodel.setReportTitle(L.say("Vendor Report Aggregates for #1",
					supplier.getBusinessName()));
			stmodel.setInventoryModelEngine(new SalesSupplierAggregateViewInventoryModelEngine(
					supplier, start, end));
			stmodel.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupForSupplierOperations(
					start, end, AuditTypes.SOLD, supplier));
			return stmodel;

		}

	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {

		ContextTableModel stmodel = buildReportModel(activeUser, user, start,
				end, combined, param);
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
		// A new model replaces the old one in the same panel, so changing the index or the dates
		// switches the view in place.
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
