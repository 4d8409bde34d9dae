/*
 * Opens the journal log view in two ways, both using a TrialBalanceAccountPanel.
 * OpenJournalEntriesAction shows a wait message, configures the panel and displays it in an 1100
 * by 700 view. JournalReportAction instead returns a configured panel to be embedded. Both carry
 * the same role restriction, with CLASSIC as the minimum account type.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.actions.modules.HeavyApplicationPanelLoaderAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

/**
 * Action that opens the journal logs.
 */
@UIRole(roleKeys = "ACCOUNTS_can_do_accounts", roleName = {
	KeyType.ADMIN_KEY,
	KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class OpenJournalEntriesAction extends HAExtendedUIPluginAction {

    public OpenJournalEntriesAction() {
        super(L.say("Journal Logs", ""), "journal32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Click Here To Displays The Journal Logs Generated Per Transaction.", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        final TrialBalanceAccountPanel tBal = new TrialBalanceAccountPanel();
        // The wait message is posted before configure runs, and the panel is shown only after
        // configure returns.
        ops.putMessage(L.say("Loading Journals...Please Wait", ""));
        tBal.configure();
        ops.viewDataBeforeContinue(tBal, 1100, 700, false);
    }

    @UIRole(roleKeys = "ACCOUNTS_can_do_accounts", roleName = {
	KeyType.ADMIN_KEY,
	KeyType.MANAGER_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class JournalReportAction extends HeavyApplicationPanelLoaderAction {

        public JournalReportAction() {
            super(L.say("Journal Logs", ""), "journal32.png");
        }

        @Override
        public HarmonyWindowType getFrameMethod() {
            // Selects embedded display for the panel that getApplicationPanel returns.
            return HarmonyWindowType.EMBED;
        }

        // A new panel is built and configured on each call, without posting a wait message.
        @Override
        public DataViewingComponent getApplicationPanel() {
            final TrialBalanceAccountPanel tBal = new TrialBalanceAccountPanel();
            tBal.configure();
            return tBal;
        }
    }
}
