/*
 * An admin-only action that works on a fixed list of item views supplied by its caller. After a
 * confirmation dialog, it hands a background plug the acting user and that list. For each item,
 * the plug clears the item's online-sync flag and writes its flow-report volume into the stored
 * volume. It then runs a stock reset audited as wrong inventory. Every item in one run shares a
 * single inventory transaction number, and progress and a per-item message are updated as the loop
 * goes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.StockResetDataOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class FullCustomListResetAction extends HAExtendedUIPluginAction {

	/**
	 * Held by reference from construction, so whatever the list holds when performAction runs is
	 * what gets processed.
	 */
	private List<ShopItemView> items;

	public FullCustomListResetAction(List<ShopItemView> items) {
		super("Zero all items...");
		setIconRes("error24.png");
		setLongRunningProcess(true);
		this.items = items;
	}

	/**
	 * The plug keeps its own user and list, so the background loop uses the executor captured when
	 * the user confirmed.
	 */
	private final class ResetListAllPlug extends AbstractSpikeActivityPlug {

		private UserKeys user;
		private List<ShopItemView> items;

		public ResetListAllPlug(UserKeys user,
				List<ShopItemView> items2) {
			this.user = user;
			this.items = items2;
		}

		@Override
		public String getPlugName() {
			return "Inventory Zeroing Process...";
		}

		@Override
		public String getEventName() {
			return "Inventory Zeroing Process...";
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
				int row, int col) throws Exception {
			setStarted(true);
			// The total is the list size and the current index counts from 1, so for 3 items
			// progress reads 1, 2, 3 of 3.
			setProcessTotalIndex(items.size());
			setProcessStartIndex(0L);
			int current = 0;
			// Created once before the loop so all resets in this run are grouped under one
			// transaction number; creating it per item would split them.
			String transactionId = UIContext.get().createTransactionNo(
					ShopAccountType.INVENTORY_ACCOUNT);

			for (ShopItemView view : items) {
				current++;
				setProcessCurrentIndex(current);
				Double auditBalance = view.getVolumeBasedOnFlowReport();

				// The property updates are cast to a raw read operation only so operate() can be
				// called; their results are not inspected.
				AbstractReadDataOperation<Integer> synchOperation = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(
						ShopItem.class, view.getItemId(), "synchedOnline",
						Boolean.FALSE);
				AbstractReadDataOperation<Integer> volumeOperation = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(
						ShopItem.class, view.getItemId(), "volumeInStore",
						auditBalance);
				// The sync flag and volume are written before the reset operation runs, and the
				// reset runs whatever these two calls return.
				synchOperation.operate();
				volumeOperation.operate();

				StockResetDataOperation reduceOperation = new StockResetDataOperation(
						user, AuditTypes.WRONG_INVENTORY, view,
						transactionId);
				// A failed item only changes the message; the loop carries on with the next item.
				boolean ok = reduceOperation.operate();
				if (ok) {
					setMessage("Item " + view.getItemDescription() + ", "
							+ view.getBarcode() + " Reset...");
				} else {
					setMessage(L.say("Unable To Reset Item "
							+ view.getItemDescription() + ", "
							+ view.getBarcode() + " Due To Errors", ""));
				}
			}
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
		// An empty list ends here, before anything is logged or asked.
		if (items.isEmpty()) {
			ops.notifyAndContinue("You have not added any item for operation");
			return;
		}
		// Logged before the confirmation, so a cancelled run still leaves this entry.
		logUserAction("Inventory data zeroed");

		boolean sure = ops
				.askBeforeContinue(
						L.say("Are You Sure You Want To Zero "
								+ items.size()
								+ " in your inventory to Zero quantity, This cannot be undone?",
								""), L.say("Yes, Reset All", ""),
						L.say("Cancel", ""));
		if (sure) {
			ops.runProcessAndClose(new ResetListAllPlug(getActionExecutedBy(),
					items), true);
		}
	}

}
