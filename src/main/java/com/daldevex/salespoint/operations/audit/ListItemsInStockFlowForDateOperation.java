/*
 * Lists the distinct items that had a ShopItemFlow entry within a date range, leaving out entries
 * of five given types, and projects each item into a ShopItemView.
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

public class ListItemsInStockFlowForDateOperation extends AbstractReadListOperation<ShopItemView> {

	private Date startDate;
	private Date endDate;
	
	public ListItemsInStockFlowForDateOperation(Date startDate, Date endDate) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}
	
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		
		
		// A row passes only when its type differs from all five values, so a flow of any one of
		// them is excluded. The parameters bind the AuditTypes constants INVOICED, OUT_GOING,
		// ON_DEPOSIT, DELEGATES_PENDING and DELEGATED_APPROVED themselves. A row with a null type
		// fails every != test under SQL null rules and is dropped as well.
		return getQuery(
				em,
				"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
				"FROM ShopItemFlow sp JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
				" WHERE sp.flowDate >= :startDate AND sp.flowDate <=  :endDate AND " +
				" (sp.type != :type AND sp.type != :type2 AND sp.type != :type3 AND sp.type != :type4 AND sp.type != :type5 ) " +
				" ")
				
				.setParameter("startDate", startDate,TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate,TemporalType.TIMESTAMP)
				.setParameter("type", AuditTypes.INVOICED)
				.setParameter("type2", AuditTypes.OUT_GOING)
				.setParameter("type3", AuditTypes.ON_DEPOSIT)
				.setParameter("type4", AuditTypes.DELEGATES_PENDING)
				.setParameter("type5", AuditTypes.DELEGATED_APPROVED)
				
				
				.getResultList();
	}

}
