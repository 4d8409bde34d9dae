/*
 * Converts the item selected in the table control from a raw item back into a finished stock item.
 * performAction first requires an extra permission check when the selected item is raw and stops
 * with a notice if that check fails. It then runs an UpdateShopItemOperation whose
 * updateManagedShopItem hook rewrites the item's class type, service and pre-order flags, unit of
 * measure and update time. Finally it refreshes that row in the table model and completes the
 * dialog.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.Date;

/**
 * This class has the ability to remove an item from being used as a raw item
 * and turns it back into a finished stock item.
 */
@SuppressWarnings("serial")
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices")
public class RemoveAsRawItemAction extends AbstractPriceProcessingAction {

	/**
	 * Supplies the selected row. getPresentObject is read once for the permission check and again
	 * for the update.
	 */
	private DefaultHATableContextManager<ShopItemView> control;
	/**
	 * Table model whose row for the updated item is refreshed after the write.
	 */
	private GenericInventoryTableModel modelProvider;

	public RemoveAsRawItemAction(
			DefaultHATableContextManager<ShopItemView> control,
			GenericInventoryTableModel modelProvider) {
		super("Set as finished/whole item", modelProvider);
		this.modelProvider = modelProvider;
		this.control = control;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The permission prompt appears only for items that are currently raw. A non-raw selection
		// goes straight to the update without it.
		if (control.getPresentObject().isRaw()
				&& !ops.authenticateBeforeContinue(
						"Special permission needed to update raw materials",
						new String[] { "INVENTORY_can_manage_raw_material" })) {
			ops.notifyBeforeClosing(L.say(
					"Cannot update. Special permissions needed", ""));
			return;
		}
		ShopItemView iviews = control.getPresentObject();
		UserKeys updater = UIContext.get().loadCurrentUser();
		// The anonymous subclass only changes fields on the item passed to the hook. The price
		// argument is left as received.
		UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(iviews, updater) {
			@Override
			public void updateManagedShopItem(ShopItem nitem, UnitPrice price) {
				nitem.setClassType("STOCK");
				nitem.setServices(Boolean.FALSE);
				nitem.setSupportPreOrder(Boolean.FALSE);
				nitem.setLastUpdatedTime(new Date());
				nitem.setUnitOfMeasure("unit");
			}
		};updateOperation.operate();
		// Refreshes the row so the table shows the item's new class type without reloading the
		// whole list.
		modelProvider.refreshObject(iviews);
		ops.complete();
	}
}
