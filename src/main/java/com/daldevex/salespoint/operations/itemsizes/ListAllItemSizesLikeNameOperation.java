/*
 * Finds distinct size names that contain the search text anywhere. The text held by the type-name
 * search base class is upper-cased, passed through AppUtils and wrapped in "%" on both sides,
 * unlike the leading-name variant, which matches only at the start.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.utils.AppUtils;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllItemSizesLikeNameOperation extends ListAllTypeNamesLikeOperation {

    public ListAllItemSizesLikeNameOperation(String search) {
        super(search);
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT DISTINCT(l.moreInfo) FROM ItemSize l WHERE l.moreInfo  LIKE :term").setParameter("term", "%" + AppUtils.convertFromExpressionToWords(getSearch().toUpperCase()) + "%").getResultList();
    }
}
