/*
 * Declares a product-code search that fits the same search interface as the other item searches,
 * but every overridden method and getResultView throw UnsupportedOperationException. Callers get
 * that exception from any of them.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class ItemsProductCodeSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * A caller that asks this search whether a text suits it gets the exception instead of a true
     * or false answer.
     */
    @Override
    public boolean matchIntelligence(String pattern) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setSearch(String search) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private static final Pattern CODE_PATTER = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){2,}+");

    public AbstractReadListOperation getResultView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
