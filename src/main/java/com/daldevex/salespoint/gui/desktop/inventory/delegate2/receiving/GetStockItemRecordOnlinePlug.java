/*
 * Looks up an item in another store through the remote API and, on success, fills the given
 * inventory table with the returned records. The response is read as an InventoryPack, and each
 * InventoryOnlineRecordWrapper in its list becomes one ShopItemView row. Progress and failure are
 * reported through the plug's message.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.InventoryOnlineRecordWrapper;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.List;

import javax.swing.ImageIcon;

public class GetStockItemRecordOnlinePlug extends AbstractSpikeActivityPlug {
	private final String storeSearch;
	private GenericInventoryTableModel itemsTableModel;
	private String storeToQuery;

	public GetStockItemRecordOnlinePlug(
			GenericInventoryTableModel itemsTableModel, String storeSearch,
			String storeId) {
		this.storeSearch = storeSearch;
		this.storeToQuery = storeId;
		this.itemsTableModel = itemsTableModel;
		setMessage("Checking For Item...Please wait");
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
			int row, int col) throws Exception {
		setStarted(true);
		SpikeResponseMap itemResp = UIContext.get().getApiConnect().getStoreItemFromRemoteStore(storeSearch,
				storeToQuery);

		if (itemResp.isSuccess()) {
			InventoryPack stp = (InventoryPack) itemResp
					.getBinaryDataObj(InventoryPack.class);
			// API CALL returns a box containing ORs
			List<InventoryOnlineRecordWrapper> itemspo = stp.iPack;

			setMessage("Building Query Records....");
			// cleanUp runs only after a successful response, so a failed lookup does not touch the
			// table model.
			itemsTableModel.cleanUp();
			for (InventoryOnlineRecordWrapper vitem : itemspo) {
				ShopItemView ss = new ShopItemView(vitem);
				itemsTableModel.addItemToTable(ss);
			}

		} else {
			setMessage("Could not display or find records related to this query from other stores");
		}

		// Completion is flagged on both the success path and the failure path.
		setComplete(true);
		removeFromEventView(2);

	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("cloudon32.png");
	}

	/**
	 * Holds the records decoded from the response; the enclosing class reads the private iPack
	 * field directly.
	 */
	public final static class InventoryPack {
		private List<InventoryOnlineRecordWrapper> iPack;

	}

}
