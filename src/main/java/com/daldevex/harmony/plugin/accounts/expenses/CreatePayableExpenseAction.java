/*
 * Opens the payable invoice form and reuses the posting methods inherited from
 * ExpensePostingManagementAction; the table model passed in is stored by that superclass.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

public class CreatePayableExpenseAction extends ExpensePostingManagementAction
{
    private AbstractDataManagementTableModel<ShopExpense> model;

    public CreatePayableExpenseAction(AbstractDataManagementTableModel<ShopExpense> model)
    {
        super(L.say("Post An Payable Invoice...", ""), model);
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        // Passing this gives the form a reference through which it can call the inherited posting
        // methods, postPayableExpense among them.
        BasicPayableExpensesPostPanel basicExpenseForm = new BasicPayableExpensesPostPanel(this);
        ops.viewDataBeforeContinue(basicExpenseForm, 727, 694, false);               
    }
}
