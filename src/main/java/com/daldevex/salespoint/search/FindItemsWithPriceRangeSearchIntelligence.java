/*
 * Finds shop items whose selling price sum equals, exceeds or is below an amount written after
 * "@P" or "@price", optionally with ">" or "<", with 2 to 8 digits. matchIntelligence tests the
 * text and records the comparison in sign. setSearch strips the tag into tagValue, and
 * performBusiness converts it with CommonMathsUtil.cashStringAsLong and writes sign into the JPQL.
 * matchIntelligence must run on the text before performBusiness, or sign stays '='.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class FindItemsWithPriceRangeSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String tagValue;

    /**
     * One of '=', '<' or '>', put as-is into the query text; it is '=' until matchIntelligence
     * finds a comparison.
     */
    private char sign;

    public FindItemsWithPriceRangeSearchIntelligence(String tagValue) {
        this.tagValue = tagValue;
        this.sign = '=';
    }

    public FindItemsWithPriceRangeSearchIntelligence() {
        this.sign = '=';
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

        Long priceLong = CommonMathsUtil.cashStringAsLong(this.tagValue);

        return getQuery(
                        em,
                        "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE p.priceSum " + this.sign
                        + " :value").setParameter("value", priceLong).getResultList();
    }

    private static final Pattern numbers = Pattern.compile("@P[0-9]{2,8}+|@price[0-9]{2,8}+");
    private static final Pattern numbers_greater = Pattern.compile("@P>[0-9]{2,8}+|@price>[0-9]{2,8}+");
    private static final Pattern numbers_less = Pattern.compile("@P<[0-9]{2,8}+|@price<[0-9]{2,8}+");

    @Override
    public boolean matchIntelligence(String pattern) {

        Matcher matchDeed = numbers.matcher(pattern);
        Matcher matchDeed2 = numbers_greater.matcher(pattern);
        Matcher matchDeed3 = numbers_less.matcher(pattern);

        boolean findEq = matchDeed.find();
        boolean findGrt = matchDeed2.find();
        boolean findLss = matchDeed3.find();

        // Equality wins over '<', which wins over '>', when the text matches more than one
        // pattern.
        if (findEq) {
            sign = '=';
        } else if (findLss) {
            sign = '<';
        } else if (findGrt) {
            sign = '>';
        }
        return findEq || findGrt || findLss;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        // Example: "@price>99" has no upper-case P, so "price" is removed next, giving "@>99" and
        // then "99"; "@P<40" becomes "@<40" and then "40".
        this.tagValue = search.replaceAll("P", "").replaceAll("price", "").replaceAll("@", "").replaceAll(">", "").replaceAll("<", "");
    }

    /**
     * Scales tagValue by 100 and cuts off the rest, e.g. "7.5" gives 750.
     */
    private Long convertPrice() {
        BigDecimal d = new BigDecimal(this.tagValue);
        BigDecimal u = d.multiply(new BigDecimal(100));
        return new Long(u.longValue());
    }

}
