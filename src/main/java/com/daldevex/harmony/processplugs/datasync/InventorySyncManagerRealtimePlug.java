/*
 * Packs shop items, their stock-flow audits and unit-price audits into an InventoryCollectionPack
 * and streams it, zipped, to the cloud inventory gate, reporting progress to a table cell.
 * getUploadData is the shared packing step: it builds, but does not run, the updates that flag
 * each packed record synchedOnline, so subclasses can run them once the upload succeeds.
 * computeUpdate here sends the items updated during the current day, while onTransportStatus
 * receives byte progress during sending. The executor model and the row and column fields are
 * shared between the packing loop and that callback.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryPricesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public abstract class InventorySyncManagerRealtimePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker  {
	/**
	 * Fixed per instance and copied into every pack through setMode.
	 */
	private final String mode;
	private SpikeActivityPlugExecutorModel executorModel;
	/**
	 * The cell that onTransportStatus repaints; overwritten on every getUploadData call.
	 */
	protected int row;
	protected int col;
	public InventorySyncManagerRealtimePlug(String mode) {
		this.mode = mode;
	}
	@Override
	public void onTransportStatus(long total, long current) {	
		// Both values come from the transport and replace the item count or byte length set
		// earlier.
		setProcessCurrentIndex(current);
		setProcessTotalIndex(total);
		System.out.println("Part Sent: " + current + " of " + total);	
		// executorModel is null until setParamContextTableModel or computeUpdate sets it. The
		// cell last given to getUploadData (or set by a subclass) is repainted, (0,0) until then.
		if(executorModel != null) {
			executorModel.fireTableCellUpdated(row, col);
		}
	}
	
	/**
	 * Lets a caller register the model before an upload so onTransportStatus can repaint.
	 * computeUpdate in this class assigns the field directly instead.
	 */
	public void setParamContextTableModel(SpikeActivityPlugExecutorModel executorModel) {
		this.executorModel = executorModel;
	}

	@Override
	public String getEventName() {
		return "Inventory Sync Manager";
	}
	
	/**
	 * Incremental form: packs only each item's unsynched flow audits.
	 */
	public InventoryCollectionPack getUploadData(List<ShopItemView> outgoingStuffs,SpikeActivityPlugExecutorModel executorModel,int row,int col) {
		return getUploadData(false,outgoingStuffs, executorModel, row, col);
	}
	@SuppressWarnings("unchecked")
	public InventoryCollectionPack getUploadData(boolean fullresync,List<ShopItemView> outgoingStuffs,SpikeActivityPlugExecutorModel executorModel,int row,int col) {
		String code = UIContext.get().getLicenseId();
		UserKeys uk = new LoadAdminUserOperation().operate();
		String sourceStore = getStoreId();
		String destStore = UIContext.get().getLicense().getDataExId();
		List<InventoryItemCloudUploadData> itemsWrapper = new ArrayList<>();
		System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
		setProcessStartIndex(0L);
		setProcessTotalIndex(outgoingStuffs.size());
		// The counter is zero-based, so the last item shows as total minus one.
		int i = 0; 
		List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();
		List<String> itemIds = new ArrayList<>();
		this.row = row;
		this.col = col;
		for(ShopItemView iView : outgoingStuffs) {
			// Reloads the view's records first, so the audits and prices read below are current.
			iView.refreshRecords();
			setProcessCurrentIndex(i++);
			setMessage("Adding..." + iView.getItemDescription() + ", Please Be Patient...");
			
			InventoryItemWrapper itemwrapper = new InventoryItemWrapper(iView, sourceStore, destStore);
			// The same unique web id links the item to its price wrappers and is also sent in the
			// pack's item id list.
			itemIds.add(itemwrapper.getUniqueWebId());
			List<ShopItemFlow> allFlows;
			if(fullresync) {
				//use full resync
				allFlows = iView.getAllAuditReport();
			} else {
				allFlows = iView.getUnSynchedAuditReport();
			}
		
			System.out.println("Found " + allFlows.size() + " unsynched inventory audits");
			List<ShopItemFlowWrapper> allFlowsReport = new ArrayList<>();
			for(ShopItemFlow shopItemFlowWrapper : allFlows) {
				ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView,shopItemFlowWrapper,sourceStore);
				flowWrapper.setDestStore(shopItemFlowWrapper.getDestStoreId());
				// Each flow takes the item's expiry date, not one of its own.
				flowWrapper.setExpireDate(itemwrapper.getExpireDate());
				flowWrapper.setShelfPrice(shopItemFlowWrapper.getShelfPrice());
				flowWrapper.setCurrency(shopItemFlowWrapper.getCurrency());
				flowWrapper.setExchRates(shopItemFlowWrapper.getExchangeRate());
				flowWrapper.setShelfPrice(shopItemFlowWrapper.getShelfPrice());
				allFlowsReport.add(flowWrapper);
				AbstractReadDataOperation<Integer> bulkUpdate = new DefaultPropertyUpdateOperation(shopItemFlowWrapper, shopItemFlowWrapper.getId(), "synchedOnline", Boolean.TRUE);							
				bulkSalesUpdate.add(bulkUpdate);
			}
			
			List<InventoryPricesWrapper> prices = new ArrayList<>();
			// Every unit-price audit for the item is sent on each run, whatever fullresync is, and
			// no synched update is queued for these audits.
			List<UnitPriceAudit> upAuditList = new ListUnitPriceAuditForItemOperation(iView).operate();
			for(UnitPriceAudit unitPriceAudit : upAuditList) {
				InventoryPricesWrapper pwrapper = new InventoryPricesWrapper(sourceStore, itemwrapper.getUniqueWebId(),unitPriceAudit);
				pwrapper.fill(unitPriceAudit);
				pwrapper.setItemUniqueId(itemwrapper.getUniqueWebId());
				pwrapper.setItemBarcode(itemwrapper.getBarcode());
				pwrapper.setItemDescription(itemwrapper.getItemDescription());
				// changedBy gets the license id, the value later set as the pack's store id, not
				// the license code used as source store.
				pwrapper.setChangedBy(code);
				prices.add(pwrapper);
			}
			InventoryItemCloudUploadData dc = new InventoryItemCloudUploadData();
			ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(itemwrapper.getInternalCode()).operate();
			// productWriteUp stays unset when the item has no web info.
			if(webInfoObj != null) {
				dc.productWriteUp = webInfoObj.getWebInfo();
			}
			dc.item = itemwrapper;
			dc.flowReport = allFlowsReport;
			dc.priceWrapper = prices;
			itemsWrapper.add(dc);
			// The item is flagged through the entity returned by loadItemObject, queued after its
			// flows.
			AbstractReadDataOperation<Integer> bulkUpdate = new DefaultPropertyUpdateOperation(iView.loadItemObject(), iView.getItemId(), "synchedOnline", Boolean.TRUE);
			bulkSalesUpdate.add(bulkUpdate);
			// This call uses the executorModel argument, not the field, so callers must pass a
			// model.
			executorModel.fireTableCellUpdated(row, col);
		}
		InventoryCollectionPack dcpack = new InventoryCollectionPack();
		dcpack.setDcLists(itemsWrapper);
		dcpack.setItemIds(itemIds);
		dcpack.setDestStore(destStore);
		// If the admin user was not found before the loop, loading is tried once more before its
		// staff id is read.
		if(uk == null) {
			uk = new LoadAdminUserOperation().operate();
		}
		dcpack.setStaffId(uk.getStaffId());
		dcpack.setBulkSalesUpdate(bulkSalesUpdate);
		dcpack.setStoreId(code);
		dcpack.setAdminPass("");
		dcpack.setMode(mode);
		return dcpack;
	}
	
	
	/**
	 * Fills valuation figures into an existing pack by delegating to
	 * StoreInventoryValuationBuilder; declared final so subclasses keep this behaviour.
	 */
	public final void fillParameters(InventoryCollectionPack pack) {
		StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
		builder.populateValuation(pack);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row,int col) throws Exception {
		setStarted(true);
		// Assigned before packing and sending, so onTransportStatus can repaint during the upload.
		this.executorModel = executorModel;
		Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
		Date endDate = CommonDateUtils.endOfTheDayFromMidnight();
		HarmonyWebService web = getWebService();
		List<ShopItemView> outgoingStuffs =
				new ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw(startDate,endDate).operate();
		setMessage("Updating Inventory Record...From " + startDate + " to " + endDate + " found " + outgoingStuffs.size() + " items");
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		InventoryCollectionPack dcpack = getUploadData(outgoingStuffs,executorModel,row,col);
		String dataStr = gson.toJson(dcpack);
		setMessage("Moving Records To Cloud Store...Please Wait ");
		byte dataByte[] = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
		// Progress restarts at zero out of the zipped byte length, replacing the item count set
		// during packing.
		setProcessStartIndex(0L);
		setProcessCurrentIndex(0L);
		setProcessTotalIndex(dataByte.length);
		SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte,this);
		Global.log(this,"Realtime Inventory Update: " + resp);
		if(resp.isSuccess()) {
			setMessage("Updated...tracking inventory updates");
		}
		setComplete(true);
	}

	public HarmonyWebService getWebService() {
    	return UIContext.get().getHarmonyService();
    }
	
    public String getStoreId() {
    	String storeId = UIContext.get().getLicense().getLicenseCode();
    	return storeId;
    }

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

}
