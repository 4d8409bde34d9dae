/*
 * Default item search that treats the input as a fragment of a bar code: matchIntelligence tests
 * for a tag token, setSearch stores the upper-cased text, and performBusiness, which getResultView
 * returns as this same object, runs a LIKE query over ShopItem and its joined entities, building
 * one ShopItemView per row.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class DefaultSearchIntelligenceOperation extends AbstractReadListOperation<ShopItemView>  implements HABasicSearchIntelligence<ShopItemView> {

    private String tagValue;

    public DefaultSearchIntelligenceOperation(String tagValue) {
        this.tagValue = tagValue;
    }

    public DefaultSearchIntelligenceOperation() {

    }        

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception
    {
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
            + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
            + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
            + "WHERE s.barCode LIKE :value").setParameter("value", "%" + tagValue + "%").getResultList();
    }
    /**
     * A letter H, T, L, C or S followed by digits, found anywhere in the text; only upper-case
     * letters match, so "h3" is not recognised even though setSearch would turn it into "%H3%" for
     * the query.
     */
    private static final Pattern tagregex = Pattern.compile
            ("H[0-9]{1,2}+|T[0-9]{1,4}+|L[0-9]{1,2}+|C[0-9]{1,2}+|S[0-9]{1,2}+");

    @Override
    public boolean matchIntelligence(String pattern)
    {

        return tagregex.matcher(pattern).find();
    }

    public AbstractReadListOperation<ShopItemView> getResultView()
    {
        return this; 
    }

    @Override
    public void setSearch(String search)
    {
       tagValue = search.toUpperCase();
    }

}
