package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ListNullDeletedStockOperations;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Uploads deleted stock records to the cloud store and marks them as synched.
 */
public class StockDeletionSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker  {

	/**
	 * Each pass gathers the deleted stock packs, builds one flow wrapper per pack and uploads them
	 * as zipped JSON. The packs are marked synchedOnline only after the upload succeeds.
	 */
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int vrow, int vcol)
			throws Exception {

		setStarted(true);

		LINT license = UIContext.get().getLicense();
		String exchId = license.getDataExId();
		String storeId = license.getLicenseCode();
		// This reads the same data exchange id as exchId.
		String destStore = UIContext.get().getLicense().getDataExId();

		@SuppressWarnings("unchecked")
		// find the deleted stock packs
		List<SalesPack> outgoingStuffs = new ListNullDeletedStockOperations.ListDeletedPackIdsBetweenDatesOperation().operate();
		// this sales pack contains only collections of barcode which shows the
		// items that were deleted
		System.out.println("Found Deleted: " + outgoingStuffs);

		UserKeys admin = new LoadAdminUserOperation().operate();

		List<ShopItemFlowWrapper> itemsCollection = new ArrayList<ShopItemFlowWrapper>();

		// set that would be used to update the stores that this sync is
		// complete
		List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<AbstractReadDataOperation<Integer>>();

		// Every pack yields exactly one wrapper and one synchedOnline update, whether or not a
		// flow is found. That way the marks always cover everything uploaded.
		for (SalesPack outgoingStuff : outgoingStuffs) {
			// list all shop item flows that contain this barcode and sales
			// date. we know that only one will be there and it will have the
			// total deduction.
			// so we take the amount deducted and that is what we pass
			@SuppressWarnings("unchecked")
			List<ShopItemFlow> flows = new ListNullDeletedStockOperations(outgoingStuff.getExitDate(),
					outgoingStuff.getBarcode()).operate();
			System.out.println("Flows from Delete: " + flows);
			if (!flows.isEmpty()) {
				// Only the first flow is used. Any further matches are ignored.
				ShopItemFlow flow = flows.get(0);
				ShopItemFlowWrapper wrap = new ShopItemFlowWrapper(flow, outgoingStuff, storeId, exchId);
				itemsCollection.add(wrap);
				// only for valid flows that exist..
				AbstractReadDataOperation<Integer> update = new DefaultPropertyUpdateOperation(outgoingStuff,
						outgoingStuff.getId(), "synchedOnline", Boolean.TRUE);
				bulkSalesUpdate.add(update);
			} else {
				// zero out this stock ... the make a flow with zero level on
				// the day of deletion
				ShopItemFlowWrapper wrap = new ShopItemFlowWrapper(admin, outgoingStuff, storeId, exchId);
				itemsCollection.add(wrap);
				AbstractReadDataOperation<Integer> update = new DefaultPropertyUpdateOperation(outgoingStuff,
						outgoingStuff.getId(), "synchedOnline", Boolean.TRUE);
				bulkSalesUpdate.add(update);
			
			}
		}
		InventoryItemCloudUploadData dcpack = new InventoryItemCloudUploadData(); 
		dcpack.setDeleteReport(itemsCollection);
		dcpack.setDestStore(destStore);
		// Dates are written with a numeric zone offset such as +0100, so the receiver must parse
		// this same pattern.
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		
		String dataStr = gson.toJson(dcpack);
		setMessage("Moving Records To Cloud Store...Please Wait ");
		// The JSON is compressed before sending. This object is passed as the tracker so transfer
		// progress reaches onTransportStatus.
		byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
		HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
		SpikeResponseMap resp = api.deleteBulkAudit(dataByte, this);
		System.out.println("Delete Audit: " + resp);

		// Packs are marked only after a successful upload. A failed upload leaves them unmarked.
		if (resp.isSuccess()) {
			for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
				Integer r = nngread.operate();
				System.out.println("delete stock sync stock write: " + r);
			}
			setMessage("Inventory Delete Sync Operation Completed Batch: ");
		} else {
			setMessage("Inventory Delete Sync Operation Error. Trying Again: " + resp.getMessage());
		}
		// if there is nothing to sync, the plug is complete
		if (outgoingStuffs.isEmpty()) {
			setComplete(true);
		} else {
			// pause till next ...full 5minute time
			pauseTill(CommonDateUtils.nextFullNminute(5));
			refreshEventPlug();
		}

	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

	@Override
	public String getEventName() {
		return "Stock Transfer Manager";
	}


	/**
	 * Transfer callbacks drive the progress bar. The total is reset on every callback.
	 */
	@Override
	public void onTransportStatus(long total, long current) {
		setProcessTotalIndex(total);
		System.out.println("Total: " + total + ", Current: " + current);
		setProcessCurrentIndex(current);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

}
