/*
 * Opens the sales ledger in return mode at 1200 by 700, where the user scans a receipt and
 * double-clicks the sale to return items from.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.SalesLedgerTablePanel;

import ha.lang.L;

public final class OpenReturnItemsAction extends HAExtendedUIPluginAction {

    public OpenReturnItemsAction() {
        super(L.say("Return Sales...", ""), "return16.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SalesLedgerTablePanel salesView = new SalesLedgerTablePanel(null, ShopSalesLedgerHAPlugin.SalesMode.RETURN_MODE, L.say("Return Item Management: Scan Customer Receipt and Double-Click To Choose The Transaction To Return From", ""));
        ops.viewDataBeforeContinue(salesView, 1200, 700, false);
    }

}
