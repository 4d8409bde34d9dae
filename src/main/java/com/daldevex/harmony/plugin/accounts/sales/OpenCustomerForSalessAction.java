/*
 * Opens the customer record linked to one sales entry in a CustomerDisplayPanel, shown in a 750 by
 * 600 view.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerDisplayPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import ha.lang.L;

public class OpenCustomerForSalessAction extends HAExtendedUIPluginAction<Sales> {

    /**
     * Set once at construction; only its id is read, when the action runs.
     */
    private Sales sales;

    public OpenCustomerForSalessAction(Sales sales) {
        super(L.say("Open customer records for sales...", ""));
        this.sales = sales;
        setLongRunningProcess(true);
        setIgnoreAutoRefresh(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager<Sales> ops) {
        // The customer is loaded again on each run, so the panel shows current stored data.
        Customer customer = new LoadCustomerForSalesOperation(sales.getId()).operate();
        CustomerDisplayPanel cDisplay = new CustomerDisplayPanel();
        cDisplay.setCustomer(customer);
        ops.viewDataBeforeContinue(cDisplay, 750, 600, false);

    }

}
