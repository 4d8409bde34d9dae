/*
 * Admin-only action for staff salary payments. performAction opens a salary schedule panel, takes
 * its result as a list of expenses and then reloads the current user. payDate asks for a month,
 * year, bank and expense type, warns when the period lies in the future, and runs a payment
 * operation over all user keys. It then reports whether any incurred salaries were posted.
 * getTotalHoursWorked sums one user's work-log durations across a named month.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.expenses.BasicSalarySchedulePostPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleBankMonthYearChoiceInputPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.ListWorkLogForUserOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole( roleName = KeyType.ADMIN_KEY)
public class PayStaffSalariesAction extends HAExtendedUIPluginAction {

    public PayStaffSalariesAction(ContextTableModel relatedModel) {
        super(L.say("Prepare Salary Payment Schedule...", ""), relatedModel);
        setIconRes("staff32.png");



    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        BasicSalarySchedulePostPanel scheduleForm = new BasicSalarySchedulePostPanel();

        // The dialog result is cast unchecked to a list of ShopExpense.
        List<ShopExpense> accounts = (List<ShopExpense>) ops.takeInputBeforeContinue(scheduleForm,1200, 640);


        UIContext cxt = UIContext.get();

        // Runs after the schedule dialog returns, whatever it returned.
        cxt.loadCurrentUser();
    }


    private void payDate(NiceDialogInteractionManager ops) {
        SimpleBankMonthYearChoiceInputPanel monthChoice = new SimpleBankMonthYearChoiceInputPanel();

        monthChoice.setQuestion(L.say("Choose The Month,Year For Which Salaries Incurred Are Now Being Paid", ""));

        Date monthName = (Date) ops.takeInputBeforeContinue(monthChoice, 400, 640);
        // Nothing happens unless the dialog returns a date.
        if (monthName != null) {

            String month = monthChoice.getMonth();
            Integer year = monthChoice.getYear();
            BankAccount account = monthChoice.getSelectedBank();
            ShopExpense.ExpenseIssueType expType = monthChoice.getExpenseType();

            Global.log(this, "Incur Month: " + monthName);

            boolean ok = false;
            // A period after the current moment gets a future warning and any other period a plain
            // confirmation; either must be answered Yes to go on.
            if (monthName.after(new Date())) {
                ok = ops.askBeforeContinue(L.say("The Selected period #1,#2 is in the future Are You Sure You Want To Continue?", month, year), L.say("Yes", ""), L.say("Cancel", ""));

            } else {
                ok = ops.askBeforeContinue(L.say("This Will Post Payments Made For Salaries Incurred For The Selected #1,#2", month, year), L.say("Yes", ""), L.say("Cancel", ""));
            }
            if (ok) {
                // Every user key is handed to the payment operation together with the chosen
                // month, year, expense type and bank.
                List<UserKeys> usersList = new ListUserKeysOperation().operate();
                final AccountsManager.PayIncurredSalariesOperation payUp = new AccountsManager.PayIncurredSalariesOperation(usersList, this.getActionExecutedBy(), month, year, expType, account);
                boolean ok2 = payUp.operate();

                // When operate returns false, no notice is shown.
                if (ok2) {
                    if (payUp.isAnyIncurred()) {
                        ops.notifyAndContinue(L.say("Salaries Successfully Posted", ""));
                    } else {
                        ops.notifyAndContinue(L.say("No Salaries Payables Were Found For The Selected Month", ""));
                    }
                }
            }

        }

    }

    public DateDuration getTotalHoursWorked(UserKeys ukey, String monthName) {
        // Both month bounds come from the month name alone; no year is passed.
        Date startDate = CommonDateUtils.getFirstDateForMonth(monthName);

        Date endDate = CommonDateUtils.getLastDateForMonth(monthName);

        List<WorkLog> log = new ListWorkLogForUserOperation.ListWorkLoginBetweenDatesOperation(ukey.getId(), startDate, endDate).operate();

        long totalTimeInLong =0l;
        for (WorkLog w : log) {
            // Durations are summed as raw differences in DateDuration's units and wrapped back
            // into one DateDuration; an empty log gives zero.
            totalTimeInLong +=new DateDuration(w.getWorkStartTime(), w.getWorkEndTime()).getDifference();
        }

        Global.log(this, totalTimeInLong);

        return new DateDuration(Long.valueOf(totalTimeInLong));
    }
}
