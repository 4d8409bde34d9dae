/*
 * Returns the shelf locations of shop items that contain the search text anywhere, using the
 * search value held by ListAllTypeNamesLikeOperation.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopItemShelfLikeNameOperation extends ListAllTypeNamesLikeOperation {

    public ListAllShopItemShelfLikeNameOperation(String search) {
        super(search);
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // Wrapping the term in % makes this a substring match. Rows with no shelf location are
        // skipped, and repeats are kept because there is no DISTINCT.
        List<String> ff = getQuery(em,
                "SELECT l.shelfLocation FROM ShopItem l WHERE l.shelfLocation  IS NOT NULL " +
                		"AND l.shelfLocation LIKE :search").setParameter("search", "%" + getSearch() + "%").getResultList();
        return ff;
    }


}
