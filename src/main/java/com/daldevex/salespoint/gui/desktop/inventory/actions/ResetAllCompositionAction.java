/*
 * Clears the descriptionTagSet property of every item in the model's selection basket in a single
 * batch write. An empty basket produces a notice, and the method returns without writing anything.
 * Otherwise one DefaultPropertyWriteUpdateOperation per item, each setting the property to an
 * empty string, is collected and handed to an AbstractBridgeOperation in batch mode. That
 * operation writes them all and then closes the batch.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class ResetAllCompositionAction extends HAExtendedUIPluginAction {
	/**
	 * Source of the selection basket. This is not the displayed item list.
	 */
	private GenericInventoryTableModel model;

	public ResetAllCompositionAction(GenericInventoryTableModel model,
			String name, String iconRes) {
		super(name, iconRes);
		this.model = model;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		List<ShopItemView> items = model.getCurrentItemsInBasket();
		if (items.isEmpty()) {
			ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
			return;
		}
		List<AbstractWriteDataOperation> bulkSalesUpdate = new ArrayList<AbstractWriteDataOperation>();
		for (ShopItemView item : items) {
			DefaultPropertyWriteUpdateOperation updateOperation = new DefaultPropertyWriteUpdateOperation(
					item.loadItemObject(), item.getItemId(),
					"descriptionTagSet", "");
			bulkSalesUpdate.add(updateOperation);
		}
		// Batch mode is switched on before writeAll and closed after it, so all the updates pass
		// through one batch.
		AbstractBridgeOperation opsb = new AbstractBridgeOperation();
		opsb.setBatchMode(true);
		opsb.writeAll(bulkSalesUpdate);
		opsb.closeBatch();
		// The operation list is emptied only after the batch has been closed.
		bulkSalesUpdate.clear();
	}
}
