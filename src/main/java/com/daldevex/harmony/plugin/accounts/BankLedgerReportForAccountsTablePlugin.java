/*
 * Shows the ledger of one bank account and the actions that work on it, built on the shop-account
 * table plugin with the account type fixed to bank accounts. The ledger table model is built on
 * first request and lists entries traced to this account's number. The Query menu actions each
 * give the ledger model a new list operation, which decides what rows it shows. The init view and
 * the transfer and collect actions share a second model of bank accounts, and the context menu
 * adds a delete that removes every entry of the selected row's transaction.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DataCollectingHarmonyAction;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class generates a report for a specific bank account.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY })
public class BankLedgerReportForAccountsTablePlugin extends
		ShopAccountTablePlugin {

	// Account whose number filters the ledger in lazyLoadDataTableModel and which the transfer and
	// collect actions work on; a null here fails there on getAccountNo.
	private BankAccount bankAccount;
	// Ledger model cached after the first lazyLoadDataTableModel call, so every later call returns
	// the same instance.
	private AssetAccountsLedgerReportModel imodel;
	// Bank accounts model created once per plugin, so the table shown by init and the transfer and
	// collect actions all use the same instance.
	private BankAccountTableModel bankModel;

	public BankLedgerReportForAccountsTablePlugin(BankAccount account) {
		super(ShopAccountType.BANK_ACCOUNT);
		this.bankAccount = account;
		this.bankModel = new BankAccountTableModel();
	}

	@Override
	public List<HAContextMenuInfo<ShopAccountChart>> loadContextMenuInfo(
			final ShopAccountChart selected,
			final HAContextDataViewingComponent<ShopAccountChart> dataViewer,
			final TableContextManager<ShopAccountChart> contextManager,
			final AbstractDataManagementTableModel<ShopAccountChart> model,
			final HAGenericViewControl viewControl,
			final HABackgroundProcessPanel backProcessViewer) {
		// Starts from the inherited menu items, so the delete entry is appended after them.
		List<HAContextMenuInfo<ShopAccountChart>> litems = super
				.loadContextMenuInfo(selected, dataViewer, contextManager,
						model, viewControl, backProcessViewer);

		// The action uses the row selected when the menu was built, captured through the final
		// parameter.
		litems.add(new HAContextMenuInfo<ShopAccountChart>(new HAExtendedUIPluginAction<ShopAccountChart>(L.say("Delete Bank Transaction Entry",
				""), model, "money32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				boolean ok = ops
						.askBeforeContinue(
								L.say("Delete This Bank Posting? Please Note: This Operation will not succeed if this posting was made from Sales.",
										""),
								L.say("Yes", ""), L.say("Cancel",
										""));
				// Only a confirmed answer goes on to delete; choosing Cancel leaves the data
				// untouched.
				if (ok) {
					// Removes all entries that share the selected row's transaction id, not just
					// that row; nothing here reloads the model afterwards.
					AccountsManager.DeleteAllEntriesByTransactionNoOperation delOps = new AccountsManager.DeleteAllEntriesByTransactionNoOperation(
							selected.getTransactionId());
					delOps.operate();
				}
			}
		}));

		return litems;
	}

	/**
	 * @return the iModel
	 */
	@Override
	public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
		// Built only when still null, so the list operation and model are created once and reused.
		if (this.imodel == null) {
			// The account number is the trace value that limits the listing to this bank account's
			// postings.
			AccountsManager.ListShopAccountByTraceInformationOperation listIncomes = new AccountsManager.ListShopAccountByTraceInformationOperation(
					ShopAccountType.BANK_ACCOUNT, this.bankAccount
							.getAccountNo());
			this.imodel = new AssetAccountsLedgerReportModel(
					(AbstractReadListOperation) listIncomes,
					ShopAccountType.BANK_ACCOUNT);
		}

		return this.imodel;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void init(HAGenericViewControl viewControl) {

		// this is where we enter stuff about the bank and have bank information
		// table appear.
		PlainWhiteEditableTablePanel plan = new PlainWhiteEditableTablePanel();

		// Displays the shared bank accounts model rather than the ledger model.
		plan.configureTable(true, false, bankModel);

		viewControl.displayComponent("Bank Accounts", plan);
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			final HAGenericViewControl viewControl,
			final TableContextManager<ShopAccountChart> contextManager,
			final AbstractDataManagementTableModel<ShopAccountChart> model,
			final HADataTablePanel<ShopAccountChart> dataTable) {

		List<HAExtendedUIPluginAction> menus = new ArrayList<HAExtendedUIPluginAction>();

		List<HAExtendedUIPluginAction> postingCash = new ArrayList<HAExtendedUIPluginAction>();

		List<HAExtendedUIPluginAction> withdrawCash = new ArrayList<HAExtendedUIPluginAction>();
		// List all entries for today action
		final HAExtendedUIPluginAction listAll = new HAExtendedUIPluginAction(
				L.say("List All Bank Logs For Today", ""),
				"bankpig32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {

				// Built from the account type alone, with no account number, so it is not narrowed
				// to this plugin's bank account.
				AccountsManager.ListAllEntriesForTodayAccount listIncomes = new AccountsManager.ListAllEntriesForTodayAccount(
						ShopAccountType.BANK_ACCOUNT);
				// Replacing the operation on the passed-in model is what changes the rows it
				// lists.
				model.setOperation((AbstractReadListOperation) listIncomes);

			}
		};
		// Only this action is marked to run on the AWT event thread; the other listing actions
		// keep their default.
		listAll.setRunInAwtThread(true);

		final HAExtendedUIPluginAction listAllThisMonth = new HAExtendedUIPluginAction(
				L.say("List All For Current Month", ""),
				"bankpig32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {

				// Covers the whole present month: a call on day 14 of a 30-day month lists days 1
				// through 30.
				Date startMonth = CommonDateUtils
						.getFirstDateForPresentMonth();
				Date endMonth = CommonDateUtils.getLastDateForMonth(new Date());
				DateDimension dateDimension = new DateDimension(startMonth,
						endMonth);
				AccountsManager.ListAllEntriesForBtwDatesAccount listIncomes = new AccountsManager.ListAllEntriesForBtwDatesAccount(
						ShopAccountType.BANK_ACCOUNT, startMonth, endMonth);
				model.setOperation((AbstractReadListOperation) listIncomes);

			}
		};

		HAExtendedUIPluginAction listAllThisWeek = new HAExtendedUIPluginAction(
				L.say("List All For The Week", ""), "bankpig32.png") {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Range runs from the date lastOneWeek returns up to the present moment.
				Date startWeekDate = CommonDateUtils.lastOneWeek();
				Date endWeekDate = new Date();
				AccountsManager.ListAllEntriesForBtwDatesAccount listIncomes = new AccountsManager.ListAllEntriesForBtwDatesAccount(
						ShopAccountType.BANK_ACCOUNT, startWeekDate,
						endWeekDate);
				model.setOperation((AbstractReadListOperation) listIncomes);

			}
		};

		HAExtendedUIPluginAction listAllLastMonth = new HAExtendedUIPluginAction(
				L.say("List All For Last Month", ""), "bankpig32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {

				// nextNMonths(-1) moves one month back, and both ends of the range are taken from
				// that month, giving the whole of the previous month.
				Date startLastMonth = CommonDateUtils
						.getFirstDateForMonthOfDate(CommonDateUtils
								.nextNMonths(-1));
				Date endLastMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils
						.nextNMonths(-1));
				AccountsManager.ListAllEntriesForBtwDatesAccount listIncomes = new AccountsManager.ListAllEntriesForBtwDatesAccount(
						ShopAccountType.BANK_ACCOUNT, startLastMonth,
						endLastMonth);
				model.setOperation((AbstractReadListOperation) listIncomes);

			}
		};

		// The operation is created without dates and cast to DateBasedQueryOperation, which throws
		// ClassCastException at menu build time if the class does not implement it.
		DateBasedQueryAction queryByDate = new DateBasedQueryAction(
				L.say("Query By Date...", ""), model, (DateBasedQueryOperation) new AccountsManager.ListAllEntriesForBtwDatesAccount(
						ShopAccountType.BANK_ACCOUNT), false);

		// Insertion order sets menu order: today, week, current month, last month, then the date
		// query.
		menus.add(listAll);
		menus.add(listAllThisWeek);
		menus.add(listAllThisMonth);
		menus.add(listAllLastMonth);
		menus.add(queryByDate);
		// The caller's map is filled in place and returned; put replaces any list already stored
		// under an equal key.
		loadGlobal.put(new HAGroupActionMenuKey("Query", "bank32.png"), menus);

		postingCash.add(new AddNewBankAction());

		// Unlike the transfer and collect actions below, this one gets the ledger model rather
		// than the bank accounts model.
		postingCash.add(new PayCashIntoBankAllAction(model));

		// Shares this plugin's account and bankModel, the same model instance that init displays.
		TransferCashToBankAction postcash = new TransferCashToBankAction(
				bankAccount, this.bankModel);
		postingCash.add(postcash);

		CollectCashFromBankAction takecash = new CollectCashFromBankAction(
				bankAccount, this.bankModel);
		postingCash.add(takecash);

		loadGlobal.put(new HAGroupActionMenuKey("Posting...",
				"deposit32.png", true), postingCash);

		loadGlobal.put(new HAGroupActionMenuKey("Withdraw Cash...", "cash32.png", true), withdrawCash);

		return loadGlobal;

	}

	private final static class ListAccountsUnderBankAction extends
			HAExtendedUIPluginAction {

		private BankAccount account;
		private AbstractDataManagementTableModel<ShopAccountChart> model;

		public ListAccountsUnderBankAction(final BankAccount account,
				AbstractDataManagementTableModel<ShopAccountChart> model) {
			super(L.say("Show Accounts For #1 @ #2", account
					.getAccountNo(), account.getAccountName()), "money32.png");
			this.account = account;
			this.model = model;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			model.setOperation((AbstractReadListOperation) new AccountsManager.ListShopAccountByTraceInformationOperation(
					ShopAccountType.BANK_ACCOUNT, this.account.getAccountNo()
							+ ""));
		}
	}

	// only accounts can add another bank
	@UIRole(roleKeys = "ACCOUNTS_can_create_banks", roleName = KeyType.ACCOUNTS_KEY)
	public final static class AddNewBankAction extends HAExtendedUIPluginAction {

		/**
		 * The UIRole annotation on this class sets its own role key for bank creation, separate
		 * from the roles on the plugin.
		 */
		public AddNewBankAction() {
			super(L.say("Create A Bank Account", ""), "bank32.png");
		}

		@Override
		public String getActionDisplayInfo() {
			// Text describing the action's purpose, shown alongside it.
			return L.say(
							"Enter The Information About The Bank Where You Keep The Money You Make So We Can Help You Track Your Banks Accounts",
							"");
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Opens a 986 by 700 data-collecting dialog around a new bank account management
			// panel, passing on the same interaction manager so the dialog runs in the caller's
			// context.
			DataCollectingHarmonyAction<BankAccount> bamAcc = new DataCollectingHarmonyAction<BankAccount>(
					"Manage Bank Accounts", "shopinfo.png",
					new BankAccountManagementPanel(), 986, 700);
			bamAcc.performAction(ops);
		}
	}

}
