/*
 * Posts a month's expenses in bulk. After a warning prompt, the user picks a month and year, fills
 * an expense table built from BulkExpensePostingModel and confirms. Each table entry then replaces
 * whatever was posted before for its date and expense account. A null or false answer from the
 * dialog manager at any step ends the action before anything is deleted or written. Entries are
 * handled one after another, each with one delete and an optional create, and progress is reported
 * through the dialog.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleMonthYearChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableForExpenseInputPanel;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.expenses.DeleteExpensesForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PostBulkExpenseAction extends HAExtendedUIPluginAction {
  public PostBulkExpenseAction(final ContextTableModel relatedModel) {
    super(L.say("Post Expenses For Month...", new String[] { "" }), relatedModel);
    setIconRes("add_expense32.png");
    setLongRunningProcess(true);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void performAction(final NiceDialogInteractionManager ops) {
    boolean goOn = ops.askBeforeContinue(
        L.say("Beware!, The Month-Basis Bulk Expense Posting Method Overrides Any Expenses "
            + "Posted Previously For The Same Month. Continue?", new String[] { "" }),
        L.say("Yes", new String[] { "" }), L.say("Cancel", new String[] { "" }));
    if (goOn == false)
      return;
    SimpleMonthYearChoiceInputPanel monthChoice = new SimpleMonthYearChoiceInputPanel();
    monthChoice.setQuestion(L.say("Choose The Month For Which You Intend To Balance Expenses...", new String[] { "" }));
    // The returned Date only shows whether a choice was made, with null meaning dismissal; the
    // month and year used later are read back from the panel.
    Date monthName = (Date) ops.takeInputBeforeContinue(monthChoice, 350, 640);
    if (monthName == null)
      return;

    final String month = monthChoice.getMonth();
    Integer year = monthChoice.getYear();
    Global.log(this, "Incur Month: " + monthName);

    final UserKeys admin = getActionExecutedBy();
    BulkExpensePostingModel bulkPostModel = new BulkExpensePostingModel(month, year);
    SimpleTableForExpenseInputPanel<ExpenseCellPack> billTable = new SimpleTableForExpenseInputPanel<ExpenseCellPack>();
    billTable.setQuestion(L.say("Balance Your Business Expenses For #1,#2", new Object[] { month, year }));
    billTable.setModels(bulkPostModel);
    // The cast is unchecked and expects a list of ExpenseCellPack from the table panel; null means
    // the user cancelled.
    List<ExpenseCellPack> allCells = (List<ExpenseCellPack>) ops.takeInputBeforeContinue(billTable, 1000, 700);
    if (allCells == null)
      return;
    boolean post = ops.askBeforeContinue(L.say("Are You Sure You Want To Post The Expenses?", new String[] { "" }),
        L.say("Yes", new String[] { "" }), L.say("Cancel", new String[] { "" }));
    if (post == false)
      return;
    // currJob is incremented before the progress message is shown, so it runs from 1 to totalJob.
    int totalJob = allCells.size();
    int currJob = 0;
    ExpenseCellPack expenseCellPack;
    for (Iterator<ExpenseCellPack> it = allCells.iterator(); it.hasNext();) {
      currJob++;
      expenseCellPack = it.next();
      Global.log(this, "Exp Pack>>> " + expenseCellPack);
      ops.putMessage(L.say("Posting Expenses...", new String[] { "" }), totalJob, currJob);
      // The delete runs for every entry before the value check. An entry of zero or less therefore
      // clears earlier postings for that date and account without adding a new one, and this is
      // how the override warned about at the start takes effect.
      DeleteExpensesForDateOperation del = new DeleteExpensesForDateOperation(expenseCellPack.getExpenseDate(),
          expenseCellPack.getExpensePack());
      del.operate();
      if (expenseCellPack.getExpenseValue() <= 0)
        continue;
      ShopExpense expense = new ShopExpense();
      expense.setExpenseTime(expenseCellPack.getExpenseDate());
      expense.setAmount(expenseCellPack.getExpenseValue());
      ShopExpenseAccount expAcc = expenseCellPack.getExpensePack();
      // The account name serves as both the expense class and the description, and the account
      // name id becomes the tracing id.
      expense.setClassOfExpense(expAcc.getAccountName());
      expense.setTracingId(expAcc.getAccountNameId());
      expense.setPosterInfo(admin.getFullname());
      expense.setDescription(expAcc.getAccountName());

      // Issue type and bank are read from the table panel for each entry, so every expense in the
      // batch gets the same issue type and bank. With no bank selected, the bank account number
      // stays unset and a null account is passed to the create operation.
      expense.setExpIssueType(billTable.getIssueType());
      BankAccount account = billTable.getSelectedBank();
      if (account != null) {
        expense.setBankAccNo(account.getAccountNo());
      }
      // The expense is created against the cash account type, with the executing user passed as
      // both the third and fifth argument.
      CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT,
          expense, admin, account, admin);
      createExpense.operate();
    }
  }

}
