/*
 * Returns the supplyDate of every ShopItem, one entry per item, with repeats and nulls kept and no
 * set order.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListCategoryIdsOperation extends AbstractReadListOperation<Date> {
    
    @Override
    public List<Date> performBusiness(EntityManager em) throws Exception {
        return getQuery(em,"SELECT i.supplyDate FROM ShopItem i").getResultList();
    }
}
