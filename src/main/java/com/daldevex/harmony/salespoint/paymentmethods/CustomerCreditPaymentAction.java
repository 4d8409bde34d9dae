/*
 * Action that pays from a customer's credit and reports the single resulting track to the listener
 * as a CREDIT payment. The customer comes from the listener, or, if that one is missing or has no
 * id, from an address-book table the user picks from. The chosen customer and the unpaid balance
 * are set on a CustomerCreditPaymentForm. The action waits for that form's track, wraps it in a
 * list and passes it on. The UIRole annotation ties the action to the admin key with role key
 * ADMIN_can_use_customer_credits.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerAddressBookTableRenderingConfigurer;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_use_customer_credits")
public final class CustomerCreditPaymentAction extends HAExtendedUIPluginAction {

    private PaymentInformationListener tracker;

    public CustomerCreditPaymentAction() {
        super("Customer Credit Pay");
        this.setRunInAwtThread(true);
    }

    public void setTracker(PaymentInformationListener tracker) {
        this.tracker = tracker;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The listener check comes before the waiting message, so nothing is shown when no
        // listener is set.
        if (tracker == null) {
            return;
        }
        ops.putMessage("a moment...");
        CustomerCreditPaymentForm cashPad = new CustomerCreditPaymentForm();
        tracker.getPreviousTracksForMethod(PaymentMethod.CREDIT);
        Customer c = tracker.getCustomer();
        // no saved customer yet: let the user pick one from the address book
        if (c == null || c.getId() == null) {
            final DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
            CustomerAddressBookTableRenderingConfigurer custConfigurer = new CustomerAddressBookTableRenderingConfigurer(new ListCustomerOperation());
            // The configurer is set not to open details, is attached to the table it configures,
            // and carries a header telling the user why a customer is being picked.
            custConfigurer.setDontOpenDetails(true);
            custConfigurer.setEnclosingParent(addressbook);
            custConfigurer.setContactHeaderInfo("Select The Customer Who Wants To Pay Deposit");            
            addressbook.configureTable(custConfigurer);
            // The dialog's return value is ignored; the choice is read back from the configurer
            // once takeInputBeforeContinue returns.
            ops.takeInputBeforeContinue(addressbook, 700, 700);
            c = custConfigurer.getSelectedCustomer();
        }
        // Checked again because the address book can return with no selection or with a customer
        // lacking an id; the user is told, and the action returns without completing.
        if (c == null || c.getId() == null) {
            ops.notifyBeforeClosing("Please Select A Customer To Continue");
            return;
        }
        cashPad.setBalance(tracker.getUnpaidBalance(), c);
        // The form returns a single PaymentTrack rather than a list, so it is wrapped in a new
        // list for onPaymentTrackInfo.
        PaymentTrack customerCreditTrack = (PaymentTrack) ops.takeInputBeforeContinue(cashPad, 692, 600);
        if (customerCreditTrack != null) {
             List<PaymentTrack> ntracks = new ArrayList<PaymentTrack>();
             ntracks.add(customerCreditTrack);
            tracker.onPaymentTrackInfo(PaymentMethod.CREDIT, ntracks);
        }
        // Reached whether or not the form returned a track; with null, nothing is reported to the
        // listener.
        ops.complete();
    }

}
