/*
 * Opens the supplier payment form for the expense table: the constructor stores the model, and
 * each run builds a new PostSupplierPaymentInputFormPanel around it.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

public class CreateSupplierPaymentAction extends HAExtendedUIPluginAction
{
    private AbstractDataManagementTableModel<ShopExpense> model;

    public CreateSupplierPaymentAction(AbstractDataManagementTableModel<ShopExpense> model)
    {
        super(L.say("Post Payment To Supplier Payable...", ""), model, "cash32.png");
        // The model is kept here as well as passed to super, because performAction hands it to the
        // form.
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        PostSupplierPaymentInputFormPanel basic = new PostSupplierPaymentInputFormPanel(model);
        ops.viewDataBeforeContinue(basic, 580, 700, false);               
    }
}
