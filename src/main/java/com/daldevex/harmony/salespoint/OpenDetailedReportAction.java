/*
 * Two plugin actions gated by the same admin role key each open a report view of 1020 by 700
 * through the dialog manager. The outer action shows the general admin reports panel. The nested
 * action shows a detailed sales panel built for the logged-in user. Each action calls configureAll
 * only after viewDataBeforeContinue has returned.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.GeneralAdminReportsModulelPanel;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_access_sales_report"})
public final class OpenDetailedReportAction extends HAExtendedUIPluginAction {

    public OpenDetailedReportAction() {
        super(L.say("Reports...", ""), "today_report32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        GeneralAdminReportsModulelPanel salesView = new GeneralAdminReportsModulelPanel();
        
        ops.viewDataBeforeContinue(salesView, 1020, 700, false);
        salesView.configureAll();
    }
    
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_access_sales_report"})
    public final static class OpenMyReportAction extends HAExtendedUIPluginAction {

        public OpenMyReportAction() {
            super(L.say("My Report", ""), "today_report32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The panel is built for the user loaded at the moment the action runs, not when the
            // action is created.
            SalesDetailedReportAccountsPanel salesView = new SalesDetailedReportAccountsPanel(UIContext.get().loadCurrentUser());
            ops.viewDataBeforeContinue(salesView, 1020, 700, false);
            salesView.configureAll();
            
        }

    }
}
