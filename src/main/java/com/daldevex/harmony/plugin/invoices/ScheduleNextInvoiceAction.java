/*
 * Menu action that asks the invoicing layer to schedule the next invoice after the given one and
 * reports the result in a closing notice.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.operations.invoicing.ScheduleNextInvoiceOperation;

import ha.lang.L;

public class ScheduleNextInvoiceAction extends HAExtendedUIPluginAction {

    private CustomerInvoice invoice;

    public ScheduleNextInvoiceAction(CustomerInvoice invoice) {
        super(L.say("Schedule Next Invoice...", ""), "invoice32.png");
        this.invoice = invoice;
    }

    /**
     * Only the invoice id is passed on; a false result from the operation shows the generic error
     * notice, and nothing is retried or rolled back here.
     */
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ScheduleNextInvoiceOperation sch = new ScheduleNextInvoiceOperation(invoice.getId());
        boolean ok = sch.operate();
        if (ok) {
            ops.notifyBeforeClosing(L.say("Next Invoice Schedule Posted", ""));
        } else {
            ops.notifyBeforeClosing(L.say("Unknown Error, Could Not Reshedule the next invoice", ""));

        }
    }

}
