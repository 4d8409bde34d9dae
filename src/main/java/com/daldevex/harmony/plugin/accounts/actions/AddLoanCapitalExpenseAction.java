/*
 * Records a loan taken by the business as a capital entry and, optionally, backfills its past
 * daily entries; a nested class records a short-term borrowing without any backfill. Both actions
 * follow the same path: read a ShopCapital from a form dialog, ask for confirmation, run a create
 * operation, then notify the user and refresh the bank table. The bank table is refreshed only
 * when the action was built with a BankAccountTableModel. Only users with the accounts or admin
 * role can run either action.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.AddBorrowedCashRecordForm;
import com.daldevex.harmony.plugin.accounts.AddLoanAndInterestRecordForm;
import com.daldevex.harmony.plugin.accounts.BankAccountTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateCapitalExpenseOperation;
import com.daldevex.salespoint.operations.accounts.CreateExpenseFromCapitalOperation;

import java.util.Date;
import java.util.List;

@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY })
public class AddLoanCapitalExpenseAction extends HAExtendedUIPluginAction {

	private BankAccountTableModel bankModel;
	private AbstractDataManagementTableModel<ShopCapital> model;

	// Used from the bank account table; keeping the model in bankModel is what lets performAction
	// refresh the chosen bank account after posting.
	public AddLoanCapitalExpenseAction(BankAccountTableModel tableModel) {
		super("Post Long Term Debt To Business...", tableModel); //$NON-NLS-1$
		this.bankModel = tableModel;
	}

	// Used from a generic capital table, so bankModel stays null and the bank refresh after
	// posting is skipped; this constructor also calls setIgnoreAutoRefresh(false).
	public AddLoanCapitalExpenseAction(
			AbstractDataManagementTableModel<ShopCapital> model) {
		super("Post Long Term Debt To Business...", model); //$NON-NLS-1$
		this.model = model;
		setIgnoreAutoRefresh(false);
	}

	@Override
	public String getIconRes() {
		return "priceup32.png"; //$NON-NLS-1$
	}

	// The dialog returns null when no ShopCapital is produced, and the warning can be declined; in
	// either case nothing is posted. The success notice and the bank refresh run only when the
	// create operation reports true.
	public void performAction(NiceDialogInteractionManager ops) {
		AddLoanAndInterestRecordForm recordForm = new AddLoanAndInterestRecordForm();
		UserKeys userKeys = getActionExecutedBy();
		ShopCapital expense = (ShopCapital) ops.takeInputBeforeContinue(
				recordForm, 450, 680);
		if (expense != null) {
			boolean ok = ops.warnBeforeContinue("<html>Post This Loan Now?</html>"); //$NON-NLS-1$
			if (ok) {
				CreateCapitalExpenseOperation.CreateLoanCapitalExpenseOperation createExpense = new CreateCapitalExpenseOperation.CreateLoanCapitalExpenseOperation(
						expense, userKeys);
				if (createExpense.operate()) {
					// The stored loan record from the create operation is paired with the form's
					// ShopCapital in each daily entry below.
					ShopCapital loanexpense = createExpense.getLoanexpense();

					// if automatic interest posting and posting of past entries are requested,
					// post entries for each day from the loan date up to yesterday
					if (recordForm.getAutoPostInterest() && recordForm.getPostPastEntries()) {
						Date startOfExp = expense.getExpenseTime();
						Date yesterday = CommonDateUtils.nextNDays(-1);
						// posting stops at the end of the loan's spread period
						Date ending = CommonDateUtils.getDateFromPastDate(expense.getExpenseTime(), 
								expense.getSpreadFreqMetric(), expense.getSpreadFreqValue());
						// Clamps the range so that no entry is posted after the spread period
						// ends; for example, if the period ended ten days ago, posting stops at
						// that date rather than yesterday.
						if (ending.before(yesterday)) {
							yesterday = ending;
						}
						
						// A start date after the end date gives whatever getAllDaysInPeriod
						// returns for that range, so the loop may post nothing.
						List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startOfExp,
								yesterday);
						UserKeys keys = getActionExecutedBy();
						for (Date date : daysPast) {
							Global.log(this, "Date: " + date);
							// Each day gets two expense operations, one for the stored loan record
							// and one for the form's record. The first is passed to the second's
							// operate call, and the combined result is only logged, so a failed
							// day does not stop the loop or change the success notice.
							CreateExpenseFromCapitalOperation createExp = new CreateExpenseFromCapitalOperation(date, loanexpense, keys);
							CreateExpenseFromCapitalOperation createExp2 = new CreateExpenseFromCapitalOperation(date, expense, keys);
							boolean committed = createExp2.operate(new AbstractWriteDataOperation[] { createExp });
							Global.log(this, "Committed" + committed);
						}
					}
					ops.notifyBeforeClosing("Loan Posted Successfully");
					if (bankModel != null) {
						bankModel.refreshAccount(recordForm.getBankAccount());
					}
				}
			}
		}
	}
	
	// Short-term counterpart of the enclosing action: it uses the borrowed-cash form and the
	// short-term loan operation, with no interest or past-entry posting.
	@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY })
	public static class AddShortTermLoanExpenseAction extends HAExtendedUIPluginAction {

		private BankAccountTableModel bankModel;
		private AbstractDataManagementTableModel<ShopCapital> model;

		public AddShortTermLoanExpenseAction(BankAccountTableModel tableModel) {
			super("Post Short Term Debt To Business...", tableModel); //$NON-NLS-1$
			this.bankModel = tableModel;
		}

		public AddShortTermLoanExpenseAction(
				AbstractDataManagementTableModel<ShopCapital> model) {
			super("Post Short Term Debt To Business...", model); //$NON-NLS-1$
			this.model = model;
			setIgnoreAutoRefresh(false);
		}

		@Override
		public String getIconRes() {
			return "priceup32.png"; //$NON-NLS-1$
		}

		public void performAction(NiceDialogInteractionManager ops) {
			AddBorrowedCashRecordForm recordForm = new AddBorrowedCashRecordForm();
			UserKeys userKeys = getActionExecutedBy();
			ShopCapital expense = (ShopCapital) ops.takeInputBeforeContinue(
					recordForm, 540, 632);
			if (expense != null) {
				boolean ok = ops.warnBeforeContinue("<html>Post This Post A Borrowed Money From Friend or Family Now?</html>"); //$NON-NLS-1$
				if (ok) {
					CreateCapitalExpenseOperation.CreateShortTermLoanOperation createExpense = new CreateCapitalExpenseOperation.CreateShortTermLoanOperation(
							expense, userKeys);
					if (createExpense.operate()) {
						ops.notifyBeforeClosing("Short Term Loan Posted Successfully");
						if (bankModel != null) {
							bankModel.refreshAccount(recordForm.getBankAccount());
						}
					}
				}
			}
		}
	}
}
