/*
 * Builds an extended sales-aggregate report as an inventory table model. The model's row actions
 * look up each item again by barcode and offer a properties view of it. buildReportModel sets the
 * title, an aggregate engine over the date range, and a sold-items operation for the given user.
 * getReportTable and updateReportModel both call it, so each display or refresh works on a new
 * model.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesSageAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class SageUpdateAggregateReportModule extends GeneralInfoReportModule {

	// set a key for easily locating report module not necessarily by title
	@Override
	public String getReportKey() {
		return "aggregate-sage";
	}

	@Override
	public String getReportTitle() {
		return "Sales Aggregate (Extended)";
	}

	@Override
	public Icon getReportIcon() {
		
		return ImageResources.get().findIcon("cartn_out32.png");
	}



	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {

		// Anonymous subclass used so each row can supply its own actions. When the table asks for
		// actions on a cell, this one is built fresh per request.
		GenericInventoryTableModel stmodel = new GenericInventoryTableModel() {

			@Override
			public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
                List<AbstractAction> alist = new ArrayList<AbstractAction>();
				// The row object must be a ShopItemView, or this cast throws. The model's rows are
				// assumed to come from the operation set below.
				ShopItemView items = (ShopItemView) object;
				System.out.println("Action item: " + items);

                LocateShopItemViewByBarCodeOperation loadbycode = new LocateShopItemViewByBarCodeOperation(items.getBarcode());
				// The item is fetched again by its barcode, and only the first match is used for
				// the properties action.
				List<ShopItemView> ii = (List) loadbycode.operate();
				// If no item has that barcode, the returned list is empty and the row shows no
				// actions.
				if (!ii.isEmpty()) {
                    AbstractAction ab = new DisplaySimplePropertiesAction1(ii.get(0));
					alist.add(ab);
				}
				return alist;

			}

		};
		// set title and content per report context
		stmodel.setReportTitle("Sales Aggregate Reports (Extended)");
		// Every branch below installs a SalesSageAggregateViewInventoryModelEngine over the same
		// start and end. Each pairs it with an operation over start, end, AuditTypes.SOLD and the
		// given user.
		if (orgWide) {
			if (activeUser.isAdmin() || activeUser.isManager()) {
				// whole assets of business
				stmodel.setInventoryModelEngine(new SalesSageAggregateViewInventoryModelEngine(start, end));

            } else {
                stmodel.setInventoryModelEngine(new SalesSageAggregateViewInventoryModelEngine(start, end));
			}
            // The raw cast lets the nested operation type be stored as the model's read operation.
            stmodel.setOperation((AbstractReadListOperation) new ListAllItemsSoldTodayBroupByItemsOperation.SageListItemsExitedByGroupForUserBySalesOperations(start, end, AuditTypes.SOLD, user));
        } else {
            if (activeUser.isAdmin() || activeUser.isManager() || activeUser.isAccounts()) {
                stmodel.setInventoryModelEngine(new SalesSageAggregateViewInventoryModelEngine(start, end));
            } else {
                stmodel.setInventoryModelEngine(new SalesSageAggregateViewInventoryModelEngine(start, end));
			}
            stmodel.setOperation((AbstractReadListOperation) new ListAllItemsSoldTodayBroupByItemsOperation.SageListItemsExitedByGroupForUserBySalesOperations(start, end, AuditTypes.SOLD, user));
        }
		

		return stmodel;
		
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {
		ContextTableModel stmodel = buildReportModel(activeUser, user, start, end, orgWide, param);
			
		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
		return generalDisplayTable;

	}

	/**
	 * Swaps a freshly built model into the existing panel with the same flags used when the panel
	 * was first created.
	 */
	@Override
	public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end,
			boolean orgWide, Map<String, ?> param) {

		ContextTableModel stmodel = buildReportModel(activeUser, user,start, end, orgWide, param);

		// update model on the plain panel
		generalDisplayTable.updateModel(stmodel, true, false);
		
	}

	@Override
	public void searchReportModel(TableReportPlainPanel generalDisplayTableP, UserKeys activeUser, UserKeys user, String query,
			boolean orgWide, Map<String, ?> param) {
		
	}
	
	

}
