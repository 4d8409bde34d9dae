/*
 * Finds out-of-stock items (volumeInStore = 0) whose description contains every word of a query
 * written as "zero:word word". The constructor and setSearch strip the prefix, split the rest into
 * words and refill blocks. buildQuery then ANDs one IN subquery per word, and performBusiness runs
 * the result with no bound parameters.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class ItemsZeroItemsDescriptionQueryIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    public ItemsZeroItemsDescriptionQueryIntelligence(String query) {
        this.query = query;
        blocks = new ArrayList<String>();
        assignIntoBlocks();
    }

    public ItemsZeroItemsDescriptionQueryIntelligence() {
        this("");
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, buildQuery()).getResultList();
    }
    /**
     * After "zero:" it needs at least two separate runs of two or more word characters. The
     * possessive quantifiers never give back characters, so "zero:tm white" matches but
     * "zero:tmwhite" does not.
     */
    private static final Pattern ZERo = Pattern.compile("zero:([a-zA-Z_0-9]{2,}+\\p{Space}*){2,}+");

    @Override
    public boolean matchIntelligence(String pattern) {
        return ZERo.matcher(pattern).find();
    }
    private String query;
    private List<String> blocks;

    @Override
    public void setSearch(String search) {
        query = search;
        blocks = new ArrayList<String>();
        assignIntoBlocks();
    }

    private void assignIntoBlocks() {
        // Every "zero:" is removed and the result overwrites query. The blank check in buildQuery
        // therefore looks at the stripped words.
        query = query.replaceAll("zero:", "");
        // Repeated spaces give empty strings here; the check below keeps them out of blocks.
        String[] subs = query.split("\\p{Space}");
        for (String string : subs) {
            if (!string.equalsIgnoreCase("")) {
                blocks.add(string);
            }
        }
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    private String buildQuery() {

        StringBuilder buffer = new StringBuilder();
        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ");

        int i = 0;
        String appender = "AND";

        for (String query2 : blocks) {
            // escape quotes so the term stays inside the string literal
            query2 = query2.replace("'", "''");
            // Only the last word leaves off the trailing AND, so the chain of subqueries stays
            // well-formed.
            if (i == blocks.size() - 1) {
                appender = "";
            }
            // Each subquery gets its own alias from RandomIDGen for the inner ShopItem variable.
            String ss = RandomIDGen.randKey();
            buffer.append(" s IN ");
            buffer.append("(");
            buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
            buffer.append(" ").append(ss).append(".itemDescription LIKE '%").append(query2).append("%'");
            // Original, sentence-case, upper and lower forms are tried to cover how descriptions
            // may be capitalised.
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(SearchKeys.toSentenceCase(query2)).append("%'");
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(query2.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(query2.toLowerCase()).append("%'");

            buffer.append(" ) ");
            buffer.append(appender);
            i++;


        }
        // With a blank stripped query there are no subqueries, and the text becomes "WHERE
        // s.volumeInStore = 0".
        if (!query.trim().equalsIgnoreCase("")) {
            buffer.append(" AND ");
        }
        buffer.append(" s.volumeInStore = 0");

        return buffer.toString();

    }

    /**
     * Prints the query built for "TM White", which has the two words TM and White.
     */
    public static void main(String[] args) {
        ItemsZeroItemsDescriptionQueryIntelligence nom = new ItemsZeroItemsDescriptionQueryIntelligence();
        nom.setSearch("TM White");
        System.out.println(nom.buildQuery());
    }
}
