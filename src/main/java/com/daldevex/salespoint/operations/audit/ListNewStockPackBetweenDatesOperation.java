/*
 * Groups NewStockPack queries keyed by date or item. The outer class lists whole packs in a date
 * range, and two nested classes list only pack ids, both leaving out SERVICES packs, one of them
 * limited to a single item. Two nested summers total totalPurchasedPrice for a status type over a
 * range or on one date. Every operation stores its inputs in the constructor and binds them as
 * named parameters when performBusiness runs against the supplied EntityManager.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListNewStockPackBetweenDatesOperation extends
		AbstractReadListOperation<NewStockPack> {

	private Date startDate;
	private Date endDate;

	public ListNewStockPackBetweenDatesOperation(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {
		// Both bounds are bound with TemporalType.DATE, so any time part of the arguments is
		// dropped and the inclusive >= and <= compare calendar dates; a pack on endDate is
		// therefore included.
		return getQuery(em,
				"SELECT n FROM NewStockPack n WHERE n.newStockDate >= :startDate AND n.newStockDate <= :endDate")
				.setParameter("startDate", startDate,TemporalType.DATE)
				.setParameter("endDate", endDate,TemporalType.DATE).getResultList();

	}
	
	
	public static class ListNewStockPackIdsBetweenDatesOperation extends
	AbstractReadListOperation<Long> {

		private Date startDate;
		private Date endDate;
		
		public ListNewStockPackIdsBetweenDatesOperation(Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
		}
	
		@SuppressWarnings("unchecked")
		@Override
		public List<Long> performBusiness(EntityManager em)
			throws Exception {
			// Rows whose type is null fail the != comparison under SQL null rules, so they are
			// left out along with SERVICES packs.
			return getQuery(em,
			"SELECT n.id FROM NewStockPack n WHERE n.newStockDate >= :startDate AND n.newStockDate <= :endDate AND n.type != :type1")
			.setParameter("startDate", startDate,TemporalType.DATE)
			.setParameter("endDate", endDate,TemporalType.DATE)
			.setParameter("type1", AuditTypes.SERVICES.getAuditName())
			.getResultList();
		}
	}
	
	public static class ListMIgrationNewStockPackIdsBetweenDatesForItemOperation extends
	AbstractReadListOperation<Long> {

		private ShopItemView iView;
		
		public ListMIgrationNewStockPackIdsBetweenDatesForItemOperation(ShopItemView iView) {
			this.iView = iView;
		}
	
		@SuppressWarnings("unchecked")
		@Override
		public List<Long> performBusiness(EntityManager em)
			throws Exception {
			// No date condition applies here: every non-SERVICES pack whose item id equals
			// iView.getItemId() is returned, whatever its newStockDate.
			return getQuery(em,
			"SELECT n.id FROM NewStockPack n JOIN n.item i WHERE n.type != :type1 AND i.id=:iid")
			.setParameter("iid", iView.getItemId())
			.setParameter("type1", AuditTypes.SERVICES.getAuditName())
			.getResultList();
		}
	}
	

	public static class SumStockValueBetweenDatesOperation extends AbstractAuditSummerOperation {

		private Date startDate;
		private Date endDate;

		public SumStockValueBetweenDatesOperation(Date startDate, Date endDate, AuditTypes status) {
			super(status);
			this.startDate=startDate;
			this.endDate=endDate;
		}

		@Override
		public Long performBusiness(EntityManager em)
				throws Exception {
			// Unlike the list queries above, these dates are bound without a TemporalType and
			// compared with BETWEEN; SUM returns null when nothing matches.
			return (Long) getQuery(em,"SELECT SUM(n.totalPurchasedPrice) FROM NewStockPack n WHERE n.type=:type AND n.newStockDate BETWEEN :startDate AND :endDate")
					.setParameter("startDate", startDate)
					.setParameter("endDate", endDate)
					.setParameter("type", getStatusType())
					.getSingleResult();

		}
	}

	public static class SumStockValueForDateOperation extends AbstractAuditSummerOperation {

		private Date startDate;

		public SumStockValueForDateOperation(Date startDate, AuditTypes status) {
			super(status);
			this.startDate=startDate;
		}

		@Override
		public Long performBusiness(EntityManager em)
				throws Exception {
			// Exact equality on newStockDate, so the stored value must equal startDate; an empty
			// match yields null.
			return (Long) getQuery(em,"SELECT SUM(n.totalPurchasedPrice) FROM NewStockPack n WHERE n.newStockDate=:startDate AND n.type=:type")
					.setParameter("type", getStatusType())
					.setParameter("startDate", startDate)
					.getSingleResult();

		}
	}
}
