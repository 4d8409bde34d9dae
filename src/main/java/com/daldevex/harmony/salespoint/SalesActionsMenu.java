/*
 * Appends an update-balance action and then a customer-module menu action to the list it is given
 * and returns that same list. The caller's entries therefore come first, and the list passed in
 * must accept additions.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.modules.SubMenubarBuilderImpl;
import com.daldevex.harmony.plugin.accounts.sales.UpdateBalanceAction;
import com.daldevex.harmony.plugin.customer.CustomerModuleMenuAction;

import java.util.List;

public class SalesActionsMenu extends SubMenubarBuilderImpl {

    @Override
    public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
        UpdateBalanceAction update = new UpdateBalanceAction();
        initList.add(update);
        CustomerModuleMenuAction crec = new CustomerModuleMenuAction();
        initList.add(crec);

        return initList;

    }
}
