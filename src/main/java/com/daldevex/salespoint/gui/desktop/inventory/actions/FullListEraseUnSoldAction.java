/*
 * After one confirmation, runs a background plug that walks the selection basket and deletes only
 * the items with no sales packs. Items with any sales pack are skipped with a message. The plug
 * reads the basket from the table model when it runs, not when the action starts, and fires one
 * table data change after the loop. No empty-basket check is made; with an empty basket the loop
 * simply runs zero times.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.DeleteShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class FullListEraseUnSoldAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel modelProvider;

	public FullListEraseUnSoldAction(GenericInventoryTableModel modelProvider) {
		super("Erase All Unsold Items", modelProvider);
		setIconRes("error24.png");
		setLongRunningProcess(true);
		this.modelProvider = modelProvider;
	}

	/**
	 * An inner, non-static class, so it reaches the outer action's model and its acting user.
	 */
	private final class EraseAllPlug extends AbstractSpikeActivityPlug {

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
				int row, int col) throws Exception {
			setStarted(true);
			List<ShopItemView> views = modelProvider.getCurrentItemsInBasket();
			setProcessTotalIndex(views.size());
			setProcessStartIndex(0L);
			int current = 0;
			for (ShopItemView view : views) {
				current++;
				setProcessCurrentIndex(current);
				ListSalesPackForShopItemOperation.CountSalesPackOperation countOperation = new ListSalesPackForShopItemOperation.CountSalesPackOperation(
						view.getItemId());
				Long salesPackCount = countOperation.operate();
				// The Long is unboxed for this comparison, so only an exact count of 0 leads to
				// deletion; a count of 1 or more skips the item.
				if (salesPackCount == 0L) {
					DeleteShopItemOperation del = new DeleteShopItemOperation(
							view.getItemId(), FullListEraseUnSoldAction.this.getActionExecutedBy());
					boolean ok = del.operate();
					if (ok) {
						setMessage("Item " + view.getItemDescription() + ", "
								+ view.getBarcode() + " Removed...");
					} else {
						setMessage(L.say("Unable To Delete Item "
								+ view.getItemDescription() + ", "
								+ view.getBarcode()
								+ " Due To Traces Into Sales", ""));
					}
				} else {
					setMessage("Skipping..." + view.getItemDescription());
				}
			}
			// The table is refreshed once, after every item has been handled.
			modelProvider.fireTableDataChanged();

			setComplete(true);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("error24.png");
		}
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		// Logged before the confirmation, so a cancelled run still leaves this entry.
		logUserAction("Inventory data erased");

		boolean sure = ops
				.askBeforeContinue(
						L.say(
								"Are You Sure You Want To Erase This Item Completely "
										+ "Including All Sales Records and Traces? These items Has To Be Re-Created?",
								""), L.say("Yes, Delete It", ""),
						L.say("Cancel", ""));
		if (sure) {
			ops.runProcessAndClose(new EraseAllPlug(), true);
			// The global basket is cleared after the plug has been handed to runProcessAndClose.
			UIContext.get().clearGlobalBasket("BASKET").clear();
		}
	}

}
