/*
 * Plug that prepares supplier reorder reports when the "auto.notify.suppliers" setting allows it.
 * computeUpdate takes each supplier that has an email and lists its finishing stock. Each supplier
 * with stock listed gets an inventory table model titled for that supplier and given a reorder
 * report engine. The run then refreshes its table cell, marks itself complete and removes itself
 * from the event view. Separately, getFeedbackData supplies the unalerted finishing items to a
 * dialog, and onClosed ignores whatever the dialog returns.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogClosingCallback;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.inventory.suppliers.ListAllFinishingStockForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllUnalertedFinishingItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.swing.ImageIcon;

public class SupplierFinishedProductsAlertPlug extends AbstractSpikeActivityPlug
		implements NiceDialogClosingCallback<List<ShopItemView>> {

	public SupplierFinishedProductsAlertPlug() {
		// Sets the status text shown before the first run.
		setMessage("Tracking for finished products...");
	}

	@Override
	public String getPlugName() {
		return "Stock Manager";
	}

	@Override
	public String getEventName() {
		return "Supplier Order Generator";
	}

	@Override
	public void onClosed(List<ShopItemView> data) {
	}

	@Override
	public List<ShopItemView> getFeedbackData() {
		// Loads the list fresh on every call, so each call reflects the current stock.
		List<ShopItemView> items = new ListAllUnalertedFinishingItemOperation()
				.operate();
		return items;
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel tableModel,
			int row, int col) throws Exception {
		setStarted(true);
		// An unset setting counts as true, so supplier reports are built unless the setting is
		// turned off.
		boolean autoTriggerSuppliers = HADataBinder.getBool(
				"auto.notify.suppliers", Boolean.TRUE);

		if (autoTriggerSuppliers) {
			List<Supplier> suppliers = new ListSupplierOperation.ListSupplierWithEmailsOperation()
					.operate();
			for (final Supplier selected : suppliers) {
				List<ShopItemView> items = new ListAllFinishingStockForSupplierOperation(
						selected).operate();
				// Suppliers with no finishing stock get no report model.
				if (!items.isEmpty()) {
					GenericInventoryTableModel imodel = new GenericInventoryTableModel(
							items);
					imodel.setReportTitle("List of running low in stock for "
							+ selected.getBusinessName());
					imodel.setInventoryModelEngine(new SupplierReorderInventoryReportModelEngine());
				}

			}
		}

		// Runs whether or not the supplier pass happened, so the cell is refreshed and the plug
		// completes even with the setting off.
		tableModel.fireTableCellUpdated(row, col);

		setComplete(true);
		removeFromEventView(2);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("basket32.png");
	}

}
