/*
 * Reads NewStockPack rows filtered by an item tag: the outer class lists matching packs between
 * two dates, and two nested classes return the summed totalPurchasedPrice either over a date range
 * or on one exact date. Each operation keeps its filter values from the constructor and binds them
 * as named parameters when performBusiness receives an EntityManager. The nested summers also
 * filter on the status type passed to the AbstractAuditSummerOperation constructor and read
 * through getStatusType().
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockPackBetweenDatesForTagOperation extends
		AbstractReadListOperation<NewStockPack> {

	private Date startDate;
	private Date endDate;
	private String tag;

	public ListNewStockPackBetweenDatesForTagOperation(Date startDate, Date endDate, String tag) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.tag = tag;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {
		// BETWEEN includes both ends, so a pack dated exactly endDate is returned; the dates are
		// bound without a TemporalType here.
		return getQuery(em,
				"SELECT n FROM NewStockPack n WHERE n.newStockDate  BETWEEN :startDate AND :endDate AND n.itemTag=:tag")
				.setParameter("startDate", startDate)
				.setParameter("endDate", endDate).setParameter("tag", tag).getResultList();
	}

	public static class SumStockValueBetweenDatesForTagOperation extends AbstractAuditSummerOperation {

		private Date startDate;
		private Date endDate;
		private String tag;

		public SumStockValueBetweenDatesForTagOperation(Date startDate, Date endDate, String tag, AuditTypes status) {
			super(status);
			this.startDate=startDate;
			this.endDate=endDate;
			this.tag=tag;
		}

		@Override
		public Long performBusiness(EntityManager em)
				throws Exception {
			// JPQL SUM yields null, not zero, when no row matches, so callers receive a null Long
			// for an empty period or an unknown tag.
			return (Long) getQuery(em,"SELECT SUM(n.totalPurchasedPrice) FROM NewStockPack n WHERE n.type=:type AND n.newStockDate BETWEEN :startDate AND :endDate AND n.itemTag=:tag")
					.setParameter("startDate", startDate)
					.setParameter("endDate", endDate).setParameter("tag", tag).setParameter("type", getStatusType())
					.getSingleResult();

		}
	}

	public static class SumStockValueForDatesForTagOperation extends AbstractAuditSummerOperation {

		private Date startDate;

		private String tag;

		public SumStockValueForDatesForTagOperation(Date startDate, String tag, AuditTypes status) {
			super(status);
			this.startDate=startDate;
			this.tag=tag;
		}

		@Override
		public Long performBusiness(EntityManager em)
				throws Exception {
			// Uses equality on newStockDate, so only packs whose stored value equals startDate
			// exactly are summed.
			return (Long) getQuery(em,"SELECT SUM(n.totalPurchasedPrice) FROM NewStockPack n WHERE n.type=:type AND n.newStockDate = :startDate AND n.itemTag=:tag")
					.setParameter("type", getStatusType())
					.setParameter("startDate", startDate).setParameter("tag", tag)
					.getSingleResult();

		}
	}
}
