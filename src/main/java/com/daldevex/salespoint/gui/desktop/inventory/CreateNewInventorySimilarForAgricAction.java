package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewRawItemProductionWithMarkupPriceForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

/**
 * Agricultural counterpart of CreateNewInventorySimilarAction, with the same role gate.
 */
@UIRole(roleKeys = "INVENTORY_can_manage_stock",
 roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}
)
public class CreateNewInventorySimilarForAgricAction extends CreateNewInventoryItemAction {

	// Table context whose present row prefills the new item's form, as in
	// CreateNewInventorySimilarAction.
	private DefaultHATableContextManager<ShopItemView> control;
	

	public CreateNewInventorySimilarForAgricAction(DefaultHATableContextManager<ShopItemView> control,
			InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(ipanel, model);
		this.control = control;
	}
	
	public CreateNewInventorySimilarForAgricAction(String title,DefaultHATableContextManager<ShopItemView> control,InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(title,ipanel, model);
		this.control = control;
	}

	// Builds the raw-item production form with markup pricing. It passes this action, so its
	// table-refresh callbacks fire on entry, then prefills the form from the selected row.
	@Override
	public DataCapturingComponent getCaptureForm() {
		CreateNewRawItemProductionWithMarkupPriceForm formPanel =  new CreateNewRawItemProductionWithMarkupPriceForm("", false);
		formPanel.init(this);
		formPanel.init(control.getPresentObject());
		return formPanel;
	}

}
