/*
 * Action for sales, admin or accounts users holding the customer-management key. It opens the
 * quick customer form on a blank Customer in a 440 by 670 view. Its notice text is the total
 * customer count, formatted with CommonDataUtils grouping and followed by " Customers".
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.data.DefaultCountDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.SalesPointQuickCustomerForm;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY},
        roleKeys = {"SALES_can_manage_customers"})
public class CreateCustomerViaMobilesAction extends HAExtendedUIPluginAction {

    public CreateCustomerViaMobilesAction() {
        super("Add A Customer...", "customer32.png");
    }

    @Override
    public String getNoticeDataInfo() {
        // Counts all Customer records every time the notice text is requested, with no caching.
        Long customerCount = new DefaultCountDataOperation(Customer.class).operate();
        return CommonDataUtils.formatByGrouping(customerCount) + " Customers";
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Add A Customer Quick Info Using Mobile No and Firstname", new String[]{""});
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        SalesPointQuickCustomerForm updateRec = new SalesPointQuickCustomerForm();
        // A new empty Customer is handed to the form, so it opens for creating rather than
        // editing.
        updateRec.setCurrentCustomer(new Customer());
        ops.viewDataBeforeContinue(updateRec, 440, 670, false);

    }
}
