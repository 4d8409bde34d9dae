/*
 * Collects a mobile-money payment for the current sale and passes the resulting payment tracks
 * back to the PaymentInformationListener set through setTracker. performAction stops early if no
 * tracker is set, if the merchant account setting is empty, or if there is no customer or the
 * customer is staff for the logged-in user. Otherwise it builds a MobilePaySettings from the
 * customer's phone, the merchant account, the license id, the transaction number, the unpaid
 * balance and the current time. It then shows a MobileMoneyPaymentPanel and waits for its tracks.
 * Unless the payer is staff, each track gets a remark naming the payer; the tracks are then
 * reported under PaymentMethod.MM and the dialog is completed.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.mobilepayment.MobilePaySettings;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class MobilePaymentTrackAction extends HAExtendedUIPluginAction<List<PaymentTrack>> {

	/**
	 * Source of the customer, balance, transaction number and earlier MM tracks, and the receiver
	 * of the new tracks; performAction does nothing while it is null.
	 */
	private PaymentInformationListener tracker;

	public MobilePaymentTrackAction() {
		super("Mobile Pay");
		setRunInAwtThread(true);
	}

	public void setTracker(PaymentInformationListener tracker) {
		this.tracker = tracker;
	}

	@Override
	public void performAction(NiceDialogInteractionManager<List<PaymentTrack>> ops) {
		// Returns without any message or ops.complete call, so a missing tracker is silent to the
		// user.
		if (tracker == null) {
			return;
		}

		ops.putMessage("a moment...");

		// The merchant account number goes into MobilePaySettings as the receiving account, so a
		// sale cannot proceed without it.
		String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");
		if (postMerchantId.isEmpty()) {
			NiceDialogInteractionManager.alertInfo(L.say("Merchant Account No Has Not Been Set. Go To Business Settings", ""));
			return;
		}

		Customer customer = tracker.getCustomer();
		// The else branch, with its request for the customer's mobile number, is taken both when
		// there is no customer and when the customer counts as staff for the current user.
		if (customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())) {
			String providerDefault = HADataBinder.get("merchant.mobile.money.provider", "Kobobit");
			// The same unpaid balance is used as the amount in MobilePaySettings and as the
			// balance shown by the panel.
			Long balanceAmount = tracker.getUnpaidBalance();
			MobileMoneyPaymentPanel cashPad = new MobileMoneyPaymentPanel(true);
			MobilePaySettings mpaysettings = new MobilePaySettings(customer.getMobilePhone(), postMerchantId, UIContext.get()
					.getLicenseId(), tracker.getTransactionNo(), balanceAmount, new Date());
			cashPad.setDetails(tracker.getPreviousTracksForMethod(PaymentMethod.MM), balanceAmount, mpaysettings,
					providerDefault, false, ops);

			// Blocks until the panel is submitted or dismissed; a null result means no tracks came
			// back.
			List<PaymentTrack> ptrack = ops.takeInputBeforeContinue(cashPad, 544, 628);
			// The customer is read again after the dialog closes, and this value supplies the name
			// and phone for the remarks.
			Customer payer = tracker.getCustomer();
			Global.log(this, "Tracks :" + ptrack);

			// Staff is checked here against the user who ran the action, not the current user used
			// above; for a non-staff payer a track's remark reads "Mobile Pay From <first name>
			// with No: <phone>".
			if (ptrack != null && !payer.isStaff(getActionExecutedBy())) {
				for (PaymentTrack paymentTrack : ptrack) {
					paymentTrack.setRemarks("Mobile Pay From " + payer.getFirstname() + " with No: "
							+ payer.getMobilePhone());
				}
			}

			// Without tracks the listener is not told, but ops.complete below still runs.
			if (ptrack != null) {
				tracker.onPaymentTrackInfo(PaymentMethod.MM, ptrack);
			}

			ops.complete();
		}
		else {
			NiceDialogInteractionManager.alertInfo(L.say(
					"Please Provide Mobile Number of Customer Related To This Transaction", ""));
			return;
		}
	}
}
