/*
 * Builds JPA queries over Sales for one shop. The outer operation lists a shop's sales that are
 * not dormant and can still start a return, for one day or a date span, newest sales time first.
 * The nested operations sum net sales (salesAggregate minus totalDiscount) over an inclusive date
 * span, either for one store id or for that id together with sales that have no store id. Another
 * nested operation lists the distinct store ids found on sales. Each operation keeps its
 * parameters from construction and produces its result when performBusiness receives an
 * EntityManager.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopConnection;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

import org.apache.commons.lang.time.DateUtils;

public class ListSalesForBranchForDateOperation extends
		DateBasedQueryOperation<Sales> {
	/**
	 * Every query branch reads it; the single-argument constructor sets it to the current moment.
	 */
	private Date startDate;
	/**
	 * Null means a single-day query on startDate; the three-argument constructor or setEndDate
	 * turn the query into a span.
	 */
	private Date endDate;
	/**
	 * Supplies the store push id matched against Sales.shopId, and the shop name used in the
	 * description.
	 */
	private ShopConnection user;

	public ListSalesForBranchForDateOperation(final ShopConnection user,
			Date startDate) {
		this.startDate = startDate;
		this.user = user;
	}

	public ListSalesForBranchForDateOperation(final ShopConnection user,
			Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.user = user;
	}

	/**
	 * Defaults to today: startDate is now and endDate stays null, so performBusiness matches
	 * salesDate against the current date.
	 */
	public ListSalesForBranchForDateOperation(final ShopConnection user) {
		this.user = user;
		this.startDate = new Date();
	}

	/**
	 * The one-day wording is used when endDate is null or falls on the same calendar day as
	 * startDate, so bounds of 9:00 and 18:00 on one day both give "Query Of Sales On ...".
	 */
	public String operationDescriptions() {
		if (endDate != null && !DateUtils.isSameDay(startDate, endDate))
			return "Query Of Sales Btw "
					+ CommonDateUtils.formatDate3(startDate) + " and "
					+ CommonDateUtils.formatDate3(endDate) + " For Branch "
					+ user.getShopName();
		else
			return "Query Of Sales On "
					+ CommonDateUtils.formatDate3(startDate) + " For Branch "
					+ user.getShopName();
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
		// TemporalType.DATE binds the parameter as a date with no time part, so the time held in
		// startDate has no effect on which sales match.
		if (endDate == null) {
			return getQuery(
					em,
					"SELECT s FROM Sales s WHERE s.salesDate=:date AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s.shopId=:uid ORDER BY s.salesTime DESC")
					.setParameter("canReturn", true)
					.setParameter("do", false)
					.setParameter("uid", user.getStorePushId())
					.setParameter("date", getStartDate(), TemporalType.DATE)
					.getResultList();
		} else {
			// we need to check if same date or not
			if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
				// Bounds on the same calendar day run the same single-date query as the null end
				// date case, and endDate itself is not bound.
				return getQuery(
						em,
						"SELECT s FROM Sales s WHERE s.salesDate=:date AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s.shopId=:uid  ORDER BY s.salesTime DESC")
						.setParameter("do", false)
						.setParameter("uid", user.getStorePushId())
						.setParameter("canReturn", true)
						.setParameter("date", getStartDate(),
								TemporalType.DATE).getResultList();
			} else {
				// sales dated between both bounds for the given branch
				return getQuery(
						em,
						"SELECT s FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2 AND s.dormant=:do AND s.canInitiateReturn=:canReturn AND s.shopId=:uid  ORDER BY s.salesTime DESC")
				.setParameter("do", false)
						.setParameter("uid", user.getStorePushId())
						.setParameter("canReturn", true)
						.setParameter("date", getStartDate(), TemporalType.DATE)
						.setParameter("date2", getEndDate(), TemporalType.DATE)
						.getResultList();
			}
		}
	}
	
	/**
	 * Sums the sales of a store plus the sales that have no store id
	 * 
	 *
	 */
	public static final class SumTotalSalesForDateRangeForBranchOrHereOperation extends
	CountingDataOperation {

private Date startDate;
private Date endDate;
private String storeId;

public SumTotalSalesForDateRangeForBranchOrHereOperation(final String storeId,
		Date startDate, Date endDate) {
	this.startDate = startDate;
	this.endDate = endDate;
	this.storeId = storeId;
}

public Date getEndDate() {
	return endDate;
}

public Date getStartDate() {
	return startDate;
}

@Override
public Long performBusiness(final EntityManager em) throws Exception {
		// Both bounds are inclusive and bound as dates. Rows match when shopId equals storeId or
		// is null, and neither the dormant flag nor the return flag is filtered here.
		Long value = (Long) getQuery(
				em,
				"SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2  AND (s.shopId=:uid OR s.shopId IS NULL)")
				.setParameter("uid", storeId)
				.setParameter("date", getStartDate(), TemporalType.DATE)
				.setParameter("date2", getEndDate(), TemporalType.DATE)
				.getSingleResult();

		// SUM yields null when no row matches, so an empty range reports 0 instead of null.
		if (value == null){ 	return 0L;}
		else { return value;
	}

}
}	
	
	/**
	 * Sums the sales of a store within a date range
	 * 
	 *
	 */
	public static final class SumTotalSalesForDateRangeForBranchOperation extends
			CountingDataOperation {

		private Date startDate;
		private Date endDate;
		private String storeId;

		public SumTotalSalesForDateRangeForBranchOperation(final String storeId,
				Date startDate, Date endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.storeId = storeId;
		}

		public Date getEndDate() {
			return endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		@Override
		public Long performBusiness(final EntityManager em) throws Exception {
				// Gives the same net total as the class above, but only for rows whose shopId
				// equals storeId, so sales with no store id are left out.
				Long value = (Long) getQuery(
						em,
						"SELECT SUM(s.salesAggregate - s.totalDiscount) FROM Sales s WHERE s.salesDate >= :date AND s.salesDate <= :date2  AND s.shopId=:uid ")
						.setParameter("uid", storeId)
						.setParameter("date", getStartDate(), TemporalType.DATE)
						.setParameter("date2", getEndDate(), TemporalType.DATE)
						.getSingleResult();

				// An empty range gives a null SUM, which is returned as 0.
				if (value == null){ 	return 0L;}
				else { return value;
			}
		
	}
	}
	
	/**
	 * Selects the distinct store ids found on sales
	 * 
	 *
	 */
	public static final class SelectAllStoreIdOperation extends
			AbstractReadListOperation<String> {

		public SelectAllStoreIdOperation() {
		}

		@Override
		public List<String> performBusiness(final EntityManager em)
				throws Exception {

				// Grouping by shopId returns each non-null store id once, in whatever order the
				// database yields.
				return getQuery(
						em,
						"SELECT s.shopId FROM Sales s WHERE s.shopId IS NOT NULL GROUP BY s.shopId").getResultList();
		}
	}

}
