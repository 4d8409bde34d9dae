/*
 * Lists items with stock in store or supportPreOrder set to 1, by expiry date. matchIntelligence
 * both recognises the input and chooses the mode: exactly "@expired" (any case) sets allExpired,
 * while text containing "@expires" and "on" selects the single-date mode. setSearch strips those
 * markers, and performBusiness, reached through getResultView, returns either every item expiring
 * up to today or those expiring on the date CommonDateUtils.scanForDate finds in the text.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class FindExpiredItemsIntelligence extends AbstractReadListOperation<ShopItemView>  implements HABasicSearchIntelligence {

    private String tagValue;
    /**
     * Only matchIntelligence assigns this, and only to true, so once set this instance keeps
     * running the all-expired query.
     */
    private boolean allExpired;

    public FindExpiredItemsIntelligence(String tagValue) {
        this.tagValue = tagValue;
    }

    public FindExpiredItemsIntelligence() {

    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception
    {
        tagValue = tagValue.replaceAll("expires", "").replaceAll("on", "").trim();
        Date expire = CommonDateUtils.scanForDate(tagValue);
        // The date parsed above plays no part in this branch; the cutoff is the current date,
        // compared at DATE precision.
        if(allExpired){
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
                + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
                + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                + "WHERE s.expireDate <= :value AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").
                setParameter("value", new Date(), TemporalType.DATE)
                .getResultList();
        }
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
            + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
            + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
            + "WHERE s.expireDate =:value AND (s.volumeInStore > 0 OR s.supportPreOrder=1)").setParameter("value", expire, TemporalType.DATE).getResultList();

    }

    @Override
    public boolean matchIntelligence(String pattern)
    {
        if (pattern.toLowerCase().equalsIgnoreCase("@expired")) {
            allExpired = true;
            return true;
        }
        // The "on" test runs on the original text, so it is case-sensitive, unlike the "@expires"
        // test.
        return pattern.toLowerCase().contains("@expires") && pattern.contains("on");
    }

    public AbstractReadListOperation<ShopItemView> getResultView()
    {
        return this;
    }

    @Override
    public void setSearch(String search)
    {
        tagValue = search.toLowerCase().replaceAll("@expires", "").replaceAll("on", "");

    }

}
