/*
 * Opens a form for creating a store purchase order. When an inventory table model was given at
 * construction, the form is prefilled with the items currently in that model's basket. It is shown
 * in a 1200 by 694 view that uses the form's own close action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = {
		"INVENTORY_can_manage_stock" })
public class CreatePurchaseInvoiceFromSelectedAction extends HAExtendedUIPluginAction {

	private AbstractDataManagementTableModel<StoreOrder> model;

	// The inventory model supplied to the constructor. It is also passed to the superclass along
	// with the icon name.
	private GenericInventoryTableModel relatedModel;

	public CreatePurchaseInvoiceFromSelectedAction(GenericInventoryTableModel relatedModel) {
		super(L.say("Create New Purchase Order from Selected Items...", new String[] { "" }), relatedModel,
				"add16.png");
		this.relatedModel = relatedModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		CreateStorePurchaseOrderForm basicExpenseForm = new CreateStorePurchaseOrderForm();

		// Non-null here means the basket items seed the form. Otherwise the form receives the
		// order model field.
		if (relatedModel != null) {
			basicExpenseForm.addItems(relatedModel.getCurrentItemsInBasket());
		} else {
			basicExpenseForm.setPurchaseOrderModel(model);
		}
		// The form's own close action is handed to the view, so closing is managed by the form.
		ops.viewDataBeforeContinue(basicExpenseForm, 1200, 694, false, basicExpenseForm.getCloseAction());
	}

}
