/*
 * Opens the new-stock-item dialog with its form initialised from the present row of an inventory
 * table, so a similar item can be entered from an existing one. Dialog size and the table refresh
 * after entry are inherited.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

@UIRole(roleKeys = "INVENTORY_can_manage_stock",
 roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}
)
public class CreateNewInventorySimilarAction extends CreateNewInventoryItemAction {

	// Table context supplying the row passed to the form; it is read each time getCaptureForm
	// runs, not at construction.
	private DefaultHATableContextManager<ShopItemView> control;
	

	public CreateNewInventorySimilarAction(DefaultHATableContextManager<ShopItemView> control,
			InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(ipanel, model);
		this.control = control;
	}
	
	public CreateNewInventorySimilarAction(String title,DefaultHATableContextManager<ShopItemView> control,InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(title,ipanel, model);
		this.control = control;
	}

	@Override
	public DataCapturingComponent getCaptureForm() {
		CreateNewStoreItemForm formPanel =  new CreateNewStoreItemForm("", false);
		formPanel.init(this);
		// The listener is attached first by init(this), then the present row's values are passed
		// in.
		formPanel.init(control.getPresentObject());
		return formPanel;
	}

}
