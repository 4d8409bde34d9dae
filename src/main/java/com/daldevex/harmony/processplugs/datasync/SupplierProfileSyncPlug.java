/*
 * Uploads every purchase invoice recorded for one supplier, plus that supplier's profile, to the
 * cloud API as one compressed JSON batch. computeUpdate runs in stages. It gathers the invoices
 * and builds a PurchaseDataCollection for each, queuing a deferred property update per invoice. It
 * then packs them with a single SupplierWrapper, serializes and zips the pack, and sends it. Only
 * after the server reports success does it run the queued updates that flag each invoice as
 * synched, so a failed upload leaves the local flags untouched. The progress fields first count
 * invoices and are then reused for the payload transfer, which onTransportStatus reports on.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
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
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SupplierProfileSyncPlug extends AbstractSpikeActivityPlug
		implements SpikeBinaryTransportStatusTracker {

	/**
	 * Supplier whose invoices and profile are sent; set once in the constructor and read by
	 * computeUpdate.
	 */
	private Supplier supplier;

	public SupplierProfileSyncPlug(Supplier supplier) {
		// The plug's key joins a prefix with the supplier's store account number, so a null
		// supplier throws here before the field is assigned.
		super("SUPPLIER-" + supplier.getStoreAccountNo());
		this.supplier = supplier;
	}

	@Override
	public String getEventName() {
		return "Suppliy Chain Sync. Manager";
	}

	@Override
	public void onTransportStatus(long total, long current) {
		setProcessCurrentIndex(current);
		setProcessTotalIndex(total);
		setProcessStartIndex(0);
		System.out.println("Part Sent: " + total + " of " + current);
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
			int row, int col) throws Exception {
		setStarted(true);
		setMessage("Synching Supplier Profile...");
		// This text stays unless the server reports success, so an exception or an unsuccessful
		// response both end with it.
		String finalMessage = "Sync failed. Supplier invoices were not synched.";
		try {
			// GET THE CLOUD WEB SERVICE
			HarmonyWebService webService = getWebService();
		
			String storeId = getStoreId();
			String destStore = UIContext.get().getLicense().getDataExId();
			List<ShopItemView> outgoingStuffs = new ArrayList<ShopItemView>();
			List<InventoryItemCloudUploadData> itemsWrapper = new ArrayList<InventoryItemCloudUploadData>();
			System.out.println("Moving outgoingStuffs: "
					+ outgoingStuffs.size());
			setProcessStartIndex(0);
			int i = 0;
			List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<AbstractReadDataOperation<Integer>>();
			LINT l = UIContext.get().getLicense();
			// Fetches this supplier's purchase invoices without filtering on the synched flag, so
			// ones already sent go out again.
			List<StoreSupply> purchasesList = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(
					supplier).operate();
			// While gathering, progress counts invoices: with 5 invoices the total is 5 and
			// current climbs from 1 to 5.
			setProcessTotalIndex(purchasesList.size());
			List<PurchaseDataCollection> purchasePacks = new ArrayList<PurchaseDataCollection>();
			for (StoreSupply storeSupply : purchasesList) {
				i++;
				PurchaseDataCollection cio = new PurchaseDataCollection(l,
						storeSupply);
				System.out.println("Purchases Records: " + cio);
				purchasePacks.add(cio);
				// Deferred write that sets synchedOnline to true; it is only built here and is run
				// after a successful upload.
				AbstractReadDataOperation<Integer> nng = new DefaultPropertyUpdateOperation(
						storeSupply, storeSupply.getId(), "synchedOnline",
						true);
				bulkSalesUpdate.add(nng);
				setProcessCurrentIndex(i);
			}

			List<SupplierWrapper> supplierPacks = new ArrayList<SupplierWrapper>();
			// Only this one supplier is wrapped, tagged with the license code as the store id.
			SupplierWrapper sw = new SupplierWrapper(supplier, storeId);
			supplierPacks.add(sw);
			// The item list set next is empty, so the pack carries only the invoices and the
			// vendor.
			InventoryCollectionPack dcpack = new InventoryCollectionPack();// put in supplier invoices
			dcpack.setDcLists(itemsWrapper);
			dcpack.setDestStore(destStore);
			dcpack.setPurchaseLists(purchasePacks);
			dcpack.setVendors(supplierPacks);
			dcpack.setStaffId("");
			dcpack.setAdminPass("");
			dcpack.setMode("save");
			// send this baby

			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ssZ").create();
			String dataStr = gson.toJson(dcpack);
			// The JSON is compressed before sending, and the upload and progress both work on the
			// compressed length.
			byte[] dataByte = ZipTech
					.zipStringDataToBytes(new StringBuilder(dataStr));

			// invokes the upload
			setProcessStartIndex(0);
			setProcessCurrentIndex(0);
			// Progress switches from invoice count to payload size, so onTransportStatus updates
			// share one scale.
			setProcessTotalIndex(dataByte.length);
			// Redraws this plug's table cell so the reset progress is visible before the upload
			// call returns.
			executorModel.fireTableCellUpdated(row, col);
			HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
			SpikeResponseMap resp = api.supplierInvoiceBulk(dataByte, this);
			// on success, mark the invoices as synched online
			if (resp.isSuccess()) {
				// Runs the queued flag writes one at a time; if one throws, the later ones are
				// skipped and the failure message is kept.
				for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
					Integer r = nngread.operate();
					System.out.println("inventory stock write: " + r);
				}
				finalMessage = "Done. successfully";
			}
		} catch (Exception e) {
			// The exception is logged rather than rethrown, so the final message and completion
			// below are still set.
			Global.log(this, e);
		}
		setMessage(finalMessage);
		// Marks the plug finished whatever the outcome; this plug does not reschedule itself.
		setComplete(true);
	}

	public HarmonyWebService getWebService() {

		// Returns the shared service held by UIContext.
		HarmonyWebService webService = UIContext.get().getHarmonyService();

		return webService;
	}

	public String getStoreId() {
		// The license code serves as the store id that each SupplierWrapper is built with.
		String storeId = UIContext.get().getLicense().getLicenseCode();

		return storeId;
	}

	@Override
	public ImageIcon getIcon() {
		return (ImageResources.get()).findImageIcon("sync32.png");
	}
}
