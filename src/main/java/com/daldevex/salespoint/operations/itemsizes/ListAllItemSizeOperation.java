/*
 * Lists every item size, and through the nested operation or getAllNames lists the distinct size
 * names in ascending order.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemSizeOperation extends AbstractReadListOperation<ItemSize> {

    @Override
    public List<ItemSize> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT z FROM ItemSize z").getResultList();
    }

    public static final class ListAllSizeNamesOperation extends AbstractReadListOperation<String> {

        @Override
        public List<String> performBusiness(EntityManager em) throws Exception {
            // Names that are empty or a single dot are left out; rows with a null name drop out
            // too, because a comparison with null is never true in JPQL.
            return getQuery(em, "SELECT DISTINCT(z.moreInfo) FROM ItemSize z WHERE z.moreInfo != :a AND z.moreInfo != :b  ORDER BY z.moreInfo ASC").setParameter("a", "").setParameter("b", ".").getResultList();
        }
    }

    /**
     * Returns the names operation typed as its base class, so callers depend only on the list
     * contract.
     */
    public static AbstractReadListOperation<String> getAllNames() {
        return new ListAllSizeNamesOperation();
    }
}
