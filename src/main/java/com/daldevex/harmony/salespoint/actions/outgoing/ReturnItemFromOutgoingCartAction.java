/*
 * Returns stock from the selected outgoing cart line to inventory, either the line's whole
 * quantity or an amount the user enters. After reading the quantity it updates the cart and
 * inventory navigator, clears the holding item once the cart is empty, records an audit removal,
 * and refreshes the totals display. Both constructors set it to run on the AWT thread, since it
 * opens an input dialog and updates Swing models.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberBigInputField;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;

import ha.lang.L;

/**
 * Return an item from the outgoing list
 * 
 *
 */
@UIRole(roleName = { KeyType.SALES_KEY, KeyType.ADMIN_KEY }, roleKeys = { "SALES_can_remove_from_outgoing" })
public final class ReturnItemFromOutgoingCartAction extends HAExtendedUIPluginAction {
	private final OutgoingItemWindowDeductor selectManager;
	// Overwritten on every run with the whole-line or entered quantity.
	private Double retQty;
	private final boolean allItems;
    // Used only to build the "Remove..." label; the prompt path ignores it.
    private final Double amount;

	// Builds no label, and starts retQty at 1.0, though performAction always overwrites it.
	public ReturnItemFromOutgoingCartAction(OutgoingItemWindowDeductor selectManager) {
		this.selectManager = selectManager;
		retQty = 1.0;
		allItems = false;
		amount = 1.0;
		setRunInAwtThread(true);
	}
	
	public ReturnItemFromOutgoingCartAction(OutgoingItemWindowDeductor selectManager, Double amount, boolean all) {
		super(all ? L.say("Remove all", new String[]{""}) : L.say("Remove...", new Object[]{amount}));
		this.selectManager = selectManager;
		allItems = all;
		this.amount = amount;
		setRunInAwtThread(true);
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// A line must be presented in the table; its quantity and item drive everything below.
		SalesPackBean selected = selectManager.getPresentObject();
		if (allItems){
			// For a line holding 3 units, all 3 are returned.
			retQty = selected.getQuantity();
		}
		else {
			SimpleNumberBigInputField deduct = new SimpleNumberBigInputField();
			deduct.setQuestion("How many " + selected.getItem().getUnits() + " to return from cart");
			deduct.setInitial("1");
            // A 300 by 250 input dialog; a null result means cancelled, and the method returns
            // with nothing changed.
            Double retuAmount = (Double) ops.takeInputBeforeContinue(deduct, 300, 250);
			if (retuAmount == null)
				return;
			retQty = retuAmount;
		}
		
		selectManager.getSalesShoppingCartModel().removeSale(selected.getItem(), retQty);
		selectManager.getInventoryNavigatorModel().recheckQuantity(selected.getItem(), retQty, 0, 0);
		if (selectManager.getSalesShoppingCartModel().isCartEmpty()) {
			selectManager.getInteractionListener().clearHoldingItem();
			Global.log(this, "Clearing Sales Pack");
		}
		
		// The audit runs after the cart update and passes the returned quantity, retQty.
		RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(selected,
																									   getActionExecutedBy(),
																									   retQty,
																									   selectManager.getSalesShoppingCartModel().getCurrentSalesSessionId() + "-" + selected.getBarcode(),
																									   false);
		outgoingcall.operate();
		// Totals are read after the removal, so the display shows the reduced cart.
		selectManager.getInteractionListener().updateCartInfoDisplay(selectManager.getSalesShoppingCartModel().getTotalAmountReceivableInCart(), selectManager.getSalesShoppingCartModel().getTotalItemsCountInCart());
	}
	
}
