/*
 * A dashboard action for customers whose birthday is today. It asks to be shown only when the
 * birthday count is above zero and puts that count in its name. When run, it opens the SMS panel
 * preloaded with those customers. Both shouldDisplayToDashboard and getActionName run the count
 * query again on every call.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CheckCustomerDoingBirthdayTodayOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerDoingBirthdayTodayOperation;

import ha.lang.L;

import java.util.List;

import javax.swing.AbstractAction;

public class ListBirthdaysForTodayAction extends HAExtendedUIPluginAction {

    public ListBirthdaysForTodayAction() {

        super(L.say("Birthday Alerts", ""), "birthday32.png");
    }

    @Override
    public boolean shouldDisplayToDashboard() {
        Long ctApprov = new CheckCustomerDoingBirthdayTodayOperation().operate();
        // The Long count is unboxed here. A zero count hides the action from the dashboard.
        if (ctApprov > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getActionName() {
        Long ctApprov = new CheckCustomerDoingBirthdayTodayOperation().operate();
        if (ctApprov > 0) {
            // The count fills the #1 placeholder, so the name tracks the current number of
            // birthdays.
            return L.say("#1 Customer Birthdays Today", ctApprov);
        }

        // With no birthdays, the name falls back to the action's stored NAME value.
        return (String) getValue(AbstractAction.NAME);
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click here now to send Happy Birthday text message to your celebrating customers", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The full customer list is loaded again when the action runs, not reused from the count
        // check.
        List<Customer> customers = new ListCustomerDoingBirthdayTodayOperation().operate();
        QuickBasicSMSPanel cWin = new QuickBasicSMSPanel();
        cWin.setCustomers(customers);
        ops.viewDataBeforeContinue(cWin, 400, 600, false);

    }
}
