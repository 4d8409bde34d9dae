/*
 * Ranks items by sales instead of querying itself: setSearch parses input such as "@top 5" into a
 * count, a sort direction and an optional month name from CommonDateUtils.months_full, and
 * getResultView then builds a ListShopItemsAccordingToSoldOperation, or its by-date variant with
 * start and end from getFirstDateForMonth and getLastDateForMonth. setSearch must run first, since
 * the count and order stay null until then.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

public class FindItemByPerformanceIntelligence implements HABasicSearchIntelligence {

    private Integer maxCount;
    private String sortOrder;

    public FindItemByPerformanceIntelligence()
    {
        firstMonthMention = "";
    }

    @Override
    public boolean matchIntelligence(String pattern) {
        return pattern.toUpperCase().startsWith("@TOP") ||
               pattern.toUpperCase().startsWith("@BOTTOM");
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
      if(firstMonthMention.isEmpty())  {
        return new ListShopItemsAccordingToSoldOperation(maxCount, sortOrder);
      }
              else {
        return new ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToSoldByDateOperation(maxCount, sortOrder, start, end);
          }
    }


    private String firstMonthMention = "";
    private Date start;
    private Date end;

    @Override
    public void setSearch(String search) {
        String[] months = CommonDateUtils.months_full;
        // Each month name found anywhere in the text is removed from it, and a later match
        // overwrites an earlier one, so the last listed month present wins.
        for (String string : months) {
            if(search.toUpperCase().contains(string.toUpperCase()))  {
                firstMonthMention = string;
                search = search.toUpperCase().replaceAll(string.toUpperCase(),"");
            }
        }   
         Global.log(this, "First Mention Month: "+firstMonthMention);
        if(!firstMonthMention.isEmpty())  {
            start = CommonDateUtils.getFirstDateForMonth(firstMonthMention);
            end = CommonDateUtils.getLastDateForMonth(firstMonthMention);
        }
        // Any "TOP" in the text sorts descending; everything else, including "@bottom", sorts
        // ascending.
        if(search.toUpperCase().contains("TOP")) {
            sortOrder = "DESC";
        }
        else {
            sortOrder = "ASC";
        }
        try {
           // After the tags and all whitespace are removed, "@TOP 5" leaves "5"; leftover text
           // fails to parse and the count falls back to 1.
           maxCount = Integer.parseInt(search.toUpperCase().replaceAll("@TOP", "").replaceAll("@BOTTOM","").replaceAll("\\p{Space}", ""));
        }
        catch(Exception nfe)  {
            Global.log(this,nfe);
            maxCount = 1;
        }
    }


}
