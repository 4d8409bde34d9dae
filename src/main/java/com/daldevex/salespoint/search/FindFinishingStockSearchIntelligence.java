/*
 * Finds items whose stock in store has reached a threshold. matchIntelligence reads the operator
 * and a percent flag from input such as "@finish<20%", setSearch reduces the same text to its
 * number, and performBusiness, reached through getResultView, compares volumeInStore with that
 * number, or with that share of volumeAtStock, over items in store or on pre-order, grouped by
 * parentBarCode. matchIntelligence must run before performBusiness, since it sets sign and
 * usePercent.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class FindFinishingStockSearchIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String tagValue;
    /**
     * Comparison operator spliced into the query text; it stays '=' until matchIntelligence picks
     * another.
     */
    private char sign = '=';

    public FindFinishingStockSearchIntelligence(String tagValue) {
        this.tagValue = tagValue;
    }

    public FindFinishingStockSearchIntelligence() {
        sign = '=';
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Throws NumberFormatException unless setSearch left only digits, e.g. "@finishing>15"
        // becomes "15".
        Integer alertLevel = Integer.parseInt(tagValue);
        // With "@finish<20%" the clause reads volumeInStore < (volumeAtStock - (volumeAtStock -
        // 0.2 * volumeAtStock)), which reduces to 20% of volumeAtStock, e.g. 10 when volumeAtStock
        // is 50.
        List<ShopItemView> ff = getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
                + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
                + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                + "WHERE s.volumeInStore " + sign + (usePercent? " (s.volumeAtStock - (s.volumeAtStock - ((" + alertLevel+" / 100.0) * s.volumeAtStock))) " : alertLevel) + "AND (s.volumeInStore > 0 OR s.supportPreOrder=1) GROUP BY s.parentBarCode").getResultList();
                Global.log(this, getLastQuery());
        return ff;

    }

    /**
     * These patterns are case-sensitive, while the guard in matchIntelligence lower-cases the
     * input before its check.
     */
    private static final Pattern numbers = Pattern.compile("@finish=[0-9]{1,8}+|@finishing=[0-9]{1,8}+");
    private static final Pattern numbers_greater = Pattern.compile("@finish>[0-9]{1,8}+|@finishing>[0-9]{1,8}+");
    private static final Pattern numbers_less = Pattern.compile("@finish<[0-9]{1,8}+|@finishing<[0-9]{1,8}+");
    private boolean usePercent;

    @Override
    public boolean matchIntelligence(String pattern) {
        if (!pattern.toLowerCase().contains("@finish") && !pattern.toLowerCase().contains("@finishing")) {
            return false;
        }
        Matcher matchDeed = this.numbers.matcher(pattern);
        Matcher matchDeed2 = this.numbers_greater.matcher(pattern);
        Matcher matchDeed3 = numbers_less.matcher(pattern);
        boolean findEq = matchDeed.find();
        boolean findGrt = matchDeed2.find();
        boolean findLss = matchDeed3.find();
        usePercent = pattern.contains("%");
        // When several operators appear, equality wins, then less-than, then greater-than.
        if (findEq)  {
            sign = '=';
        }
        else if (findLss) {
            sign = '<';
        }
        else if (findGrt) {
            sign =  '>';
        }
        return findEq || findGrt || findLss;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    @Override
    public void setSearch(String search) {
        tagValue = search
                .replaceAll("finishing", "")
                .replaceAll("finish", "")
                .replaceAll("@", "")
                .replaceAll(">", "")
                .replaceAll("<", "")
                .replaceAll("=", "")
                .replaceAll("%", "");

    }

    private Long convertPrice()  {
        BigDecimal d = new java.math.BigDecimal(tagValue);
        BigDecimal u = d.multiply(new java.math.BigDecimal(100));
        return  new Long(u.longValue());
    }

}
