/*
 * Hourly plug that uploads items updated on the current date, plus every unsynched purchase
 * invoice, to the cloud inventory gate, then schedules itself again. It registers the executor
 * model first so transport callbacks can repaint. getUploadData does the packing, then one
 * purchase pack and one synchedOnline update are added per invoice. All queued updates run only
 * after a successful response, and errors are logged without stopping the rescheduling.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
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
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class InventorySyncManagerUpdatedTodaySavePlug extends InventorySyncManagerRealtimePlug implements SpikeBinaryTransportStatusTracker {

	public InventorySyncManagerUpdatedTodaySavePlug(String mode) {
		super(mode);
		// Shown in the event view before the first run.
		setMessage("Tracking unsynched products....");
	}

	@Override
	public String getEventName() {
		return "Inventory Sync. Manager (Today)";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row,int col) throws Exception {
		setStarted(true);
		// Registered before packing and sending, so onTransportStatus repaints the row and column
		// that getUploadData stores.
		setParamContextTableModel(executorModel);	
		LINT l = UIContext.get().getLicense();
		try {
			// Built from the current time alone, unlike the start-and-end-of-day range the base
			// class passes.
			ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw listwaste = new ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw(new Date());
			List<ShopItemView> outgoingStuffs = listwaste.operate();
			setMessage("Sending " + outgoingStuffs.size() + " unsynched products to cloud...store...");
			HarmonyWebService web = getWebService();
			getStoreId();
			String destStore = l.getDataExId();
			InventoryCollectionPack dcpack = getUploadData(outgoingStuffs,executorModel,row,col);
			List<StoreSupply> purchasesList =
		    		new ListAllPurchaseInvoicesOperation.UnSynched().operate();
		    List<PurchaseDataCollection> purchasePacks = new ArrayList<>();
		    // Each invoice is both sent and flagged: 4 unsynched invoices add 4 purchase packs and
		    // 4 updates to those queued by getUploadData.
		    for(StoreSupply storeSupply : purchasesList) {
		    	PurchaseDataCollection cio = new PurchaseDataCollection(l, storeSupply);
		    	purchasePacks.add(cio);
				AbstractReadDataOperation<Integer> bulkUpdate = new DefaultPropertyUpdateOperation(storeSupply, storeSupply.getId(), "synchedOnline", Boolean.TRUE);							
				dcpack.getBulkSalesUpdate().add(bulkUpdate);
		    }
	    	// Sets the license's data exchange id as destination, the same value getUploadData
	    	// already set.
	    	dcpack.setDestStore(destStore);
	    	dcpack.setPurchaseLists(purchasePacks);
	    	Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			String dataStr = gson.toJson(dcpack);
			setMessage("Moving Records To Cloud Store...Please Wait...updating ");	
			byte dataByte[] = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
			setProcessStartIndex(0L);
			setProcessCurrentIndex(0L);
			setProcessTotalIndex(dataByte.length);
			SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte,this);
			System.out.println("Response: " + resp);
			// Flags are written only on success, so after a failure the same items and invoices
			// are picked up again next hour. The returned counts are not used.
			if(resp.isSuccess()) {
				for(AbstractReadDataOperation<Integer> bulkUpdateRead : dcpack.getBulkSalesUpdate() ) {
					Integer integer = bulkUpdateRead.operate();
				}
			}
		} catch(Exception e) {
			Global.log(this, e);
		}
		// Runs after success and after a caught failure alike. Instead of being marked complete,
		// the plug pauses until the next full hour and is then refreshed.
		setMessage("Stock items synched To Cloud: queued till " + CommonDateUtils.nextFullHour());
		pauseTill(CommonDateUtils.nextFullHour());
		refreshEventPlug();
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
