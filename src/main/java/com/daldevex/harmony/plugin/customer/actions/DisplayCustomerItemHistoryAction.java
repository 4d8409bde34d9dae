/*
 * Holds a Customer passed in at construction; performAction posts a waiting message and completes
 * the dialog straight away.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;

public final class DisplayCustomerItemHistoryAction extends HAExtendedUIPluginAction {

    private Customer customer;

    public DisplayCustomerItemHistoryAction(Customer c) {
        this.customer = c;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        ops.complete();

    }
}
