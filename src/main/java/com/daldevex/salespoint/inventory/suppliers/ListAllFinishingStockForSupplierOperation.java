/*
 * Finds a supplier's shop items whose store volume has fallen to the reorder level, that have not
 * yet been alerted on, are not services and have no NEW_STOCK_PENDING pack queued. Each result is
 * returned as a ShopItemView built inside the query.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllFinishingStockForSupplierOperation extends
		AbstractReadListOperation<ShopItemView> {

	private Supplier supplier;

	public ListAllFinishingStockForSupplierOperation(Supplier supplier) {
		super();

		this.supplier = supplier;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		// The threshold is reOrderLevelRate taken as a percent of volumeAtStock. Every JOIN is
		// inner, so an item lacking a price, human type, item type, label, colour, size or
		// supplier is never returned.
		final List<ShopItemView> ff = getQuery(em,
				"SELECT NEW "
				+ ShopItemView.class.getCanonicalName()
				+ "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM "
				+ "ShopItem s "
				+ "JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l "
				+ "JOIN s.itemColor c JOIN s.itemSize z JOIN s.supplier v WHERE "
				+ "s.volumeInStore <= ((s.reOrderLevelRate  / 100) * s.volumeAtStock)  AND s.services=0 AND "
				+ "v.id=:vid AND s.alertedOnFinish=:alrt AND s NOT IN (SELECT i FROM NewStockPack n JOIN n.item i WHERE n.type = :t)  ")
				.setParameter("alrt", Boolean.FALSE)
				.setParameter("vid", supplier.getId())
				.setParameter("t", AuditTypes.NEW_STOCK_PENDING.getAuditName())
				.getResultList();
		
		return ff;
	}

}
