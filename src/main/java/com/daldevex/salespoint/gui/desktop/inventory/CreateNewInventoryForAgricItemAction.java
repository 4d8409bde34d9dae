/*
 * Variant of the new-stock-item action that captures the item through the raw-item production form
 * with markup pricing instead of the store-item form. Dialog size, F2 shortcut and the table
 * refresh after entry are inherited unchanged from CreateNewInventoryItemAction.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewRawItemProductionWithMarkupPriceForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

@UIRole(roleKeys = "INVENTORY_can_manage_stock",
 roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}
)
public class CreateNewInventoryForAgricItemAction extends CreateNewInventoryItemAction {

	public CreateNewInventoryForAgricItemAction(
			InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(ipanel, model);
	}
	
	public CreateNewInventoryForAgricItemAction(String title,InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(title,ipanel, model);
	}

	@Override
	public DataCapturingComponent getCaptureForm() {
		// Passing this action to init lets the inherited callbacks refresh the inventory table
		// once the form records data.
		CreateNewRawItemProductionWithMarkupPriceForm formPanel =  new CreateNewRawItemProductionWithMarkupPriceForm("", false);
		formPanel.init(this);
		return formPanel;
	}

}
