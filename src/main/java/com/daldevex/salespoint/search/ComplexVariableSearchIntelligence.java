/*
 * Search strategy over ShopItemView results in which every method apart from the constructor
 * throws UnsupportedOperationException; its only state is a map from a search tag to a JPQL query
 * string.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class ComplexVariableSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private Map<String, String> queryMappings = new HashMap<String, String>();


    public ComplexVariableSearchIntelligence()  {
        queryMappings.put("@modified", "SELECT s FROM ShopItem s WHERE s.lastUpdated=:lastUpdated");
    }

    @Override
    public List<ShopItemView > performBusiness(EntityManager em) throws Exception
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean matchIntelligence(String pattern)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setSearch(String search)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public AbstractReadListOperation getResultView() {
       throw new UnsupportedOperationException("Not supported yet.");
    }

}
