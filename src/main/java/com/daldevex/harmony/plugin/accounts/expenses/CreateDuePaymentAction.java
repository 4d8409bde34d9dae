/*
 * Adds an action that opens a new BasicDueExpensesPostPanel in a dialog each time it runs; the
 * table model is passed only to the superclass, and the class keeps no state between runs.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

public class CreateDuePaymentAction extends HAExtendedUIPluginAction
{

    public CreateDuePaymentAction(AbstractDataManagementTableModel<ShopExpense> model)
    {
        super(L.say("Raise Due Payment Reqeust...", ""), model, "cash32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        // The panel is built with no arguments, so it gets neither this action nor the table
        // model.
        BasicDueExpensesPostPanel basic = new BasicDueExpensesPostPanel();
        ops.viewDataBeforeContinue(basic, 580, 700, false);               
    }
}
