/*
 * Carries the details of one customer invoice: contact email, mobile number, office address, the
 * invoice itself, the table model of its items, and a FormUpdateOperator for cancel, error and
 * save updates. All of them are final and fixed at construction.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

public class CreateInvoiceDefaultAction extends HAExtendedUIPluginAction{
	
	private final String customerEmailAddress;
	
	private final Customer customer;
	
	private final String mobileNo;
	
	private final CustomerInvoice invoice;
	
	private final String officeAddress;
	
	private final GenericInventoryTableModel tmodel;
	
	/**
	 * Receives the cancel, error and save UI-update calls that FormUpdateOperator defines.
	 */
	private final FormUpdateOperator formOperator;

	public CreateInvoiceDefaultAction(String customerEmailAddress,
			Customer customer, String mobileNo, CustomerInvoice invoice,
			String officeAddress, GenericInventoryTableModel tmodel,FormUpdateOperator formOperator) {
		super();
		this.customerEmailAddress = customerEmailAddress;
		this.customer = customer;
		this.mobileNo = mobileNo;
		this.invoice = invoice;
		this.officeAddress = officeAddress;
		this.tmodel = tmodel;
		this.formOperator = formOperator;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

	}


}
