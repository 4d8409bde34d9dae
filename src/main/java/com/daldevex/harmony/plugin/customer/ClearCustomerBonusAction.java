/*
 * Action that, after the user confirms, clears the bonus points recorded for one customer and
 * reports whether clearing worked.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;

import ha.lang.L;

/**
 * Declares the admin key role and the CLASSIC minimum account level for this action.
 */
@UIRole(getMinimumAccount = LINType.LINTAccount.CLASSIC, roleName = KeyType.ADMIN_KEY)
public class ClearCustomerBonusAction extends HAExtendedUIPluginAction<Customer> {

    private Customer customer;

    public ClearCustomerBonusAction(Customer customer) {
        super(L.say("Clear Customer Bonus Points", ""), "cancel32.png");
        this.customer = customer;
    }

    @Override
    public void performAction(final NiceDialogInteractionManager<Customer> ops) {
        // The customer's name and mobile number fill the #1 and #2 places in the question;
        // choosing No ends the action with no change and no notice.
        boolean ok = ops.askBeforeContinue(L.say("Are You Sure You Want To Clear The Recorded Bonus Points For Customer #1, #2", customer.getCustomerName(), customer.getMobilePhone()),
                L.say("Yes,Clear", ""),
                L.say("No,Cancel", ""));

        if (ok) {
            // Only the customer's id is passed to the clear operation; its result picks which
            // notice closes the dialog.
            boolean done = new CustomerBonusOperations.ClearBonusForCustomerOperation(customer.getId()).operate();
            if (done) {
                ops.notifyBeforeClosing(L.say("Bonus Points Cleared", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Error, Could Not Clear", ""));
            }
        }


    }
}
