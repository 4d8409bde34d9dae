/*
 * Supplies the capture form for building a bundle or promo item from the items currently in an
 * inventory model's basket. The constructor keeps the model. getCaptureForm builds a fresh form on
 * each call, registers this action as its data listener and then initialises the form with that
 * model's basket.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreatePromoBundleItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import java.awt.Dimension;

/**
 * This action creates a promo or bundle item comprising selected items in the
 * inventory.
 * 
 */
@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class GeneralBundleProductsFormAction extends GeneralAddStockFormAction {

	// Held only so getCaptureForm can read its basket; it is not passed to the superclass
	// constructor.
	private GenericInventoryTableModel model;

	public GeneralBundleProductsFormAction(GenericInventoryTableModel model) {
		super("Create product bundles packs...", "reserve16.png");
		this.model = model;
	}

	public Dimension getDimension() {

		return new Dimension(450, 593);

	}

	public DataCapturingComponent getCaptureForm() {

		CreatePromoBundleItemForm formPanel = new CreatePromoBundleItemForm(
				"", false);
		formPanel.addDataEventListener(this);

		// Reads the basket from the stored model rather than through the inherited
		// getCurrentItemsInBasket("BASKET") that the other actions here use.
		formPanel.init(model.getCurrentItemsInBasket(), this);
		return formPanel;

	}

}
