/*
 * Supplies the same invoice-creation form as an embedded panel for the heavy panel loader, rather
 * than opening it directly. It is limited to sales or admin keys that can create or edit invoices.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.actions.modules.HeavyApplicationPanelLoaderAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import ha.lang.L;

@UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY},roleKeys={"SALES_can_create_invoices","SALES_can_edit_invoices"})
public class CreateEmbeddedInvoiceReportsAction extends HeavyApplicationPanelLoaderAction{

	public CreateEmbeddedInvoiceReportsAction() {
		super(L.say("New Invoice...",""), "delegate_invoice24.png");
	}

	
	@Override
	public String getActionDisplayInfo() {
		return L.say("Create An Invoice Containing List of Products or Services To Be Delivered and Print or Email","");
	}

	@Override
	public HarmonyWindowType getFrameMethod() {
		// Selects the embedded window type for the panel that getApplicationPanel returns.
		return HarmonyWindowType.EMBED;
	}

	@Override
	public DataViewingComponent getApplicationPanel() {
		// Each call builds a new list operation, model and form, so separate loads share no state.
		AbstractReadListOperation listOrders = new InvoiceOperations.ListInvoiceOrderDueDateOperation();
		
		InvoiceManagementModel model = new InvoiceManagementModel(listOrders);
		
		CreateInvoiceForm invoiceForm = new CreateInvoiceForm();
		invoiceForm.setInvoicemodel(model); 
		
		return invoiceForm;
	}

}
