/*
 * Reuses the search text held by the type-name search base class but queries size names. The text
 * is upper-cased, passed through AppUtils, and then used as a prefix.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.utils.AppUtils;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Returns the distinct size names that start with the search text.
 */
public class ListAllItemSizesLikeLeadingNameOperation extends ListAllTypeNamesLikeOperation {

    public ListAllItemSizesLikeLeadingNameOperation(String search) {
        super(search);
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // For a search of "xl" the term is the AppUtils form of "XL" with "%" appended, so only
        // names beginning with it match.
        return getQuery(em, "SELECT DISTINCT(l.moreInfo) FROM ItemSize l WHERE l.moreInfo  LIKE :term").setParameter("term", AppUtils.convertFromExpressionToWords(getSearch().toUpperCase()) + "%").getResultList();
    }
}
