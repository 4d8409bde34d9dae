/*
 * Shows a trial balance breakdown for the ISKey in the selected cell of the given model. If that
 * cell yields null, it falls back to the context's present object. The key's own start and end
 * dates bound the panel, and nothing opens when the key has no type.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

public class BreakDownAccountsAction extends HAExtendedUIPluginAction {
    /**
     * Held so that the selected row and column from the context can be read back as an ISKey.
     */
    private ContextTableModel<ISKey> isKeyModel;
    public BreakDownAccountsAction(ContextTableModel<ISKey> isKeyModel){
        super(L.say("Show Breakdown of Journals", ""));
        this.isKeyModel = isKeyModel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        int selRow = getContextManager().getRowSelected();
        int colRow = getContextManager().getColSelected();
        ISKey flow = (ISKey) isKeyModel.loadValueAt(selRow,colRow);

        System.out.println("Sel Row: "+selRow+", Sel Col: "+colRow+" = "+flow);
        // FALL BACK TO THE SELECTED ROW OBJECT WHEN THE CELL HOLDS NO KEY
        if(flow == null )  flow = (ISKey) getContextManager().getPresentObject();
        if(flow.getType() != null) {
            TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
            // Passing the key's own dates keeps the breakdown to the period that the chosen key
            // carries.
            tBalance.configure(flow,flow.getStartDate(),flow.getEndDate());
            ops.viewDataBeforeContinue(tBalance, 940, 700, false);
            Global.log(this,"Table Openng");
        } else Global.log(this,"IQ is Null");
    }
}
