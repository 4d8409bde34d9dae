/*
 * Opens the basic new-item form from a supply table rather than from the inventory table. The
 * constructor hands a fixed label and the StoreSupply model to
 * GeneralAddStockViaPurchaseFormAction and keeps no model of its own. getCaptureForm creates a new
 * form on each call, wires this action in as its data listener, then initialises the form with the
 * inherited "BASKET" items.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuBasicForm;

import java.awt.Dimension;

/**
 * This is an action class used to create a menu item item in the inventory via
 * supply form if necessary
 * 
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_manage_stock")
public class GeneralCreateBasicViaSupplyFormAction extends
		GeneralAddStockViaPurchaseFormAction {

	public GeneralCreateBasicViaSupplyFormAction(AbstractDataManagementTableModel<StoreSupply> model) {
		super("Create new item (basic)...", model);

	}

	public Dimension getDimension() {

		return new Dimension(490, 620);

	}

	public DataCapturingComponent getCaptureForm() {

		CreateNewProductSkuBasicForm formPanel = new CreateNewProductSkuBasicForm(
				"", false);
		formPanel.addDataEventListener(this);

		formPanel.init(this.getCurrentItemsInBasket("BASKET"), this);
		return formPanel;


	}

}
