/*
 * Opens the form for creating an item that is composed of raw materials or produced from them. The
 * three constructors only forward their arguments to GeneralAddStockFormAction, using a default
 * label and icon when none is given. getCaptureForm first reads the current UI profile, then
 * creates a new composition form, registers this action as its data listener and initialises it
 * with the inherited "BASKET" items.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuWithRawMaterialCompositionForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.awt.Dimension;

/**
 * This is an action class used to create a menu item item in the inventory via
 * supply form if necessary
 * 
 *
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_create_raw_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class GeneralCreateItemProductionFromRawAction extends GeneralAddStockFormAction {

	public GeneralCreateItemProductionFromRawAction() {

		super("Create new processed/composed item...", "add16.png");

	}

	public GeneralCreateItemProductionFromRawAction(String name, String iconRes) {

		super(name, iconRes);
	}
	
	public GeneralCreateItemProductionFromRawAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {

		super(ipanel, model);
	
	}
	
	

	public Dimension getDimension() {

		
		// At 900 wide, this is the widest of the sizes returned by the actions here.
		return	new Dimension(900, 700);

	}

	
	public DataCapturingComponent getCaptureForm() {

		
		// The profile is a ShopProfile, and it is read before the form is created.
		ShopProfile profiles = (UIContext.get()).getProfile();
		// Writes the profile to standard output only. If UIContext.get() returned null, the
		// chained call above would already have thrown a NullPointerException.
		System.out.println("Profile: " +profiles);
		
		CreateNewProductSkuWithRawMaterialCompositionForm formPanel = new CreateNewProductSkuWithRawMaterialCompositionForm("", false);
		
		formPanel.addDataEventListener(this);
		formPanel.init(this.getCurrentItemsInBasket("BASKET"),this);
		return formPanel;


		
	}

}
