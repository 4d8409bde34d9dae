/*
 * Sends the current invoice's electronic payment to the matching verification plug, chosen by the
 * invoice's epay method. The constructor only stores the sale components, and they are handed
 * unchanged to the plug that runs. A bank transfer request is looked up first for ETRANSFER.
 * WEB_PAY needs no lookup. Any other method, or none, leaves the dialog untouched.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

/**
 *This Action Verifies the electronic payment of the current invoice
 *(bank transfer or web payment) before completing the sale
 */
public class BankTransferVerifySalesDirectAction extends HAExtendedUIPluginAction {

	  private final UserKeys cashier;
	  private final CustomerInvoice currentInvoice;
	  private final Customer customer;
	  private final List<SalesPackBean> viewList;
	  private final PostSalesListener postSales;
	  
	  /**
	   * Main Constructor Binding Key Sales Components
	   * 
	   * @param viewList
	   * @param cashier
	   * @param currentInvoice
	   * @param customer
	   * @param postSales
	   */
	public BankTransferVerifySalesDirectAction(final List<SalesPackBean> viewList, final UserKeys cashier,
			final CustomerInvoice currentInvoice, final Customer customer,
			final PostSalesListener postSales){
		
	   
		this.cashier      = cashier;
		this.currentInvoice      = currentInvoice;
		this.customer     = customer;
		this.postSales    = postSales;
		this.viewList     = viewList;
	}
	  
   
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		 PaymentMethod epaytype = currentInvoice.getEpayMethod();
		 if (epaytype != null)
		   switch (epaytype) {
		case ETRANSFER:
			// The bank transfer request is found by matching its receiptNo field against the
			// invoice reference, and the result is cast to BankTransferRequest.
			BankTransferRequest req  = (BankTransferRequest) new DefaultLoadByMemberDataOperation(BankTransferRequest.class, "receiptNo", currentInvoice.getInvoiceReference()).operate();
			CellulantBankVerifyAccountPlug cpay  = new CellulantBankVerifyAccountPlug(customer, 
					req, cashier, currentInvoice, viewList, postSales);
			ops.runProcessAndClose(cpay, true);
			 
			break;
			
		// Web payments need no stored request, so the plug gets only the customer, cashier,
		// invoice, items and listener.
		case WEB_PAY:
			WebPayVerifyAccountPlug cpayweb = new WebPayVerifyAccountPlug(customer, 
					  cashier, currentInvoice, viewList, postSales);
			 ops.runProcessAndClose(cpayweb, true);
			break;
		// Any other payment method does nothing, and a null method never reaches the switch.
		default:
			break;
		   }
	}

}
