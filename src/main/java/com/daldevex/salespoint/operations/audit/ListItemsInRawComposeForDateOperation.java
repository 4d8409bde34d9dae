/*
 * Lists the distinct items that left stock through raw processing within a date range. It reads
 * SalesPack rows by exitTime and the RAW_PROCESSING audit name, and projects each item into a
 * ShopItemView.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListItemsInRawComposeForDateOperation extends AbstractReadListOperation<ShopItemView> {

	private Date startDate;
	private Date endDate;
	
	public ListItemsInRawComposeForDateOperation(Date startDate, Date endDate) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}
	
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		
		
		// Both bounds on exitTime are inclusive and bound as TIMESTAMP, taken from the dates
		// CommonDateUtils produced in the constructor. DISTINCT makes an item processed in several
		// packs appear once. The inner joins drop items that lack any of the joined lookups.
		return getQuery(
				em,
				"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM SalesPack sp JOIN sp.item s JOIN s.price p JOIN s.humanType h " +
				"JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
				"WHERE sp.exitTime >= :startDate AND sp.exitTime <= :endDate AND sp.type =:type ")
				.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
				.setParameter("type", AuditTypes.RAW_PROCESSING.getAuditName())
				.getResultList();
	}

}
