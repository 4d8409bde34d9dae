/*
 * Re-links each SalesPack to the ShopItem found for it. performAction lists all packs, looks up
 * each pack's item by pack id, and queues one RebuildSalesOperation for each pack that has an
 * item; packs with no item are skipped. All queued writes go to one writeAll call, and its boolean
 * result picks the closing message.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

public class RebuildSalesPackAction extends HAExtendedUIPluginAction {

	
	public RebuildSalesPackAction() {
		super("Rebuild Sales Index...");
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		
		List<SalesPack> packs=new ListSalesPackOperation.ListAllSalesPackOperation().operate();
		List<WritingDataOperation> wops= new ArrayList<WritingDataOperation>();
		
		for(SalesPack salesPack:packs){
			// All lookups run one pack at a time, with this status line for each, before any write
			// starts.
			ops.putMessage("Rebuilding "+salesPack.getItemTag());
			ShopItem item = new LoadShopItemForSalesPackOperation(salesPack.getId()).operate();
			if(item!=null)
				wops.add(new RebuildSalesOperation(salesPack.getId(),item.getId()));
		}
		DataOperationExecutor<Boolean> bulkExec= new DataOperationExecutor<Boolean>();
		
		// An empty list is still passed to writeAll when no pack has an item, and its result
		// decides which message appears.
		boolean ok=bulkExec.writeAll(wops);
		if(ok){
			ops.notifyBeforeClosing("Successfully Rebuilt");
		}else
			ops.notifyBeforeClosing("Could Not Complete");
	}
	
	/**
	 * Holds only the two ids, so it can be built outside any EntityManager and resolves both
	 * entities when it runs.
	 */
	public static class RebuildSalesOperation extends AbstractWriteDataOperation{
		private Long salesPackId;
		private Long shopItem;
		
		public RebuildSalesOperation(Long salesPackId, Long item) {
			super();
			this.salesPackId = salesPackId;
			this.shopItem = item;
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			SalesPack salesp = em.find(SalesPack.class,salesPackId);
			ShopItem item = em.find(ShopItem.class,shopItem);
			// Setting the item on the pack found in this EntityManager is the whole write.
			salesp.setItem(item);
		}
	}
}
