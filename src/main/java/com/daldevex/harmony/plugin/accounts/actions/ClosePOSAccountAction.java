/*
 * Opens the POS reconciliation panel for a cashier and reloads the related table model once the
 * panel returns a posting. When no user was supplied, the user who executed the action is used
 * instead. That user is kept in the field for later runs.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.ClosePOSForCashierPostingPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;

import ha.lang.L;

/**
 * Only the accounts and admin key roles may run this action.
 */
@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY })
public class ClosePOSAccountAction extends HAExtendedUIPluginAction {

	private UserKeys useraccount;
	private AbstractDataManagementTableModel<ShopAccountChart> relatedModel;
	private HADataTablePanel<ShopAccountChart> dataTable;

	public ClosePOSAccountAction(AbstractDataManagementTableModel<ShopAccountChart> relatedModel, UserKeys user, HADataTablePanel<ShopAccountChart> dataTable) {
		super(L.say("Open POS Reconciliation Form...",""), relatedModel, "pos24.png");
		this.useraccount = user;
		this.dataTable = dataTable;
		this.relatedModel = relatedModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		if (this.useraccount == null) {
			// The fallback is stored, so later invocations reuse the first executor and do not
			// look the user up again.
			useraccount = getActionExecutedBy();
		}
		final ClosePOSForCashierPostingPanel simpleCash = new ClosePOSForCashierPostingPanel(
				useraccount);
		// A null result means nothing was posted, and the model is left as it was.
		final PaymentTrack dod = (PaymentTrack) ops.takeInputBeforeContinue(
				simpleCash, 580, 800);
		if (dod != null) {
			DateDimension.today();
			// The reload uses whatever operation the related model already holds; no date range is
			// applied here.
			this.relatedModel.reloadModel();
		}
	}
}
