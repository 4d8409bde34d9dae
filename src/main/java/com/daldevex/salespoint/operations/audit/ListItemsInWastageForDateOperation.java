/*
 * Lists the distinct items that left stock within a date range for reasons other than the five
 * excluded audit names. It reads SalesPack rows by exitTime and projects each item into a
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

public class ListItemsInWastageForDateOperation extends AbstractReadListOperation<ShopItemView> {

	private Date startDate;
	private Date endDate;
	
	public ListItemsInWastageForDateOperation(Date startDate, Date endDate) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}
	
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		
		
		// A pack passes only if its type differs from all five audit names: SOLD, DELEGATED,
		// OUT_GOING, RAW_PROCESSING and INVOICED. Any other type is kept. A null type fails each
		// != test under SQL null rules and is excluded. Both bounds are inclusive TIMESTAMPs.
		return getQuery(
				em,
				"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
				"FROM SalesPack sp JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
				" WHERE sp.exitTime >= :startDate AND sp.exitTime <=  :endDate AND " +
				" sp.type != :type AND sp.type != :type2 AND sp.type != :type3 AND sp.type != :type4 AND sp.type != :type5 " +
				" ")
				.setParameter("startDate", startDate,TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate,TemporalType.TIMESTAMP)
				.setParameter("type", AuditTypes.SOLD.getAuditName())
				.setParameter("type2", AuditTypes.DELEGATED.getAuditName())
				.setParameter("type3", AuditTypes.OUT_GOING.getAuditName())
				.setParameter("type4", AuditTypes.RAW_PROCESSING.getAuditName())
				.setParameter("type5", AuditTypes.INVOICED.getAuditName())
				.getResultList();
	}

}
