/*
 * Posts one sale to the database in the background, and writes a recovery record when posting
 * fails. The constructor copies the cart items and payment tracks into its own lists and works out
 * the discounted total for the progress message. computeUpdate builds a PostSalesOperation from
 * that stored state and runs it. On success it keeps the resulting Sales and marks the plug
 * complete. On failure it saves a RawSalesErrorRecoveryHAXMLNode built from the same inputs. The
 * refund strategy is read only inside computeUpdate, so setDecisionOnChange must be called before
 * the plug runs.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.dataexport.RawSalesErrorRecoveryHAXMLNode;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * This Class represents a background sales posting process,
 * that posts a sale with its payment tracks to the database and
 * dumps the sales action to disk when posting fails
 * 
 */
public class BackgroundSalesPostingPlug extends AbstractSpikeActivityPlug {
	private Customer customer;
	private List <PaymentTrack> tracks;
	private Date    transactDate;
	private PaymentTrack customerCreditTrack;
	private boolean convertChangeToCredit;
	private String  transactionId;
	private FinalSalesBean finalSalesBean;
	/**
	 * Holds the values of the caller's map in that map's iteration order. The same list feeds both
	 * the posting operation and the recovery record, so the two always describe the same items.
	 */
	private final LinkedList<SalesPackBean> listOfOutgoingCartItems;
	private String shopId;
	private final UserKeys salesStaff;
	private boolean success;
	private Sales completedTransaction;
	/**
	 * Starts as CHANGE_GIVEN_ON_OVERPAY and is passed to PostSalesOperation when computeUpdate
	 * runs.
	 */
	private CustomerRefundStrategy decisionOnChange;
	
	/**
	 * The customer and staff must be non-null, because their names are read to build the progress
	 * message. Items and tracks are copied into new collections, so later adds to or removals from
	 * the caller's map or list do not change what gets posted.
	 */
	@SuppressWarnings("unchecked")
	public BackgroundSalesPostingPlug(final Date sellDate, 
			final Customer customer, 
			final Map<Long, SalesPackBean> mapOfOutgoingCartItems, final String tCode, List <PaymentTrack> payTracks, final PaymentTrack customerCreditTracks,
			 final String shopId, UserKeys staff) {
		
		this.customer                  = customer;
		this.transactionId             = tCode;
		listOfOutgoingCartItems        = new LinkedList<SalesPackBean>();
		listOfOutgoingCartItems.addAll(mapOfOutgoingCartItems.values());
		// The bean starts with zero received, and the next line sets received to the discounted
		// total. A cart whose balance after discount is 5000 therefore records 5000 received, and
		// the message shows that same total.
		finalSalesBean       = new FinalSalesBean(listOfOutgoingCartItems, new Long(0));
		finalSalesBean.setAmountReceived(finalSalesBean.getBalanceAfterDiscount());
		decisionOnChange     = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
		this.shopId          = shopId;
		this.salesStaff      = staff;
		transactDate         = sellDate;
		tracks               = new ArrayList <PaymentTrack>();
		tracks.addAll(payTracks);
		customerCreditTrack  = customerCreditTracks;
		setMessage(
				L.say("Processing Sales #1, Total #2 For Customer #3 By Staff #4, Date: #5", 
								 new String []{tCode, CommonMathsUtil.formatToOrdinaryViewable(finalSalesBean.getBalanceAfterDiscount()),
									   customer.getCustomerName(), staff.getFullname(), CommonDateUtils.formatDateNTime(sellDate)	}));
		
		
		}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col)
			throws Exception {
		setStarted(true);
		 
		// A new HarmonySettings is created on every run rather than kept in a field.
		HarmonySettings settings = new HarmonySettings();
		
		// The staff id fills two argument positions and the shop id fills two more. The credit
		// track is not among the arguments; it goes only into the recovery record.
		PostSalesOperation postSalesOps = 
			new PostSalesOperation(settings, salesStaff.getId(), salesStaff.getId(), 
					 customer.getId(), listOfOutgoingCartItems, transactDate, 
					 tracks, transactionId, decisionOnChange, new Long(0), shopId, shopId);
		
		PostSalesOuput postOutput = postSalesOps.operate();
		Global.log(this, "Status: "+postOutput);
		// On success, the posted Sales becomes available through getSalesTransactionObj and the
		// plug is marked complete.
		if (postOutput.getSuccess()) {
			success = true; 
			completedTransaction = postOutput.getSales();
			setMessage("Sales Processing Completed Successfully For "+transactionId);
			setComplete(success);
		    this.removeFromEventView(12);
			}else {
				// On failure, setComplete is never called. The recovery record gets the same date,
				// customer, items, transaction id, tracks, credit track, shop and staff, so the
				// sale can be rebuilt from what is saved.
				success = false;
	
			RawSalesErrorRecoveryHAXMLNode errorRaw = 
					new RawSalesErrorRecoveryHAXMLNode(transactDate, customer, listOfOutgoingCartItems, 
							 transactionId, tracks, customerCreditTrack, 
							 shopId, salesStaff, true);
			errorRaw.saveData();
			 
			setMessage("Unable To Complete Transaction Processing For "+transactionId+" Dumping Sales Action To Disk....");
		}
		
	}

	/**
	 * Returns the sales transaction associated with sales being posted
	 * Only set once posting has succeeded, else it yields null
	 * @return Sales
	 */
	public Sales getSalesTransactionObj() {
		// Returns null until a run has succeeded.
		return completedTransaction;
	}

	public CustomerRefundStrategy getDecisionOnChange() {
		return decisionOnChange;
	}

	public void setDecisionOnChange(CustomerRefundStrategy decisionOnChange) {
		this.decisionOnChange = decisionOnChange;
	}

	
	private boolean usesPromo = true;
	/**
	 * Overrides <code>getIcon</code>
	 */
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sales32.png");
	}
  
	 
}
