/*
 * Opens an invoice-creation form in the application's main panel, for admin or manager keys that
 * hold the invoice-creation permission. The form gets a model that reads invoice orders through a
 * due-date list operation.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},roleKeys={"SALES_can_create_invoices"})
public class CreateAnInvoiceAction extends HAExtendedUIPluginAction{

	public CreateAnInvoiceAction() {
		super(L.say("Create an Invoice...",""), "invoice_flat16.png");

		// Requested to run on the AWT thread because performAction builds and opens a Swing form.
		setRunInAwtThread(true);
	}

	@Override
	public String getActionDisplayInfo() {
		return L.say("Create An Invoice Containing List of Products or Services To Be Delivered and Print or Email","");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		AbstractReadListOperation listOrders = new InvoiceOperations.ListInvoiceOrderDueDateOperation();
		
		InvoiceManagementModel model = new InvoiceManagementModel(listOrders);
		
		CreateInvoiceForm invoiceForm = new CreateInvoiceForm();
		invoiceForm.setInvoicemodel(model); 
		ops.openInMainPanel(this, invoiceForm);
	}
}
