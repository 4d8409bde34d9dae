/*
 * Produces per-item sales totals for an audit type over a time range, as ProductReportItem rows.
 * Each row holds summed quantity, summed unit price × quantity and summed VAT × quantity. The
 * dates are normalised through CommonDateUtils in the constructor and bound as TIMESTAMP values.
 * The user's role chooses between a report limited to packs the user approved and one covering all
 * approvers.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListSalesReportOperation extends
	AbstractReadListOperation<ProductReportItem> {


    private final AuditTypes atype;
    private final Date startdate;
    private final Date enddate;
    private final UserKeys user;

    public ListSalesReportOperation(final AuditTypes atype, final Date startdate, final Date enddate, final UserKeys user) {
	this.atype = atype;
	this.startdate = CommonDateUtils.beginningOfTheDayFromMidnight(startdate); 
	this.enddate = CommonDateUtils.endOfTheDayFromMidnight(enddate);
        this.user = user;
    }

    @Override
    public List<ProductReportItem> performBusiness(final EntityManager em) throws Exception {
	// The first branch runs for any role other than MANAGER_KEY or ADMIN_KEY and adds
	// s.approvedBy.id=:uid. For example, packs of 3 and 2 of one item at 2.50 each give quantity 5
	// and price 12.50.
	if (user.getRoleName() != KeyType.MANAGER_KEY && user.getRoleName() != KeyType.ADMIN_KEY) {
            return getQuery(
                    em,
                	    "SELECT NEW com.daldevex.salespoint.operations.audit.ProductReportItem(s.itemDescription, SUM(s.quantity),SUM(s.unitItemPrice * s.quantity),SUM(s.unitItemVatAmount * s.quantity)) FROM SalesPack s JOIN s.item i  WHERE s.exitTime >= :date1 AND s.exitTime <= :date2 AND s.type=:type AND s.approvedBy.id=:uid GROUP BY i.id").
                    setParameter("date1", startdate, TemporalType.TIMESTAMP).
                    setParameter("date2", enddate, TemporalType.TIMESTAMP).
                    setParameter("type", atype.getAuditName()).
                    setParameter("uid", user.getId()).getResultList();
        }
	
        // Managers and admins reach this query, which has no approver filter. GROUP BY i.id yields
        // one row per item across every approver within the range.
        return getQuery(
                	    em,
                	    "SELECT NEW com.daldevex.salespoint.operations.audit.ProductReportItem(i.itemDescription, SUM(s.quantity),SUM(s.unitItemPrice * s.quantity),SUM(s.unitItemVatAmount * s.quantity)) FROM SalesPack s JOIN s.item i WHERE s.exitTime >= :date1 AND s.exitTime <= :date2 AND s.type=:type GROUP BY i.id").
                	    setParameter("date1", startdate, TemporalType.TIMESTAMP).
                	    setParameter("date2", enddate, TemporalType.TIMESTAMP).
                	    setParameter("type", atype.getAuditName()).getResultList();
 
    }
}
