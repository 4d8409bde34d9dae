/*
 * Aggregates ShopItemFlow records whose flowDate lies in an inclusive TIMESTAMP window into one
 * ShopItemView per item. For each item it sums the flows' costPrice and cardinal values. The
 * remaining columns come from the item and its joined price, humanType, itemType, label, color and
 * size rows.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListInventoryItemsThatFlowedByDateOperation extends
		AbstractReadListOperation<ShopItemView> {

	private final Date startDate;
	private final Date endDate;

	public ListInventoryItemsThatFlowedByDateOperation(Date startDate,
			Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		// All joins are inner joins, so an item missing any one of those six associations is left
		// out of the result even if it has flows in the window.
		return getQuery(
				em,
				"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,SUM(pack.costPrice),p.costPrice,SUM(pack.cardinal),"
						+ "s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,"
						+ "s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,"
						+ "s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo)"
						+ " FROM ShopItemFlow "
						+ "pack JOIN pack.item s "
						+ "JOIN s.price p "
						+ "JOIN s.humanType h "
						+ "JOIN s.itemType t "
						+ "JOIN s.itemLabel l "
						+ "JOIN s.itemColor c " + "JOIN s.itemSize z "
						+ "WHERE pack.flowDate >= :startdate"
						+ " AND pack.flowDate <= :endDate"
						+ " GROUP BY s").setParameter("startdate", startDate,TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate,TemporalType.TIMESTAMP).getResultList();
	}

}
