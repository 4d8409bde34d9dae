/*
 * Adds the bulk-cost item creation action to the inventory module's submenu by appending to the
 * supplied list and returning that same list, so the caller's list is changed in place.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.modules.SubMenubarBuilderImpl;

import java.util.List;

public class InventoryModuleMenuBuilder extends SubMenubarBuilderImpl {

	@Override
	public List<HAExtendedUIPluginAction> getMenuActions(	List<HAExtendedUIPluginAction> initList) {
		GeneralAddStockFormAction ga = new GeneralCreateItemByBulkCostFormAction();
		initList.add(ga);
		return initList;
	}

}
