/*
 * After one confirmation, erases every item in the table model's selection basket through a single
 * bulk delete operation. The bulk operation reports progress through the dialog manager. On
 * success the table is told its data changed. The global basket is cleared after any confirmed
 * run, whether or not the bulk delete succeeded.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.DeleteShopItemInBulkOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class FullListEraseAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel modelProvider;

	public FullListEraseAction(GenericInventoryTableModel modelProvider) {
		super("Erase All Selected Items...(No Traces)", modelProvider);
		setIconRes("error24.png");
		setLongRunningProcess(true);
		this.modelProvider = modelProvider;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// This first read of the basket is used only for the empty check and the count in the
		// question.
		List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
		if (items.isEmpty()) {
			ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
			return;
		}
		// Logged before the confirmation, so cancelling still records it.
		logUserAction("Inventory data erased");

		boolean sure = ops
				.askBeforeContinue(
						L.say("Are You Sure You Want To Erase "
								+ items.size()
								+ " items from inventory completely Including All Sales Records and Traces? These items Has To Be Re-Created?",
								""), L.say("Yes, Delete It", ""),
						L.say("Cancel", ""));
		if (sure) {
			ops.putMessage("Expunging Items and records from database..Please Wait...");
			// The basket is read again here, and this second list is what the bulk delete
			// receives.
			List<ShopItemView> views = modelProvider.getCurrentItemsInBasket();
			DeleteShopItemInBulkOperation bulk = new DeleteShopItemInBulkOperation(
					views, getActionExecutedBy());
			// Giving the bulk operation the dialog manager lets it post progress while it runs.
			bulk.setNotifier(ops);
			if (bulk.operate()) {
				ops.notifyBeforeClosing(L.say("Price Modification Completed!",
						""));
				modelProvider.fireTableDataChanged();
			}
			// Runs for every confirmed run, so the selection is emptied even when the bulk delete
			// fails.
			UIContext.get().clearGlobalBasket("BASKET").clear();
		}
	}

}
