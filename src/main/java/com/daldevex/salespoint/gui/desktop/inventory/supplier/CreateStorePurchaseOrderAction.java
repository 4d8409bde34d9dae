/*
 * Three actions that open purchase-order and stock-invoice forms. CreateStorePurchaseOrderAction
 * has two constructors, and each fills only one of its two model fields: one binds a StoreOrder
 * table model and runs on the AWT thread, while the other binds an inventory model whose basket
 * seeds the order. performAction picks its path from whichever field is non-null.
 * EditStorePurchaseOrderAction loads one existing order into the same form.
 * CreateNewStockItemAction opens a SKU-with-invoice form and hooks itself in as that form's
 * data-entry listener.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuWithPurchaseInvoiceForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_create_stock")
public class CreateStorePurchaseOrderAction extends HAExtendedUIPluginAction {

	// Set only by the StoreOrder constructor; it stays null when the action is built from an
	// inventory model.
	private AbstractDataManagementTableModel<StoreOrder> model;
	// Set only by the inventory-model constructor; performAction tests whether it is null to
	// choose its path.
	private GenericInventoryTableModel relatedModel;

	public CreateStorePurchaseOrderAction(AbstractDataManagementTableModel<StoreOrder> model2) {
		super(L.say("Create New Purchase Order...", ""), model2);
		this.model = model2;
		// Only this constructor asks for performAction to run on the AWT event thread; the other
		// constructor does not call this.
		setRunInAwtThread(true);
	}

	/**
	 * @param genericInventoryTableModel model whose basket items seed the new purchase order
	 */
	public CreateStorePurchaseOrderAction(GenericInventoryTableModel genericInventoryTableModel) {
		super(L.say("Create New Purchase Order from Selected Items...", ""), genericInventoryTableModel, "add16.png");
		relatedModel = genericInventoryTableModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		CreateStorePurchaseOrderForm basicExpenseForm = new CreateStorePurchaseOrderForm();
		// Basket-seeded orders get items but no order model, and model-bound orders get the model
		// but no items; from here the form never receives both.
		if(relatedModel != null){
			basicExpenseForm.addItems(relatedModel.getCurrentItemsInBasket());
		} else {
			basicExpenseForm.setPurchaseOrderModel(model);
		}
		// The form's own close action is handed to the dialog together with the size of 1200 by
		// 694.
		ops.viewDataBeforeContinue(basicExpenseForm, 1200, 694, false, basicExpenseForm.getCloseAction());
	}

	@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_manage_stock")
	public static class EditStorePurchaseOrderAction extends HAExtendedUIPluginAction {

		private AbstractDataManagementTableModel<StoreOrder> model;
		// Fixed at construction, so each edit action is tied to exactly one order.
		private final StoreOrder orderSelected;

		public EditStorePurchaseOrderAction(StoreOrder orderSelected, AbstractDataManagementTableModel<StoreOrder> model2) {
			super(L.say("Edit Selected Purchase Order...", ""), model2);
			this.orderSelected = orderSelected;
			this.model = model2;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			CreateStorePurchaseOrderForm basicExpenseForm = new CreateStorePurchaseOrderForm();
			basicExpenseForm.editStoreOrder(orderSelected);
			basicExpenseForm.setPurchaseOrderModel(model);
			// Unlike the create action, this form opens in the main panel under a fixed title
			// instead of in a sized dialog.
			ops.openInMainPanel("New Purchase Order", this, basicExpenseForm);
		}
	}

	@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_create_stock")
	public static class CreateNewStockItemAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

		public CreateNewStockItemAction() {
			super(L.say("Create New Stock Invoice...", ""), "add16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			CreateNewProductSkuWithPurchaseInvoiceForm basicExpenseForm = new CreateNewProductSkuWithPurchaseInvoiceForm();
			basicExpenseForm.addDataEventListener(this);
			// The action is both registered as a data-event listener and passed to init, so the
			// form can call back to it through either route.
			basicExpenseForm.init(null, null, this);
			ops.openInMainPanel(this, basicExpenseForm);
		}

		@Override
		public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {

		}

		@Override
		public void onItemTypeRecorded(String data) {

		}

		@Override
		public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {

		}

	}

}
