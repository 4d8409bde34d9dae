/*
 * Shows the payment tracks recorded for one sale. performAction wraps the stored sale in
 * ListPaymentTracksForSalesOperation and gives that to a PaymentTracksHAPlugin configured on a
 * generic view component. It then shows the component in a 1024 by 750 dialog before completing
 * the interaction.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.PaymentTracksHAPlugin;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;

import ha.lang.L;

public final class PaymentMethodAction extends HAExtendedUIPluginAction {

    /**
     * Sale whose payment tracks are listed; assigned only in the constructor and read on each
     * performAction.
     */
    private Sales sales;

    public PaymentMethodAction(
            ContextTableModel<Sales> model,
            Sales sales){
        super(L.say("Load Payment Methods For Sales",""), model);
        this.sales = sales;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        HAGenericApplicationViewComponent<PaymentTrack> shopIncApp = new HAGenericApplicationViewComponent<PaymentTrack>();
        shopIncApp.configurePlugin(new PaymentTracksHAPlugin(
                new ListPaymentTracksForSalesOperation(sales)));
        ops.viewDataBeforeContinue(shopIncApp, 1024, 750, false);
        ops.complete();
    }
}
