/*
 * A menu action that opens the salary payroll input panel. UIRole limits it to accounts or admin
 * roles with the listed keys, a full license and at least a CLASSIC account. The table model is
 * typed to ShopExpense and only passed to the base action with the title. Each run builds a new
 * EmployeeSimplePayrollWithEmbedTableInputPanel and shows it through viewDataBeforeContinue at 800
 * by 560.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;

import ha.lang.L;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY},
roleKeys = {"ACCOUNTS_can_lodge_expenses",
    "ADMIN_can_create_expense_headings"},
requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class EmployeePostSalaryPaySlipsAction extends HAExtendedUIPluginAction {

    // The model goes only to the base action, and this class does not read it.
    public EmployeePostSalaryPaySlipsAction(AbstractDataManagementTableModel<ShopExpense> model) {
        super(L.say("Post Salary Expense...(Via Payslip)", ""), model);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A new panel is built on every run, so no input carries over from an earlier run.
        EmployeeSimplePayrollWithEmbedTableInputPanel ddpas = new EmployeeSimplePayrollWithEmbedTableInputPanel<>();
        ops.viewDataBeforeContinue(ddpas, 800, 560, false);
      
    }
}
