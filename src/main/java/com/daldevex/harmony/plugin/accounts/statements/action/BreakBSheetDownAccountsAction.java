/*
 * Shows a trial balance breakdown for the object currently selected in the context. That object is
 * cast to ISKey, and a trial balance panel is configured with it and shown in a dialog only when
 * the key has a type. Otherwise the action only logs.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

public class BreakBSheetDownAccountsAction extends HAExtendedUIPluginAction {

    public BreakBSheetDownAccountsAction(){
        super(L.say("Display Journal Breakdown For This", ""));
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ISKey flow = (ISKey) getContextManager().getPresentObject();
        if(flow.getType() != null) {
            TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
            // Only the key is passed here, with no explicit dates, unlike the cell-based breakdown
            // action that passes the key's start and end.
            tBalance.configure(flow);
            ops.viewDataBeforeContinue(tBalance, 940, 700, false);
            Global.log(this,"Table Openng");
        } else Global.log(this,"IQ is Null");
    }
}
