/*
 * Opens the sales ledger panel for one customer inside the UI panel registered as
 * "customer_layout", using an action base that shows no dialog.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.dialogs.NoDialogUIAction;
import com.daldevex.harmony.plugin.accounts.SalesLedgerTablePanel;
import com.daldevex.salespoint.entities.Customer;

public final class DisplayCustomerPurchaseHistoryAction extends NoDialogUIAction {

    private Customer customer;

    public DisplayCustomerPurchaseHistoryAction(Customer c) {
        this.customer = c;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // Building the panel with the container and customer is the only work done; the dialog
        // completes after it is built.
        new SalesLedgerTablePanel(UIPanelManager.get("customer_layout"), customer);
        ops.complete();

    }
}
