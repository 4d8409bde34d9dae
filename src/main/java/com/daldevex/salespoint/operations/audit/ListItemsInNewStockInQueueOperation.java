/*
 * Lists pending new-stock packs within a date range, newest first. Each pack is wrapped in a
 * QueueItemInfo together with its item, the item's price, and its supply's reference and supplier.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListItemsInNewStockInQueueOperation extends AbstractReadListOperation<QueueItemInfo> {

	private Date startDate;
	private Date endDate;
	
	public ListItemsInNewStockInQueueOperation(Date startDate, Date endDate) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}
	
	
	@Override
	public List<QueueItemInfo> performBusiness(EntityManager em)
			throws Exception {
		
		// The paths sp.item.price and sp.storeSupply act as inner joins, so a pack with no store
		// supply or no item price is left out. Only packs whose type is the NEW_STOCK_PENDING
		// audit name are returned. There is no DISTINCT, so each pack yields its own entry.
		return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.audit.QueueItemInfo(sp,sp.item,sp.item.price,sp.storeSupply.supplyReference, sp.storeSupply.supplier) " +
				"FROM NewStockPack sp " +
				"WHERE sp.newStockTime >= :startDate " +
				"AND sp.newStockTime <= :endDate " +
				"AND  sp.type = :type " +
				"ORDER BY sp.newStockTime DESC" )
				.setParameter("startDate", startDate, TemporalType.TIMESTAMP)
				.setParameter("endDate", endDate, TemporalType.TIMESTAMP)
				.setParameter("type", AuditTypes.NEW_STOCK_PENDING.getAuditName()).getResultList();
	}

}
