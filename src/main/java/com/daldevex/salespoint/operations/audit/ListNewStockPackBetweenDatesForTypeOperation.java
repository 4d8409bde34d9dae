/*
 * Lists NewStockPack rows between two dates whose type matches an AuditTypes value, and carries
 * two nested summers of totalPurchasedPrice per tag and status type. The list operation reads its
 * filters through its public getters, and the setters let a caller change the dates or type after
 * construction and before performBusiness runs. The summers fix their values in the constructor.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListNewStockPackBetweenDatesForTypeOperation extends
		DateBasedQueryOperation<NewStockPack> {

	private Date startDate;
	private Date endDate;
	private AuditTypes type;

	public ListNewStockPackBetweenDatesForTypeOperation(Date startDate,
			Date endDate, AuditTypes type) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public AuditTypes getType() {
		return type;
	}

	public void setType(AuditTypes type) {
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NewStockPack> performBusiness(EntityManager em)
			throws Exception {
		// The parameter named tag is bound to the audit name of type, not to an item tag, and the
		// inner JOIN on n.item drops packs that have no item. getType() must be non-null, or
		// getAuditName() throws a NullPointerException.
		return getQuery(em,"SELECT n FROM NewStockPack n JOIN n.item i " +
				"WHERE n.newStockDate  BETWEEN :startDate AND :endDate AND n.type=:tag")
				.setParameter("startDate", getStartDate())
				.setParameter("endDate", getEndDate()).setParameter("tag", getType().getAuditName()).getResultList();

	}

	/**
	 * Same name and query as the nested class in ListNewStockPackBetweenDatesForTagOperation.
	 * Because they are nested in different outer classes they are separate types, so a change to
	 * one does not reach the other.
	 */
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
			// Matches one exact newStockDate; with no matching row SUM returns null rather than 0.
			return (Long) getQuery(em,"SELECT SUM(n.totalPurchasedPrice) FROM NewStockPack n WHERE n.type=:type AND n.newStockDate = :startDate AND n.itemTag=:tag")
					.setParameter("type", getStatusType())
					.setParameter("startDate", startDate).setParameter("tag", tag)
					.getSingleResult();

		}
	}
}
