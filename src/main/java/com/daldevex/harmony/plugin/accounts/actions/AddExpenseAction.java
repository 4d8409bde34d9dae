/*
 * Posts an office expense after checking it against the budget of its expense account.
 * performAction gets the expense and the chosen bank from AddOfficeExpenseRecordForm through
 * getExpenseInfo, which runs verifyExpensePost. postExpense then confirms with the user, builds
 * the write operation from getExpenseWritingOperation, and refreshes the related table. The user
 * keys are either supplied at construction or filled from the executing user on the first post,
 * then kept in the field. Subclasses can change the write operation by overriding
 * getExpenseWritingOperation, while postExpense itself is final.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.accounts.AddOfficeExpenseRecordForm;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.SumExpensesOperation;

import ha.lang.L;

import java.util.Date;

@UIRole(roleName={KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY},
roleKeys={"ACCOUNTS_can_lodge_expenses"},requiresFullLicense = true,
        getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class AddExpenseAction extends HAExtendedUIPluginAction {

    // Null unless a constructor sets it; postExpense fills it once, and later posts reuse that
    // value.
    private UserKeys ukeys;

    public AddExpenseAction(UserKeys ukeys,String title, ContextTableModel<ShopExpense> tableModel) {
        super(title, tableModel);
        this.ukeys = ukeys;
    }

    public AddExpenseAction(String title, ContextTableModel<ShopExpense> tableModel) {
        super(title, tableModel);
    }

    public AddExpenseAction(UserKeys ukeys, String title) {
        super(title);
        this.ukeys = ukeys;
    }

    public AddExpenseAction(String title) {
        super(title);
    }

    @Override
    public String getIconRes() {
        return "add_expense32.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Null comes back only when verifyExpensePost refuses the posting. An empty form result
        // passes verification and is then dropped by the null check in postExpense.
        ExpenseBankInfo expense=getExpenseInfo(ops);
        if(expense !=null){
            postExpense(ops,expense.getExpense(),expense.getBank());
        }else{
            ops.notifyBeforeClosing(L.say("Cancelled Expense Posting",new String[]{""}));
        }
    }

    public UserKeys getUkeys() {
        return ukeys;
    }

    // The wrapper is built before verification, and the selected bank is read from the form even
    // when the dialog returned no expense.
    public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager<ShopExpense> ops){
        AddOfficeExpenseRecordForm ciden=new AddOfficeExpenseRecordForm();
        ShopExpense expense=ops.takeInputBeforeContinue(ciden, 350, 490);
        BankAccount acc=ciden.getSelectedBank();

        ExpenseBankInfo ebank=new ExpenseBankInfo(acc, expense);
        if(verifyExpensePost(ops,expense,acc)){
            return ebank;
        }
        return null;
    }

    // Returns false only for an unknown expense class or for a total at or beyond budget plus
    // overshoot range; a null expense passes. The running total is the sum of posted expenses of
    // this class from the cycle start until now, plus this expense's amount.
    protected boolean verifyExpensePost(NiceDialogInteractionManager<ShopExpense> ops,ShopExpense expense, BankAccount bank) {
        if(expense!=null){
            ShopExpenseAccount expAccount =
                    new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(expense.getClassOfExpense()).operate();
            if(expAccount ==null){
               ops.notifyBeforeClosing(L.say("This Account Does Not Exist In The List of Accounts. Please Consult Administration",new String[]{""}));
               return false;
            }else{
                String budgetCycle= expAccount.getBudgetCycle();
                Date endDate=new Date();
                Date startDate=null;

                // Only DAILY, WEEKLY and MONTHLY give a start date, and the cycle name is matched
                // ignoring case.
                if(budgetCycle.equalsIgnoreCase("DAILY")){
                    startDate= CommonDateUtils.beginningOfTheDayFromMidnight();
                }

                if(budgetCycle.equalsIgnoreCase("WEEKLY")){
                    startDate= CommonDateUtils.beginningOfTheWeekFromMidnight();
                }

                if(budgetCycle.equalsIgnoreCase("MONTHLY")){
                    String monthName= CommonDateUtils.getMonthNameForPresentDate();
                    startDate= CommonDateUtils.getFirstDateForMonth(monthName);
                }

                // This test comes before the summing, so a zero or negative budget never queries
                // past expenses.
                if(expAccount.getCurrentBudgetAmount()<=0){
                    // no budget limit set
                    return true;
                }


                Long totalSoFar= new SumExpensesOperation.
                        SumExpensesForDateForClassOperation(expAccount.getAccountName(), startDate, endDate).operate()
                    + expense.getAmount();

                Global.log(this, totalSoFar);

               // Accounts that allow exceeding the budget, and admin users, pass without any
               // message.
               if(expAccount.getAllowBudgetExceed() || UIContext.get().isAdmin()){
                   return true;
               }else if(totalSoFar>expAccount.getCurrentBudgetAmount()
               && totalSoFar<expAccount.getCurrentBudgetAmount()+expAccount.getBudgetOvershootRange()){
                    // Example with a budget of 1000 and an overshoot range of 200: a total of 1100
                    // lies strictly between 1000 and 1200, so the user is warned and the posting
                    // goes on.
                    ops.notifyBeforeContinue(L.say("You Are Overshooting the Specified Budget set for #1 which was retricted to #2 #3. " +
                            "Currently, the total expenditure at #4",
                            new String[]{
                                   expense.getClassOfExpense(),CommonMathsUtil.formatToViewable(expAccount.getCurrentBudgetAmount())
                                   ,budgetCycle,CommonMathsUtil.formatToViewable(totalSoFar)
                            }));
                    return true;
                }else if(totalSoFar>=expAccount.getCurrentBudgetAmount()+expAccount.getBudgetOvershootRange()){

                    // In the same example, a total of 1200 or more is blocked, while a total of
                    // 1000 or less matches neither branch and reaches the final return true.
                    ops.notifyBeforeClosing(L.say("Administration has restricted the allowed budget for #1 to #2 #3. " +
                                "Please Consult Your Administration to continue",
                            new String[]{expense.getClassOfExpense(),CommonMathsUtil.formatToViewable(expAccount.getCurrentBudgetAmount()),budgetCycle}));

                    return false;
                }


            }



        }
        return true;
    }




    // Override point used by postExpense; this version builds a CreateOfficeExpenseOperation of
    // type CASH_ACCOUNT for the given bank.
    public AbstractWriteDataOperation getExpenseWritingOperation(ShopExpense expense,
                                                                 BankAccount bank, UserKeys keys){
        CreateOfficeExpenseOperation createExpense=new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT,
                expense, keys, bank, keys);
        return createExpense;
    }

    public final void postExpense(NiceDialogInteractionManager<ShopExpense> ops, ShopExpense expense, BankAccount bank) {
        if(expense !=null){
            boolean ok=ops.warnBeforeContinue(
                    L.sayInHTML(
                            "Post A Total Expense Of #1 For #2 Now?",
                            new Object[]{
                                    CommonMathsUtil.formatToViewable(expense.getAmount()),
                                    expense.getClassOfExpense()
                            }));


            if(ok){

                // Filled lazily, so constructors without keys still post under the user running
                // the action; the value is kept for later calls.
                if(ukeys==null){
                    ukeys=getActionExecutedBy();
                }
                AbstractWriteDataOperation createExpense=getExpenseWritingOperation(expense,bank,ukeys);

                if(createExpense.operate()){

                    ops.notifyAndContinue("Expense Posted Successfully");
                }

                // Runs after any confirmed posting, even one whose operate returned false, so the
                // table reloads either way.
                if(getRelatedModel() !=null){
                    getRelatedModel().fireTableDataChanged();
                }


            }
        }
    }

}
