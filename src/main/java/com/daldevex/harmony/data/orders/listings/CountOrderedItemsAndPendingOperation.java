/*
 * Counts ON_DEPOSIT SalesPack rows that still have a positive quantity.
 */
package com.daldevex.harmony.data.orders.listings;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;

import javax.persistence.EntityManager;

public class CountOrderedItemsAndPendingOperation extends CountingDataOperation {

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // Packs whose quantity is zero or below are left out, so for the same data this never
        // exceeds CountOrderedItemsOperation's count.
        return (Long) getQuery(em, "SELECT COUNT(s) FROM SalesPack s WHERE s.type=:type AND s.quantity > 0").setParameter("type", AuditTypes.ON_DEPOSIT.getAuditName()).getSingleResult();
    }
}
