/*
 * Two actions open the bank reconciliation posting panel for one bank account and then refresh a
 * ledger view. Once the panel returns a PaymentTrack, the outer action lists today's traced
 * postings for that account number. It builds a new ledger model from that listing and loads it
 * into the supplied table panel. The nested period action instead asks the same panel for a date
 * range. It then reloads its related context model with an untraced bank-account listing over that
 * range. In both actions a null dialog result stops the work before any query is made.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.CloseBankForStorePostingPanel;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

/**
 * Only the admin and accounts key roles may run this action, together with the named role key.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY,
		KeyType.ACCOUNTS_KEY }, roleKeys="ACCOUNTS_can_do_accounts")
public class BalanceBankAccountAction extends HAExtendedUIPluginAction {

	// The model passed in is only the starting value; each successful reconciliation replaces it
	// with a newly built ledger model.
	private AbstractDataManagementTableModel<ShopAccountChart> btmodel;
	private BankAccount account;
	private final HADataTablePanel<ShopAccountChart> dataTable;

	public BalanceBankAccountAction(BankAccount bankAccount,
			AbstractDataManagementTableModel<ShopAccountChart> model,
			HADataTablePanel<ShopAccountChart> dataTable) {
		super(L.say("Open Bank Reconciliation Form...",""), "cash32.png");
		// This action is flagged to run on the AWT event thread, where the dialog is shown and the
		// table is reconfigured.
		this.setRunInAwtThread(true);
		this.account = bankAccount;
		this.btmodel = model;
		this.dataTable = dataTable;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		CloseBankForStorePostingPanel simpleCash = new CloseBankForStorePostingPanel(
				account);
		// The two numbers are the dialog size. A null result means no posting came back, so
		// neither the model nor the table is touched.
		PaymentTrack dod = (PaymentTrack) ops.takeInputBeforeContinue(simpleCash,
				515, 790);
		if (dod != null) {
			AccountsManager.ListShopAccountByTraceInformationOperation listIncomes = new AccountsManager.ListShopAccountByTraceInformationOperation(
					ShopAccountType.BANK_ACCOUNT, account.getAccountNo());
			// Both bounds are derived from the current moment, so the listing covers only today's
			// postings for this account number.
			listIncomes.setStartDate(CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date()));
			listIncomes.setEndDate(CommonDateUtils
					.endOfTheDayFromMidnight(new Date()));
			// The old model is not reloaded; a new model is built and the table panel is
			// reconfigured to display it.
			btmodel = new AssetAccountsLedgerReportModel((AbstractReadListOperation) listIncomes,
					ShopAccountType.BANK_ACCOUNT);
			dataTable.configureTable(btmodel);
		}
	}

    // Unlike the outer action, this one keeps its context model and only swaps that model's
    // operation.
    public static class BalanceBankAccountForPeriodAction extends HAExtendedUIPluginAction {

	private BankAccount bankAccount;

	public BalanceBankAccountForPeriodAction(BankAccount bankAccount, ContextTableModel relatedModel) {
		super(L.say("Post Bank Reconciliation...",""), relatedModel, "coins32.png");
		this.bankAccount = bankAccount;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		CloseBankForStorePostingPanel simpleCash = new CloseBankForStorePostingPanel(
				bankAccount);
		PaymentTrack dod = (PaymentTrack) ops.takeInputBeforeContinue(simpleCash,
				480, 790);
		if (dod != null) {
			// The date range is asked for only after a posting has been returned, and it bounds
			// the listing that follows.
			DateDimension dd =simpleCash.askForDateRange();
			AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(
					ShopAccountType.BANK_ACCOUNT);
			listIncomes.setStartDate(dd.getStartDate());
			listIncomes.setEndDate(dd.getEndDate());
			// The related model handed to the superclass constructor gets the new operation and is
			// then reloaded. It must therefore be non-null when this branch runs.
			this.getRelatedModel().setOperation((AbstractReadListOperation) listIncomes);
			this.getRelatedModel().reloadModel();
		}
	}
	
    }
}
