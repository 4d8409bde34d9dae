/*
 * Collects a prepaid office-rent record through a form and posts it as a capital expense. The
 * form's result is cast to ShopCapital and passed to a prepaid-expense posting operation, along
 * with the executing user's keys, the form's current worth and its start-from-inception flag. A
 * notice follows only when that posting succeeds.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.AddPrepaidExpenseRecordForm;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateCapitalExpenseOperation;

import ha.lang.L;

/**
 * This creates an action to manipulate rent specific data
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY},roleKeys = "ACCOUNTS_can_do_accounts")
public class CreateRentCapitalAction extends HAExtendedUIPluginAction {

    public CreateRentCapitalAction() {
        super(L.say("Add Your Office Rent", ""), "home32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return "A very significant cut to your gross profit comes from your office rent. Set it here and let Store Harmony help you watch your business";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        

        AddPrepaidExpenseRecordForm ciden = new AddPrepaidExpenseRecordForm();

        // The user keys are read before the dialog opens and are passed unchanged to the posting
        // operation.
        UserKeys ukeys = getActionExecutedBy();

        ShopCapital expense = (ShopCapital) ops.takeInputBeforeContinue(ciden, 630, 720);


        // A null result from the form skips posting and shows no message.
        if (expense != null) {

            // The worth and the inception flag come from the form instance, not from the returned
            // record, so the same form object must serve both the dialog and these reads.
            CreateCapitalExpenseOperation.PostPrepaidExpenseOperation createExpense = new CreateCapitalExpenseOperation.PostPrepaidExpenseOperation(expense, ukeys, ciden.getCurrentWorth(),ciden.isStartFromInception());
            
            // When operate returns false, no notice is shown and the action ends silently.
            if (createExpense.operate()) {
                ops.notifyBeforeClosing("Your Office Rent Has Been Created And Adjusted");
            }

        }

    }
}
