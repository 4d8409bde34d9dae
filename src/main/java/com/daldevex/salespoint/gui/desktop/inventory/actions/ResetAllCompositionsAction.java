/*
 * Admin-only action that clears the composition (the description tag set) of every item in the
 * selection basket. performAction refuses an empty basket and asks for confirmation. It then hands
 * a ClearCompistionAllPlug to the dialog manager's process runner. The plug walks the basket items
 * and saves each one through an UpdateShopItemOperation whose override blanks the tag set, posting
 * progress and a message for each item. The global "BASKET" is emptied afterwards by both the plug
 * and performAction.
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
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.List;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ResetAllCompositionsAction extends HAExtendedUIPluginAction {

	/**
	 * Supplies the basket contents both for the empty-basket check in performAction and for the
	 * plug's work list; the inner plug reaches it through the outer instance.
	 */
	private GenericInventoryTableModel modelProvider;
	public ResetAllCompositionsAction(GenericInventoryTableModel modelProvider) {
		super("Reset/clear all compositions configurations", modelProvider);
		setIconRes("error24.png");
		this.setLongRunningProcess(true);
		this.modelProvider = modelProvider;
	}
	
	/**
	 * Non-static worker run by the dialog manager; it re-reads the basket when it runs rather than
	 * taking the list that performAction checked.
	 */
	private final class ClearCompistionAllPlug extends AbstractSpikeActivityPlug {

		public String getPlugName() {
			return "Inventory Composition Edit Process...";
		}

		public String getEventName() {
			return "Inventory Composition Edit Process...";
		}

		/**
		 * Progress uses total = item count, start = 0 and current = the 1-based position, so with
		 * 3 items the current index goes 1, 2, 3; the two corrective-action parameters are not
		 * read.
		 */
		public void computeUpdate(SpikeActivityPlugExecutorModel emp, int corr,
				int correctiveActionsMade) throws Exception {
			this.setStarted(true);
			List<ShopItemView> items = ResetAllCompositionsAction.this.modelProvider.getCurrentItemsInBasket();
			setProcessTotalIndex(items.size());
			setProcessStartIndex(0L);
			int tick = 0;
			for (ShopItemView item : items) {
				tick++;
				this.setProcessCurrentIndex(tick);
				// The current user is loaded again for every item and passed to the update
				// operation.
				UserKeys key = UIContext.get().loadCurrentUser();
				// Anonymous subclass that changes only the description tag set, to the empty
				// string; operate() reports whether that change was saved.
				UpdateShopItemOperation updater = new UpdateShopItemOperation(item, key) {

					@Override
					public void updateManagedShopItem(ShopItem item,
							UnitPrice price) {
						item.setDescriptionTagSet("");
					}
				};
				boolean saved = updater.operate();
				if (saved) {
					setMessage("Item " + item.getItemDescription() + ", "
							+ item.getBarcode() + " Composition cleared...");
				} else {
					setMessage(L.say(
							"Unable To clear item " + item.getItemDescription() + ", "
									+ item.getBarcode() + " of its composition",
							""));
				}
			}
			// Empties the shared "BASKET" once every item has been tried, whether or not each save
			// succeeded.
			UIContext.get().clearGlobalBasket("BASKET").clear();
			setComplete(true);
			this.removeFromEventView(2);
		}

		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("error24.png");
		}

	}

	public void performAction(NiceDialogInteractionManager ops) {
		List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
		if (items.isEmpty()) {
			ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
			return;
		}
		// The action is logged before the confirmation, so it is recorded even when the user
		// cancels.
		this.logUserAction("Inventory composition data erased");
		boolean doIt = ops
				.askBeforeContinue(
						L.say("Are You Sure You Want To Reset Composition settings for  " + items.size() + " items? The composition has to be  re-created?", ""),
						L.say("Yes, Reset It", ""),
						L.say("Cancel", ""));
		if (doIt) {
			ops.runProcessAndClose(new ClearCompistionAllPlug(), true);
			// The basket is cleared here as well as at the end of the plug's run.
			UIContext.get().clearGlobalBasket("BASKET").clear();
		}
	}
}
