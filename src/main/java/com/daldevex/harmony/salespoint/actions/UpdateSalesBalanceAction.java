/*
 * Posts a payment against an existing sale's outstanding balance. performAction reloads the
 * customer and makes sure there is at least one new payment track. It stamps each new track with
 * the sale's cart number, sums the confirmed payments, and splits any amount above the balance
 * into excess. The excess is either credited to the customer or treated as change given, decided
 * by a preset strategy or by asking the user. The sale fields are then updated and
 * UpdateBalanceTransactionOperation runs. The outcome is exposed through isSuccess and
 * getPostSalesFeedback.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import com.daldevex.salespoint.operations.sales.UpdateBalanceTransactionOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateSalesBalanceAction extends HAExtendedUIPluginAction implements ISalesObjectProcessor{ 
	
	private Customer customer;
	/**
	 * Both lists are copies of the constructor arguments; fullTracksList is what gets summed, and
	 * latestPaymentTracks is what gets posted.
	 */
	private List<PaymentTrack> latestPaymentTracks; private List<PaymentTrack> fullTracksList;
	private String transactionId;
	private FinalSalesBean finalBean;
	private List<SalesPackBean> salesBeanMap;
	private PaymentTrack customerCreditTrack;
	private Sales sales;
	private Long balanceUpdate;
	private Date transactionDate;
	private UserKeys ukey;
	private boolean convertChangeToCredit;
	/**
	 * When set before performAction runs, this decides the excess without prompting the user.
	 */
	private CustomerRefundStrategy decisionOnChange;
	/**
	 * Stays null until performAction has finished.
	 */
	private SalesPostFeedback nFeedback;
	private boolean success;
	
	public UpdateSalesBalanceAction(Sales sales, FinalSalesBean fb,Long balanceUpdate, List<SalesPackBean> salesBeanMap, Customer c, List<PaymentTrack> ftracks, List<PaymentTrack> latestTracks, PaymentTrack customerCreditTrack, Date transactionTime, UserKeys uk) {
		super("Update Balance Now");
		this.customerCreditTrack=customerCreditTrack;
		this.balanceUpdate=balanceUpdate;
		finalBean=fb;
		this.salesBeanMap=new ArrayList<SalesPackBean>(salesBeanMap);
		customer=c;
		fullTracksList =  new ArrayList<PaymentTrack>();
		fullTracksList.addAll(ftracks);
		latestPaymentTracks =  new ArrayList<PaymentTrack>();
		latestPaymentTracks.addAll(latestTracks);
		this.sales=sales;
		this.transactionDate=transactionTime;
		this.ukey=uk;
	}

	@Override
	public List<PaymentTrack> getPaymentTracks() {
		return fullTracksList;
	}

	public CustomerRefundStrategy getDecisionOnChange() {
		return decisionOnChange;
	}

	@Override
	public void setDecisionOnChange(CustomerRefundStrategy decisionOnChange) {
		this.decisionOnChange=decisionOnChange;
	}

	@Override
	public SalesPostFeedback getPostSalesFeedback() {
		return nFeedback;
	}

	@Override
	public boolean verifyTransaction() {
		return true;
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Reloads the customer by id so the posting uses stored data; the customer passed in must
		// not be null.
		customer=(Customer) new DefaultLoadByIdentityOperation(customer.getId(), Customer.class).operate();
		
		// With no new tracks, a confirmed cash track for the amount received is added. Its
		// tracking code is still null at this point and is replaced below once transactionId is
		// read from the sale.
		if(latestPaymentTracks!=null){
			if(latestPaymentTracks.isEmpty()){
				PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(finalBean.getAmountReceived());
				t1.setPaymentType(PaymentMethod.CASH);
				t1.setTrackingCode(transactionId);
				t1.setPaymentTypeInfo(L.say("Cash Payment For Balance Update",""));
				t1.setRemarks("Cash Payment Made During Sales Update");
				t1.setValidityDate(new java.util.Date());
				t1.setConfirmed(true);
				t1.setLodgementDate(transactionDate);
				t1.setLodgementTime(transactionDate);
				t1.setWaitForValidity(false);
				latestPaymentTracks.add(t1);
			}
		}else{
			// A null list is treated like an empty one.
			latestPaymentTracks = new ArrayList<PaymentTrack>() ;
			PaymentTrack t1 = new PaymentTrack();
			t1.setAmountValid(finalBean.getAmountReceived());
			t1.setPaymentType(PaymentMethod.CASH);
			t1.setTrackingCode(transactionId);
			t1.setPaymentTypeInfo(L.say("Cash Payment For Balance Update",""));
			t1.setRemarks("Cash Payment Made During Sales Update");
			t1.setValidityDate(new java.util.Date());
			t1.setConfirmed(true);
			t1.setLodgementDate(transactionDate);
			t1.setLodgementTime(transactionDate);
			t1.setWaitForValidity(false);
			latestPaymentTracks.add(t1);
		}
		
		transactionId=sales.getCartNumber();
		long amountReceived=0;
		Global.log(this,"All Tracks: "+ fullTracksList );  
		// Only confirmed tracks in fullTracksList count; the new tracks are not added to this sum.
		for (PaymentTrack pt : fullTracksList){
			if(pt.isConfirmed()) amountReceived+=pt.getAmountValid();
		}
		
		Global.log(this,"New Tracks: "+latestPaymentTracks);
		for(PaymentTrack paymentTrack : latestPaymentTracks){
			paymentTrack.setPurposeOfPayment("BALANCE UPDATE");		
			paymentTrack.setLodgementDate(this.transactionDate);
			paymentTrack.setTrackingCode(transactionId);
			paymentTrack.setLodgementTime(this.transactionDate);
			paymentTrack.setCustomerId(customer.getReferenceNo());
		}

		Long excess = 0l;
		Global.log(this,"Final Bean ; "+finalBean); 
		Global.log(this,"Amount Received ; "+amountReceived);
		// For example, receiving 1500 against a balance of 1200 records 1500 as paid plus change,
		// an excess of 300, and 1200 as paid. Receiving 1000 records 1000 and no excess.
		if ( amountReceived > finalBean.getBalanceAfterDiscount()){
		  sales.setTotalPaidPlusChange(amountReceived);
		  excess = amountReceived - finalBean.getBalanceAfterDiscount();
		  amountReceived = finalBean.getBalanceAfterDiscount();
		}else{
		  sales.setTotalPaidPlusChange(amountReceived);
		}
		
		if ( excess >0){
			Global.log(this,"Total: "+finalBean.getSalesAggregate());
			Global.log(this,"Discount: "+finalBean.getTotalDiscountGiven());
			Global.log(this,"Paid: "+finalBean.getAmountReceived());
			Global.log(this,"Balance: "+finalBean.getBalanceAfterDiscount());
	    	Global.log(this,"Excess Payment: "+excess);
			// Any strategy value other than the two handled cases leaves convertChangeToCredit
			// unchanged, which is false unless set by an earlier run.
			if(decisionOnChange==null)
				convertChangeToCredit = ops.askBeforeContinue(L.say("Customer Has OverPaid, Will You Like To Convert The Change of #1 into Customer Credit?",CommonMathsUtil.formatToViewable(excess)), "Yes, Convert To Credit", "No, Change Was Given");
			else
			{
				switch (decisionOnChange)
				{
				case CHANGE_GIVEN_ON_OVERPAY:
					this.convertChangeToCredit=false; break;
				case CREDIT_GIVEN_ON_OVERPAY:
					this.convertChangeToCredit=true; break;
				}
			}
		}
		sales.setTotalAmountPaid(amountReceived); 
		sales.setCanInitiateReturn(Boolean.TRUE);
		sales.setSalesRemarks("");
		
		// A negative unpaid balance is stored as zero.
		if ( finalBean.getUnpaidBalance() >= 0){
			sales.setBalance(finalBean.getUnpaidBalance());
		} else{
			sales.setBalance(new Long(0l));
		}
		
		sales.setSalesDate(transactionDate);
		sales.setSalesTime(transactionDate);
		sales.setLastEvent("BAL");
		sales.setDormant(Boolean.FALSE);
		// Falls back to the executing user when no user was passed in.
		if(this.ukey==null)
			this.ukey=this.getActionExecutedBy();
		// The operation receives the new tracks, not the full list.
		UpdateBalanceTransactionOperation updateBalance = new UpdateBalanceTransactionOperation(balanceUpdate,ukey,sales,customer,latestPaymentTracks,customerCreditTrack, transactionDate);
		// An excess converted to credit is credited to the customer in the same transaction.
		if(excess>0 && convertChangeToCredit)
			success=updateBalance.operate(new CustomerCreditOperation.CreditCustomer(excess, transactionId, customer.getId(), "Customer Overpaid", ukey, transactionDate));
		else
			success=updateBalance.operate();
		// The feedback mirrors the success flag so callers can read either one.
		if(success)
			nFeedback = SalesPostFeedback.SUCCESS;
		else
			nFeedback = SalesPostFeedback.ERROR;
		
		ops.complete();
	}
	
	public boolean isSuccess(){
		return success;
	}

	@Override
	public String getTransactionObjReference() {
		return transactionId;
	}

	@Override
	public List<SalesPackBean> getPurchasedItemMap() {
		return salesBeanMap;
	}
	
	/**
	 * Exposes this action through the processor interface.
	 */
	public HAExtendedUIPluginAction<Sales> getAction(){
		return this;
	}

}
