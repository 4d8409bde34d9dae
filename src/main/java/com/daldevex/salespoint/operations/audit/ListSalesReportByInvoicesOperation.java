/*
 * Builds one SalesReportPrintItem per Sales row of a single sales person within a time range,
 * using a JPQL constructor expression. The dates pass through CommonDateUtils in the constructor
 * and are bound as TIMESTAMP values, so the time of day takes part in the comparison. user must be
 * non-null when performBusiness runs.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesReportByInvoicesOperation extends
	AbstractReadListOperation<SalesReportPrintItem> {

    private final Date startdate;
    private final Date enddate;
    private final UserKeys user;

    public ListSalesReportByInvoicesOperation(final Date startdate, final Date enddate, final UserKeys user) {
	
	this.startdate = CommonDateUtils.beginningOfTheDayFromMidnight(startdate); 
	this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        this.user = user;
    }

    @Override
    public List<SalesReportPrintItem> performBusiness(final EntityManager em) throws Exception {
        // The arguments of NEW must match, in order and type, a constructor of
        // SalesReportPrintItem, or the query fails when it is built. Both bounds are inclusive.
        return getQuery(
                em,
                    "SELECT NEW com.daldevex.salespoint.operations.audit.SalesReportPrintItem(i.cartNumber, i.salesPerson.firstname, i.totalSubTotalAmount,i.totalAmountPaid,i.balance,i.salesOriginTime) FROM Sales i  WHERE i.salesOriginTime >= :date1 AND i.salesOriginTime <= :date2 AND i.salesPerson.id=:uid").
                    setParameter("date1", startdate, TemporalType.TIMESTAMP).
        	    setParameter("date2", enddate, TemporalType.TIMESTAMP).
        	    setParameter("uid", user.getId()).getResultList();
    }
}
