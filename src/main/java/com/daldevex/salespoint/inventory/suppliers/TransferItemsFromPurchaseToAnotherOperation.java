/*
 * Moves one stock pack from its purchase document onto another and aligns the supplier data with
 * the target. The pack is loaded by id, given directly or taken from a NewStockPack, and is
 * relinked to the target document with that document's supply reference. Both the pack and its
 * shop item take the target's supplier contact details, and the user is recorded as last updater
 * of the target. No account entries are posted and no flush is made.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class TransferItemsFromPurchaseToAnotherOperation extends AbstractWriteDataOperation{

	
	private StoreSupply oldDoc;
	private StoreSupply newDoc;
	private Long ssp;
	private UserKeys userkey;
	
	public TransferItemsFromPurchaseToAnotherOperation(StoreSupply oldDoc, StoreSupply newDoc,Long stockPack, UserKeys userkey){
		this.oldDoc=oldDoc;
		this.newDoc=newDoc;
		this.ssp=stockPack;
		this.userkey=userkey;
	}
	
	public TransferItemsFromPurchaseToAnotherOperation(StoreSupply oldDoc, StoreSupply newDoc,NewStockPack stockPack, UserKeys userkey){
		this.oldDoc=oldDoc;
		this.newDoc=newDoc;
		this.ssp=stockPack.getId();
		this.userkey=userkey;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		NewStockPack nsp=em.find(NewStockPack.class, ssp);
		ShopItem item=em.find(ShopItem.class, nsp.getItem().getId());
		UserKeys staff=em.find(UserKeys.class, userkey.getId());
		StoreSupply newdoc1=em.find(StoreSupply.class, newDoc.getId());
		// The target document must already have a supplier, because every later copy reads from
		// it.
		Supplier supplier=newdoc1.getSupplier();
		nsp.setStoreSupply(newdoc1);
		nsp.setSupplierEmail(supplier.getSalesOrderEmail());
		nsp.setSupplyReference(newdoc1.getSupplyReference());
		item.setSupplier(supplier);
		item.setSupplierEmail(supplier.getSalesOrderEmail());
		item.setSupplierMobile(supplier.getSalesOrderMobileLine());
		newdoc1.setLastUpdatedBy(staff);
	}

}
