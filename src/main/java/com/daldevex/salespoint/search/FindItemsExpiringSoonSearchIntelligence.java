/*
 * Finds shop items still in stock whose expiry date falls on or before a date worked out from an
 * "@expires ..." search phrase. matchIntelligence decides whether a search text belongs here,
 * setSearch strips the tag words into tagValue, and performBusiness turns the rest into a date and
 * runs the query. tagValue must be set through setSearch or the one-argument constructor before
 * performBusiness runs.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class FindItemsExpiringSoonSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String tagValue;

    public FindItemsExpiringSoonSearchIntelligence(String tagValue) {
        this.tagValue = tagValue;
    }

    public FindItemsExpiringSoonSearchIntelligence() {
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Strips the keywords again and trims, so text given straight to the constructor is
        // reduced to the bare duration phrase as well.
        tagValue = tagValue.replaceAll("expires", "").replaceAll("in", "").trim();
        Date expire = CommonDateUtils.prepareDateFromExpression(tagValue);
        // TemporalType.DATE binds only the date part, so the cut-off is a calendar day; items with
        // volumeInStore of zero or less are left out.
        return getQuery(
                        em,
                        "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                        + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " + "WHERE s.expireDate <= :value AND s.volumeInStore >0").setParameter("value", expire,
                        TemporalType.DATE).getResultList();

    }

    @Override
    public boolean matchIntelligence(String pattern) {
        // The tag test ignores case, but the unit word must be written in lower case.
        return pattern.toLowerCase().contains("@expires") && (pattern.contains("days") || pattern.contains("months") || pattern.contains("weeks") || pattern.contains("years"));
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        // Example: "@expires in 2 weeks" becomes "@expires in 2 weeks" in lower case, then " in 2
        // weeks", then "  2 weeks", which performBusiness trims to "2 weeks".
        this.tagValue = search.toLowerCase().replaceAll("@expires", "").replaceAll("in", "");
    }

}
