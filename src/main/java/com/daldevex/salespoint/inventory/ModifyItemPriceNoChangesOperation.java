/*
 * Merges a caller-supplied UnitPrice as given and records an audit entry in which nothing changes.
 * Every before and after field of the audit reads that same UnitPrice, so the unit price, high
 * discount and cost appear unchanged, and the caller's comment passes through L.say. Nothing is
 * written when no UserKeys is supplied.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class ModifyItemPriceNoChangesOperation extends
		AbstractWriteDataOperation {

	private UserKeys uKey;
	private UnitPrice newPrice;

	private String comment;

	public ModifyItemPriceNoChangesOperation(final UserKeys uKey,
			ShopItemView itemView, UnitPrice nPrice, String comment) {
		super();
		this.newPrice = nPrice;
		this.uKey = uKey;
		this.comment = comment;
	}

	@Override
	public void performBusiness(final EntityManager em) throws Exception {

		// Without a user there is no staff id or name for the audit, so the operation returns
		// before merging or persisting anything.
		if (uKey == null)
			return;

		UnitPriceAudit priceAudit = new UnitPriceAudit();
		priceAudit.setChangeDate(new Date());
		priceAudit.setChangeTime(new Date());
		priceAudit.setChangedBy(uKey.getStaffId());
		priceAudit.setChangedByName(uKey.getFullname());
		priceAudit.setComment(L.say(comment, new String[] { "" }));

		priceAudit.setPriceBefore(newPrice.getPriceSum());

		priceAudit.setPriceAfter(newPrice.getPriceSum());

		Global.log(this, newPrice);

		em.merge(newPrice);

		priceAudit.setDiscountHighBefore(newPrice.getDiscountRangeHigh());
		priceAudit.setDiscountHighAfter(newPrice.getDiscountRangeHigh());

		priceAudit.setCostPriceBefore(newPrice.getCostPrice());
		priceAudit.setCostPriceAfter(newPrice.getCostPrice());

		em.persist(priceAudit);
		// The link is set after persist, but the audit is managed by then, so the change is still
		// written at flush.
		priceAudit.setUnitPrice(newPrice);

	}

}
