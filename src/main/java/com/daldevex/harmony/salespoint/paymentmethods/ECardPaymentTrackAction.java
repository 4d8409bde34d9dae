/*
 * Payment action labelled "eCard Pay" that runs on the AWT thread and reports to a
 * PaymentInformationListener set through setTracker. It opens an ATMPaymentPanel seeded with
 * earlier eCard tracks and the unpaid balance, then waits for the tracks entered in a 544 by 628
 * dialog. For non-staff customers it relabels those tracks, then reports them as ECARD and
 * completes the interaction.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

public final class ECardPaymentTrackAction extends HAExtendedUIPluginAction<List<PaymentTrack>>
{
	public ECardPaymentTrackAction()
	{
		super("eCard Pay");
		setRunInAwtThread(true);
	}

	private PaymentInformationListener tracker;
	public void setTracker(PaymentInformationListener tracker)
	{
		this.tracker = tracker;
	}

	@Override
	public void performAction(final NiceDialogInteractionManager<List<PaymentTrack>> ops)
	{
		if (tracker == null)
			return;
		ops.putMessage("a moment...");
		final ATMPaymentPanel cashPad = new ATMPaymentPanel();
		cashPad.setBalance(tracker.getPreviousTracksForMethod(PaymentMethod.ECARD), tracker.getUnpaidBalance());

		List<PaymentTrack> ptrack = ops.takeInputBeforeContinue(cashPad, 544, 628);
		Customer c = tracker.getCustomer();

		Global.log(this, "Tracks :" + ptrack);

		// Non-staff customers get remarks naming their first name and mobile number; staff
		// customers keep the remarks the panel set.
		if (!c.isStaff(getActionExecutedBy()) && ptrack != null)
		{
			for (PaymentTrack paymentTrack : ptrack)
				paymentTrack.setRemarks("eCard Pay From " + c.getFirstname() + " with No: "
						+ c.getMobilePhone());
		}

		if (ptrack != null)
			tracker.onPaymentTrackInfo(PaymentMethod.ECARD, ptrack);

		ops.complete();
	}
}
