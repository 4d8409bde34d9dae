/*
 * Turns free text such as "shirt blue@05/05/2009" into a parsed date and a list of words. It then
 * builds a JPQL query for ShopItemView rows whose description or upper-cased barcode contains
 * every word, that are in stock or open for pre-order, and whose creationDate equals that date.
 * The constructor and setSearch both replace blocks and call assignIntoBlocks, so the words are
 * rebuilt for each new search text. performBusiness then binds startDate from the itemDate left by
 * the latest parse.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class ItemsSearchDescAndDateQueryIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    public ItemsSearchDescAndDateQueryIntelligence(String query) {
        search = query;
        blocks = new ArrayList<String>();
        assignIntoBlocks();
    }

    public ItemsSearchDescAndDateQueryIntelligence() {
        this("");
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // itemDate comes only from assignIntoBlocks and is never cleared there, so a search text
        // without a date keeps the date from an earlier search.
        final Calendar c1 = Calendar.getInstance();
        c1.setTime(itemDate);

        Date startDate = c1.getTime();

        final Calendar c2 = Calendar.getInstance();
        c2.setTime(itemDate);
        int date = c2.get(Calendar.DATE);
        // Calendar is lenient by default, so adding one to the day of 31/05/2009 rolls over to
        // 01/06/2009.
        c2.set(Calendar.DATE, ++date);
        Date endDate = c2.getTime();

        // Only startDate is bound, and buildQuery compares creationDate for equality. dd/MM/yyyy
        // parses to midnight, so only rows stamped exactly at that midnight match.
        return getQuery(em, buildQuery()).setParameter("startDate", startDate).getResultList();
    }
    /**
     * Needs one or more runs of word characters, then "@" and a dd/MM/yyyy-shaped date. find()
     * lets the match sit anywhere in the text, so "S@05/05/2009" matches.
     */
    private static final Pattern GENERAL_PAT = Pattern.compile("([a-zA-Z_0-9]{1,}+\\p{Space}*){1,}+@[0-9]{2}/[0-9]{2}/[0-9]{4}");

    @Override
    public boolean matchIntelligence(String pattern) {
        return GENERAL_PAT.matcher(pattern).find();
    }
    protected String search;
    private Date itemDate;
    private String itemBatch;

    @Override
    public void setSearch(String search) {
        this.search = search;
        blocks = new ArrayList<String>();
        assignIntoBlocks();
    }
    private static final Pattern DATE_PAT = Pattern.compile("[0-9]{2}/[0-9]{2}/[0-9]{4}");
    /**
     * The word runs must be at least two characters long, and only the first group found is used.
     * For "shirt blue@05/05/2009" the group is "shirt blue". For "S@05/05/2009" the single "S" is
     * skipped, so the group found is "05" from the date.
     */
    private static final Pattern GRP_PAT = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){1,}+");
    private static final String DATE_PAT2 = "dd/MM/yyyy";
    protected List<String> blocks;

    protected void assignIntoBlocks() {
        itemBatch = "";
        try {
            Matcher dateMatch = DATE_PAT.matcher(search);
            Matcher grpMatch = GRP_PAT.matcher(search);

            if (dateMatch.find()) {
                String dateMat = dateMatch.group();
                SimpleDateFormat DATE_F2 = new SimpleDateFormat(DATE_PAT2);
                // The words are collected after this parse, so a ParseException skips them and
                // leaves blocks empty.
                itemDate = DATE_F2.parse(dateMat);
            }
            if (grpMatch.find()) {
                itemBatch = grpMatch.group();
                // Splitting on single whitespace characters yields empty strings between repeated
                // spaces; the check below drops them.
                String[] subs = itemBatch.split("\\p{Space}");
                for (String string : subs) {
                    if (!string.equalsIgnoreCase("")) {
                        blocks.add(string);
                    }
                }
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }

    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    protected String buildQuery() {

        StringBuilder buffer = new StringBuilder();
        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ");

        int i = 0;
        String appender = "AND";

        // Each word becomes its own "s IN (subquery)" joined by AND, so an item must contain all
        // words. The last word gets no trailing AND.
        for (String query2 : blocks) {
            if (i == blocks.size() - 1) {
                appender = "";
            }
            // A fresh alias from RandomIDGen names each subquery's ShopItem variable.
            String ss = RandomIDGen.randKey();
            buffer.append(" s IN ");
            buffer.append("(");
            buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" WHERE ");
            buffer.append(" ").append(ss).append(".itemDescription LIKE '%").append(query2).append("%'");
            // Original, sentence-case, upper and lower forms of the word are tried, because LIKE
            // may be case-sensitive in the database.
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(SearchKeys.toSentenceCase(query2)).append("%'");
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(query2.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".barCode LIKE '%").append(query2.toUpperCase()).append("%'");
            buffer.append(" OR ").append(ss).append(".itemDescription LIKE '%").append(query2.toLowerCase()).append("%'");

            buffer.append(" ) ");
            buffer.append(appender);
            i++;


        }
        // A blank search text adds no joining AND, so the stock and date conditions follow WHERE
        // directly.
        if (!search.trim().equalsIgnoreCase("")) {
            buffer.append(" AND ");
        }
        buffer.append(" (s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.creationDate=:startDate");

        return buffer.toString();

    }

    /**
     * Prints whether GENERAL_PAT finds a match in a sample text.
     */
    public static void main(String[] args) {
        Matcher matchDeed = GENERAL_PAT.matcher("S@05/05/2009");
        System.out.println(matchDeed.find());
    }
}
