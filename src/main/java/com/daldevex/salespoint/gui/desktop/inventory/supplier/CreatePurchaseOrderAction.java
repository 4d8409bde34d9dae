/*
 * Opens a purchase-order dialog filled with whatever is in the global basket named "BASKET".
 * performAction builds a PurchaseInvoiceManagementModel over a ListAllPurchaseInvoicesOperation
 * and attaches it to a PostNewPurchaseInvoiceForm. It then copies the basket items in through
 * getCurrentItemsInBasket and shows the form at 1000 by 600. The basket is read only at the moment
 * the action runs, so items added later do not reach a form that is already open.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_manage_stock")
public class CreatePurchaseOrderAction extends HAExtendedUIPluginAction {

	@Override
	public String getActionDisplayInfo() {
		return L.say("Create a purchase order to send to your supplier now", "");
	}

	/**
	 * @return the items currently held in the named global basket, or an empty list if no name is given
	 */
	public List<ShopItemView> getCurrentItemsInBasket(String globalBasketName) {
		// A new list is returned even when the basket is found, so callers that add or remove
		// entries do not change the basket's own list.
		List<ShopItemView> itemsFound = new ArrayList<ShopItemView>();
		if (globalBasketName == null || globalBasketName.isEmpty()) {
			return itemsFound;
		}

		List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
		itemsFound.addAll(baskItems);
		return itemsFound;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ListAllPurchaseInvoicesOperation listOrders = new ListAllPurchaseInvoicesOperation();
		PurchaseInvoiceManagementModel model = new PurchaseInvoiceManagementModel(listOrders);
		
		PostNewPurchaseInvoiceForm ivoice = new PostNewPurchaseInvoiceForm();
		ivoice.setPurchaseOrderModel(model);
		// This literal name must match the name under which items were placed in the global
		// basket.
		List<ShopItemView> items = getCurrentItemsInBasket("BASKET");
		ivoice.addItems(items);
		ops.viewDataBeforeContinue(ivoice, 1000, 600, false);
	}

	public CreatePurchaseOrderAction() {
		super(L.say("Send Purchase Order Email...", ""), "income32.png");
	}

}
