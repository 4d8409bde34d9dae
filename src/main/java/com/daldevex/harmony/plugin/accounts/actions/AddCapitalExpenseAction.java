/*
 * Holds two actions that record a ShopCapital purchase: the outer one for assets and working
 * equipment, and the nested one for prepaid long-term subscriptions. Each collects a record from
 * its own form and asks the user to confirm. It then builds a posting operation from the record,
 * the executing user's keys, and the form's current worth and start-from-inception flag. A success
 * notice appears only when that operation reports true. Both actions are marked as long running
 * and are limited to accounts and admin roles.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.AddCapitalExpenseRecordForm;
import com.daldevex.harmony.plugin.accounts.AddPrepaidExpenseRecordForm;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateCapitalExpenseOperation;

import ha.lang.L;

@UIRole(roleName={KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY})
public class AddCapitalExpenseAction extends HAExtendedUIPluginAction<ShopCapital> {

    public AddCapitalExpenseAction(ContextTableModel<ShopCapital> tableModel) {
        super("Add Asset/Working Equipment Purchase...", tableModel);
        setLongRunningProcess(true);
    }

    public AddCapitalExpenseAction(UserKeys ukeys) {
        super("Add Asset/Working Equipment Purchase...");
        setLongRunningProcess(true);
    }

    @Override
    public String getIconRes() {
        return "add_expense32.png";
    }

    // A null record from the form dialog ends the action with no message, and declining the
    // confirmation also stops before any operation is built.
    @Override
    public void performAction(NiceDialogInteractionManager<ShopCapital> ops) {
        AddCapitalExpenseRecordForm recordForm=new AddCapitalExpenseRecordForm();

        // Read before the dialog opens, so the posting runs under the user who started the action.
        UserKeys ukeys=getActionExecutedBy();

        ShopCapital expense=ops.takeInputBeforeContinue(recordForm, 500, 580);
        if(expense !=null){

            L.say("Asset/Capital Total Cash Used is #1, The Current Value is #2",  new String[]{""});

            boolean ok=ops.warnBeforeContinue("<html>Post Asset/Capital Expense Now?</html>");
            if(ok){


                // The worth and inception flag come from recordForm rather than from the returned
                // record, so the form is read again after takeInputBeforeContinue returns.
                CreateCapitalExpenseOperation createExpense=new CreateCapitalExpenseOperation(expense, ukeys,
                        recordForm.getCurrentWorth(),recordForm.isStartFromInception());
                // When operate returns false, this method shows nothing.
                if(createExpense.operate()){

                    ops.notifyBeforeClosing("Asset/Capital Posted Successfully");
                }
            }
        }
    }


    // Follows the same flow as the outer action, but with a larger form and the prepaid posting
    // operation nested in CreateCapitalExpenseOperation. Its confirmation text shows the entered
    // amount and the current amount.
    @UIRole(roleName={KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY})
    public static class AddPrepaidExpenseAction extends HAExtendedUIPluginAction<ShopCapital> {

        public AddPrepaidExpenseAction(ContextTableModel<ShopCapital> tableModel) {
            super("Add Expense For Long Term Subscription Purchase...", tableModel);
            setLongRunningProcess(true);
        }

        public AddPrepaidExpenseAction() {
            super("Add Expense For Long Term Subscription Purchase...");
            setLongRunningProcess(true);
        }

        @Override
        public String getIconRes() {
            return "add_expense32.png";
        }

        @Override
        public void performAction(NiceDialogInteractionManager<ShopCapital> ops) {
            AddPrepaidExpenseRecordForm recordForm=new AddPrepaidExpenseRecordForm();

            UserKeys ukeys=getActionExecutedBy();

            ShopCapital expense=ops.takeInputBeforeContinue(recordForm, 630, 720);
            if(expense !=null){

                // Both amounts are formatted with formatToViewable and fill #1 and #2 in that
                // order.
                String infoStr=L.say("Post Entry Worth #1, The Current Value is #2",new String[]{
                        CommonMathsUtil.formatToViewable(expense.getAmount()),
                        CommonMathsUtil.formatToViewable(expense.getCurrentAmount())
                });

                boolean ok=ops.warnBeforeContinue(infoStr);
                if(ok){


                    CreateCapitalExpenseOperation.PostPrepaidExpenseOperation createExpense=
                            new CreateCapitalExpenseOperation.PostPrepaidExpenseOperation(expense,
                            ukeys,
                            recordForm.getCurrentWorth(),recordForm.isStartFromInception());
                    if(createExpense.operate()){

                        ops.notifyBeforeClosing("Prepaid Account Posted Successfully");
                    }
                }
            }
        }
    }
}
