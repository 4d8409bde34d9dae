/*
 * Finds items expiring on or before a date taken from a free-text expression: matchIntelligence
 * accepts input starting with "@carton", setSearch lower-cases it and strips "@expires" and every
 * "in", and performBusiness, reached through getResultView, turns the rest into a Date with
 * CommonDateUtils.prepareDateFromExpression and queries ShopItemView rows whose expireDate is at
 * or before it. With the no-argument constructor the text stays null until setSearch runs.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class FindCartonsItemsSearchIntelligence extends AbstractReadListOperation<ShopItemView>  implements HABasicSearchIntelligence {

    private String searchParams;

    public FindCartonsItemsSearchIntelligence(String tagValue) {        
        searchParams = tagValue;
    }

    public FindCartonsItemsSearchIntelligence() {

    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception
    {
        // The stripping is repeated here without the "@", then trimmed, so text given only to the
        // constructor is cleaned too; replaceAll works on substrings, so an "in" inside any word
        // is removed as well.
        searchParams = searchParams.replaceAll("expires", "").replaceAll("in", "").trim();
        Date expire = CommonDateUtils.prepareDateFromExpression(searchParams);
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
            + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
            + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
            + "WHERE s.expireDate <= :value").setParameter("value", expire, TemporalType.DATE).getResultList();
           
    }

    @Override
    public boolean matchIntelligence(String pattern)
    {
       return pattern.toLowerCase().startsWith("@carton") || pattern.toLowerCase().startsWith("@cartons");
    }

    public AbstractReadListOperation<ShopItemView> getResultView()
    {
        return this;
    }


    @Override
    public void setSearch(String search)
    {
        searchParams  = search.toLowerCase().replaceAll("@expires", "").replaceAll("in", "");        
    }

}
