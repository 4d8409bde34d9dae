/*
 * Moves stock into a virtual store by turning each qualifying outgoing item into a save operation
 * and applying them together; the bulk result is kept for getItems. The items and destination come
 * either straight from the caller or, in the second constructor, are loaded from an existing
 * DelegateOps record. That record is then also handed to every save operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.AtomicBulkStockItemUpdateOperation;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.inventory.delegation.ListShopItemViewsForDelegateOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionForDelegateOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoVirtualStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Moves the outgoing items with a positive invoice volume into a destination
 * virtual store as one atomic bulk operation.
 */
public class StockTransferToLogicalStoreProcessPlug extends AbstractSpikeActivityPlug{

	private final List<ShopItemView> outgoingStuffs;
	private final ShopConnection destStore;
	private final UserKeys staff;
	/**
	 * Null when the plug is built from an explicit item list; it is passed as-is to each save
	 * operation.
	 */
	private DelegateOps transfer;

	private List<ShopItemView> items;
	
	/**
	 * The plug id is the destination's push id, and no transfer record is attached.
	 */
	public StockTransferToLogicalStoreProcessPlug(UserKeys staff, List<ShopItemView> outgoingStuffs, ShopConnection destStore) {
		super(false, destStore.getStorePushId());
		this.outgoingStuffs = outgoingStuffs;
		this.destStore = destStore;
		this.staff = staff;
	}

	/**
	 * Both loads run here in the constructor, using the transfer record and its id, before the
	 * plug is scheduled.
	 */
	public StockTransferToLogicalStoreProcessPlug(UserKeys staff, DelegateOps transfer) {
		super(false, transfer.getBranchCode());
		this.transfer = transfer;
		this.outgoingStuffs = new ListShopItemViewsForDelegateOperation(transfer).operate();
		this.destStore = new LoadShopConnectionForDelegateOperation(transfer.getId()).operate();
		this.staff = staff;
	}
	@Override
	public String getPlugName() {
		return "Virtual Store Audit Manager";
	}

	@Override
	public String getEventName() {
		return "Virtual Store Audit Manager";
	}

	@Override
	public void computeUpdate(
			SpikeActivityPlugExecutorModel executorModel, int row, int col)
			throws Exception {
		this.setStarted(true);
		this.setMessage("Transferring stock into virtual store...");
		
		// Progress counts every item, including those skipped below, so the bar reaches the total
		// even when fewer operations are built.
		this.setProcessTotalIndex(outgoingStuffs.size());
		setProcessStartIndex(0);
		int index = 0;
		List<AbstractReadDataOperation<ShopItemView>> operations = new ArrayList<AbstractReadDataOperation<ShopItemView>>();
		for (ShopItemView outgoingStuff : outgoingStuffs) {
			index++;
			setProcessCurrentIndex(index);
			// Zero or negative volumes are skipped; for example, volumes 4, 0 and 2 yield two
			// operations.
			if(outgoingStuff.getInvoiceVolume() > 0){
				LocalStoreToVirtualStoreProvider provider = new LocalStoreToVirtualStoreProvider(outgoingStuff, 
																	outgoingStuff.getInvoiceVolume(), destStore);
				
				String sourceAddress = UIContext.get().getStoreDataExchangeId();
				// Items without their own store id fall back to this terminal's data-exchange id
				// as the source store.
				String sourcestore = outgoingStuff.getStoreWithEmId();
				if(sourcestore == null)
					sourcestore = sourceAddress;
				SaveItemsIntoVirtualStoreOperation saveOperation = new SaveItemsIntoVirtualStoreOperation(
																			provider, 
																			destStore,
																			staff,
																			transfer,
																			sourcestore);
				
				operations.add(saveOperation);
			}
		}
		
		// Nothing is saved item by item; the collected operations are applied together, and the
		// alert reports the size of the bulk result.
		AtomicBulkStockItemUpdateOperation bulk = new AtomicBulkStockItemUpdateOperation(operations);
		items = bulk.operate();
		NiceDialogInteractionManager.alertInfo(L.say("#1 items moved successfully", items.size()));
		System.out.println("Items moved updated..." + items);
		setComplete(true);
	}

	/**
	 * Null until computeUpdate has finished.
	 */
	public List<ShopItemView> getItems() {
		return items;
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

}
