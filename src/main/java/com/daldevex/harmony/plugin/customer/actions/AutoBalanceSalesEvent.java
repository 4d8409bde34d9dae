/*
 * Applies a customer's newly received payment to earlier sales that still carry a balance. doWork
 * lists the unbalanced sales and shows an editable table of suggested amounts per sale. It then
 * splits the confirmed payment tracks across those suggestions with transformTracksFromPayment and
 * checks that each sale's tracks add up exactly to its suggestion. Finally it posts each sale
 * through SalesTransactionPostingAction.updateSales together with an extra CREDIT track. The
 * confirmed tracks given to the constructor are shared state: splitting lowers their valid amounts
 * in place, so what one sale takes is no longer available to the next.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleTabularInputTablePanel;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.beans.LoadSalesCartItemsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoBalanceSalesEvent implements PostSalesListener

{

	private final Long paidAmount;
	private final Customer c;
	/**
	 * transformTracksFromPayment consumes this list in place.
	 */
	private final List<PaymentTrack> confirmedTracks;
	private final Date paymentDate;

	public AutoBalanceSalesEvent(Long paidAmount, Customer c,
			List<PaymentTrack> confirmedTracks, Date paymentDate) {
		super();
		this.paidAmount = paidAmount;
		this.c = c;
		this.confirmedTracks = confirmedTracks;
		this.paymentDate = paymentDate;
	}

	/**
	 * Nothing happens when the customer has no unbalanced sales. The owed total is used only in
	 * the dialog text.
	 */
	public void doWork(NiceDialogInteractionManager ops) {

		@SuppressWarnings("unchecked")
		List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(
				c).operate();

		if (!pendingForCustomer.isEmpty()) {
			Long totalOwing = 0l;
			for (Sales sales : pendingForCustomer) {
				totalOwing += sales.getBalance();
			}
			CustomerAutoSalesBalancingModel sModel = new CustomerAutoSalesBalancingModel(
					paidAmount, pendingForCustomer);
			SimpleTabularInputTablePanel sBSug = new SimpleTabularInputTablePanel<>();
			sBSug.setHeading(L
					.say("Customer Outstanding Payment Auto Balance Form",
							new String[] { "" }));
			sBSug.setQuestion(L
					.sayInHTML(
							"<b>#1</b> has Previous Unbalanced Sales or Transaction that sums up to a total <b>outstanding of #2 </b>"
									+ ", Please Provide Guide On How To Update Those Transactions. "
									+ "Suggestions Have Been Made Automatically, you may however click on the suggestion "
									+ "column to edit them. <br/><b>Note:</b> "
									+ "Suggestions will fail if the total sum of suggestion is higher than the <b>received amount #3</b>",
							new Object[] { c.getCustomerName(),
									CommonMathsUtil.formatToViewable(totalOwing),
									CommonMathsUtil.formatToViewable(paidAmount) }));

			sBSug.configureTable(sModel);
			// A null answer from the 800x600 input dialog means the user cancelled, and nothing
			// has been changed at that point.
			Object answers = ops.takeInputBeforeContinue(sBSug, 800, 600);

			if (answers == null) {
				ops.notifyBeforeContinue(L
						.say("You Have Cancelled The Customer Account Credit Operation",
								new String[] { "" }));
				return;
			}

			// Maps each sales id to the amount accepted for it. Reading it after the dialog picks
			// up any edits the user made.
			Map<String, Long> suggestions = sModel.getSuggestions();
			Long depositAfterSuggestions = sModel
					.getDepositBalanceAfterSuggestions();
			sModel.getTotalSuggestedAmount();
			Map<String, List<PaymentTrack>> paymentMappings = transformTracksFromPayment(
					suggestions, confirmedTracks);

			// Only sales with a non-zero suggestion have an entry, so sales suggested zero are
			// neither checked nor updated.
			List<String> salesIdList = new ArrayList<>(paymentMappings.keySet());
			// validate all suggestions has not over suggested
			Global.log(this, suggestions);
			Global.log(this, paymentMappings);
			Global.log(this, depositAfterSuggestions);
			suggestionSystemUsed = true;
			// If any sale's split tracks miss its suggestion, the run stops before any sale is
			// posted, but the confirmed tracks have already been reduced by the split.
			if (!confirmAllSalesSuggestionsAreOk(salesIdList, paymentMappings,
					suggestions)) {
				ops.notifyBeforeContinue(L
						.say("Unable to complete the customer credit transaction. "
								+ "The Suggestions made for Sales update returned a fault.",
								new String[] { "" }));
				return;
			}
			// update the sales
			for (String salesId : salesIdList) {
				LoadSalesCartItemsOperation loadCarts = new LoadSalesCartItemsOperation(
						salesId);
				Map<Long, SalesPackBean> cartItems = loadCarts
						.operate();

				Sales relatedSales = loadCarts.getRelatedSales();
				@SuppressWarnings("unchecked")
				List<PaymentTrack> formerTracks = new ListPaymentTracksForSalesOperation(
						relatedSales).operate();

				// remove hands over this sale's split tracks and drops them from the map. They are
				// appended to the sale's earlier tracks, so updateSales gets both the full list
				// and the new ones.
				List<PaymentTrack> tracksForSale = paymentMappings
						.remove(salesId);
				Long suggestedForSales = suggestions.get(salesId);

				// An extra confirmed CREDIT track for the suggested amount, tagged with the
				// customer reference and the sales id and passed separately to updateSales.
				PaymentTrack customerCreditPayTrack = new PaymentTrack();
				customerCreditPayTrack.setAmountValid(suggestedForSales);
				customerCreditPayTrack.setPaymentTypeInfo(c
						.getReferenceNo());
				customerCreditPayTrack.setTrackingCode(salesId);
				customerCreditPayTrack.setLodgementDate(new Date());
				customerCreditPayTrack.setLodgementTime(new Date());
				customerCreditPayTrack.setPaymentType(PaymentMethod.CREDIT);
				customerCreditPayTrack.setConfirmed(true);
				customerCreditPayTrack.setValidityDate(new Date());
				customerCreditPayTrack.setWaitForValidity(false);
				customerCreditPayTrack.setLodgmentBankId("");

				SalesTransactionPostingAction postSaleUpdateAction = new SalesTransactionPostingAction(
						c, cartItems, salesId, null, ops);
				postSaleUpdateAction.setTransactionCode(salesId);
				postSaleUpdateAction.setDoNotPrintReceipt(false);
				formerTracks.addAll(tracksForSale);
				List<SalesPackBean> sBeanList = new ArrayList<>(
						cartItems.values());

				// This instance is passed as the PostSalesListener, so updateSales reports back
				// through onSalesSuccessful, whose body is empty.
				postSaleUpdateAction
						.updateSales(paymentDate, relatedSales,
								suggestedForSales, this, formerTracks,
								tracksForSale, sBeanList,
								customerCreditPayTrack,
								UIContext.get().loadCurrentUser());

			}

		}
	}

	@Override
	public void onSalesSuccessful(TransactionType salesObject,
			PostSalesOuput feedback, String transactId,
			java.util.Date transactionTime, Long amountReceived) {

	}

	public void updateSalesTransaction(Sales s, List<PaymentTrack> tracks,
			Long depositAfterSuggestions) {

	}

	/**
	 * Gives each sale tracks that sum to its suggestion. Tracks are used in list order and sales
	 * in HashMap key order. Each split lowers the source track's amountValid in place, which
	 * carries over to later sales and to the caller's list. Example: tracks of 500 and 300 with a
	 * suggestion of 600 give the sale 500 (the first track drops to 0) and 100 (the second drops
	 * to 200), so a later sale starts from the 200.
	 */
	public Map<String, List<PaymentTrack>> transformTracksFromPayment(
			Map<String, Long> manSuggestions, List<PaymentTrack> nTracks) {

		// The copy lets remainders count down without changing the caller's map. Every value must
		// be non-null, because comparing with 0 unboxes it.
		Map<String, Long> suggestions = new HashMap<>(manSuggestions);

		// go through the mapping and determine the track list for each sales
		// remove the track one after the other until balances is usedUp;
		Map<String, List<PaymentTrack>> suggestedTrackMap = new HashMap<>();
		List<String> sugList = new ArrayList<>(suggestions.keySet());

		for (String salesId : sugList) {
			Long suggestedAmount = suggestions.get(salesId);
			// A zero suggestion gets no map entry at all.
			if (suggestedAmount == 0)
				continue;
			List<PaymentTrack> tTracks = suggestedTrackMap.get(salesId);

			if (tTracks == null) {
				tTracks = new ArrayList<>();
				suggestedTrackMap.put(salesId, tTracks);
			}

			Long totalForSales = 0l;
			for (PaymentTrack paymentTrack : tTracks) {
				totalForSales += paymentTrack.getAmountValid();
			}

			for (PaymentTrack paymentTrack : nTracks) {
				// Re-read for every track, because the previous track may have reduced or cleared
				// this sale's remainder.
				suggestedAmount = suggestions.get(salesId);
				if (suggestedAmount == 0)
					continue;
				if (!paymentTrack.isConfirmed())
					continue;

				if (paymentTrack.getAmountValid() <= 0)
					continue;
				// only split for valid remaining
				if (suggestedAmount <= paymentTrack.getAmountValid()) {
					// This track covers the remainder, so only the amount needed is taken and the
					// sale is marked satisfied with 0.
					PaymentTrack t1 = new PaymentTrack();
					t1.setAmountValid(suggestedAmount);
					t1.setConfirmed(true);
					t1.setLodgementDate(new Date());
					t1.setLodgementTime(new Date());
					t1.setLodgmentBankId(paymentTrack.getLodgmentBankId());
					t1.setPaymentType(paymentTrack.getPaymentType());
					t1.setPaymentTypeId(paymentTrack.getPaymentTypeId());
					t1.setPurposeOfPayment("BALANCE UPDATE");
					t1.setRemarks("Implied Payment Done During Balance Update Suggestion");
					t1.setTrackingCode(paymentTrack.getTrackingCode());

					tTracks.add(t1);

					// adjust the remaining balance and modify the existing
					// suggestions
					paymentTrack.setAmountValid(paymentTrack.getAmountValid()
							- suggestedAmount);
					suggestions.put(salesId, 0l);
				} else {

					// This track is too small, so all of it is taken, the track is emptied and the
					// shortfall carries to the next track. If the list runs out first, the tracks
					// sum to less than the suggestion and the later check fails.
					Long trackBalance = suggestedAmount
							- paymentTrack.getAmountValid();
					PaymentTrack t1 = new PaymentTrack();
					t1.setAmountValid(paymentTrack.getAmountValid());
					t1.setConfirmed(true);
					t1.setLodgementDate(new Date());
					t1.setLodgementTime(new Date());
					t1.setLodgmentBankId(paymentTrack.getLodgmentBankId());
					t1.setPaymentType(paymentTrack.getPaymentType());
					t1.setPaymentTypeId(paymentTrack.getPaymentTypeId());
					t1.setPurposeOfPayment("BALANCE UPDATE");
					t1.setRemarks(paymentTrack.getRemarks());
					t1.setRemarks("Implied Payment Done During Balance Update Suggestion");
					t1.setTrackingCode(paymentTrack.getTrackingCode());

					tTracks.add(t1);

					paymentTrack.setAmountValid(0l);

					suggestions.put(salesId, trackBalance);
				}

			}
		}

		Global.log(this, nTracks);

		return suggestedTrackMap;

	}

	/**
	 * Returns true only when every listed sale passes. Once one fails, && short-circuits, so later
	 * sales are logged but not checked.
	 */
	private boolean confirmAllSalesSuggestionsAreOk(List<String> salesIdList,
			Map<String, List<PaymentTrack>> paymentMappings,
			Map<String, Long> suggestions) {

		boolean allsuggestionsok = true;
		Global.log(this, "Sales: " + salesIdList);
		for (String salesId : salesIdList) {

			List<PaymentTrack> tracksForSale = paymentMappings.get(salesId);
			Long suggestedForSales = suggestions.get(salesId);
			Global.log(this, "Call Suggested Check: " + tracksForSale);
			allsuggestionsok = allsuggestionsok
					&& confirmSuggestionMapsToTracks(suggestedForSales,
							tracksForSale);
			Global.log(this, "Sales ID: " + salesId + ", Confirmed: "
					+ allsuggestionsok);
		}
		return allsuggestionsok;
	}

	/**
	 * Requires exact equality, so tracks summing to either more or less than the suggestion fail.
	 */
	private boolean confirmSuggestionMapsToTracks(long suggestion,
			List<PaymentTrack> suggestedtracks) {
		Global.log(this, "Suggestions #1: " + suggestion);
		Global.log(this, "Tracks #1: " + suggestedtracks.size());
		long totalTracks = 0;
		for (PaymentTrack paymentTrack : suggestedtracks) {
			Global.log(this,
					"Track For Sale: " + paymentTrack.getAmountValid());
			totalTracks += paymentTrack.getAmountValid();
		}

		Global.log(this, "A=" + totalTracks + ";B=" + suggestion
				+ "; Suggestions Ok?: " + (totalTracks == suggestion));
		return (totalTracks == suggestion);
	}

	/**
	 * Set to true in doWork after the suggestions are collected, just before validation.
	 */
	private boolean suggestionSystemUsed = false;

}
