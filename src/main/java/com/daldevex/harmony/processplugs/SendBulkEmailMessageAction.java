/*
 * An admin action, limited by the CUSTOMER_can_send_sms role key, that opens the bulk email panel
 * filled with every customer email address. It registers for SPIKE_CREDIT propagation events and
 * keeps the latest credit balance, which it shows as its notice text.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.spike.QuickBasicEmailPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.customer.ListCustomerGSMOperation;

import ha.lang.L;

import java.util.List;

/**
 * Action that opens the bulk email panel for all customer email addresses.
 *
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "CUSTOMER_can_send_sms")
public class SendBulkEmailMessageAction extends HAExtendedUIPluginAction {

    private Integer balance;

    public SendBulkEmailMessageAction() {
        super(L.say("Send Bulk Emails To Customers...", ""), "fa_email_16.png");

        UIContext.get().registerPropagationEvent(UIPropagationMode.SPIKE_CREDIT, this);

    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // The propagated element must be an Integer. Until the first event arrives, the balance
        // stays null and the notice is empty.
        this.balance = (Integer) elementId;
        super.onUIEventPropagated(elementId, mode);
    }

    @Override
    public String getNoticeDataInfo() {
        if (this.balance != null) {
            // The balance fills the #1 placeholder.
            return L.say("Credits: #1", this.balance);
        }
        return "";
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Send out a bulk SMS to your customers on important promotions and arrivals", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Email addresses come from a nested operation of the customer GSM listing.
        List<String> customers = new ListCustomerGSMOperation.ListCustomerEmailsOperation().operate();
        QuickBasicEmailPanel cWin = new QuickBasicEmailPanel();
        cWin.setEmails(customers);
        // The panel is shown through the dialog manager, with no further step after viewing.
        ops.viewDataBeforeContinue(cWin, 800, 600, false);

    }
}
