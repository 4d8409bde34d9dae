/*
 * Lists Sales whose deliveryDueTime falls within whole days from startDate to endDate, ordered by
 * salesTime in the stored direction. Constructors widen the dates through the CommonDateUtils day
 * helpers, while setters store whatever they are given.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public final class ListAllSalesDueOnDateRangeOperation extends DateBasedQueryOperation<Sales> {

    private Date startDate;
    private Date endDate;
    private String sortOrder;

    /**
     * Without a sort argument, results come newest salesTime first.
     */
    public ListAllSalesDueOnDateRangeOperation(Date startDate, Date endDate) {
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        this.sortOrder = "DESC";
    }

    public ListAllSalesDueOnDateRangeOperation(Date startDate, Date endDate, String sortOrder) {
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        // only a known sort direction goes into the query text
        this.sortOrder = "ASC".equalsIgnoreCase(sortOrder) ? "ASC" : "DESC";
    }
    
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Stored as given, not widened to the day end the way the constructors widen it.
     */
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
    public List<Sales> performBusiness(EntityManager em) throws Exception {

        // TIMESTAMP binding keeps the time part, so the day widening decides the range. The inner
        // JOIN drops sales with no salesPerson, and the ordering uses salesTime although the
        // filter uses deliveryDueTime.
        return getQuery(em, "SELECT s FROM Sales s JOIN s.salesPerson u WHERE s.deliveryDueTime >= :date1 AND s.deliveryDueTime <= :date2 ORDER BY s.salesTime " + sortOrder + " ")
                .setParameter("date1", getStartDate(), TemporalType.TIMESTAMP)
                .setParameter("date2", getEndDate(), TemporalType.TIMESTAMP)
                .getResultList();

    }

}
