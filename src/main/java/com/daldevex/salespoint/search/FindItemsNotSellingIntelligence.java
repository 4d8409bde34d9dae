/*
 * Lists shop items that have no SalesPack leaving within a recent period given by an "@poor ..."
 * phrase, newest items first. matchIntelligence accepts text that has "@poor" and a unit word, and
 * setSearch strips the keywords into tagValue. performBusiness turns what is left into a start
 * date in the past, then queries the window from that date up to now. tagValue must be set through
 * setSearch or the one-argument constructor before performBusiness runs.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class FindItemsNotSellingIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String tagValue;

    public FindItemsNotSellingIntelligence(String tagValue) {
        this.tagValue = tagValue;
    }

    public FindItemsNotSellingIntelligence() {
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Repeats the keyword removal and trims, so text given straight to the constructor is
        // reduced too.
        tagValue = tagValue.replaceAll("poor", "").replaceAll("in", "").replaceAll("last", "").trim();
        Date expire = CommonDateUtils.prepareBackDateFromExpression(tagValue);
        Global.log(this, "Last Date: " + expire);
        // The NOT IN subquery drops any item sold at least once between start and end, so items
        // that were never sold are listed too.
        return getQuery(
                        em,
                        "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)  "
                        + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                        + "WHERE s NOT IN (SELECT pp.item FROM SalesPack pp WHERE pp.exitTime >= :start AND pp.exitTime <= :end) ORDER BY s.creationTime DESC").setParameter("start", expire)
                        .setParameter("end", new Date()).getResultList();
    }

    @Override
    public boolean matchIntelligence(String pattern) {
        return pattern.toLowerCase().contains("@poor") && (pattern.contains("days") || pattern.contains("months") || pattern.contains("weeks") || pattern.contains("years"));
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        // Example: "@poor last 3 months" loses "@poor" and then "last", leaving "  3 months",
        // which performBusiness trims to "3 months".
        this.tagValue = search.toLowerCase().replaceAll("@poor", "").replaceAll("in", "").replaceAll("last", "");
    }

}
