/*
 * Uploads the store's finished items, together with every unsynched purchase invoice, to the cloud
 * inventory gate in one compressed request. It reuses the item packing from
 * InventorySyncManagerRealtimePlug. computeUpdate lists finished items, has getUploadData build
 * the pack and its queue of synchedOnline updates, adds one update per invoice, then serialises,
 * zips and streams the pack with this object as transport tracker. The queued updates run only
 * after the server reports success, so a failed upload leaves every record eligible for the next
 * run.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class InventorySyncManagerFinishedItemsPlug extends InventorySyncManagerRealtimePlug implements SpikeBinaryTransportStatusTracker {

	public InventorySyncManagerFinishedItemsPlug(String mode) {
		super(mode);
	}

	@Override
	public String getEventName() {
		return "Inventory Sync. Manager (Finished Items)";
	}
	
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row,int col) throws Exception {
		setStarted(true);
		// The message stays until the pack is built, because getUploadData overwrites it with one
		// message per item.
		setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");	
		LINT l = UIContext.get().getLicense();
		try {
			HarmonyWebService web = getWebService();
			getStoreId();
			String destStore = l.getDataExId();
			ListAllAvailableShopItemViewFromStoreOperation.FinishedOnly listwaste = 
					new ListAllAvailableShopItemViewFromStoreOperation.FinishedOnly();
			List<ShopItemView> outgoingStuffs = listwaste.operate();
			// Dates are written as year-month-day, a literal T, the time and a numeric zone
			// offset, so the receiving side must parse that pattern.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			InventoryCollectionPack dcpack = getUploadData(outgoingStuffs,executorModel,row,col);
			List<StoreSupply> purchasesList =
		    		new ListAllPurchaseInvoicesOperation.UnSynched().operate();
		    List<PurchaseDataCollection> purchasePacks = new ArrayList<>();
		    for(StoreSupply storeSupply : purchasesList) {
		    	PurchaseDataCollection cio = new PurchaseDataCollection(l, storeSupply);
		    	purchasePacks.add(cio);
				// The update is only queued here and joins the item and flow updates from
				// getUploadData. For example, 3 items with 2 unsynched flows each give 9 queued
				// updates, and 2 unsynched invoices raise that to 11.
				AbstractReadDataOperation<Integer> bulkUpdate = new DefaultPropertyUpdateOperation(storeSupply, storeSupply.getId(), "synchedOnline", Boolean.TRUE);							
				dcpack.getBulkSalesUpdate().add(bulkUpdate);
		    }
		    dcpack.setDestStore(destStore);
		    dcpack.setPurchaseLists(purchasePacks);
			String dataStr = gson.toJson(dcpack);
			setMessage("Moving Records To Cloud Store...Please Wait ");	
			byte dataByte[] = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
			// Progress switches from the item count that getUploadData left to the compressed byte
			// count. onTransportStatus then advances it as the stream reports parts sent.
			setProcessStartIndex(0L);
			setProcessCurrentIndex(0L);
			setProcessTotalIndex(dataByte.length);
			SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte,this);
			System.out.println("Response: " + resp);
			if(resp.isSuccess()) {
				for(AbstractReadDataOperation<Integer> bulkUpdateRead : dcpack.getBulkSalesUpdate() ) {
					Integer r = bulkUpdateRead.operate();
					System.out.println("inventory stock write: " + r);
				}
			}
		} catch(Exception e) {
			// Any failure in listing, packing or sending is logged and swallowed. The completion
			// steps below therefore run on every path, and the plug leaves the event view with 1
			// even after an error.
			Global.log(this, e);
		}
    	setComplete(true);
    	removeFromEventView(1);
	}
	
	@Override
	public HarmonyWebService getWebService() {
    	return UIContext.get().getHarmonyService();
    }
	
	@Override
    public String getStoreId() {
    	String storeId = UIContext.get().getLicense().getLicenseCode();
    	return storeId;
    }
    

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

}
