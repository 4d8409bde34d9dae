/*
 * A menu action, "Employee Management (beta)" with the staff icon, limited by UIRole to admin or
 * manager roles with ACCOUNTS_can_do_accounts and at least a SUBSCRIPTION_CLASSIC account. Each
 * run builds a new EmployeeModuleHAPlugin, attaches it to a new generic application view component
 * and opens that component in the main panel.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.hr.Employee;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
roleKeys = "ACCOUNTS_can_do_accounts", 
getMinimumAccount = LINType.LINTAccount.SUBSCRIPTION_CLASSIC)
public class EmployeeResourceManageAction extends HAExtendedUIPluginAction {

    public EmployeeResourceManageAction() {
        super("Employee Management (beta)", "staff32.png");
    }
    

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A new plugin is built on every run. Its constructor registers it for USER_KEY_SIGNAL,
        // and its table model stays unset until lazyLoadDataTableModel is called.
        EmployeeModuleHAPlugin employeePlugin = new EmployeeModuleHAPlugin();
        HAGenericApplicationViewComponent<Employee> shopIncApp = new HAGenericApplicationViewComponent<>();
        // The plugin is attached before the component is handed to openInMainPanel.
        shopIncApp.configurePlugin(employeePlugin);
        ops.openInMainPanel(this, shopIncApp);
    }
}
