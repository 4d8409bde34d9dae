/*
 * Reads new-stock packs. The outer operation lists packs whose newStockDate equals the current
 * date, and ListAllNewStockOperation lists every pack. SumStockValueOperation totals
 * totalPurchasedPrice over packs dated the current date that have the status passed to its
 * constructor.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockOperation extends AbstractReadListOperation<NewStockPack> {

	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {
		return getQuery(em, "SELECT n FROM NewStockPack n WHERE n.newStockDate=:date")
				.setParameter("date", new Date())
				.getResultList();
	}
	
	public static class ListAllNewStockOperation extends AbstractReadListOperation<NewStockPack> {

		@Override
		public List<NewStockPack> performBusiness(EntityManager em)
				throws Exception {
			// There is no filter, so every pack is loaded in one result list.
			return getQuery(em, "SELECT n FROM NewStockPack n").getResultList();
		}
	}
	
	public static class SumStockValueOperation  extends AbstractAuditSummerOperation{

		public SumStockValueOperation(AuditTypes status) {
			super(status);
		}

		@Override
		public Long performBusiness(EntityManager em) throws Exception {
			// The constructor's status is read back through the base class's getStatusType. The
			// current Date is compared by equality with newStockDate. SUM over no matching rows
			// yields null, and the cast passes that null through to the caller.
			return (Long) getQuery(em, "SELECT SUM(n.totalPurchasedPrice) " +
					"FROM NewStockPack n WHERE n.newStockDate=:date AND n.type=:type").
					setParameter("type", getStatusType())
					.setParameter("date", new Date()).getSingleResult();
		}
		
		
		
	}

}
