/*
 * Lists, as ShopItemView, the distinct items that appear in at least one NewStockPack and whose
 * own lastUpdatedTime falls in the adjusted date range.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListItemsThatChangedForDateOperation extends AbstractReadListOperation<ShopItemView> {

	private Date startDate;
	private Date endDate;
	
	public ListItemsThatChangedForDateOperation(Date startDate, Date endDate) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}
	
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		
		
		// The date filter is on the item, not the pack. NewStockPack only restricts the result to
		// items that have a stock pack, and DISTINCT collapses an item with many packs to one row.
		// Both bounds are inclusive TIMESTAMPs.
		return getQuery(
				em,
				"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
				"FROM NewStockPack sp JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
				" WHERE s.lastUpdatedTime >= :startDate " +
				"AND s.lastUpdatedTime <=  :endDate ")
				.setParameter("startDate", startDate,TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate,TemporalType.TIMESTAMP)
				
				
				.getResultList();
	}

}
