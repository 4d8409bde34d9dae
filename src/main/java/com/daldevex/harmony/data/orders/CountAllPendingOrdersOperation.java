/*
 * Totals the quantity of all sales packs whose processing status is PENDING and whose type is the
 * ON_DEPOSIT audit name, across every item.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;

import javax.persistence.EntityManager;

public class CountAllPendingOrdersOperation extends SummingDataOperation {

    @Override
    public Double performBusiness(EntityManager em) throws Exception {
        
        // SUM over no matching rows gives null, so callers can get null rather than zero.
        return (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s WHERE s.processingStatus=:iid AND s.type=:atype")
        .setParameter("iid", JobProcessingStatus.PENDING)
                .setParameter("atype", AuditTypes.ON_DEPOSIT.getAuditName()).getSingleResult();

    }

}
