/*
 * Opens the full record of a customer picked from a summary list. It reloads the customer by its
 * cid, puts that record into the shared display panel and switches the customer layout to that
 * panel before completing.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerDisplayPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

public final class ViewCustomerDetailsAction extends HAExtendedUIPluginAction{
	private SimpleCustomer selectedCustomer;
	private CustomerDisplayPanel customerInfoPanel;
	
	public ViewCustomerDetailsAction(CustomerDisplayPanel customerInfoPanel,SimpleCustomer c){
		this.selectedCustomer = c;
		this.customerInfoPanel=customerInfoPanel;
	}
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		// Loads the full Customer by selectedCustomer's cid. The panel shows this loaded record,
		// not selectedCustomer.
		Customer customer = (Customer) new DefaultLoadByIdentityOperation(selectedCustomer.getCid(), Customer.class).operate();
		customerInfoPanel.setCustomer(customer);
		// setCustomer runs first, so the panel already holds the loaded record when the layout
		// fades to it.
		UIPanelManager.get("customer_layout").fadeThruPanels(customerInfoPanel);
		ops.complete();
		
	}
	
}
