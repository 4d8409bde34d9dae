/*
 * Opens a read-only credit report for the one customer fixed when the action is built.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportPanel;
import com.daldevex.salespoint.entities.Customer;

public class OpenCreditReportAction extends HAExtendedUIPluginAction<Customer> {
    private Customer customer;

    public OpenCreditReportAction(Customer customer) {
        // Empty label, so the action is identified by its icon only.
        super("", "cash32.png");
        this.customer = customer;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<Customer> ops) {        
        CustomerCreditReportPanel creditReport = new CustomerCreditReportPanel();
        creditReport.updateCustomer(customer);
        // The final false argument matches the other read-only views in this package.
        ops.viewDataBeforeContinue(creditReport, 1000, 700,false);

    }
}
