/*
 * Declares a "CUSTOMERS" module for admin and sales roles. Because getMenuBuilder throws, every
 * HAMAction trigger of it ends in UnsupportedOperationException after getModule has run.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {"SALES_can_manage_customers"})
public final class CustomerModuleAction extends HAMAction {

    public CustomerModuleAction(MenuViewManager panelHolder) {
        super("CUSTOMERS",panelHolder);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BackgroundLoadingAction getModule() {
        return null;
    }
}
