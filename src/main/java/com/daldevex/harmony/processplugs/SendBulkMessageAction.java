/*
 * An admin action, limited by the CUSTOMER_can_send_sms role key, that opens the SMS panel filled
 * with customer mobile numbers. It registers for SPIKE_CREDIT propagation events to keep the
 * latest credit balance, which appears as its notice text. When run, it merges each customer's
 * main and other numbers into one list.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.customer.ListCustomerGSMOperation;

import ha.lang.L;

import java.util.List;

/**
 * Action that opens the bulk SMS panel for all customer mobile numbers.
 *
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "CUSTOMER_can_send_sms")
public class SendBulkMessageAction extends HAExtendedUIPluginAction {

    private Integer balance;

    public SendBulkMessageAction() {
        super(L.say("Send SMS", ""), "sms24.png");
        UIContext.get().registerPropagationEvent(UIPropagationMode.SPIKE_CREDIT, this);

    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // The propagated element must be an Integer. Before the first event the balance is null,
        // so getNoticeDataInfo returns an empty string.
        this.balance = (Integer) elementId;
        super.onUIEventPropagated(elementId, mode);
    }

    @Override
    public String getNoticeDataInfo() {
        if (this.balance != null) {
            return L.say("Credits: #1",this.balance);
        }
        return "";
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Send out a bulk SMS to your customers on important promotions and arrivals", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        List<String> customers = new ListCustomerGSMOperation().operate();
        List<String> otherMobiles = new ListCustomerGSMOperation.ListCustomerOtherGSMOperation().operate();
        // The other numbers are appended to the main list without removing duplicates, so a number
        // found in both lists appears twice.
        customers.addAll(otherMobiles);
        QuickBasicSMSPanel cWin = new QuickBasicSMSPanel();
        // The merged list goes to the panel as mobile numbers, not as customers.
        cWin.setMobiles(customers);
        ops.viewDataBeforeContinue(cWin, 400, 600, false);

    }
}
