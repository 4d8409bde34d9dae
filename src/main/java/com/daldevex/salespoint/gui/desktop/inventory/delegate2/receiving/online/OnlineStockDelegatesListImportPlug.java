/*
 * Downloads the status of one online transfer by freight number and keeps the raw item flows for
 * display, without building import providers. computeUpdate follows the same path as the single
 * transfer import: fetch zipped bytes, unzip, parse with Gson into a DelegateCollectionInflowPack
 * and fill a DelegateSettings with fixed defaults. Each entry's ShopItemFlow is then added to the
 * list unchanged, with no audit type remapping. Results are read through the getters after
 * computeUpdate has run.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class OnlineStockDelegatesListImportPlug extends AbstractSpikeActivityPlug {
	private final DelegateOps dg;
	/**
	 * Created in the constructor, so it is empty rather than null before computeUpdate and on
	 * every failure path.
	 */
	private List<ShopItemFlow> onlineDelegatesList;
	private DelegateSettings settings;
	private Supplier supplier;
 
 
	public OnlineStockDelegatesListImportPlug(DelegateOps dg) {
		super(false, dg.getFreightNo());
		this.dg = dg;

		// Flows add up across runs if computeUpdate is called more than once on the same instance,
		// because the list is not cleared there.
		this.onlineDelegatesList = new ArrayList<>();
	}

	@Override
	public String getEventName() {
		return "Inventory Transfers Manager";
	}

	@Override
	public void computeUpdate(final SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
		setStarted(true);
		setMessage("Connecting To Store Harmony Cloud...Looking Up Reference " + dg);

		
		UIContext.get().getLicenseId();
		String dExchId = UIContext.get().getLicense().getDataExId();

		HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
		// This uses the transfer status download, not the transfer download; the response is
		// zipped JSON in the same pack format.
		byte[] dataFile = api.downloadTransferStatus(dg.getFreightNo());

		// detail the settings

		settings = new DelegateSettings("online");

		settings.setFreightNo(dg.getFreightNo());
		settings.setDestStoreId(dExchId);
		
		if (dataFile != null && dataFile.length > 0) {
			setMessage("Data received..." + dataFile.length + " bytes");
			StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			
			DelegateCollectionInflowPack dcpack = gs.fromJson(sbZIpped.toString(), DelegateCollectionInflowPack.class);
			// The full decoded JSON is logged, so large transfers produce large log entries.
			Global.log(this, "dcpack: " + sbZIpped.toString());
			if (dcpack != null) {
				if (dcpack.getSuccess()) {
					supplier = dcpack.getAgent();

					// Settings are filled with the same fixed defaults as in the transfer import,
					// but no currency or VAT is set here.
					settings.setSourceStoreId(supplier.getDataExchangeId());
					settings.setVerifyStock(true);

					settings.setTransportExpense(0L);
					settings.setTransportPaidByThis(false);
					settings.setItemSoldToDestination(false);
					settings.setItemsFeedbackInRealtime(false);
					settings.setAmountPaidForDelegates(0L);
					settings.setTransportExpense(0L);
					settings.setGeneratedOn(new Date());// value
					settings.setSourceStoreName(supplier.getBusinessName());// displayName
					Double count = dcpack.getVolume();
					settings.setTotalItemCount(count);
					List<DelegateCollectionInflow> dcLists = dcpack.getDcLists();
					// Progress totals equal the entry count, with a 1-based current index.
					setProcessTotalIndex(dcLists.size());
					int itemIndex = 0;
					setProcessStartIndex(0);
					for (DelegateCollectionInflow dcItem : dcLists) {
						itemIndex++;
						setProcessCurrentIndex(itemIndex);
						ShopItemFlow wrapper = dcItem.getFlow();
						dcItem.getItem();
						Global.log(this, "Del Audit Type: " + wrapper.getAuditType());
						
						// The flow is stored as downloaded, so its audit type keeps the server's
						// value.
						onlineDelegatesList.add(wrapper);
					}
				} else {

					setMessage("Error: " + dcpack.getErrorMessage());
					pausePlugSignal(4);
				}
			} else {
				setMessage("Error: Unable To Access Requested Data...Try Again");
				pausePlugSignal(4);
			}

		} else {
			setMessage("Error: Unable To Access Requested Resource...Try Again");
			pausePlugSignal(4);
		}
		// Reached on success and on every handled failure, after any pause.
		setComplete(true);
	}

	public String getDelegateId() {
		return dg.getFreightNo();
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public List<ShopItemFlow> getOnlineDelegatesList() {
		return onlineDelegatesList;
	}

	public DelegateSettings getSettings() {
		return settings;
	}
	
	
	
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("delegate32.png");
	}
 
}
