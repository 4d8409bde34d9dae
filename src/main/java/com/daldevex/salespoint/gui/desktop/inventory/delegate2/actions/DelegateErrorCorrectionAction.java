/*
 * Admin action that asks two questions before opening a bulk edit form for a transfer batch. It
 * reads a transfer number and then a date, prefilling the date from the matching store supply when
 * one is found. It then lists the batch's items and shows them with the chosen date in the
 * correction form.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.operations.shopitems.ListItemsForBatchOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

/**
 * Lets an administrator correct the items of a transfer batch through a bulk
 * edit form, tied to the date the batch was sent.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices", requiresFullLicense = true)
public class DelegateErrorCorrectionAction extends
		AbstractPriceProcessingAction {

	private GenericInventoryTableModel modelProvider;

	public DelegateErrorCorrectionAction(
			GenericInventoryTableModel modelProvider) {
		super("Transfer Error Correction tool...", modelProvider);

		setIconRes("cash24.png");

		this.modelProvider = modelProvider;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		SimpleInputField inSupply = new SimpleInputField();
		inSupply.setQuestion(L.say("Please Enter Transfer No...", new String[] { "" }));

		String delegateId = (String) ops
				.takeInputBeforeContinue(inSupply, 400, 300);

		// A null transfer number ends the action with no further prompt and without calling
		// complete().
		if (delegateId != null) {

			// proceed

			StoreSupply suppli = new LoadStoreSupplyOperation(delegateId).operate();

			SimpleDateInputField sdatein = new SimpleDateInputField();
			
			Date occurDate;

			// With no matching supply the date prompt starts empty, and with one it starts at the
			// supply date. Either way the user's answer replaces that date.
			if (suppli == null) {

				sdatein.setQuestion("Please choose the date when this transfer batach was sent");

				occurDate = (Date) ops.takeInputBeforeContinue(sdatein, 400,
						300);

			} else {
				occurDate = suppli
						.getSupplyDate();
				sdatein.setInitial(occurDate);
				sdatein.setQuestion("Please choose the date when this transfer batach was sent");

				occurDate = (Date) ops.takeInputBeforeContinue(sdatein, 400,
						300);
			}

			// The correction form needs the date, so a null answer shows a notice instead of
			// listing the items.
			if (occurDate != null) {

				ListItemsForBatchOperation listbatch = new ListItemsForBatchOperation(
						delegateId);

				List<ShopItemView> items = listbatch
						.operate();
				System.out.println("Updating..." + items);

				DelegateErrorCorrectionBulkEditForm upanel = new DelegateErrorCorrectionBulkEditForm(
						items, occurDate);
				
				ops.viewDataBeforeContinue(upanel, 1200, 700, false);
				
			} else {
				// cannot continue. since this date is essential.
				ops.notifyAndContinue("No date was found to track this error to. Please try again");
			}

			// Reached in both date outcomes once a transfer number has been given.
			ops.complete();

		}

	}

}
