/*
 * Lists ShopItemFlow records dated within a period. It leaves out the AuditTypes INVOICED,
 * OUT_GOING and NEW_REMOTE_STORE and the AuditMode PROCESS. The bounds are converted in the
 * constructor and bound as timestamps when the query runs.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopItemFlow;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListAllInventoryChangesForPeriod
	extends AbstractReadListOperation<ShopItemFlow> {

    private Date startDate;
    private Date endDate; 
    
    /**
     * The start goes through the beginning-of-day helper and the end through the end-of-date
     * helper, so passing one date twice yields a window built from that date.
     */
    public ListAllInventoryChangesForPeriod(Date startDate, Date endDate) {
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
		this.endDate = CommonDateUtils.endOfThisDateAtMidnight(endDate);
    }

	@Override
	public List<ShopItemFlow> performBusiness(EntityManager em)
	throws Exception {
        // Each exclusion is a != test, so a flow whose type or mode is null also fails and is left
        // out. Both date bounds are inclusive.
        String qryStr = "SELECT f FROM ShopItemFlow f WHERE "+
                        "f.flowDate >= :date1 AND f.flowDate <= :date2 AND f.type != :state1 "+
                        "AND f.type != :state2 AND f.type != :state3 AND f.mode != :mode1";

        List<ShopItemFlow> l = this.getQuery(
			em, 
			qryStr)
                            .setParameter("date1", this.startDate, TemporalType.TIMESTAMP)
                            .setParameter("date2", this.endDate, TemporalType.TIMESTAMP)
                            .setParameter("state1", AuditTypes.INVOICED)
                            .setParameter("state2", AuditTypes.OUT_GOING)
                            .setParameter("state3", AuditTypes.NEW_REMOTE_STORE)
                            .setParameter("mode1", AuditMode.PROCESS)
                            .getResultList();
                return l;
	}
	
	
}
