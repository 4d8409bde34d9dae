/*
 * Lists petty cash ledger accounts in a date-aware report table and adds posting and date-query
 * menus. The constructor used decides the data source. A given query operation wins, a given staff
 * user limits the listing to that user's accounts, and otherwise all petty cash accounts are
 * listed. lazyLoadDataTableModel creates the report model once from getOperation and keeps it in
 * imodel, and the Query By Date action later changes its date range. Two nested actions post money
 * into a user's petty cash or show a report of cash shortages by cashier.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.actions.AddPettyCashExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.ClosePettyCashAction;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerWithDateReportModel;
import com.daldevex.harmony.plugin.audit.CashShortagesByCashierReportTableModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PettyCashReportTablePlugin extends ShopAccountTablePlugin {
	/**
	 * Set only by the UserKeys constructor and never changed afterwards. When it is non-null,
	 * getOperation filters by this staff member and the global menu gains the Postings group.
	 */
	private UserKeys ukey;

	/**
	 * No operation and no user are given, so getOperation falls through to listing every petty
	 * cash account.
	 */
	public PettyCashReportTablePlugin() {
		super(ShopAccountType.PETTY_CASH_ACCOUNT);

	}

	/**
	 * When set, getOperation returns it ahead of any ukey-based choice.
	 */
	private DateBasedQueryOperation<ShopAccountChart> queryOperation;

	/**
	 * lazyLoadDataTableModel builds its model from getOperation(), which returns this argument.
	 */
	public PettyCashReportTablePlugin(
			DateBasedQueryOperation<ShopAccountChart> operation) {
		super(ShopAccountType.PETTY_CASH_ACCOUNT, operation);
		this.queryOperation = operation;
	}

	public PettyCashReportTablePlugin(UserKeys ukey) {
		super(ShopAccountType.PETTY_CASH_ACCOUNT);
		this.ukey = ukey;
	}

	// Limits the listing to the given staff member's accounts when one is set
	@Override
	public DateBasedQueryOperation<ShopAccountChart> getOperation() {
		// The order is a given operation first, then a staff filter from ukey, then all petty cash
		// accounts. The last two build a new operation on each call.
		if (queryOperation != null) {
			return queryOperation;
		}
		if (ukey != null) {
			AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(
					ShopAccountType.PETTY_CASH_ACCOUNT, ukey);
			return listIncomes;
		}
		AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(
				ShopAccountType.PETTY_CASH_ACCOUNT);
		return listIncomes;

	}

	/**
	 * Null until lazyLoadDataTableModel runs. The Query By Date action calls it directly, so the
	 * model must be loaded before that action is used.
	 */
	private AssetAccountsLedgerWithDateReportModel imodel;

	@Override
	public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
		// Built once. The operation it holds is the one given to the constructor, or else one
		// chosen by ukey, which is fixed after construction.
		if (imodel == null) {
			imodel = new AssetAccountsLedgerWithDateReportModel(getOperation(),
					ShopAccountType.PETTY_CASH_ACCOUNT);
		}
		return imodel;
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<ShopAccountChart> contextManager,
			AbstractDataManagementTableModel<ShopAccountChart> model,
			HADataTablePanel<ShopAccountChart> dataTable) {
		// Each call adds to the caller's map and returns it. Postings is added only when ukey is
		// set, while Query is always added.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		List<HAExtendedUIPluginAction> queryoptions = new LinkedList<HAExtendedUIPluginAction>();

		if (ukey != null) {
			// Each of the five posting actions receives the same user, the model and the table
			// passed in, and they are added in this order.
			globalOptions.add(new ClosePettyCashAction(model, ukey, dataTable));
			globalOptions.add(new AddMoneyToPettyCashAction(model, ukey,
					dataTable));
			globalOptions.add(new WithdrawPettyCashToPOSAction(ukey, model,
					dataTable, ShopAccountType.PETTY_CASH_ACCOUNT));
			globalOptions.add(new WithdrawCashFromCashAction(ukey, model,
					dataTable));
			globalOptions.add(new AddPettyCashExpenseAction(ukey, model,
					dataTable));

			loadGlobal.put(
					new HAGroupActionMenuKey("Postings...", "books32.png"),
					globalOptions);

		}

		HAExtendedUIPluginAction est = new HAExtendedUIPluginAction(L.say(
				"Query By Date...",
				new String[] { "" }), "salesreport32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// A null range means the dialog produced no dates, and nothing is changed.
				DateDimension dd = ops.askForDateRange();
				if (dd != null) {
					if (ukey != null) {
						// The new range is stored on imodel, then the model passed in is reloaded
						// so the table fetches rows for that range.
						imodel.updateDateDimension(dd);
						model.reloadModel();
					} else {
						imodel.updateDateDimension(dd);
						model.reloadModel();
					}
				}

			}

		};
		queryoptions.add(est);

		loadGlobal.put(new HAGroupActionMenuKey("Query...", "time32.png"),
				queryoptions);

		return loadGlobal;
	}

	/**
	 * Annotated with the accounts and admin key roles. The action asks for a date range, then
	 * builds the shortages report across all users in ListUserKeysOperation for that range.
	 */
	@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY })
	public static class ShowCashShortagesAction extends
			HAExtendedUIPluginAction {

		private AbstractDataManagementTableModel<ShopAccountChart> relatedModel;

		private HADataTablePanel<ShopAccountChart> dataTable;

		public ShowCashShortagesAction(
				AbstractDataManagementTableModel<ShopAccountChart> relatedModel,
				HADataTablePanel<ShopAccountChart> dataTable) {
			super(L.say("Show Cash Shortages Staff Report...",
					new String[] { "" }), relatedModel, "coins32.png");
			this.dataTable = dataTable;
			this.relatedModel = relatedModel;
			// Marks this action to run on the AWT thread.
			this.setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			DateDimension dd = ops.askForDateRange();
			if (dd != null) {

				AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation();
				CashShortagesByCashierReportTableModel cashierPays = new CashShortagesByCashierReportTableModel(
						uops, dd.getStartDate(), dd.getEndDate());
				TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(
						cashierPays, true, false);
				// Shows the report table in a 900 by 800 dialog.
				ops.viewDataBeforeContinue(generalDisplayTable, 900, 800);

			}

		}

	}

	/**
	 * Annotated with the accounts and admin key roles. The action opens a posting form that
	 * credits money to one user's petty cash account.
	 */
	@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY })
	public static class AddMoneyToPettyCashAction extends
			HAExtendedUIPluginAction {
		private UserKeys user;

		private AbstractDataManagementTableModel<ShopAccountChart> relatedModel;

		private HADataTablePanel<ShopAccountChart> dataTable;

		public AddMoneyToPettyCashAction(
				AbstractDataManagementTableModel<ShopAccountChart> relatedModel,
				UserKeys user, HADataTablePanel<ShopAccountChart> dataTable) {
			super(L.say("Credit Staff Petty Cash Account...",
					new String[] { "" }), relatedModel, "coins32.png");
			this.user = user;
			this.dataTable = dataTable;
			this.relatedModel = relatedModel;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			// The panel receives the related model together with the user whose account is
			// credited.
			CashToPettyCashPostingPanel simpleCash = new CashToPettyCashPostingPanel(
					user, relatedModel);

			// The result is cast to PaymentTrack, so any other non-null type returned here would
			// throw ClassCastException.
			PaymentTrack dod = (PaymentTrack) ops.takeInputBeforeContinue(
					simpleCash, 377, 550);
			// Null means no posting came back, and the table is left as it was. Otherwise the
			// table is configured again from relatedModel to show the new entry.
			if (dod != null) {
				dataTable.configureTable(relatedModel);
			}
		}
	}

}
