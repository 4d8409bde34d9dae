/*
 * Opens a display panel for a single customer, supplied directly or looked up from a sale, sized
 * 750 by 600 as a read-only view.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import ha.lang.L;

/**
 * Accepts 1 customer that will be viewed
 */
public class OpenCustomerDetailsAction extends HAExtendedUIPluginAction<Customer> {

    private Customer customer;

    /**
     * The label names the customer by first name, so c must not be null here.
     */
    public OpenCustomerDetailsAction(AbstractDataManagementTableModel<Customer> model, Customer c) {
        super(L.say("Open #1's Details", c.getFirstname()), model,
                "customer_search32.png");
        customer = c;
    }

    /**
     * Icon-only variant without a table model, for callers that already hold the customer.
     */
    public OpenCustomerDetailsAction(Customer c) {
        super("", "customer_search32.png");
        customer = c;
    }

    /**
     * The customer is looked up from the sale's id when the action is built, not when it runs, so
     * the panel later shows whatever the lookup returned at that moment.
     */
    public OpenCustomerDetailsAction(Sales sales) {

        super("Open customer records for sales...", "customer_search32.png");
        customer = new LoadCustomerForSalesOperation(sales.getId()).operate();
    }

    @Override
    public void performAction(NiceDialogInteractionManager<Customer> ops) {
            CustomerDisplayPanel cDisplay = new CustomerDisplayPanel();
            cDisplay.setCustomer(customer);
          
            ops.viewDataBeforeContinue(cDisplay, 750, 600, false);

    }
}
