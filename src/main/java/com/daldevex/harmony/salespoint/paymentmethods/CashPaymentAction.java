/*
 * Actions that take a cash or foreign-currency payment through a dialog pad and hand the resulting
 * payment tracks to a PaymentInformationListener. Each performAction shows a waiting message and
 * stops if no listener is set. Otherwise it seeds the pad with the listener's unpaid balance and
 * blocks in takeInputBeforeContinue until the pad returns a list of tracks. It then reports a copy
 * of that list tagged CASH or FOREX and completes the dialog. setTracker must be called before the
 * action runs, and ignoreChangeRecommendation reaches only the cash pad.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.forms.FXSalesInputPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.ArrayList;
import java.util.List;

public final class CashPaymentAction extends HAExtendedUIPluginAction {

    private PaymentInformationListener tracker;
    /**
     * Copied onto a new CashTrackCalculatorPad at the start of each performAction, so changing it
     * mid-run only affects the next run.
     */
    private boolean ignoreChangeRecommendation;

    public CashPaymentAction() {
        super("Receive Cash");
        this.setRunInAwtThread(true);
    }

    public void setTracker(PaymentInformationListener tracker) {
        this.tracker = tracker;
    }

    public boolean isIgnoreChangeRecommendation() {
        return ignoreChangeRecommendation;
    }

    public void setIgnoreChangeRecommendation(boolean ignoreChangeRecommendation) {
        this.ignoreChangeRecommendation = ignoreChangeRecommendation;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // Without a listener there is no balance to seed the pad and nowhere to send tracks, so
        // the action returns before creating a pad or calling complete.
        if (tracker == null) {
            return;
        }
        CashTrackCalculatorPad cashPad = new CashTrackCalculatorPad();
        cashPad.setIgnoreChangeRecommendation(ignoreChangeRecommendation);
        cashPad.setPaymentBalance(tracker.getUnpaidBalance());
        // Blocks until the pad gives back its input; a null result reports nothing to the
        // listener, but the dialog is still completed below.
        List<PaymentTrack> cashPayTrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 655, 530);
        if (cashPayTrack != null) {
            // A new ArrayList is filled and passed, so the listener receives a separate list
            // rather than the one the pad returned.
            List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();
            tracks.addAll(cashPayTrack);
            tracker.onPaymentTrackInfo(PaymentMethod.CASH, tracks);
        }
        ops.complete();
    }


    public static final class ForexPaymentAction extends HAExtendedUIPluginAction {

        private PaymentInformationListener tracker;

        public ForexPaymentAction() {
            super("Receive Forex");
            this.setRunInAwtThread(true);
        }

        public void setTracker(PaymentInformationListener tracker) {
            this.tracker = tracker;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");
            if (tracker == null) {
                return;
            }
            // The forex pad is seeded with the same unpaid balance, but no change-recommendation
            // flag is set on it.
            FXSalesInputPanel cashPad = new FXSalesInputPanel();
            cashPad.setPaymentBalance(tracker.getUnpaidBalance());
            List<PaymentTrack> cashPayTrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 517, 520);
            if (cashPayTrack != null) {
                List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();
                tracks.addAll(cashPayTrack);
                tracker.onPaymentTrackInfo(PaymentMethod.FOREX, tracks);
            }
            ops.complete();
        }
    }
}
