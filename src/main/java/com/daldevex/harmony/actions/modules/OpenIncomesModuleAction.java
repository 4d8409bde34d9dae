/*
 * Declares an "INCOMES" module action on HAMAction, annotated with the public role key and a
 * CLASSIC minimum account, whose constructor passes only its label and the menu bar to the
 * superclass.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName = KeyType.PUBLIC_KEY,          
        getMinimumAccount = LINType.LINTAccount.CLASSIC)
public final class OpenIncomesModuleAction extends HAMAction {
    public OpenIncomesModuleAction(MenuViewManager menuBar) {
        super("INCOMES", menuBar);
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
