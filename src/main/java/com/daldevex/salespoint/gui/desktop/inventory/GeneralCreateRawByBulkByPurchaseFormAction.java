/*
 * Opens the raw-material composition form from a supply table, for creating new raw material
 * items. The constructor forwards a fixed label and the StoreSupply model to
 * GeneralAddStockViaPurchaseFormAction. getCaptureForm reads the UI profile, then builds a new
 * composition form, registers this action as its data listener and initialises the form with the
 * inherited "BASKET" items.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuWithRawMaterialCompositionForm;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.awt.Dimension;

/**
 * This is an action class used to create one or many items in the inventory via
 * supply form if necessary
 * 
 *
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY },roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class GeneralCreateRawByBulkByPurchaseFormAction extends GeneralAddStockViaPurchaseFormAction{

	public GeneralCreateRawByBulkByPurchaseFormAction(AbstractDataManagementTableModel<StoreSupply> model) {
		super("Create new raw materials...", model);

	}
	
	public Dimension getDimension() {

		// A new Dimension of 490 by 730 is returned on each call, so a caller that changes it does
		// not affect later calls.
		return new Dimension(490, 730);

		
	}

	
	public DataCapturingComponent getCaptureForm() {

		// The profile is a ShopProfile, read before the form exists.
		ShopProfile profiles = (UIContext.get()).getProfile();
		// The profile goes only to standard output and is not passed to the form.
		System.out.println("Profile: " +profiles);
		CreateNewProductSkuWithRawMaterialCompositionForm formPanel = new CreateNewProductSkuWithRawMaterialCompositionForm("", false);
		formPanel.addDataEventListener(this);
		// The listener is registered on the line above, before init is called with the basket.
		formPanel.init(this.getCurrentItemsInBasket("BASKET"),this);
		return formPanel;

	
	}

}
