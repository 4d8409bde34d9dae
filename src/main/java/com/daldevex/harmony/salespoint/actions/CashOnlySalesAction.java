/*
 * Checks out the current cart with cash as the only payment method. The action stops early if the
 * sales lockdown flag is set or the cart is empty. The payment tracks then come either from the
 * cash calculator pad or from one cash track covering the full receivable amount, depending on a
 * setting. The tracks go to SalesTransactionPostingAction, and its result becomes this action's
 * success state.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.salespoint.paymentmethods.CashTrackCalculatorPad;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * This class is similar to <code>CheckOutSalesAction</code> except here, the system rejects 
 * any payment method other than cash
 */
@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.SALES_KEY}, 
	    roleKeys ={"SALES_can_sell_items"}
		)
public final class CashOnlySalesAction  extends CheckOutSalesAction {
 
	  // Supplies the parent frame for dialogs and the customer the sale is posted for.
	  private final SalesInteractionListener interactionListener;
	 
	/**
	 * Constructor For This Action
	 * @param sp
	 * @param c
	 * @param postListener
	 * @param interactionListener
	 * @param f
	 */
	public CashOnlySalesAction( 
				final SalesShoppingCartPackTableModel sp,
				final SalesCustomerLoader c, 
				final PostSalesListener postListener, 
				final SalesInteractionListener interactionListener,  SalesSettings f) {
		
		  super(sp, c, postListener, f);
		this.interactionListener = interactionListener;
	}

	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.setFatherFrame(interactionListener.getFatherFrame());
		  // The lockdown setting defaults to false. When it is true, the action returns before any
		  // payment is taken, and the success state is left unchanged.
		  boolean lockDown = 
				  HADataBinder.getBool("audit.progress.lockdown", false);
		  if (lockDown) {
				 ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin", new String []{""}));
				return;
			}
		  
		// An empty cart also returns before any payment is taken, leaving setActionSucceeded
		// uncalled.
		if (getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()) {
			
			ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");
			return;
		}
		
		ops.complete();
		Boolean useCashPad = HADataBinder.getBool("sales.usecashpad.module", Boolean.FALSE);
	      List<PaymentTrack> trackList = new ArrayList<PaymentTrack>();
	      // The pad is put into sales mode and given the cart's receivable total as its balance,
	      // then shown at 715 by 640. A null result ends the action without posting.
	      if (useCashPad) {
	    	  CashTrackCalculatorPad cashPay = new CashTrackCalculatorPad();
		     
		   	 cashPay.setSalesMode();
		   	 cashPay.setPaymentBalance(getSalesModel().getTotalAmountReceivableInCart());
		   	 trackList = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPay, 715, 640);
		   	 if (trackList == null) {
				return;
			}
			
		   	 
		}else {
			// Without the pad, one confirmed CASH track is created for exactly the receivable
			// total, with the sales session id as its tracking code. A receivable of 12000 gives a
			// single 12000 cash track, so no change arises.
			Long cashPaid = getSalesModel().getTotalAmountReceivableInCart();
		    String transactNo = getSalesModel().getCurrentSalesSessionId();
		    
			PaymentTrack t1 = new PaymentTrack();
			t1.setAmountValid(cashPaid);
			t1.setPaymentType(PaymentMethod.CASH);
			t1.setTrackingCode(transactNo);
			t1.setPaymentTypeInfo(L.say("Cash Payment", new String[]{""}));
			t1.setRemarks("");
			t1.setValidityDate(new Date());
			t1.setConfirmed(true);
			t1.setLodgementDate(new Date());
			t1.setLodgementTime(new Date());
			t1.setWaitForValidity(false);
			trackList.add(t1);
		}
		
		 
			// The cart is handed over as the map keyed by barcode, together with the current
			// customer and session id.
			SalesTransactionPostingAction  fastSalesAction = 
					new   SalesTransactionPostingAction( 
						 interactionListener.getCurrentCustomer() , 
						 getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart() , 
						 getSalesModel().getCurrentSalesSessionId(), 
							null, ops);
				
	  
		
    	// The sale is posted with the tracks and the executing user, and success is read back only
    	// after sellItems returns.
    	fastSalesAction.sellItems(getPostListener(), trackList, getActionExecutedBy());
    	boolean transactSuccess = fastSalesAction.isSalesSuccessful();
        setActionSucceeded(transactSuccess);}

	 
	
	
}
