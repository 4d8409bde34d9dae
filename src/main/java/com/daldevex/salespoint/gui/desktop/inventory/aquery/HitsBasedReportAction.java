/*
 * A variant of the inventory performance report that keeps the base class's date-range prompt,
 * model and table display. It replaces only the list operation, with one based on hits between the
 * chosen dates, and the title template.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = { "ACCOUNTS_can_do_accounts" })
public class HitsBasedReportAction extends InventoryPerformanceReportAction {


	public HitsBasedReportAction() {
		super(L.say("Inventory Detail Report", ""), "list32.png");
	}

	@Override
	public AbstractReadListOperation<ShopItemView> getReportView(
			DateDimension dd) {
		// The raw cast lets the sold-items query stand in as the ShopItemView list operation that
		// the base class's report model expects.
		return (AbstractReadListOperation) new ListShopItemsAccordingToSoldOperation.BasedOnHits(
				dd.getStartDate(), dd.getEndDate());
	}

	@Override
	public String getOperationTitle() {
		// The base class passes this template together with the range's start and end dates when
		// it builds the report title.
		return "Items Performance By Units Sold Btw #1 and #2";
	}

}
