/*
 * Records stock coming back from an online store account into the local store. performBusiness
 * reloads the unit price and the shop item from the view and builds a sales pack of audit type
 * REMOTE_STORE_RETURNED with zeroed sale figures. It then persists and links the pack and raises
 * the item's volume by the returned quantity. Finally it passes the pack to the stock flow
 * operation and flushes.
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

public class ReturnItemFromOnlineStoreAccountOperation extends AbstractWriteDataOperation {

	private final ShopItemView item;

	private final Double qtyReturned;

	private final UserKeys user;

	private final String pulishStoreId;

	public ReturnItemFromOnlineStoreAccountOperation(ShopItemView item, Double qtyReturned,
			UserKeys user, String pulishStoreId) {

		this.item = item;

		this.qtyReturned = qtyReturned;

		this.user = user;

		this.pulishStoreId = pulishStoreId;

	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {

		Double qtyAdded = qtyReturned;

		UnitPrice price = item.loadUnitPriceObject(em);

		ShopItem sitem = item.loadFreshItemObject(em);

		String comment = "";

		// The comment is an empty string, so the pack's remarks are always blank.
		SalesPack pack = createPack(pulishStoreId, qtyAdded, price, sitem, comment);

		em.persist(pack);

		// Linking after persist works because the pack is already managed; the stock flow step
		// below receives this pack with its item and approver already set.
		pack.setItem(sitem);

		sitem.setLastUpdatedTime(new Date());

		Double qtyInStore = sitem.getVolumeInStore();

		// The new volume starts from the freshly loaded entity's volume. For
		// example, an entity holding 5 with 2 returned gives 7.
		sitem.setVolumeInStore(qtyInStore + qtyAdded);

		pack.setApprovedBy(user);

		// The flow operation runs on the same EntityManager, so its entry joins the same unit of
		// work as the pack and the volume change. It is built only once item, quantity and
		// approver are on the pack.
		StockFlowOperation.CreateStockFlowFromSalesPackOperation creatFlow = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack);

		creatFlow.performBusiness(em);

		em.flush();

	}

	/**
	 * Builds the return record. The quantity comes from the caller, and the delegate and store
	 * codes are both the publishing store id. Every unit sale and VAT amount is zero, and only the
	 * cost price is carried over from the unit price. Barcode, batch, description and category
	 * fields are copied from the shop item.
	 */
	private SalesPack createPack(String domain, Double qtyReduced, UnitPrice price, ShopItem item, String comment) {

		SalesPack pack = new SalesPack();

		pack.setQuantity(qtyReduced);

		pack.setExitTime(new Date());

		pack.setExitDate(new Date());

		pack.setBarcode(item.getBarCode());

		pack.setBatchCode(item.getBatchNo());

		pack.setDelegateId(pulishStoreId);

		pack.setStoreCode(pulishStoreId);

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

		pack.setVatPercent(0f);

		pack.setBarcode(item.getBarCode());

		pack.setCacheDesc(item.getCacheDesc());

		pack.setCategoryTagId(item.getCategoryTagId());

		pack.setParentbarCode(item.getParentBarCode());

		pack.setAuditType(AuditTypes.REMOTE_STORE_RETURNED);

		pack.setRemarks(comment);

		return pack;
	}
}
