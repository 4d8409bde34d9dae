/*
 * Action that takes bank cheque payments through a CheckPaymentPanel. The panel is filled with the
 * listener's customer, its unpaid balance and the earlier BANK_CHECK tracks, and the returned
 * track list goes to the listener. The panel is held in a field and replaced with a new one on
 * every run.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.List;

public final class CheckPaymentAction extends HAExtendedUIPluginAction {

    private PaymentInformationListener tracker;
    private CheckPaymentPanel cashPad;

    public CheckPaymentAction() {
        super("Check Pay");
        this.setRunInAwtThread(true);
    }

    public void setTracker(PaymentInformationListener tracker) {
        this.tracker = tracker;
    }

    public void resetPaymentEntries() {
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        if (tracker == null) {
            return;
        }
        cashPad = new CheckPaymentPanel();
        cashPad.setPaymentDetails(tracker.getCustomer(), tracker.getUnpaidBalance(), tracker.getPreviousTracksForMethod(PaymentMethod.BANK_CHECK));
        // The returned list is logged and then handed to the listener unchanged, with no copy as
        // in the cash action.
        List<PaymentTrack> ptrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 847, 500);
        Global.log(this, "Tracks: "+ptrack);
        // The listener and ops.complete() are called only when a list came back; with null,
        // neither is called.
        if (ptrack != null) {
            tracker.onPaymentTrackInfo(PaymentMethod.BANK_CHECK, ptrack);
            ops.complete();
        }
    }

}
