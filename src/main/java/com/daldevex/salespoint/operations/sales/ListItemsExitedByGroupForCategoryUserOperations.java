/*
 * Lists individual SalesPack rows of the given audit type whose exitDate falls within the window
 * and whose item's humanType id equals categoryId. Each row becomes one ShopItemView, built from
 * the item entity and the pack's own barcode, prices, quantity, type, description, id and exit
 * date. There is no grouping, so an item that left in several packs appears once per pack.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public final class ListItemsExitedByGroupForCategoryUserOperations extends
		AbstractReadListOperation<ShopItemView> {

	private final Date startDate;
	private final Date endDate;
	private final AuditTypes atypes;
	/**
	 * Compared against the humanType id (h.id), not the itemType.
	 */
	private final Long categoryId;
	
	public ListItemsExitedByGroupForCategoryUserOperations(Date startDate,
			Date endDate, AuditTypes atypes,Long categoryId) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
		this.atypes = atypes;
		this.categoryId = categoryId;
		
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
		
		// Bounds are bound as DATE rather than TIMESTAMP, so only each bound's calendar day is
		// used; atypes must be non-null because its audit name is read here.
		return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(pack.item,pack.barcode,pack.unitItemBalanceSalePlusVat,pack.unitCostPrice,pack.quantity,pack.barcode,pack.type,pack.itemDescription,pack.id,pack.exitDate) FROM SalesPack "
				+ "pack JOIN pack.item s "
				+ "JOIN s.price p "
				+ "JOIN s.humanType h "
				+ "JOIN s.itemType t "
				+ "JOIN s.itemLabel l "
				+ "JOIN s.itemColor c " 
				+ "JOIN s.itemSize z "
				+ "WHERE pack.type = :type"
				+ " AND pack.exitDate >= :startdate"
				+ " AND pack.exitDate <= :endDate"
				+ " AND h.id=:hid ")
				.setParameter("type",atypes.getAuditName())
				.setParameter("startdate", startDate,TemporalType.DATE)
				.setParameter("endDate", endDate,TemporalType.DATE)
				.setParameter("hid",categoryId)
				.getResultList();
		
	}

}
