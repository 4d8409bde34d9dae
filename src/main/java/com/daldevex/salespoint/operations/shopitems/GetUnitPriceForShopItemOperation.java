/*
 * Reads the UnitPrice linked to a given shop item by joining the item to its price.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.UnitPrice;

import javax.persistence.EntityManager;

public class GetUnitPriceForShopItemOperation extends AbstractReadDataOperation<UnitPrice> {
    private Long shopItemId;

    public GetUnitPriceForShopItemOperation(Long shopItemId) {
        this.shopItemId = shopItemId;
    }

    @Override
    public UnitPrice performBusiness(EntityManager em) throws Exception {
        // getSingleResult throws NoResultException when no item with this id has a price.
        return (UnitPrice) getQuery(em, "SELECT u FROM ShopItem s JOIN s.price u WHERE s.id=:id").setParameter("id", shopItemId).getSingleResult();
    }
}
