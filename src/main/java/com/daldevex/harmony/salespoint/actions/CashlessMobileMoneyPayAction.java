/*
 * Starts a mobile-money checkout for the current sales cart. performAction checks that the cart
 * has items, that a customer is loaded and that a merchant account number is stored. It then
 * bundles the amount due, the customer's mobile number, the merchant number, the store licence id
 * and the sales-session reference into MobilePaySettings, and hands them to RequestPaymentPlug
 * through the dialog manager. The plug posts the payment request and shows a mobile-money panel
 * where the cashier records payment tracks. If tracks come back, it posts the sale and records
 * whether that succeeded. The plug reads the enclosing action's sales model and post-sales
 * listener, so it only works as an inner instance of this action.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.mobilepayment.MobilePaySettings;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.MobileMoneyPaymentPanel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.SALES_KEY}, roleKeys = {"SALES_can_sell_items"}) 
@SuppressWarnings("serial")
public class CashlessMobileMoneyPayAction extends CheckOutSalesAction{

	// Supplies the parent frame both for the checkout dialog and for the payment panel the plug
	// opens later.
	private final SalesInteractionListener outer;
	
	public CashlessMobileMoneyPayAction(SalesShoppingCartPackTableModel packTableModel,SalesCustomerLoader customerLoader,PostSalesListener postListener,SalesInteractionListener outer,SalesSettings settings) {
		super(packTableModel,customerLoader,postListener,settings);
		this.outer = outer;
		setActionName("Mobile Pay");
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.setFatherFrame(outer.getFatherFrame());
		
		// An empty outgoing cart ends the action with a notice before any payment request is sent.
		if(getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()){
			ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");
			return;
		}
		
		ops.complete();
		
		Customer customer = null;
		
		// A customer is required because the payment request is addressed to that customer's
		// mobile number; a missing loader and a missing last active customer both give the same
		// notice.
		if(this.getCloader() == null) {
			ops.notifyBeforeClosing(L.say("You must enter the mobile no of the customer to continue","")); return;
		}else{
			customer = this.getCloader().getLastActiveCustomer();
		}
		
		if(customer == null){
			ops.notifyBeforeClosing(L.say("You must enter the mobile no of the customer to continue","")); return;
		}

		final String MERCHANT_NUMBER_PROPERTY = "merchant.pub.key";
		
		// The merchant.pub.key setting defaults to an empty string, so an unset merchant number
		// stops checkout with an info alert instead of sending a request.
		String postMerchantId = HADataBinder.get(MERCHANT_NUMBER_PROPERTY,"");
		if(postMerchantId.isEmpty()){
			 NiceDialogInteractionManager.alertInfo(L.say("Merchant Account No Has Not Been Set. Go To Accounting and Payment Settings",""));
		   	 return;
		}

		// The whole receivable total of the cart becomes the requested balance; the same value is
		// passed both inside the settings and separately to the plug.
		Long cashPaid = getSalesModel().getTotalAmountReceivableInCart();
		String customerMobile =  customer.getMobilePhone();
		String merchantId=postMerchantId;
		String storeId=UIContext.get().getLicenseId();
		// The current sales session id serves as the transaction reference, and the same id is
		// used again when the sale is posted, which ties the payment request to the posted sale.
		String transactionRef=getSalesModel().getCurrentSalesSessionId();
		Long balance=cashPaid;
		Date transactTime=	new Date();
		MobilePaySettings mpaysettings = new MobilePaySettings(customerMobile,merchantId,storeId,transactionRef,balance,transactTime);
		// The provider id passed to the plug is this fixed string; the
		// merchant.mobile.money.provider setting is read later only as the panel's default.
		String mmoChoice="Kobobit";
		ops.runProcessAndClose(new RequestPaymentPlug(mpaysettings, balance,mmoChoice,customer));
		 
	}

     // Background step run by the dialog manager, holding in final fields the request details
     // captured at checkout.
     private class RequestPaymentPlug extends AbstractSpikeActivityPlug {
    	 private final MobilePaySettings mpaySettings;
    	 private final Long balance;
    	 private final String mobileMoneyProviderId; 
    	 private final Customer customer;
    	 
		public RequestPaymentPlug(MobilePaySettings mpaySettings,Long balance,String mobileMoneyProviderId,Customer customer) {
			super();
			this.mpaySettings=mpaySettings;
			this.balance=balance;
			this.customer=customer;
			this.mobileMoneyProviderId=mobileMoneyProviderId;
			this.setMessage("Processing Payments via Mobile...");
		}
		     
			@Override
			public void computeUpdate(SpikeActivityPlugExecutorModel executor, int plugIndex,
					int executorModelEventIndex) throws Exception {
				this.setStarted(true);
				HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
				LINT license = UIContext.get().getLicense();
				String bizName = license.getAccountName();
				// Sends the payment request; its boolean status only picks the message and the
				// posted flag given to the panel, and the panel is shown in either case.
				SpikeResponseMap resp =  webService.postTransactionDetailsForPayment(balance, mpaySettings.getCustomerMobile(), mpaySettings.getMerchantId(), mpaySettings.getStoreId(), mpaySettings.getTransactionRef(), mpaySettings.getTransactTime(), mobileMoneyProviderId, bizName);
				boolean posted=resp.getBoolStatus();

				if(posted){
					this.setMessage("Inform Customer To Approve the transaction from their mobile...");
				}else{
					this.setMessage("Unable to process the transaction. Please try again");
				}
				
				String providerDefault=HADataBinder.get("merchant.mobile.money.provider");
				MobileMoneyPaymentPanel cashPad = new MobileMoneyPaymentPanel(true);
				NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		        cashPad.setDetails(new ArrayList<>(),balance,mpaySettings,providerDefault,posted,ops);
		        ops.setFatherFrame(outer.getFatherFrame());
		        // Blocks until the cashier closes the 544 by 628 panel; a null result skips
		        // posting and leaves the action's success flag unchanged.
		        List<PaymentTrack> trackList = (List<PaymentTrack>)ops.takeInputBeforeContinue(cashPad, 544, 628);
		       
		        if(trackList != null) {
		        	  // The sale is posted with the cart items keyed by barcode and the same
		        	  // session id used as the transaction reference; isSalesSuccessful then sets
		        	  // the action's success flag.
		        	  SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(customer,getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart(),getSalesModel().getCurrentSalesSessionId(),null,ops);
						fastSalesAction.sellItems(getPostListener(),trackList,getActionExecutedBy());
						boolean transactSuccess=fastSalesAction.isSalesSuccessful();
						setActionSucceeded(transactSuccess);
		          }
		        
		        // Completion is set on every path that returns normally, including a failed
		        // request or an empty panel result; an exception from the API call or the panel
		        // leaves it unset.
		        this.setComplete(true);
				
			}
			
			@Override
			public ImageIcon getIcon(){
				return ImageResources.get().findImageIcon("mobile_pay32.png");
			}
		}
    
}
