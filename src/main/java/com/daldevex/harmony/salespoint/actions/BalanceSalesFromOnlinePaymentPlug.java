/*
 * Finishes an existing sale that was paid online. The payment is checked with the web service, and
 * the verified amount is posted against the stored sale. computeUpdate rebuilds the cart from the
 * sale's stored packs. It loads each pack's shop item view into a SalesPackBean marked as
 * updating, and keeps the beans both in a list and in a map keyed by item id. verifyMobilePayment
 * returns a confirmed WEB_PAY track, or null when the service reports no success or the payment is
 * already stored. Only when a track comes back is it posted with a credit-on-overpay strategy, and
 * a receipt is printed if posting succeeds.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadPaymentTrackByIdOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * This Class takes in Existing Sales
 * For Which Cart Items have been posted and validate if Balance IS still due
 * And Update Sales Information
 * 
 */
public class BalanceSalesFromOnlinePaymentPlug  extends AbstractSpikeActivityPlug {

	private final Sales sales;
	/**
	 * The sale must be non-null, since its cart number is read here for the superclass.
	 */
	public BalanceSalesFromOnlinePaymentPlug(Sales sales) {
		super(false, sales.getCartNumber()+"");
		this.sales = sales;
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
			int row, int col) throws Exception {
		setStarted(true);
		setMessage("Looking up/verifing transaction payment information...");
		// This list holds at most one track, the verified mobile payment.
		List<PaymentTrack> salesPayments = new ArrayList<PaymentTrack>(); 
		Long changeGiven  = new Long(0);
		List<SalesPackBean> mapOfOutgoingCartItems = new LinkedList<SalesPackBean>();
		  Long salesId  =  sales.getId();
		  sales.getCartNumber();
		  // If two packs share an item id, the later bean replaces the earlier one in this map,
		  // but both stay in the list used for the receipt.
		  Map<Long, SalesPackBean> outgoingSalesMap = new HashMap<Long, SalesPackBean>(); 
		  Customer customer = new LoadCustomerForSalesOperation(salesId).operate();
		  List<SalesPack> packs = new ListSalesPackForSalesOperation(sales).operate();
		  Long totalReceivedAmount = sales.getTotalAmountPaid();
		  for (SalesPack salesPack : packs) {
			  ShopItemView item =
					  new  LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
			  SalesPackBean bean = 
					  new SalesPackBean(item, salesPack);
			  bean.setUpdating(true);
			  mapOfOutgoingCartItems.add(bean);
			  outgoingSalesMap.put(item.getItemId(), bean);
		}
		Global.log(this, "Total Amount Paid From Update Balance: "+totalReceivedAmount);
		// Built from the map together with the total already paid on the sale. Its outgoing items
		// list is what gets posted.
		FinalSalesBean salesInfo = new FinalSalesBean(outgoingSalesMap,  totalReceivedAmount);
		List<PaymentTrack> tracks = new ListPaymentTracksForSalesOperation(sales).operate();
		HarmonySettings settings = new HarmonySettings();
		UserKeys admin = UIContext.get().loadCurrentUser();
		// With this strategy any overpayment becomes customer credit, not change.
		// BackgroundSalesPostingPlug defaults to giving change instead.
		CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
		Date salesTransactionDate = new Date(); 
		Global.log(this, sales.getMobilePayLink());
		// A null result means nothing is posted and no receipt is printed.
		PaymentTrack ptrack = verifyMobilePayment();
		if (ptrack != null) {
			salesPayments.add(ptrack);

			 // This constructor takes the existing sale id, so the payment is posted against that
			 // sale. Change given is zero.
			 PostSalesOperation salesOps = new PostSalesOperation(settings, salesId, salesPayments, 
						salesInfo.getOutgoingItemsList(), admin.getId(), salesTransactionDate, 
						decisionOnChange, changeGiven);
			setMessage("Posting Payments...");
			PostSalesOuput postOutput = salesOps.operate();
			if (postOutput.getSuccess())  {
				// The track's lodgement time fills both date-time arguments of the receipt.
				ReceiptPrintingJobInfo receiptJob  =  new ReceiptPrintingJobInfo(
						    sales.getCartNumber(), mapOfOutgoingCartItems, postOutput, 
							ptrack.getLodgementTime(),
							 ptrack.getLodgementTime(),
							 customer,  //customer
							 salesPayments);
				
				 receiptJob.setStaff(admin);
				 receiptJob.setLoyaltyValueEarned(postOutput.getLoyaltyValueEarned());
				 receiptJob.printReceipt();
				
			}
		}

		// Reached whether or not a payment was found or the posting succeeded. Only an exception
		// from one of the operations skips it.
		setComplete(true);
	}

	private PaymentTrack verifyMobilePayment() {
		
		String lic = UIContext.get().getLicense().getLicenseCode();
		String tk = UIContext.get().getSessionKey();
		HarmonyWebService service = UIContext.get().getHarmonyService();
		SpikeResponseMap  resp = service.verifyPaymentObject(lic, sales.getCartNumber(), tk);
		if (resp.isSuccess()) {
			// The service's VAL string is parsed as a double and then cut to a whole number. For
			// example, "2500.75" becomes 2500. A value that cannot be parsed throws
			// NumberFormatException.
			String val = resp.get("VAL");
			
			Double valReal = Double.parseDouble(val);
			// The id is built from the cart number and the whole-number amount. Cart C100 with
			// 2500 gives SH_PAY_C100_2500. Finding a stored track with this id counts as already
			// saved, so a second payment of the same amount on the same cart is also returned as
			// null.
			String paymentId = "SH_PAY_"+sales.getCartNumber()+"_"+(valReal.longValue());
			LoadPaymentTrackByIdOperation loadup = new LoadPaymentTrackByIdOperation(paymentId);
			  PaymentTrack b4saved = loadup.operate();
			  if (b4saved != null) {
				  Global.log(this, "Already Saved Payment Details");
				  return null;
			  }
			  
			  // The track is built as final: confirmed, closed and not waiting for validity. Its
			  // valid amount and actual value both equal the whole-number amount, and all its
			  // dates are set to now.
			  PaymentTrack t1 = new PaymentTrack();
			  t1.setAmountValid(valReal.longValue());
			  t1.setPaymentType(PaymentMethod.WEB_PAY);
			  t1.setTrackingCode(sales.getCartNumber());
			  t1.setPaymentTypeInfo("Mobile Payment");
			  t1.setRemarks("Mobile Payment");
			    t1.setPaymentTypeIdByPass(paymentId);
			    t1.setValidityDate(new Date());
			  t1.setConfirmed(true);
			  t1.setLodgementDate(new Date());
			  t1.setLodgementTime(new Date());
			  t1.setWaitForValidity(false);
			  t1.setActualValue(valReal.longValue());
			  t1.setClosed(true);
			  return t1;
		}
		return null;
	}



	/**
	 * Overrides <code>getIcon</code>
	 */
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("ecard32.png");
	}
  
	 
}
