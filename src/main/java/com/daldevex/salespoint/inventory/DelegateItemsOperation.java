/*
 * Records stock handed over to another destination as a SalesPack. It loads the approving user and
 * the item, persists the pack supplied by the caller and fills it in as a zero-VAT, zero-discount
 * movement at cost price. Finally it lowers the item's stock by the pack quantity. All the work
 * happens in performBusiness.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class DelegateItemsOperation extends AbstractWriteDataOperation {

	private Long itemId;
	private Long storeId;
	private SalesPack pack;
	private Long userId;
	private Long costPrice;
	private String dest;
	/**
	 * The constructor only stores the ids and values it is given; nothing is loaded until
	 * performBusiness runs.
	 */
	public DelegateItemsOperation(Long itemId,Long storeId,SalesPack pack,Long userId,String dest,Long costPrice) {
		this.itemId=itemId;
		this.storeId=storeId;
		this.pack=pack;
		this.userId=userId;
		this.dest=dest;
		this.costPrice=costPrice;
	}

	
	

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	UserKeys key=em.find(UserKeys.class, userId);
	ShopItem item=em.find(ShopItem.class, itemId);
	// A null or empty destination is recorded as "Unknown".
	if (dest==null) dest="";
	if (dest.equalsIgnoreCase("")) dest="Unknown";
	// The pack is persisted before its fields are set. Because it is then managed, the later
	// setter calls are written out when the EntityManager flushes.
	em.persist(pack);
	pack.setItem(item);
	// Promotion and remarks carry the same text, for example "DELEGATED TO Branch B BY" followed
	// by the approver's full name.
	pack.setPromotion("DELEGATED TO "+dest+" BY "+key.getFullname());
	pack.setType(AuditTypes.DELEGATED.getAuditName());
	pack.setRemarks("DELEGATED TO "+dest+" BY "+key.getFullname());
	pack.setUnitItemDiscount(Long.valueOf(0));
	pack.setExitTime(new Date());
	pack.setApprovedBy(key);
	// With VAT and discount both zero, the unit price, the balance excluding VAT and the balance
	// including VAT all equal the cost price.
	pack.setUnitItemPrice(costPrice);
	pack.setUnitItemDiscount(Long.valueOf(0));
	pack.setUnitItemBalanceExlVat(costPrice);
	pack.setUnitItemVatAmount(Long.valueOf(0));
	pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
	pack.setUnitItemBalanceSalePlusVat(costPrice);
	pack.setTaxable(false);
	pack.setVatIncluded(true);
	pack.setVatPercent(Float.valueOf(0));
	pack.setBarcode(item.getBarCode());
	// Stock moves out of the store here: 20 in store with a pack quantity of 5 leaves 15.
	item.setVolumeInStore(item.getVolumeInStore()-pack.getQuantity());
	
	}

	
	
	

}
