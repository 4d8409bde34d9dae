/*
 * Opens the petty-cash reconciliation panel for a staff user. When a posting is returned, it shows
 * that user's petty-cash ledger for today in the supplied table. A null user falls back to the
 * action's executor, and that fallback persists in the field. The ledger is shown by building a
 * new ledger model and reconfiguring the table panel, rather than by reloading the model given to
 * the constructor.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.CloseCashForCashierPostingPanel;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;

/**
 * Only the accounts and admin key roles may run this action.
 */
@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY })
public class ClosePettyCashAction extends HAExtendedUIPluginAction {

	private UserKeys useraccount;
	private AbstractDataManagementTableModel<ShopAccountChart> relatedModel;
	private HADataTablePanel<ShopAccountChart> dataTable;

	public ClosePettyCashAction(AbstractDataManagementTableModel<ShopAccountChart> relatedModel, UserKeys user, HADataTablePanel<ShopAccountChart> dataTable) {
		super(L.say("Open Petty Cash Reconciliation...",""), relatedModel, "coins32.png");
		this.useraccount = user;
		this.dataTable = dataTable;
		this.relatedModel = relatedModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		if (this.useraccount == null) {
			// Once stored, this executor is used on every later run of the same action instance.
			useraccount = getActionExecutedBy();
		}
		final CloseCashForCashierPostingPanel simpleCash = new CloseCashForCashierPostingPanel(
				useraccount);
		// The two numbers are the dialog size. A null result skips the ledger refresh entirely.
		final PaymentTrack dod = (PaymentTrack) ops.takeInputBeforeContinue(
				simpleCash, 480, 790);

		if (dod != null) {
			// The listing is narrowed to petty-cash entries tied to this user and runs from the
			// start to the end of the current day.
			AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(
					ShopAccountType.PETTY_CASH_ACCOUNT, useraccount);
			listIncomes.setStartDate(CommonDateUtils
					.beginningOfTheDayFromMidnight(new Date()));
			listIncomes.setEndDate(CommonDateUtils
					.endOfTheDayFromMidnight(new Date()));
			// The field is overwritten, so from here on this action no longer refers to the model
			// passed to its constructor.
			relatedModel = new AssetAccountsLedgerReportModel((AbstractReadListOperation) listIncomes,
					ShopAccountType.PETTY_CASH_ACCOUNT);
			this.dataTable.configureTable(relatedModel);
		}
	}
}
