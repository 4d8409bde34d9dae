/*
 * Persists a new SalesStore and links it with an existing ShopInfo found by id, setting both sides
 * of the relation so the in-memory objects agree with what is stored.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;

import javax.persistence.EntityManager;

public class AddSalesStoreToShopInfoOperation extends AbstractWriteDataOperation {
    private Long infoId;
    private SalesStore store;

    public AddSalesStoreToShopInfoOperation(Long infoId, SalesStore store) {
        this.infoId = infoId;
        this.store = store;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ShopInfo minfo = em.find(ShopInfo.class, infoId);
        // The store is persisted before linking, so it is already managed when the association is
        // set.
        em.persist(store);
        store.setShopInfo(minfo);
        minfo.setStore(store);
    }
}
