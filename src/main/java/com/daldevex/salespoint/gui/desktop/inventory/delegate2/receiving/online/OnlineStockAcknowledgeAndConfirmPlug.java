/*
 * Runs as a background activity that reports a receiving store's stock import to the online
 * service. computeUpdate reads the license and current user from UIContext and builds a
 * DelegateTransferInCollectionPack that holds a DelegateTransferInCollection list and this store's
 * data exchange id. It serializes the pack with Gson, zips the JSON and streams the bytes to the
 * "/delegate" endpoint. Packet counts come back through onTransportStatus because the plug passes
 * itself as the tracker. The constructor copies every given provider into the failed list, so
 * getFailedImpotList returns all of them unless entries are removed elsewhere.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.DelegateTransferInCollection;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.DelegateTransferInCollectionPack;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class OnlineStockAcknowledgeAndConfirmPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
	/**
	 * Providers handed in by the caller; their count sets the first progress total in
	 * computeUpdate.
	 */
	private final List<AbstractRemoteDelegateItemImportProvider> processedDelegetList;
	/**
	 * Starts empty, and its size becomes the progress total while the online account is updated.
	 */
	private final List<AbstractRemoteDelegateItemImportProvider> completedProcessedDelegetList;
	/**
	 * Seeded in the constructor with every entry of processedDelegetList and exposed through
	 * getFailedImpotList.
	 */
	private final List<AbstractRemoteDelegateItemImportProvider> failedImpotList;
	/**
	 * Freight number taken from the settings, the same value the superclass constructor receives.
	 */
	private final String delegateId;
	private final Supplier supplierInfo;
	private final DelegateSettings settings;
	/**
	 * Starts as an empty list and is only read through getProcessedItems.
	 */
	private List<ShopItemView> processedItems;

	public OnlineStockAcknowledgeAndConfirmPlug(
			List<AbstractRemoteDelegateItemImportProvider> processedDelegetList,
			DelegateSettings settings,Supplier supplierInfo) {
		super(false,settings.getFreightNo());

		this.processedDelegetList = processedDelegetList;
		this.delegateId = settings.getFreightNo();
		this.supplierInfo = supplierInfo;
		this.settings = settings;
		processedItems = new ArrayList<ShopItemView>();
		failedImpotList = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
		completedProcessedDelegetList = new ArrayList<AbstractRemoteDelegateItemImportProvider>();
		// addAll fills a separate list, so later changes to the failed list do not alter the
		// caller's list, though the provider objects are shared.
		failedImpotList.addAll(processedDelegetList);
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
			int row, int col) throws Exception {
		// Marks the run as started before any service call; nothing here catches exceptions, so a
		// throw before setComplete leaves it started but not complete.
		setStarted(true);
		setMessage("Importing Stock Into Your Inventory...You Have To be Online to successfully execute this process");
		int i = 0;
		HarmonyWebService web = UIContext.get().getHarmonyService();
		String storeId = UIContext.get().getLicenseId();
		String myDataExchId = UIContext.get().getLicense().getDataExId();
		supplierInfo.getDataExchangeId();
		
		// Progress is reset three times in this method: first to the provider count, then to the
		// completed count, then to the zipped byte count, so each message phase gets its own
		// range.
		setProcessTotalIndex(processedDelegetList.size());
		
		UserKeys uk = UIContext.get().loadCurrentUser();
		String staffId = storeId+"-"+uk.getStaffId(); 
		setProcessStartIndex(0);
		
		NiceDialogInteractionManager dSetup = new NiceDialogInteractionManager();
		SaveItemsIntoStoreAction addNote = new SaveItemsIntoStoreAction("",true);
		List<DelegateTransferInCollection> itemsWrapper = new ArrayList<DelegateTransferInCollection> ();
		
		String url = "/delegate";
		setMessage("Updating Online Account...");
		setProcessTotalIndex(completedProcessedDelegetList.size());
		setProcessStartIndex(0);	
		
		DelegateTransferInCollectionPack dcpack = new DelegateTransferInCollectionPack();
		dcpack.setDcLists(itemsWrapper );
		dcpack.setDestStore(myDataExchId);
		
		// Dates in the pack are written with this pattern and a numeric time-zone offset instead
		// of Gson's default format, so the receiving side has to parse that pattern.
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.create();

		String dataStr = gson.toJson(dcpack);
		setMessage("Acknowledging Message...Please Wait");
		// The JSON is compressed before sending, and the progress total that follows is the
		// compressed byte length rather than the character count.
		byte[] dataByte = ZipTech
				.zipStringDataToBytes(new StringBuilder(dataStr));
		setProcessStartIndex(0);
		setProcessTotalIndex(dataByte.length);
		// Passing this plug as the tracker routes the transport's packet totals to
		// onTransportStatus.
		SpikeResponseMap resp = web.invokeStreamActivity(url,dataByte,this);
		
		// The response is only logged, and the run is then marked complete whatever the response
		// contains.
		Global.log(this, "Packet Feedback Response: "+resp);
		setComplete(true);
	}
	
	@Override
	public void onTransportStatus(long messagePacketTotal,
			long messagePacketSent) {
		// Only logs the two counts and does not move the plug's progress indices.
		Global.log(this, "Total Delegate Acknowledge Packet To Send: "+messagePacketTotal);
		Global.log(this, "Current Delegate Acknowledge Packet Sent: "+messagePacketSent);
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon(
				"delegate32.png");
	}

	/**
	 * @return the processedItems
	 */
	public List<ShopItemView> getProcessedItems() {
		return processedItems;
	}

	/**
	 * @return the failedImpotList
	 */
	public List<AbstractRemoteDelegateItemImportProvider> getFailedImpotList() {
		return failedImpotList;
	}

}
