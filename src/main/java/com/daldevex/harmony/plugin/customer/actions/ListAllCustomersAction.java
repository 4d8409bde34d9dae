/*
 * Reloads a customer table by handing its model the quick list-all-customers operation, with a
 * waiting message before the dialog completes.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.DefaultDomainObjectTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;

public final class ListAllCustomersAction extends HAExtendedUIPluginAction {

    /**
     * Model shared with the table on screen; changing its operation changes what the table lists.
     */
    private DefaultDomainObjectTableModel<SimpleCustomer> model;
    
    public ListAllCustomersAction(DefaultDomainObjectTableModel<SimpleCustomer> model) {
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // The model is given the operation, not a loaded list; the raw cast fits the parameter
        // type of setOperation.
        model.setOperation((AbstractReadListOperation) new ListCustomerOperation.QuickListAllCustomersOperation());
        ops.complete();
        

    }
}
