/*
 * Lists the distinct items that received stock within a date range. It takes NewStockPack rows
 * whose newStockTime falls between the adjusted bounds and whose type is one of five AuditTypes
 * names, and projects each item into a ShopItemView.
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

public class ListItemsInNewStockForDateOperation extends AbstractReadListOperation<ShopItemView> {

	private Date startDate;
	private Date endDate;
	
	public ListItemsInNewStockForDateOperation(Date startDate, Date endDate) {
		// The bounds are adjusted once here by CommonDateUtils. performBusiness therefore queries
		// the adjusted dates, not the raw arguments.
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}
	
	
	@Override
	public List<ShopItemView> performBusiness(EntityManager em)
			throws Exception {
		
		
		// Both bounds are inclusive and bound as TIMESTAMP, so the time of day takes part in the
		// comparison. The type must equal the audit name of NEW_STOCK, DELEGATES, ADDED_SUPPLIES,
		// UPDATE_STOCK or NEW_STOCK_ONLINE; a pack of any other type is ignored. DISTINCT turns an
		// item with several matching packs into one view.
		return getQuery(
				em,
				"SELECT DISTINCT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) " +
				"FROM NewStockPack sp JOIN sp.item s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z" +
				" WHERE sp.newStockTime >= :startDate AND sp.newStockTime <=  :endDate AND " +
				" (sp.type = :type OR sp.type = :type2 OR sp.type = :type3 OR sp.type = :type4 OR sp.type = :type5 )  ")
				.setParameter("startDate", startDate,TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
				.setParameter("type", AuditTypes.NEW_STOCK.getAuditName())
				.setParameter("type2", AuditTypes.DELEGATES.getAuditName())
				.setParameter("type3", AuditTypes.ADDED_SUPPLIES.getAuditName())
				.setParameter("type4", AuditTypes.UPDATE_STOCK.getAuditName())
				.setParameter("type5", AuditTypes.NEW_STOCK_ONLINE.getAuditName())
				.getResultList();
	}

}
