/*
 * Deletes one customer record by its id after posting a waiting message. On success it runs the
 * quick list-all query and completes the dialog; on failure it shows a message that points to a
 * link with a transaction.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.desktop.tables.DefaultDomainObjectTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

import java.util.List;

public final class DeleteCustomerAction extends HAExtendedUIPluginAction {

    /**
     * Lightweight customer row; only its id is used for the delete.
     */
    private SimpleCustomer c;
    
    public DeleteCustomerAction(SimpleCustomer c) {
        this.c=c;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        ops.putMessage("a moment");
        // Deletes by id against the Customer entity; a false result leads to the error message.
        boolean success = new DefaultUnsafeDeleteDataOperation(c.getCid(), Customer.class).operate();
        if (success) {
            List<SimpleCustomer> customers = new ListCustomerOperation.QuickListAllCustomersOperation().operate();
            new DefaultDomainObjectTableModel(customers, SimpleCustomer.class);
            ops.complete();
        } else {
            // Shown in place of completing, so the user sees why the delete did not happen.
            ops.notifyBeforeClosing("Could Not Delete This Customer. Ensure Customer is not tied to a transaction");
        }
    }
}
