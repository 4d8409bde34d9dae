/*
 * Opens the web gateway payment form as a dialog for the current sale and hands the resulting
 * tracks to the payment listener. The listener supplies the earlier web tracks, the unpaid balance
 * and the customer; for non-staff customers every returned track gets a remark built from the
 * customer's first name and mobile number before the listener receives the list.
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

public final class WebPaymentTrackAction extends HAExtendedUIPluginAction<List<PaymentTrack>> {

    /**
     * Without a tracker, performAction returns at once without showing the form or calling
     * ops.complete.
     */
    private PaymentInformationListener tracker;

    public WebPaymentTrackAction() {
        super("Web Pay");
        setRunInAwtThread(true);
    }

    public void setTracker(PaymentInformationListener tracker) {
        this.tracker = tracker;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<List<PaymentTrack>> ops) {
        if (tracker == null) {
            return;
        }
        ops.putMessage("a moment...");
        // The no-argument constructor leaves fast mode off, so the amount stays editable.
        WebGatewayPaymentPanel cashPad = new WebGatewayPaymentPanel();
        cashPad.setBalance(tracker.getPreviousTracksForMethod(PaymentMethod.WEB_PAY), tracker.getUnpaidBalance());
        List<PaymentTrack> paymentTracks = ops.takeInputBeforeContinue(cashPad, 544, 628);
        Customer c = tracker.getCustomer();
        Global.log(this, "Tracks :"+paymentTracks);
        // The remark overwrites any existing remark on every returned track, earlier ones
        // included, not only the newly added one.
        if (paymentTracks != null && !c.isStaff(getActionExecutedBy())) {
            for(PaymentTrack paymentTrack: paymentTracks)
                paymentTrack.setRemarks("Web Pay From " + c.getFirstname() + " with No: " + c.getMobilePhone());
        }
        // A null result skips the listener, but ops.complete still runs.
        if (paymentTracks != null) {
            tracker.onPaymentTrackInfo(PaymentMethod.WEB_PAY, paymentTracks);
        }
        ops.complete();
    }
}
