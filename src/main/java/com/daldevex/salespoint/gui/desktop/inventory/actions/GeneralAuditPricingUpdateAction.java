/*
 * Opens a bulk edit form over the items in the selection basket, tied to an audit session id read
 * from the data binder, and completes the dialog once the form view returns. The role annotation
 * limits it to admins who hold the price-alteration key and a full license.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.GeneralItemBulkEditForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices", requiresFullLicense = true)
public class GeneralAuditPricingUpdateAction extends
		AbstractPriceProcessingAction {

	private GenericInventoryTableModel modelProvider;

	public GeneralAuditPricingUpdateAction(
			GenericInventoryTableModel modelProvider) {
		super(
				"Bulk Stock Auditing & Correction Tool...(for Advanced Audit Only)",
				modelProvider);
		setIconRes("cash24.png");
		this.modelProvider = modelProvider;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The basket list is passed to the form as is; no empty check is made.
		List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
		// Auto refresh is turned off here, on each call, rather than in the constructor.
		setIgnoreAutoRefresh(true);
		// When no audit session id is bound, the form receives the empty default.
		String sessionid = HADataBinder.get("inventory.session.audit", "");
		GeneralItemBulkEditForm editPanel = new GeneralItemBulkEditForm(items,
				sessionid);
		// The form is shown at 1200 by 700, and complete is called after this call returns.
		ops.viewDataBeforeContinue(editPanel, 1200, 700, false);
		ops.complete();
	}

}
