/*
 * Menu entry labelled "Customer Records" that opens a generic customer view component, embedded in
 * the window and configured with the customer-management plugin. It is restricted by an admin role
 * annotation.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.actions.modules.HeavyApplicationPanelLoaderAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;

 @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"SALES_can_manage_customers"})
public class CustomerModuleMenuAction extends HeavyApplicationPanelLoaderAction {

    public CustomerModuleMenuAction() {
        super("Customer Records", "customer16.png");
    }

    @Override
    public HarmonyWindowType getFrameMethod() {
        return HarmonyWindowType.EMBED;
    }

    @Override
    public DataViewingComponent getApplicationPanel() {
        HAGenericApplicationViewComponent<Customer> shopIncApp = new HAGenericApplicationViewComponent<Customer>();
        CustomerManagementHAPlugin custPlugin = new CustomerManagementHAPlugin();
        shopIncApp.configurePlugin(custPlugin);
        return shopIncApp;
    }
}
