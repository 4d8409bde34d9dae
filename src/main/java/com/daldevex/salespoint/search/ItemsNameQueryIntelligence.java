/*
 * Runs a JPQL search that returns ShopItemView rows for items whose bar code, or whose linked
 * human type, wear type, label, colour or size information, contains the search text.
 * performBusiness builds four LIKE patterns from the text (as typed, sentence case, lower case and
 * flattened) and binds them as named parameters, so quotes in the text need no escaping. Only
 * items with stock above zero or with pre-order support are returned. matchIntelligence decides
 * whether a text suits this search.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class ItemsNameQueryIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String query;

    public ItemsNameQueryIntelligence(String query) {
        this.query = query;
    }

    /**
     * Leaves query null, so setSearch must run before performBusiness, which calls toLowerCase on
     * it.
     */
    public ItemsNameQueryIntelligence() {
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

        // The text is wrapped in % for a contains match; any % or _ typed by the user also acts as
        // a LIKE wildcard.
        String like = "%" + query + "%";
        String likeSentence = "%" + SearchKeys.toSentenceCase(query) + "%";
        String likeLower = "%" + query.toLowerCase() + "%";
        String likeFlat = "%" + SearchKeys.flattenOutString(query) + "%";

        // Each JOIN is an inner join, so an item lacking any of price, human type, item type,
        // label, colour or size is never returned.
        return getQuery(em,
                "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
                + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE "
                + "(s.barCode LIKE :q  "
                + "OR h.humanType LIKE :q "
                + "OR h.humanType LIKE :qSentence "
                + "OR t.wearType LIKE :q "
                + "OR t.wearType LIKE :qSentence "
                + "OR t.wearType LIKE :qLower "
                + "OR l.labelName LIKE :q "
                + "OR l.labelName LIKE :qSentence "
                + "OR l.labelName LIKE :qLower "
                + "OR c.colorName LIKE :q "
                + "OR c.colorName LIKE :qSentence "
                + "OR c.colorName LIKE :qLower "
                + "OR z.moreInfo LIKE :q "
                + "OR z.moreInfo LIKE :qLower "
                + "OR z.moreInfo LIKE :qSentence "
                + "OR z.moreInfo LIKE :qFlat) AND (s.volumeInStore > 0 OR s.supportPreOrder=1)")
                .setParameter("q", like)
                .setParameter("qSentence", likeSentence)
                .setParameter("qLower", likeLower)
                .setParameter("qFlat", likeFlat)
                .getResultList();

    }
    private static final Pattern ALPHA = Pattern.compile("[a-zA-Z]{2,}+");

    @Override
    public boolean matchIntelligence(String pattern) {

        // String.matches tests the whole text, so only a text that is exactly one whitespace
        // character is rejected here.
        if (pattern.matches("\\p{Space}")) {
            return false;
        }

        // find looks anywhere in the text for two letters in a row: 'TM' and 'x TM' pass, 'a1'
        // does not.
        return ALPHA.matcher(pattern).find();
    }

    @Override
    public void setSearch(String search) {
        this.query = search;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }
}
