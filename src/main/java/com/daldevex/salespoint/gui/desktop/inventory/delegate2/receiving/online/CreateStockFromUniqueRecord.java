/*
 * Subclass with the same three constructors, overriding connectToServer with the same unique-id
 * cloud fetch, so processStockFromCloud runs as in the parent and this override is where a
 * different fetch would go.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;

public class CreateStockFromUniqueRecord extends CreateStockFromOnlineRecord {

	public CreateStockFromUniqueRecord(String stockBarcode) {
		super(stockBarcode);
	}

	public CreateStockFromUniqueRecord(String barcode,boolean useOnlineQty) {
		super(barcode,useOnlineQty);
	}
	
	public CreateStockFromUniqueRecord(String barcode,boolean useOnlineQty,String store) {
		super(barcode,useOnlineQty,store);
	}
	
	@Override
	public InventoryItemWrapper connectToServer(String iId,String storeId){
		InventoryItemWrapper itemInfo =UIContext.get().getApiConnect().getInventoryFromCloudByUniqueID(iId);
		
		return itemInfo;
	}
}
