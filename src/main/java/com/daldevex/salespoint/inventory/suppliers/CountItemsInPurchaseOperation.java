/*
 * Counts the stock packs linked to one purchase document and returns zero when the count query
 * yields null.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreSupply;

import javax.persistence.EntityManager;

public class CountItemsInPurchaseOperation extends AbstractReadDataOperation<Long> {

    private StoreSupply supply;

    public CountItemsInPurchaseOperation(StoreSupply supply) {
        this.supply = supply;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // Only the document's id is used as the query parameter.
        Long dd = (Long) getQuery(em, "SELECT COUNT(p.id) FROM NewStockPack p JOIN p.storeSupply s WHERE s.id=:sid").setParameter("sid", supply.getId()).getSingleResult();
        if (dd == null) {
            return 0L;
        }
        return dd;
    }

}
