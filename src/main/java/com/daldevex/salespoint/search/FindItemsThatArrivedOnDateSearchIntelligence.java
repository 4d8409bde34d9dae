/*
 * Finds shop items whose creation date is a date found in the search text. matchIntelligence
 * accepts any text in which CommonDateUtils.scanForDate finds a date. setSearch removes the marker
 * characters into tagValue, and performBusiness scans tagValue again and queries that day.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class FindItemsThatArrivedOnDateSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String tagValue;

    public FindItemsThatArrivedOnDateSearchIntelligence(String tagValue) {
        this.tagValue = tagValue;
    }

    public FindItemsThatArrivedOnDateSearchIntelligence() {
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

        // The date is scanned again from tagValue, not taken from the text that matchIntelligence
        // checked, so setSearch or the constructor must have set tagValue first.
        Date date = CommonDateUtils.scanForDate(tagValue);

        // TemporalType.DATE compares only the day part, so every item created on that calendar day
        // matches.
        return getQuery(
                        em,
                        "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p "
                        + "JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.creationDate = :value").setParameter("value", date, TemporalType.DATE)
                        .getResultList();
    }

    @Override
    public boolean matchIntelligence(String pattern) {
        Date date = CommonDateUtils.scanForDate(pattern);
        return date != null;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        // Only upper-case "P" and "@" are removed; lower-case letters stay for scanForDate to deal
        // with.
        this.tagValue = search.replaceAll("P", "").replaceAll("@", "");
    }

}
