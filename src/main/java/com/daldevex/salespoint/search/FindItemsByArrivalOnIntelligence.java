/*
 * Finds items created on a given date: matchIntelligence accepts text with "@arrived" and "on",
 * setSearch lower-cases it and removes those markers, and performBusiness, which getResultView
 * returns as this object, passes the remainder to CommonDateUtils.scanForDate and matches
 * creationDate at DATE precision. The no-argument constructor leaves the text null until setSearch
 * runs.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class FindItemsByArrivalOnIntelligence extends AbstractReadListOperation<ShopItemView>  implements HABasicSearchIntelligence {

    private String tagValue;

    public FindItemsByArrivalOnIntelligence(String tagValue) {
        this.tagValue = tagValue;
    }

    public FindItemsByArrivalOnIntelligence() {

    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception
    {
        // The markers are stripped again for text that came only through the constructor;
        // replaceAll removes every "on" substring, including ones inside words.
        tagValue = tagValue.replaceAll("@arrived", "").replaceAll("on", "").trim();
        Date expire = CommonDateUtils.scanForDate(tagValue);
      
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
            + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
            + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
            + "WHERE s.creationDate =:value").setParameter("value", expire, TemporalType.DATE).getResultList();

    } 

    @Override
    public boolean matchIntelligence(String pattern)
    {
       // Only "@arrived" is tested case-insensitively; "on" must appear in lower case.
       return pattern.toLowerCase().contains("@arrived") && pattern.contains("on");
    }

    public AbstractReadListOperation<ShopItemView> getResultView()
    {
        return this;
    }

    @Override
    public void setSearch(String search)
    {
        tagValue = search.toLowerCase().replaceAll("@arrived", "").replaceAll("on", "");
    }

}
