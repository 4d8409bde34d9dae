/*
 * Three quick expense actions, each tied to one capital entry: interest on a loan, a loan portion
 * due, and repayment of borrowed money. Each takes input from a QuickExpenseBoxPanel titled for
 * its case and carrying the entry's tracing id. It pairs the entered ShopExpense with the bank
 * chosen in that same panel, and writes it through CreateNonOperationExpenseOperation. The three
 * differ only in their labels and in the ShopAccountType they post to: INTEREST_PAYABLE,
 * LOAN_CURRENT_ACCOUNT and LOAN_SHORT_TERM. Only the interest action receives a table model; the
 * two nested classes use the label-only super constructor.
 */
package com.daldevex.harmony.plugin.accounts.actions.quicks;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.QuickExpenseBoxPanel;
import com.daldevex.harmony.plugin.accounts.actions.AddExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.ExpenseBankInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateNonOperationExpenseOperation;

import ha.lang.L;

public class PostLoanChargesExpenseAction extends AddExpenseAction {

	/**
	 * The entry whose tracing id links each posted expense back to it.
	 */
	private final ShopCapital loanEntry;

	public PostLoanChargesExpenseAction(ShopCapital loanEntry,
			ContextTableModel relatedModel) {
		super(L.say("Pay #1","Interest Charges on Loan"), relatedModel);
		this.loanEntry = loanEntry;
	}

	@Override
	public AbstractWriteDataOperation getExpenseWritingOperation(
			ShopExpense expense, BankAccount bank, UserKeys keys) {
		// Posts against INTEREST_PAYABLE with the entry's tracing id as the reference, so interest
		// paid can be traced to the loan.
		CreateNonOperationExpenseOperation createExpense = new CreateNonOperationExpenseOperation(
				expense, keys, bank, ShopAccountType.INTEREST_PAYABLE,
				loanEntry.getTracingId());

		return createExpense;
	}

	@Override
	public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager<ShopExpense> ops) {
		String tracingId = loanEntry.getTracingId();
		QuickExpenseBoxPanel quick = new QuickExpenseBoxPanel(
				"Interest Charges on Loan", "Interest Charges", tracingId);
		// The bank is read from the same panel after the dialog returns, so the expense and the
		// bank come from one entry.
		ShopExpense expense = ops.takeInputBeforeContinue(
				quick, 500, 300);
		BankAccount acc = quick.getSelectedBank();
		ExpenseBankInfo ebank = new ExpenseBankInfo(acc, expense);

		return ebank;
	}

	public static class PostLoanPortionChargesExpenseAction extends
			AddExpenseAction {

		/**
		 * Plays the same role as the outer class's loanEntry, supplying the tracing id for both
		 * the panel and the write.
		 */
		private final ShopCapital loanEntry;

		public PostLoanPortionChargesExpenseAction(ShopCapital loanEntry) {
			super(L.say("Pay #1","Loan Portion Due"));
			this.loanEntry = loanEntry;
		}

		@Override
		public AbstractWriteDataOperation getExpenseWritingOperation(
				ShopExpense expense, BankAccount bank, UserKeys keys) {
			// The only difference from the interest case is the target account,
			// LOAN_CURRENT_ACCOUNT.
			CreateNonOperationExpenseOperation createExpense = new CreateNonOperationExpenseOperation(
					expense, keys, bank,
					ShopAccountType.LOAN_CURRENT_ACCOUNT,loanEntry.getTracingId());

			return createExpense;
		}

		@Override
		public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager<ShopExpense> ops) {
			String tracingId = loanEntry.getTracingId();
			QuickExpenseBoxPanel quick = new QuickExpenseBoxPanel(
					"Current From Loan Portion Due", "Loan Payable",tracingId);
			ShopExpense expense = ops.takeInputBeforeContinue(
					quick, 500, 300);
			BankAccount acc = quick.getSelectedBank();
			ExpenseBankInfo ebank = new ExpenseBankInfo(acc, expense);

			return ebank;
		}

	}

	public static class PostBorrowedMoneyPaybackExpenseAction extends
			AddExpenseAction {

		private final ShopCapital loanEntry;

		public PostBorrowedMoneyPaybackExpenseAction(ShopCapital loanEntry) {
			super( L.say("Pay #1","Back Borrowed Money"));
			this.loanEntry = loanEntry;
		}

		@Override
		public AbstractWriteDataOperation getExpenseWritingOperation(
				ShopExpense expense, BankAccount bank, UserKeys keys) {
			// Repayments post to LOAN_SHORT_TERM, again referenced by the entry's tracing id.
			CreateNonOperationExpenseOperation createExpense = new CreateNonOperationExpenseOperation(
					expense, keys, bank,
					ShopAccountType.LOAN_SHORT_TERM,loanEntry.getTracingId());

			return createExpense;
		}

		@Override
		public ExpenseBankInfo getExpenseInfo(NiceDialogInteractionManager<ShopExpense> ops) {
			String tracingId = loanEntry.getTracingId();
			QuickExpenseBoxPanel quick = new QuickExpenseBoxPanel(
					"Back Borrowed Money", "Borrowed Money Repayment",tracingId);
			ShopExpense expense = ops.takeInputBeforeContinue(
					quick, 500, 300);
			BankAccount acc = quick.getSelectedBank();
			ExpenseBankInfo ebank = new ExpenseBankInfo(acc, expense);

			return ebank;
		}

	}
}
