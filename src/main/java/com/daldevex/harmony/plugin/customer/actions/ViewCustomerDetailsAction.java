package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerDisplayPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

public final class ViewCustomerDetailsAction extends HAExtendedUIPluginAction{
	private SimpleCustomer obj;
	private CustomerDisplayPanel customerInfoPanel;
	
	public ViewCustomerDetailsAction(CustomerDisplayPanel customerInfoPanel,SimpleCustomer c){
		this.obj = c;
		this.customerInfoPanel=customerInfoPanel;
	}
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		// Loads the full Customer by obj's cid. The panel shows this loaded record, not obj.
		Customer customer = (Customer) new DefaultLoadByIdentityOperation(obj.getCid(), Customer.class).operate();
		customerInfoPanel.setCustomer(customer);
		// Switches the "customer_layout" view over to the details panel.
		UIPanelManager.get("customer_layout").fadeThruPanels(customerInfoPanel);
		ops.complete();
		
	}
	
}
