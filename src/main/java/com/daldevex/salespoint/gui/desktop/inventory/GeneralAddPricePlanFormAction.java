/*
 * Variant of the add-stock form action that captures an item through the production form with a
 * pricing plan, in a smaller dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewItemProductionWithPricingPlanForm;

import java.awt.Dimension;

/**
 * Besides the stock-management roles, access also names LINTAccount.CLASSIC as the minimum
 * account.
 */
@UIRole(roleKeys = "INVENTORY_can_manage_stock",
 roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, 
 getMinimumAccount = LINType.LINTAccount.CLASSIC
)
public class GeneralAddPricePlanFormAction extends GeneralAddStockFormAction{

 
	public GeneralAddPricePlanFormAction() {
		super("Create priced plan item...", "add16.png");
	} 
	
	@Override
	public Dimension getDimension(){
		return new Dimension(450,593);
	}

	@Override 
	public DataCapturingComponent getCaptureForm() {
		CreateNewItemProductionWithPricingPlanForm formPanel =  new CreateNewItemProductionWithPricingPlanForm("", false);
		formPanel.addDataEventListener(this);
		// The form is seeded with the items currently held under the "BASKET" key and with this
		// action, after this action is registered for its data events.
		formPanel.init(getCurrentItemsInBasket("BASKET"),this);
		return formPanel;
	}
 
}
