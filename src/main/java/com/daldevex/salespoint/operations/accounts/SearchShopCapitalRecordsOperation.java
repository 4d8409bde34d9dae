/*
 * Lists ShopCapital records whose description or classOfExpense contains the search text, newest
 * postedDate first, with no limit on the number of rows.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopCapital;

import java.util.List;

import javax.persistence.EntityManager;

public class SearchShopCapitalRecordsOperation extends AbstractReadListOperation<ShopCapital> {

    private String search;

    public SearchShopCapitalRecordsOperation(String search) {
        this.search = search;
    }

    @Override
    public List<ShopCapital> performBusiness(EntityManager em) throws Exception {
        StringBuilder tokenBuf = new StringBuilder();
        tokenBuf.append( "SELECT s FROM ShopCapital s WHERE s.description LIKE :s1");
        // The trailing space here separates this condition from the ORDER BY appended on the next
        // line.
        tokenBuf.append( " OR s.classOfExpense LIKE :s1 ");
        tokenBuf.append("ORDER BY s.postedDate DESC");
        // The single parameter s1 serves both LIKE tests, bound as %search%.
        return    getQuery(em,tokenBuf.toString()).setParameter("s1", "%" + search + "%").getResultList();
    }

}
