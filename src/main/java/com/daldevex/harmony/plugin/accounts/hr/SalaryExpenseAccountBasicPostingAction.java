/*
 * Menu action that opens a form for posting salary expense entries directly. It is limited to
 * admin or accounts roles with a full license and at least a CLASSIC account. performAction
 * creates a PaySalariesExpensesPostPanel, passes this action to it, and shows it in a 340 by 560
 * view dialog.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY,KeyType.ACCOUNTS_KEY},requiresFullLicense = true,getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class SalaryExpenseAccountBasicPostingAction extends ExpensePostingManagementAction {

    public SalaryExpenseAccountBasicPostingAction(AbstractDataManagementTableModel<ShopExpense> model) {
        super(L.say("Post Salary Expense (Direct)...", ""), model);

    }



    @Override
    public String getNoticeDataInfo() {
        // No notice text is supplied for this action.
        return "";
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Creates salary entries for staffs to help balance accounts for corresponding months", "");
    }



    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        final PaySalariesExpensesPostPanel basicExpenseForm = new PaySalariesExpensesPostPanel(this);
        ops.viewDataBeforeContinue(basicExpenseForm,340,560,false);

    }

}
