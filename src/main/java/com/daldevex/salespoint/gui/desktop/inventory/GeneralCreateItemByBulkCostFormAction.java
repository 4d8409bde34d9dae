package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateInventoryProductSkuBySupplierForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.awt.Dimension;

/**
 * This is an action class used to create a menu item item in the inventory via
 * supply form if necessary
 * 
 *
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_create_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class GeneralCreateItemByBulkCostFormAction extends GeneralAddStockFormAction{

	// No constructor here sets the AWT-thread flag, unlike the basic-item action, so whatever the
	// superclass sets applies.
	public GeneralCreateItemByBulkCostFormAction() {

		super("Create or receive new item from supplier...", "add16.png");
	}

	public GeneralCreateItemByBulkCostFormAction(String name, String iconRes) {

		super(name, iconRes);
	}
	
	public GeneralCreateItemByBulkCostFormAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {

		super(ipanel, model);
	
	}
	
	

	public Dimension getDimension() {

		
		// Width 530, height 750, which is 30 taller than the purchase-flow variant of the same
		// form.
		return	new Dimension(530, 750);

	}

	
	public DataCapturingComponent getCaptureForm() {

		
		// If UIContext.get() returns null the chained call throws NullPointerException, and the
		// profile is a ShopProfile.
		ShopProfile profiles = (UIContext.get()).getProfile();
		System.out.println("Profile: " +profiles);
		CreateInventoryProductSkuBySupplierForm formPanel = new CreateInventoryProductSkuBySupplierForm("", false);
		formPanel.addDataEventListener(this);
		formPanel.init(this.getCurrentItemsInBasket("BASKET"),this);
		return formPanel;


		
	}

}
