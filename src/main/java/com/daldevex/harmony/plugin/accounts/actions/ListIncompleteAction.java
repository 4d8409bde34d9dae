/*
 * Points a sales table at the list of unbalanced sales, either for all customers or for one
 * customer chosen at construction. Both constructors set the label, the icon and the AWT-thread
 * flag. The customer constructor also stores the customer, and performAction picks the read
 * operation according to whether one is set.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListUnbalancedSalesOperation;

import ha.lang.L;

/**
 * Shows the result of incomplete sales
 */
public final class ListIncompleteAction extends HAExtendedUIPluginAction {

    private Customer c;

    public ListIncompleteAction(ContextTableModel<Sales> model) {
        super(L.say("List All Incomplete Sales", ""), model);
        setIconRes("sales32.png");
        setRunInAwtThread(true);
    }

    public ListIncompleteAction(Customer c, ContextTableModel<Sales> model) {
        // The label reads the customer's first name, so a null customer throws
        // NullPointerException here.
        super(L.say("List All Incomplete Sales For " + c.getFirstname(), ""), model);
        setIconRes("sales32.png");
        this.c = c;
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // With no customer, as after the first constructor, the unfiltered unbalanced-sales
        // operation is used.
        if (c != null) {
            getRelatedModel().setOperation((AbstractReadListOperation) new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(c));
        } else {
            getRelatedModel().setOperation((AbstractReadListOperation) new ListUnbalancedSalesOperation());
        }

    }
}
