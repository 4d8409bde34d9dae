/*
 * Mirrors the branch listing for one staff member: sales are joined to their salesPerson and
 * matched on the UserKeys id. The outer operation lists sales that are not dormant and can still
 * start a return, for one day or a date span, newest sales time first. The nested operation sums
 * salesAggregate minus totalDiscount for that person over an inclusive date span and returns 0
 * when nothing matches.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

import org.apache.commons.lang.time.DateUtils;

public class ListSalesForUserAccountForDateOperation extends
		DateBasedQueryOperation<Sales> {
	private Date startDate;
	private Date endDate;
	/**
	 * Its id filters the salesPerson join, and its full name appears in the description.
	 */
	private UserKeys user;

	public ListSalesForUserAccountForDateOperation(final UserKeys user,
			Date startDate) {
		this.startDate = startDate;
		this.user = user;
	}

	public ListSalesForUserAccountForDateOperation(final UserKeys user,
			Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.user = user;
	}

	/**
	 * startDate becomes now and endDate stays null, so the query covers today only.
	 */
	public ListSalesForUserAccountForDateOperation(final UserKeys user) {
		this.user = user;
		this.startDate = new Date();
	}

	public String operationDescriptions() {
		// The span wording appears only when endDate is non-null and on a different calendar day;
		// start and end on the same day print the single-date form.
		if (endDate != null && !DateUtils.isSameDay(startDate, endDate))
			return "Query Of Sales Btw "
					+ CommonDateUtils.formatDate3(startDate) + " and "
					+ CommonDateUtils.formatDate3(endDate) + " For Staff "
					+ user.getFullname();
		else
			return "Query Of Sales On "
					+ CommonDateUtils.formatDate3(startDate) + " For Staff "
					+ user.getFullname();
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public List<Sales> performBusiness(final EntityManager em) throws Exception {
		// A null end date matches salesDate against startDate's date alone, keeping only sales
		// that are not dormant and can still start a return.
		if (endDate == null) {
			return getQuery(
					em,
					"SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.salesDate=:date AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND u.id=:uid ORDER BY s.salesTime DESC")
					.setParameter("canReturn", true)
					.setParameter("do", false)
					.setParameter("uid", user.getId())
					.setParameter("date", getStartDate(), TemporalType.DATE)
					.getResultList();
		} else {
			// we need to check if same date or not
			if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
				// Bounds on the same day reuse the single-date query, and endDate is not bound.
				return getQuery(
						em,
						"SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.salesDate=:date AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND u.id=:uid  ORDER BY s.salesTime DESC")
						.setParameter("do", false)
						.setParameter("uid", user.getId())
						.setParameter("canReturn", true)
						.setParameter("date", getStartDate(),
								TemporalType.DATE).getResultList();
			} else {
				// sales dated between both bounds for the given sales person
				return getQuery(
						em,
						"SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.salesDate >= :date AND s.salesDate <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND u.id=:uid  ORDER BY s.salesTime DESC")
				.setParameter("do", false)
						.setParameter("uid", user.getId())
						.setParameter("canReturn", true)
						.setParameter("date", getStartDate(), TemporalType.DATE)
						.setParameter("date2", getEndDate(), TemporalType.DATE)
						.getResultList();
			}
		}
	}
	
	/**
	 * Sums the sales of a sales person within a date range
	 * 
	 *
	 */
	public static final class SumTotalSalesForDateRangeOperation extends
			CountingDataOperation {

		private Date startDate;
		private Date endDate;
		/**
		 * Only its id is read, and only when the query runs.
		 */
		private UserKeys user;

		public SumTotalSalesForDateRangeOperation(final UserKeys user,
				Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.user = user;
		}

		public Date getEndDate() {
			return endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
				// The inner join on salesPerson leaves out sales without one. The date range is
				// inclusive, and the dormant and return flags are not checked.
				Long value = (Long) getQuery(
						em,
						"SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s JOIN s.salesPerson u WHERE s.salesDate >= :date AND s.salesDate <= :date2  AND u.id=:uid ")
						.setParameter("uid", user.getId())
						.setParameter("date", getStartDate(), TemporalType.DATE)
						.setParameter("date2", getEndDate(), TemporalType.DATE)
						.getSingleResult();

				// A null SUM from an empty range comes back as 0.
				if (value == null){ 	return 0L;}
				else { return value;
			}
		
	}
	}
	
}
