/*
 * Posts a VAT payment as an expense, under the same role rule as the regular expense action.
 * getExpenseInfo collects the amount and bank through a QuickExpenseBoxPanel with an empty tracing
 * id. getExpenseWritingOperation first makes sure a VAT expense account exists in the operating
 * expense group under Taxes. It then returns a write operation that posts to VAT_PAYABLE with that
 * account's id as the reference.
 */
package com.daldevex.harmony.plugin.accounts.actions.quicks;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.QuickExpenseBoxPanel;
import com.daldevex.harmony.plugin.accounts.actions.AddExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.ExpenseBankInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateNonOperationExpenseOperation;
import com.daldevex.salespoint.operations.accounts.expenses.LoadOrCreateExpenseAccountOperation;

import ha.lang.L;

/**
 * Used to Post VAT Expenses...
 * 
 */
@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY }, roleKeys = "ACCOUNTS_can_lodge_expenses")
public class PostVATExpenseAction extends AddExpenseAction {

	public PostVATExpenseAction(AbstractDataManagementTableModel<ShopExpense> model) {
		super(L.say("Pay #1","VAT"), model);

	}

	@Override
	public AbstractWriteDataOperation getExpenseWritingOperation(
			ShopExpense expense, BankAccount bank, UserKeys keys) {

		SerialIDGenerator idgen = new SerialIDGenerator(ShopExpenseAccount.class);
		UserKeys ukey = UIContext.get().loadCurrentUser();
		LINT lin = UIContext.get().getLicense();
		// The id is the literal 2002 followed by the table reference number that SerialIDGenerator
		// gives for the current user and license; for example, a reference number of 15 gives
		// 200215. The same string is both the account id to load or create and the reference of
		// the expense.
		String vatId = "2002" + idgen.getTableReferenceNo(ukey, lin);
		LoadOrCreateExpenseAccountOperation lcrea = new LoadOrCreateExpenseAccountOperation(
				this.getActionExecutedBy(), vatId,
				ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE, "VAT",
				"Taxes");
		// Runs as soon as the write operation is requested, before the returned operation
		// executes, so the account is in place before the expense refers to it.
		lcrea.operate();
		// The keys and bank passed in are used here, while ukey above serves only the id
		// generation.
		CreateNonOperationExpenseOperation createExpense = new CreateNonOperationExpenseOperation(
				expense, keys, bank, ShopAccountType.VAT_PAYABLE, vatId);

		return createExpense;
	}

	@Override
	public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager<ShopExpense> ops) {
		// Passes an empty tracing id; the link to the VAT account is made in
		// getExpenseWritingOperation instead.
		QuickExpenseBoxPanel quick = new QuickExpenseBoxPanel("VAT on Sales",
				"VAT", "");
		ShopExpense expense = ops.takeInputBeforeContinue(quick,
				500, 300);
		BankAccount acc = quick.getSelectedBank();
		ExpenseBankInfo ebank = new ExpenseBankInfo(acc, expense);

		return ebank;
	}

}
