/*
 * Zeroes the stock of every item in the selection basket. performAction checks the basket and asks
 * once, then the plug asks a second time. The plug builds one stock reset operation per item under
 * a shared transaction number and writes them all together through a bridge in batch mode. The
 * outcome is reported with the basket size, and the table model is emptied and refilled with the
 * same views. Auto refresh is turned off in the constructor; the model is repopulated explicitly
 * by the plug and by performAction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.StockResetDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class FullListResetAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel modelProvider;

	public FullListResetAction(GenericInventoryTableModel modelProvider) {
		super("Zero stock items in basket...", modelProvider);
		setIconRes("error24.png");
		setIgnoreAutoRefresh(true);
		this.modelProvider = modelProvider;
	}

	private final class ResetAllPlug extends AbstractSpikeActivityPlug {

		private UserKeys user;

		/**
		 * The acting user is captured when the plug is built and used for every reset operation.
		 */
		public ResetAllPlug(UserKeys user) {
			this.user = user;
		}

		@Override
		public String getPlugName() {
			return "Inventory Deletion Process...";
		}

		@Override
		public String getEventName() {
			return "Inventory Deletion Process...";
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
				int row, int col) throws Exception {
			setStarted(true);
			List<ShopItemView> views = modelProvider.getCurrentItemsInBasket();
			// The total is set before the second question, so a declined run ends with a total but
			// no progress.
			setProcessTotalIndex(views.size());
			setProcessStartIndex(0L);
			int current = 0;

			// The process stops here unless the user confirms.
			if (!NiceDialogInteractionManager.askQuestion(L.say("Confirm zero items?", ""))) {
				// Declining still marks the plug complete and removes it from the event view, with
				// nothing written.
				setComplete(true);
				removeFromEventView(2);
				return;
			}
			// The loop only builds the operations; none is run until writeAll, so progress here
			// tracks building, not writing.
			List<WritingDataOperation> writeOperations = new ArrayList<WritingDataOperation>();
			// One transaction number for the whole batch, so all resets in this run are grouped
			// together.
			String transactionId = UIContext.get().createTransactionNo(
					ShopAccountType.INVENTORY_ACCOUNT);
			for (ShopItemView view : views) {
				current++;
				setProcessCurrentIndex(current);
				StockResetDataOperation reduceOperation = new StockResetDataOperation(
						user, AuditTypes.WRONG_INVENTORY, view,
						transactionId);
				writeOperations.add(reduceOperation);
			}
			AbstractBridgeOperation bridge = new AbstractBridgeOperation();
			// Batch mode with writeAll gives a single result for the whole set, so a failure
			// cannot be tied to one item here.
			bridge.setBatchMode(true);
			boolean ok = bridge.writeAll(writeOperations);

			if (ok) {
				// Both messages report the full basket size, not a count of items that actually
				// succeeded.
				NiceDialogInteractionManager.alertInfo(L.say("#1 items zeroed successfully", views.size()));
			} else {
				NiceDialogInteractionManager.alertInfo(L.say("#1 items ERROR zeroing items", views.size()));
			}
			// The model is cleared and refilled with the same views whether or not the write
			// succeeded.
			modelProvider.cleanUp();
			modelProvider.addItemsToList(views);
			setComplete(true);
			removeFromEventView(2);
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("error24.png");
		}
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
		if (items.isEmpty()) {
			ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
			return;
		}
		logUserAction("Inventory data erased");

		boolean sure = ops
				.askBeforeContinue(
						L.say("Are You Sure You Want To Reset "
								+ items.size()
								+ " in your inventory to Zero quantity, This cannot be undone?",
								""), L.say("Yes, Reset All", ""),
						L.say("Cancel", ""));
		if (sure) {
			ops.runProcessAndClose(new ResetAllPlug(getActionExecutedBy()),
					true);
			// Refreshes the model with the list read at the start of performAction.
			modelProvider.refreshWithItems(items);
		}
	}

}
