/*
 * Lists sales whose salesTime falls within a day range, with visibility depending on the caller's
 * key. The constructors widen the given dates to whole days, from the start of the first day to
 * the end of the last. When the query runs, the role on the UserKeys decides whether every
 * salesperson's sales are returned or only those of the key's own user id.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public final class ListSalesOriginatedOnDateForUserRangeOperation extends DateBasedQueryOperation<Sales> {
	private Date startDate;
	private Date endDate;
	private UserKeys uKey;
	
	/**
	 * With one date, the range covers that single day, from its beginning to its end.
	 */
	public ListSalesOriginatedOnDateForUserRangeOperation(Date startDate, UserKeys uKey) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);
		this.uKey = uKey;
	}
	
	/**
	 * The range runs from the start of startDate's day to the end of endDate's day, so both
	 * boundary days are fully included.
	 */
	public ListSalesOriginatedOnDateForUserRangeOperation(Date startDate, Date endDate, UserKeys uKey) {
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
		this.uKey = uKey;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Unlike the constructors, the setter stores the date as given, without widening it to the end
	 * of the day.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Stored as given, without moving it to the beginning of the day.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public List<Sales> performBusiness(EntityManager em) throws Exception {
		// Manager and admin keys see sales from every salesperson; any other role falls through to
		// the query filtered by the key's id.
		if(uKey.getRoleName() == KeyType.MANAGER_KEY || uKey.getRoleName() == KeyType.ADMIN_KEY) {
			return getQuery(em, "SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.salesTime >= :date1 AND "
					+ "s.salesTime <= :date2").setParameter("date1", getStartDate(), TemporalType.TIMESTAMP).
					setParameter("date2", getEndDate(),TemporalType.TIMESTAMP).getResultList();

		}
		
		// Both bounds are inclusive and bound as timestamps, so the time of day set by the
		// constructors is kept.
		return getQuery(em, "SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.salesTime >= :date1 AND "
				+ "s.salesTime <= :date2 AND u.id=:uid").setParameter("date1", getStartDate(), TemporalType.TIMESTAMP).
				setParameter("date2", getEndDate(),TemporalType.TIMESTAMP).
				setParameter("uid", uKey.getId()).getResultList();
	}
}
