/*
 * Lists sales whose synchedOnline flag is null or false and whose salesOriginTime lies in an
 * inclusive timestamp range, latest origin first.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/*
 * Selects sales not yet synched online that originated within a date range
 */
public final class ListSalesForSyncOriginatedOnDateRangeOperation extends
		DateBasedQueryOperation<Sales> {
	private Date startDate;
	private Date endDate;

	/*
	 * for a given day
	 */
	public ListSalesForSyncOriginatedOnDateRangeOperation(Date startDate) {
		// For a single day, both bounds come from the CommonDateUtils day-start and day-end
		// helpers applied to the same given date.
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
	}

	public ListSalesForSyncOriginatedOnDateRangeOperation(Date startDate,
			Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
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

		// The bounds are bound as TIMESTAMP, so their time of day counts. A null flag is tested on
		// its own because "= false" never matches a null column.
		return getQuery(
				em,
				"SELECT s FROM Sales s WHERE (s.synchedOnline IS NULL OR s.synchedOnline=:state) AND s.salesOriginTime >= :date1 AND s.salesOriginTime <= :date2 ORDER BY s.salesOriginTime DESC")
				.setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
				.setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
				.setParameter("state", Boolean.FALSE).getResultList();

	}
}
