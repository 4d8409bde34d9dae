/*
 * Sets an expiration alert on every item in the basket, based on a period the user picks before
 * the expire date. Each item is saved through an UpdateShopItemOperation whose
 * updateManagedShopItem hook writes the alert ratio and the alert date. Progress is reported per
 * item as the number done out of the total.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class CreateExpireAlertAction extends HAExtendedUIPluginAction {
	
	private GenericInventoryTableModel modelProvider;
	public CreateExpireAlertAction(GenericInventoryTableModel modelProvider) {
		super("Adjust Expiration Alert Periods", modelProvider);
		this.setIconRes("notification_star24.png");
		this.setLongRunningProcess(true);
		this.modelProvider = modelProvider;
	}
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		SimpleDateRangeInputField daterangein = new SimpleDateRangeInputField();
		daterangein.setQuestion("Send Notification On Expiration. Choose Period Before Expire Date");
		// The dialog's return value is not used. The metric and value are read back from the field
		// afterwards; they fall back to defaults, so a cancelled or closed dialog is told by
		// cancelAction().
		ops.takeInputBeforeContinue(daterangein, 400, 300);
		final String metric = daterangein.getMetric();
		final Integer value = daterangein.getValue();
		if (daterangein.cancelAction()) {
			return;
		}
		List<ShopItemView> views = modelProvider.getCurrentItemsInBasket();
		int totalWork = views.size();
		int current = 0;
		for (ShopItemView shopItemView : views) {
			current++;
			// The current user is loaded again for each item and recorded as the updater of that
			// item's operation.
			UserKeys updater = UIContext.get().loadCurrentUser();
			UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(shopItemView, updater){

				@Override
				public void updateManagedShopItem(ShopItem newItem,
						UnitPrice price) {
					// metric and value are final locals so the anonymous class can capture them,
					// and the same period applies to every item.
					double ratioAlert = CommonDateUtils.countDaysWithin(metric, value);
					newItem.setExpireAlertRatio(ratioAlert);
					// The alert date is the item's expire date moved back by the chosen period,
					// computed per item because each item has its own expire date.
					Date point = CommonDateUtils.getBackDateFromSomeDate(newItem.getExpireDate(), metric, value);
					newItem.setExpireDateAlert(point);
				}
				
			};
			
			updateOperation.operate();
			// Progress uses the 1-based counter, so after the third of ten items it reports 3 of
			// 10.
			ops.putMessage(L.say("Updated #1",shopItemView.getItemDescription()),totalWork, current);
		}
		ops.notifyBeforeClosing(L.say("Items Expiry Alert Date Upadated!",""));
	}

}
