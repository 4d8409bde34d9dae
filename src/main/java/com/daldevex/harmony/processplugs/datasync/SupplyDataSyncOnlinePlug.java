/*
 * Periodically uploads all purchase invoices not yet synched, together with every supplier, to the
 * cloud API as one compressed JSON batch. computeUpdate loads the unsynched invoices and queues a
 * flag write for each. It then packs, serializes and zips the data, sends it, and runs the flag
 * writes only on a successful response. Unlike a one-shot plug, it does not mark itself complete.
 * Instead it posts a message, pauses itself for four hours and refreshes its event entry, so it
 * runs again later. Transfer progress arrives through onTransportStatus while the upload is in
 * progress.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.processplugs.automanager.wrappers.SupplierWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SupplyDataSyncOnlinePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    public SupplyDataSyncOnlinePlug() {
        // No invoices are held; each run queries the store for what is still unsynched.
        super(true);
    }

    @Override
    public String getEventName() {
	return "Suppliy Chain Sync. Manager";
    }

    @Override
    public void onTransportStatus(long total, long current) {
	// Called with transfer progress during the upload this plug is tracker for; resets the start
	// index on each call.
	setProcessCurrentIndex(current);
	setProcessTotalIndex(total);
	setProcessStartIndex(0);
	System.out.println("Part Sent: "+total+" of "+current);
    }
   
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row,
	    int col) throws Exception {
	setStarted(true);
	setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");
	try {
	    String storeId = getStoreId();
	    String destStore = UIContext.get().getLicense().getDataExId();
	    List<ShopItemView> outgoingStuffs = new ArrayList<ShopItemView>();
	    List<InventoryItemCloudUploadData> itemsWrapper = new ArrayList<InventoryItemCloudUploadData>();

	    System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
	    setProcessStartIndex(0);
	    // outgoingStuffs is empty, so the total starts at 0 until the payload size is known.
	    setProcessTotalIndex(outgoingStuffs.size());
	    int i = 0;
	    List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<AbstractReadDataOperation<Integer>>();
	    LINT l = UIContext.get().getLicense();
	    // Only invoices not yet flagged synched are loaded, so successful runs shrink the next
	    // batch.
	    List<StoreSupply> purchasesList = new ListAllPurchaseInvoicesOperation.UnSynched().operate();
	    System.out.println("Synching..."+purchasesList);
	    List<PurchaseDataCollection> purchasePacks = new ArrayList<PurchaseDataCollection>();
	    for (StoreSupply storeSupply : purchasesList) {
		PurchaseDataCollection cio = new PurchaseDataCollection(l, storeSupply);
		purchasePacks.add(cio);
		// Deferred write of synchedOnline=true, run only when the server accepts the batch.
		AbstractReadDataOperation<Integer> nng = new DefaultPropertyUpdateOperation(
			storeSupply, storeSupply.getId(), "synchedOnline",
			true);
		bulkSalesUpdate.add(nng);
	    }

	    // Every supplier is sent on each run, whether or not any invoices are pending.
	    List<Supplier> suppliers = new ListSupplierOperation().operate();
	    List<SupplierWrapper> supplierPacks = new ArrayList<SupplierWrapper>();
	    for (Supplier supplier : suppliers) {
		SupplierWrapper sw = new SupplierWrapper(supplier, storeId);
		supplierPacks.add(sw);
	    }
	    InventoryCollectionPack dcpack = new InventoryCollectionPack();
	    // Empty item list: the pack carries only invoices and vendors.
	    dcpack.setDcLists(itemsWrapper);
	    dcpack.setDestStore(destStore);
	    dcpack.setPurchaseLists(purchasePacks);
	    dcpack.setVendors(supplierPacks);
	    dcpack.setStaffId("");
	    dcpack.setAdminPass("");
	    dcpack.setMode("save");
	    // send this baby

	    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
	    String dataStr = gson.toJson(dcpack);
	    byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
	    // invokes the upload
	    setProcessStartIndex(0);
	    setProcessCurrentIndex(0);
	    // Progress moves to the compressed payload size so transport callbacks share its scale.
	    setProcessTotalIndex(dataByte.length);
	    // Redraws this plug's row before the upload call so the reset progress is visible.
	    executorModel.fireTableCellUpdated(row, col);
	    HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
	    SpikeResponseMap resp = api.supplierInvoiceBulk(dataByte, this);
		System.out.println("SUpplier Sync....."+resp);
	    // on success, mark the invoices as synched online
	    if (resp.isSuccess()) {
		// Flags are written one by one; if one throws, the later invoices stay unsynched and are
		// picked up again next run.
		for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
		    Integer r = nngread.operate();
		    System.out.println("inventory stock write: " + r);
		}
	    }
	} catch (Exception e) {
	    // Logged and swallowed, so the pause and reschedule below run even after a failure.
	    Global.log(this, e);
	}
	// The message names the next full hour, while the pause below lasts four hours.
	setMessage("Stock items synched To Cloud: queued till "+CommonDateUtils.nextFullHour());
	// Suspends this plug for four hours before it runs again.
	pauseTill(CommonDateUtils.nextNHours(4));
	// Refreshes the plug's event entry so the new message and paused state are shown.
	refreshEventPlug();
    }

    public HarmonyWebService getWebService() {

	// Returns the shared service held by UIContext.
	return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
	// The license code doubles as the store id passed to each SupplierWrapper.
	String storeId = UIContext.get().getLicense().getLicenseCode();
	return storeId;
    }

    @Override
    public ImageIcon getIcon() {
	return ImageResources.get().findImageIcon("sync32.png");
    }
}
