package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateInventoryProductSkuBySupplierForm;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.awt.Dimension;

/**
 * This is an action class used to create a menu item item in the inventory via
 * supply form if necessary
 * 
 *
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY },roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class GeneralCreateItemByBulkByPurchaseFormAction extends GeneralAddStockViaPurchaseFormAction{

	// Same supplier-invoice form as the bulk-cost action, but reached through the supply table
	// model and the purchase-flow superclass.
	public GeneralCreateItemByBulkByPurchaseFormAction(AbstractDataManagementTableModel<StoreSupply> model) {
		super("Create new item (advanced) via supplier...", model);

	}
	
	public Dimension getDimension() {

		// Width 530, height 720, the same size as the invoice-order action.
		return new Dimension(530, 720);

		
	}

	
	public DataCapturingComponent getCaptureForm() {

		// The context profile is a ShopProfile, read before the form is built.
		ShopProfile profiles = (UIContext.get()).getProfile();
		System.out.println("Profile: " +profiles);
		CreateInventoryProductSkuBySupplierForm formPanel = new CreateInventoryProductSkuBySupplierForm("", false);
		formPanel.addDataEventListener(this);
		formPanel.init(this.getCurrentItemsInBasket("BASKET"),this);
		return formPanel;

	
	}

}
