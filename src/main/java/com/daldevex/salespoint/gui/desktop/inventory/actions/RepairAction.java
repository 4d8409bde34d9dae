/*
 * Rebuilds the stored description of every shop item from its related records. All items are
 * loaded first. For each item, the human type, item type, label, color and size are loaded and
 * passed, with the shop's data-exchange id, to RepairShopItemDescriptionOperation. A success posts
 * the rebuilt description as a progress message, and a failure shows a notice naming the item. The
 * loop then moves on to the next item.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ListShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemLabelForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemSizeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadItemTypeForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.RepairShopItemDescriptionOperation;

import java.util.List;

@SuppressWarnings("serial")
public final class RepairAction extends HAExtendedUIPluginAction {

	/**
	 * Supplies the data-exchange id passed to every repair operation.
	 */
	private final ShopInfo info;

	public RepairAction(ShopInfo info) {
		super("Rebuild Item Definition");
		this.info = info;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("loading all items...");
		// The whole item list is loaded before any repair starts, so items added while the loop
		// runs are not visited.
		List<ShopItem> items = new ListShopItemOperation().operate();
		for (ShopItem shopItem : items) {
			ops.putMessage("Repairing... ");
			// Each related record is loaded with its own operation per item, so one item costs
			// five lookups plus the repair write.
			HumanType human = new LoadHumanTypeForShopItemOperation(
					shopItem).operate();
			ItemType type = new LoadItemTypeForShopItemOperation(
					shopItem).operate();
			ItemLabel label = new LoadItemLabelForShopItemOperation(
					shopItem).operate();
			ItemColor color = new LoadItemColorForShopItemOperation(
					shopItem).operate();
			ItemSize size = new LoadItemSizeForShopItemOperation(
					shopItem).operate();
			RepairShopItemDescriptionOperation repair = new RepairShopItemDescriptionOperation(
					shopItem, human, type, label, color, size,
					info.getDataExchangeId());
			boolean success = repair.operate();
			if (success) {
				// The message text is built by calling createItemDescription again with the same
				// five parts that were given to the repair.
				ops.putMessage("Repaired "
						+ repair.createItemDescription(human, type, label,
								color, size));
			} else {
				// Uses the item's description as it stands after the failed repair attempt.
				ops.notifyBeforeContinue("Could Not Repair: " +shopItem.getItemDescription());
			}
		}
		// Shown once the loop has finished, whatever the results for individual items were.
		ops.notifyBeforeClosing("Completed Successfully");
	}
}
