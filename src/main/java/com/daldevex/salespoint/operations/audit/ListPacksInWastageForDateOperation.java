/*
 * Returns the type strings of SalesPack rows whose exitTime falls in a day-aligned range, leaving
 * out sold, out-going and delegated packs.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListPacksInWastageForDateOperation extends AbstractReadListOperation<String> {

    private Date startDate, endDate;
   
    public ListPacksInWastageForDateOperation(Date startDate, Date endDate) {
		super();
		// Both dates are normalised once here by the CommonDateUtils helpers. The query later
		// binds them as TIMESTAMP, so the times the helpers set are kept.
		this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
	}

	@SuppressWarnings("unchecked")
	@Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // One string comes back per matching row with no DISTINCT, so a type appears once for each
        // pack of it; the JOIN on sp.item drops packs without an item.
        return getQuery(em, "SELECT sp.type FROM SalesPack sp JOIN " +
                "sp.item s WHERE sp.exitTime >= :startDate AND sp.exitTime <=  :endDate AND sp.type != :type AND sp.type != :type2 AND sp.type != :type3  ")
                .setParameter("startDate", startDate,TemporalType.TIMESTAMP).setParameter("endDate", endDate,TemporalType.TIMESTAMP)
                .setParameter("type", AuditTypes.SOLD.getAuditName()).setParameter("type3", AuditTypes.OUT_GOING.getAuditName())
                .setParameter("type2", AuditTypes.DELEGATED.getAuditName()).getResultList();

    }


}
