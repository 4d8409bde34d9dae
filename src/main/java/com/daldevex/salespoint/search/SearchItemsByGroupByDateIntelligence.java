/*
 * Finds in-stock or pre-orderable items for a batch search written as BATCH:<letter>@<dd/MM/yyyy>.
 * matchIntelligence accepts any string containing that form. setSearch then pulls the date and
 * letter into itemDate and itemBatch. performBusiness selects ShopItemView rows whose colour name
 * contains '#' plus the letter or whose batch number contains the letter, and whose creation date
 * equals itemDate.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

public class SearchItemsByGroupByDateIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {
//BATCH:S@05/05/2009

    private final static Pattern GENERAL_PAT = Pattern.compile("BATCH:[A-Z]{1}@[0-9]{2}/[0-9]{2}/[0-9]{4}");
    private final static Pattern DATE_PAT = Pattern.compile("[0-9]{2}/[0-9]{2}/[0-9]{4}");
    private final static Pattern GRP_PAT = Pattern.compile("[A-Z]{1}");
    private final static String DATE_PAT2 = "dd/MM/yyyy";
    /**
     * Until setSearch succeeds the letter is empty, which turns the two LIKE patterns into '%#%'
     * and '%%'.
     */
    private Date itemDate = new Date();
    private String itemBatch = "";
    private String search;

    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(itemDate);

        // startDate is itemDate unchanged; a date parsed as dd/MM/yyyy has no time of day, so only
        // items stored with that exact midnight value match.
        Date startDate = c1.getTime();

        Calendar c2 = Calendar.getInstance();
        c2.setTime(itemDate);
        int date = c2.get(Calendar.DATE);
        c2.set(Calendar.DATE, date + 1);
        c2.getTime();

        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE (c.colorName LIKE '%#" + this.itemBatch + "%' OR s.batchNo LIKE '%" + this.itemBatch + "%') AND (s.volumeInStore > 0 OR s.supportPreOrder=1) "
                + "AND s.creationDate=:startDate")
                .setParameter("startDate", startDate).getResultList();

    }

    public boolean matchIntelligence(String pattern) {
        return GENERAL_PAT.matcher(pattern).find();

    }

    public void setSearch(String search) {
        try {

            this.search = search;

            Matcher dateMatch = DATE_PAT.matcher(search);
            Matcher grpMatch = GRP_PAT.matcher(search);

            if(dateMatch.find()) {
                String dateMat = dateMatch.group();
                java.text.SimpleDateFormat DATE_F2 = new java.text.SimpleDateFormat(DATE_PAT2);
                itemDate = DATE_F2.parse(dateMat);
            }

            // the group letter follows "BATCH:"
            if(grpMatch.find(search.indexOf(':') + 1)) {
                // Searching from just after the colon skips the capitals of BATCH, so 'BATCH:S@'
                // yields S.
                itemBatch = grpMatch.group();
            }

        } catch (ParseException parseException) {
            // The exception is thrown before the letter is read, so on a bad date both itemDate
            // and itemBatch keep their earlier values while search is already updated.
            parseException.printStackTrace();
        }
    }

    /**
     * Prints whether GENERAL_PAT finds the sample batch string.
     */
    public static void main(String[] args) {
        Matcher matchDeed = GENERAL_PAT.matcher("BATCH:S@05/05/2009");
        System.out.println(matchDeed.find());

    }

    /**
     * @return the resultView
     */
    public AbstractReadListOperation getResultView() {
        return this;
    }
}
