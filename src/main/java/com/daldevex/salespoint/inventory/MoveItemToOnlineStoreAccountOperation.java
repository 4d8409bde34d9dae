/*
 * Moves a quantity of one item out of store stock into an online store account identified by a
 * store id. While holding a pessimistic write lock on the item, it builds a zero-priced SalesPack
 * that carries the cost price and persists it. It then lowers the item's store volume by the moved
 * amount, turns the pack into a stock flow through StockFlowOperation and flushes.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class MoveItemToOnlineStoreAccountOperation extends AbstractWriteDataOperation {

	private final ShopItemView item;
	private final Double qtyMoved;
	private final UserKeys user;
	/**
	 * Store id written to the pack as both its delegate id and its store code.
	 */
	private final String pulishStoreId;
	
	public MoveItemToOnlineStoreAccountOperation(ShopItemView item,
											Double qtyMoved,
											UserKeys user,
											String pulishStoreId){
		this.item = item;
		this.qtyMoved = qtyMoved;
		this.user = user;
		this.pulishStoreId = pulishStoreId;
	}
	

	@Override
	public void performBusiness(final EntityManager em) throws Exception {
		
		Double qtyReduced = qtyMoved;
		
		UnitPrice price = item.loadUnitPriceObject(em); // price object
		ShopItem sitem = item.loadFreshItemObject(em); // fresh item to lock and update

		// Refresh reloads the row and holds a write lock until the transaction ends, so concurrent
		// moves of the same item wait and then read the updated volume.
		em.refresh(sitem, LockModeType.PESSIMISTIC_WRITE);

		String comment="";

		//price controls for pack
		SalesPack pack = createPack(pulishStoreId , qtyReduced, price, sitem , comment);

		// The pack is persisted before its item and approver are set. Because it is managed, those
		// later values are still written at flush.
		em.persist(pack);
		pack.setItem(sitem);

		// update item with last date of transaction 
		sitem.setLastUpdatedTime(new Date());

		// The quantity comes from the locked sitem. 10 in store with 3 moved stores
		// 7; nothing here stops 12 of 10 from storing -2.
		Double qtyInStore = sitem.getVolumeInStore();

		// ///UPDATE STORE VOLUME
		sitem.setVolumeInStore(qtyInStore - qtyReduced);


		pack.setApprovedBy(user);

		StockFlowOperation.CreateStockFlowFromSalesPackOperation creatFlow = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(
				pack);
		// This runs after the approver and item are set on the pack, so it receives the finished
		// pack.
		creatFlow.performBusiness(em);

		// Flushing sends the inserts and the volume update now, so database errors surface inside
		// this operation rather than later.
		em.flush();

	}
	
	
	private SalesPack createPack(String domain, Double qtyReduced,	UnitPrice price, ShopItem item, String comment) {

		
		SalesPack pack = new SalesPack();
		pack.setQuantity(qtyReduced);
		pack.setExitTime(new Date());
		pack.setExitDate(new Date());
		pack.setBarcode(item.getBarCode());
		pack.setBatchCode(item.getBatchNo());
		
		pack.setDelegateId(pulishStoreId);
		pack.setStoreCode(pulishStoreId);


		// Every selling amount is zero, VAT is 0% and the pack is non-taxable. Only the unit cost
		// price carries a value, taken from the UnitPrice.
		pack.setUnitItemDiscount(0L);

		pack.setUnitItemPrice(0L);
		pack.setUnitItemBalanceExlVat(0L);
		pack.setUnitItemVatAmount(0L);

		pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
			
		pack.setUnitItemBalanceSalePlusVat(0L);

		pack.setUnitCostPrice(price.getCostPrice());

		pack.setItemDescription(item.getItemDescription());
		pack.setTaxable(Boolean.FALSE);
		pack.setVatIncluded(Boolean.TRUE);
		pack.setVatPercent(0F);
		pack.setBarcode(item.getBarCode());
		pack.setCacheDesc(item.getCacheDesc());
		pack.setCategoryTagId(item.getCategoryTagId());
		pack.setParentbarCode(item.getParentBarCode());
		pack.setAuditType(AuditTypes.DELEGATED_ONLINE);
		pack.setRemarks(comment);

		return pack;
	}

	

}
