/*
 * Builds and runs a JPQL query that returns the itemDescription strings of ShopItem rows for
 * autocomplete. The constructor and setSearch split the search text on whitespace into blocks.
 * performBusiness turns those blocks into one query through buildQuery and passes it to getQuery.
 * Each block becomes an IN subquery that looks for the block, in several case forms, inside
 * itemDescription, cacheDesc or barCode. The subqueries are joined with AND, so a row must contain
 * every block.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class ItemsDescriptionAutoCompleteSearchOperation extends SimpleSearchOperation implements HABasicSearchIntelligence {

    private String query;

    public ItemsDescriptionAutoCompleteSearchOperation(String query) {
        super(query);
        this.query = query;
        // The list must exist before assignIntoBlocks fills it, and query must be non-null because
        // split is called on it.
        blocks = new ArrayList<String>();
        assignIntoBlocks();
    }

    public ItemsDescriptionAutoCompleteSearchOperation() {
        this("");
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, buildQuery()).getResultList();
    }

    /**
     * Matches two or more words of at least two letters, digits or underscores, each followed by
     * optional whitespace. The possessive quantifiers keep one word from counting twice, so 'TM
     * White' matches while 'White' does not.
     */
    private static final Pattern ALPHA = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){2,}+");
    private List<String> blocks;

    @Override
    public boolean matchIntelligence(String pattern) {
        return ALPHA.matcher(pattern).find();
    }

    @Override
    public void setSearch(String search) {
        this.query = search;
        // A fresh list drops the blocks of the previous search before the new text is split.
        blocks = new ArrayList<String>();
        assignIntoBlocks();
    }

    private void assignIntoBlocks() {

        // Splitting on single whitespace characters leaves empty strings between repeated spaces;
        // the check below drops them, so 'TM  White' still gives two blocks.
        String[] subs = query.split("\\p{Space}");
        for (String string : subs) {
            if (!string.equalsIgnoreCase("")) {
                blocks.add(string);
            }
        }
    }

    public AbstractReadListOperation<String> getResultView() {
        return this;
    }

    private String buildQuery() {


        StringBuilder buffer = new StringBuilder();

        buffer.append("SELECT s.itemDescription ");
        buffer.append("FROM ShopItem s WHERE ");

        int i = 0;

        String appender = "AND";
        for (String query : blocks) {
            // quotes are doubled so a block cannot end the string literal
            query = query.replace("'", "''");

            // Only the last block gets no trailing AND: for 'TM White' the first subquery ends
            // with AND and the second with nothing.
            if (i == blocks.size() - 1) {
                appender = "";
            }


            // The value from RandomIDGen.randKey serves as the identification variable of this
            // subquery.
            String ss = RandomIDGen.randKey();
            buffer.append(" s IN ");
            buffer.append("(");
            buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
            buffer.append(" ").append(ss).append(".itemDescription LIKE '%").append(query).append("%'");
            // Each case form gets its own LIKE: the block as typed, sentence case, upper case and
            // lower case; barCode is tried only in upper case.
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(SearchKeys.toSentenceCase(query)).append("%'");
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(query.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".barCode LIKE '%").append(query.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(query.toLowerCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(SearchKeys.toSentenceCase(query)).append("%'");
            buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(query.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".cacheDesc LIKE '%").append(query.toLowerCase()).append("%'");
            buffer.append(" ) ");
            buffer.append(appender);

            i++;

        }
        return buffer.toString();
    }

    /**
     * Prints the query built for 'TM White' without a database, since buildQuery needs no
     * EntityManager.
     */
    public static void main(String[] args) {

        ItemsDescriptionAutoCompleteSearchOperation nom = new ItemsDescriptionAutoCompleteSearchOperation();

        nom.setSearch("TM White");
        System.out.println(nom.buildQuery());
    }
}
