/*
 * Declares the menu action labelled "STOCK AUDIT", tied through its UIRole annotation to the admin
 * key type and the "ADMIN_can_audit_stock" role key, with the menu view manager handed straight to
 * HAMAction.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_audit_stock")
public final class OpenStockAuditModuleAction extends HAMAction {

    public OpenStockAuditModuleAction(MenuViewManager menuBar) {
	super("STOCK AUDIT", menuBar);
    }

    @Override
    public SubMenuBarBuilder getMenuBuilder() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public BackgroundLoadingAction getModule() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

}
