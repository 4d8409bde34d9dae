/*
 * Action that opens the income account management form in a 1000 by 500 view. The two constructors
 * differ only in whether a related table model is passed to the superclass; both use the same
 * label and icon.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.ShopIncomeAccountManagmentForm;

import ha.lang.L;

public class CreateIncomeSourcesItemAction  extends HAExtendedUIPluginAction {
    public CreateIncomeSourcesItemAction(ContextTableModel relatedModel) {
        super(L.say("Add Income Source/Service", new String[]{""}), relatedModel, "services32.png");
    }

    public CreateIncomeSourcesItemAction() {
        super(L.say("Add Income Source/Service", new String[]{""}), "services32.png");
    }
    /**
     * Longer description returned as display info, separate from the short label given to the
     * superclass.
     */
    @Override
    public String getActionDisplayInfo() {
        return L.say("Create Income Sources and Services For your Business",new String[]{""});
    }
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopIncomeAccountManagmentForm cpanel = new ShopIncomeAccountManagmentForm();
        ops.viewDataBeforeContinue(cpanel, 1000, 500);
    }
}
