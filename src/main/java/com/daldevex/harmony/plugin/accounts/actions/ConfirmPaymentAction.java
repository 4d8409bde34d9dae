/*
 * Offers a payment-confirmation entry that holds one sale and one payment track. When run, it
 * hands both to a ConfirmPaymentTrackAction and runs that action with the same dialog manager, so
 * all confirmation logic lives in the other action.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.ConfirmPaymentTrackAction;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import ha.lang.L;

public class ConfirmPaymentAction extends HAExtendedUIPluginAction<PaymentTrack>  {

    private PaymentTrack track;
    private Sales sales;
    
    /**
     * Both arguments are stored as given, with no null check, and the delegate receives them
     * unchanged on every run.
     */
    public ConfirmPaymentAction(Sales sales, PaymentTrack track) {
        super(L.say("Confirm This Payment", ""));
        this.sales = sales;
        this.track = track;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ConfirmPaymentTrackAction action = new ConfirmPaymentTrackAction(sales, track);
        action.performAction(ops);
    }
    
}
