/*
 * Persists a given ShopInfo and SalesStore and links them to each other. Both objects are
 * persisted first, so both sides of the link are set on managed entities and are written on flush.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;

import javax.persistence.EntityManager;

public class CreateShopInfoOperation extends AbstractWriteDataOperation {

    private ShopInfo info;
    private SalesStore store;

    public CreateShopInfoOperation(ShopInfo info, SalesStore store) {
        this.info = info;
        this.store = store;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        em.persist(info); //persist shopinfo
        em.persist(store); //persist store

        //link info and store
        info.setStore(store); //link store to shopinfo
        store.setShopInfo(info);
    }
}
