/*
 * Declares a plugin action labelled for paying inventory suppliers, built from a translated label,
 * the table model it works against and a supplier icon.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

public class PaySupplierExpenseAction extends HAExtendedUIPluginAction {

    public PaySupplierExpenseAction(ContextTableModel model) {
        super(L.say("Pay For Inventory Supplies...", ""), model, "supplier32.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
    }
}
