/*
 * Drives the outgoing-cart table: it registers itself as the table's trigger listener, adds the
 * popup actions for adjusting, returning, showing and composing cart lines, and passes selections
 * to the sales interaction listener. The cart model, inventory navigator model, interaction
 * listener and search field are shared through getters with those actions, so each action reads
 * whichever model is current when it runs. Whole-line removal checks the caller's role, records an
 * audit removal, then updates the cart, inventory and totals display in that order.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.actions.CreateSalesCompositionAction;
import com.daldevex.harmony.salespoint.models.ISalesInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;

import ha.lang.L;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * User interface keyboard handler for outgoing items window
 */
public final class OutgoingItemWindowDeductor extends DefaultHATableContextManager<SalesPackBean> implements ControlTriggerListener<SalesPackBean> {
    private final FadeTextField iSearchField;
    /**
     * Not final because setSalesShoppingCartModel can replace it; code reaching it through the
     * getter sees the replacement.
     */
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    /**
     * Not final because setInventoryNavigatorModel can replace it, though that setter only accepts
     * the sales-officer implementation.
     */
    private ISalesInventoryNavigatorModel inventoryNavigatorModel;
    private final SalesInteractionListener interactionListener;
    private final JButton checkOutButton;
    private final JFrame fatherFrame;
    private final SalesSettings settings;
    
    public OutgoingItemWindowDeductor(FadeTextField iSearchField, SalesShoppingCartPackTableModel salesShoppingCartModel, ISalesInventoryNavigatorModel inventoryNavigatorModel,
            JButton checkOutButton, JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, JFrame fatherFrame, SalesInteractionListener interactionListener, SalesSettings settings) {
        super(refTable, nodeContext, nodePointer);
        this.iSearchField = iSearchField;
        this.fatherFrame = fatherFrame;
        this.settings = settings;
        
        this.salesShoppingCartModel = salesShoppingCartModel;
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.checkOutButton = checkOutButton;
        this.interactionListener = interactionListener;
        
        // Registering this object routes table events to the listener methods below; removeTrigger
        // and restoreTrigger toggle exactly this registration.
        setTriggerListener(this);
        // Enter is not mapped to a double-click, so Enter reaches onEnterPressed and does not open
        // the adjust dialog.
        setDisableUseEnterKeyAsDoubleClick(true);
        addBigActionMenuItem(new AdjustDetailsOfSalesItemAction(this, fatherFrame, settings));
        // Amount 1.0 with all=false gives the "Remove..." entry, which prompts for a quantity
        // starting at 1.
        addBigActionMenuItem(new ReturnItemFromOutgoingCartAction(this,1.0,false));
        // All=true makes the action return the line's whole quantity; the 0.0 amount only matters
        // for the label, which becomes "Remove all".
        addBigActionMenuItem(new ReturnItemFromOutgoingCartAction(this,0.0,true));
        addBigActionMenuItem(new DisplayDetailsOfSalesItemAction(this, fatherFrame));
        addBigActionMenuItem(new CreateSalesCompositionAction(this, fatherFrame));
    }
    
    public FadeTextField getiSearchField() {
        return iSearchField;
    }
    
    public SalesShoppingCartPackTableModel getSalesShoppingCartModel() {
        return salesShoppingCartModel;
    }
    
    public void setSalesShoppingCartModel(SalesShoppingCartPackTableModel salesShoppingCartModel) {
        this.salesShoppingCartModel = salesShoppingCartModel;
    }
    
    public void setInventoryNavigatorModel(SalesOfficerInventoryNavigatorModel inventoryNavigatorModel) {
        this.inventoryNavigatorModel = inventoryNavigatorModel;
    }
    
    public ISalesInventoryNavigatorModel getInventoryNavigatorModel() {
        return inventoryNavigatorModel;
    }
    
    public SalesInteractionListener getInteractionListener() {
        return interactionListener;
    }
    
    public JButton getCheckOutButton() {
        return checkOutButton;
    }
    
	/**
	 * Characters typed while the table had focus are moved into the search field, and focus goes
	 * there so typing can continue.
	 */
	public void onEnterKeyPressed(String charatersBeforeEnter) {
		iSearchField.setText(charatersBeforeEnter);
		iSearchField.requestFocus();
	}
	
	@Override
	public void onMouseExitFromItem(SalesPackBean t) {
		
	}
	
	@Override
	public void onControlDownMouseOverItem(SalesPackBean t) {
				
	}
	
	@Override
	protected void onSelectionMade(SalesPackBean obj) {
		// Uses row and column 0, so selections made without a cell position still end in
		// onItemSelected.
		onSelectionMade(obj, 0, 0);
	}
	
	@Override
	public void onEnterPressed(SalesPackBean obj,int row, int col) {		
		System.out.println("Enter Pressed...."+obj);
	}
	
	public void removeTrigger() {
		// Clears the listener set in the constructor until restoreTrigger registers this object
		// again.
		setTriggerListener(null);
	}
	
	public void restoreTrigger() {
		setTriggerListener(this);
	}
	
	/**
	 * Removes the whole line: it audits and returns selected.getQuantity(), not a user-chosen
	 * amount.
	 */
	public void deleteSelection(SalesPackBean selected, int row) {
		// Removal continues only for users who already hold the role or are admins; anyone else is
		// prompted to authenticate and the method then returns, with an alert shown if
		// authentication is refused.
		if (!UIContext.get().hasRole("SALES_can_remove_from_outgoing") && !UIContext.get().isAdmin()) {
			boolean allowrem = UIContext.get().authenticateBeforeContinue(L.say("Authenticate to remove this item", new String[]{""}), new String[] { "SALES_can_remove_from_outgoing" });
			if (!allowrem) {
				NiceDialogInteractionManager.alertInfo(L.say("You need authorization from a manager to remove this item", new String[]{""}));
			}
			return;
		} 
		
		// The audit key joins session id and barcode, e.g. session "S12" and barcode "600123" give
		// "S12-600123"; it runs before the cart is changed.
		RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(
				selected, UIContext.get().loadCurrentUser(),
				selected.getQuantity(), getSalesShoppingCartModel().getCurrentSalesSessionId() + "-" + selected.getBarcode(), false);
		outgoingcall.operate();
		
		Double retQty = selected.getQuantity();
		getSalesShoppingCartModel().removeSale(selected.getItem(), retQty);
		// Gives the removed quantity back to the inventory navigator, with row and column passed
		// as 0.
		getInventoryNavigatorModel().recheckQuantity(selected.getItem(), retQty, 0, 0);
		// The holding item is cleared only when this removal leaves the cart empty.
		if (getSalesShoppingCartModel().isCartEmpty()) {
			getInteractionListener().clearHoldingItem();
			Global.log(this, "Clearing Sales Pack");
		}
		// Refreshes totals last, after the cart and inventory have both been updated.
		getInteractionListener().updateCartInfoDisplay(getSalesShoppingCartModel().getTotalAmountReceivableInCart(), getSalesShoppingCartModel().getTotalItemsCountInCart());
		
	}
	
	@Override
	public void onItemDoubleClicked(SalesPackBean selected, int r, int c) {
		boolean enable = false;
		if (enable)
		{
		Double deduct = 1.0;
		salesShoppingCartModel.removeSale(selected.getItem(), deduct);
		inventoryNavigatorModel.addQuantity(selected.getItem(), deduct, r, c);
		if (selected.getQuantity().doubleValue() == 0) {
			Global.log(this, "Clearing Sales Pack");
			interactionListener.sendToDisplay("Empty Cart!");
		} else {
			interactionListener.sendToDisplay(selected, salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
		}
		iSearchField.requestFocus();
		interactionListener.updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
		}
		// Each double-click creates a new executor and adjust action, so the dialog always starts
		// from the current presented line.
		HarmonyActionExecutor exec =  new HarmonyActionExecutor();
		exec.executeAction(new AdjustDetailsOfSalesItemAction(this, fatherFrame, settings), fatherFrame);

	}
	
	 @Override
	 protected void onSelectionMade(SalesPackBean selected,int r, int c) {
	    // Ends in onItemSelected, so selection from either overload updates the current item the
	    // same way.
	    onItemSelected(selected, r, c);
	 }

	@Override
	public void onItemSelected(SalesPackBean selected, int r, int c) {
	    interactionListener.updateCurrentItem(selected);
	}

	
}
