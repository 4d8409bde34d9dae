/*
 * Uploads every stock-movement record whose flowDate falls between the constructor's start and end
 * dates. Each record is loaded by id, paired with the shop-item view for its item, wrapped with
 * the store id and synced; the status message reports that record's own result, and the table cell
 * is refreshed. The method returns true only when every record synced.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.cloud.SelectDataIdsForEntityForPeriodOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

public class StoreItemFlowDataSyncPlug extends AbstractStoreDataSyncPlug {
	private final Date startDate;
	private final Date endDate;
	
	public StoreItemFlowDataSyncPlug(Date startDate, Date endDate){
		super("STOREITEM-SYNC");
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	/**
	 * Gives this plug the "Audit Data Manager" event label instead of the base class's one.
	 */
	@Override
	public String getEventName() {
		return "Audit Data Manager";
	}
	
	@Override
	public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
		boolean out = false;
		int i = 0;
		boolean allSync = true;
		List<Long> shopItemFlowIds = new SelectDataIdsForEntityForPeriodOperation("flowDate", ShopItemFlow.class, startDate, endDate).operate();
		// With no movements in the period, the plug marks itself complete and returns false.
		if(shopItemFlowIds.isEmpty()){
			Global.log(this, "Nothing to sync on Store Flow...");
			setComplete(true);
			removeFromEventView(1);
			return out;
		}
		
		setProcessTotalIndex(shopItemFlowIds.size());
		setProcessStartIndex(0);
		for(Long packId:shopItemFlowIds){
			ShopItemFlow shopItemFlow = (ShopItemFlow) new DefaultLoadByIdentityOperation(packId, ShopItemFlow.class).operate();
			// Missing records are skipped before the counter moves: five ids with one missing
			// takes progress to 4 of 5.
			if(shopItemFlow == null || shopItemFlow.getId() == null){
				continue;
			}
			i++;
			setProcessCurrentIndex(i);
			ShopItemView iView = new StockFlowOperation.LoadShopItemViewForFlowOperation(shopItemFlow).operate();
			ShopItemFlowWrapper wrapper = new ShopItemFlowWrapper(iView, shopItemFlow, storeId);
			SpikeResponseMap resp = wrapper.sync(webService);
			allSync = allSync && resp.isSuccess();
			// The message follows this record's response, not the running allSync, so one failure
			// shows only on its own record.
			if(resp.isSuccess()){
				this.setMessage("Flow Updated Successfully..."+iView.getItemDescription());
			}else{
				this.setMessage("Failed To Sync Flow Data..."+iView.getItemDescription());
			}
			paramContextTableModel.fireTableCellUpdated(row, col);
			
		}
	
		// True only if every loaded record synced successfully.
		out = allSync;
		return out;
	}
}
