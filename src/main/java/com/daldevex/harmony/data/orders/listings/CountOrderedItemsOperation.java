/*
 * Counts every SalesPack row whose type matches the ON_DEPOSIT audit name, whatever its quantity.
 */
package com.daldevex.harmony.data.orders.listings;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;

import javax.persistence.EntityManager;

public class CountOrderedItemsOperation extends CountingDataOperation {

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // JPQL COUNT yields a Long, hence the cast; no matching rows give 0.
        return (Long) getQuery(em, "SELECT COUNT(s) FROM SalesPack s WHERE s.type=:type").setParameter("type", AuditTypes.ON_DEPOSIT.getAuditName()).getSingleResult();
    }
}
