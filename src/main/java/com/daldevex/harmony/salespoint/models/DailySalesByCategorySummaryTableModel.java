/*
 * Builds a two-column heading and value sales summary for a date range, all of it in the
 * constructor. The rows are the period, the volume sold, the total price, the discounts, the net
 * sales, and, for each category with sales, its amount and its share of sales. Rows come out in
 * the order the entries were put, using the numbers that the title map's put records.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailySalesByCategorySummaryTableModel extends ContextTableModel {
    private Map<String, Object> title;

    private Map<Integer, String> titleIndex = new HashMap<Integer, String>();

    private List<Integer> titleKeys;


    /**
     * Static, so every instance shares this counter and it keeps rising. Only the relative order
     * of its numbers is used.
     */
    private static int index = 0;

    public DailySalesByCategorySummaryTableModel(Date startDate, Date endDate) {
        // Overrides put so that each call records its key against the next number in titleIndex.
        // This gives the HashMap, which keeps no order of its own, a record of insertion order.
        title = new HashMap<String, Object>() {
            @Override
            public Object put(String key, Object value) {
                index++;
                titleIndex.put(index, key);
                return super.put(key, value);
            }
        };


        title.put("Period", L.say("From #1 to #2",
                new String[]{CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)}));

        Double totalSoldVolume = new ListSalesForUserRangeOperation.SumTotalSoldQtyForPackForAllOperation(startDate, endDate).operate();
        title.put("Volume Sold Out", totalSoldVolume);

        Long totalAggregate = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("salesAggregate", startDate, endDate).operate();
        title.put("Total Price", CommonMathsUtil.formatToFinanceStandard(totalAggregate));

        Long totalDiscount = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation("totalDiscount", startDate, endDate).operate();
        title.put("Net Discounts", CommonMathsUtil.formatToFinanceStandard(totalDiscount));
        // Net sales are the aggregate less the discounts, both summed from the sales accounts for
        // the range.
        title.put("Net Sales", CommonMathsUtil.formatToFinanceStandard(totalAggregate - totalDiscount));

        List<HumanType> categories = new ArrayList<>();
        categories.addAll(new ListHumanTypeOperation().operate());


        Map<Long, Long> productValues = new HashMap<>();

        for (HumanType category : categories) {
            Long salesSinceLastWeek = new StoreAnalysisOperations.SumUpAllSalesForPackPlusVATUnderHumanTypeBetweenDatesOperation(category, startDate, endDate).operate();
            productValues.put(category.getId(), salesSinceLastWeek);

        }


        // Percentage shares per category id are worked out from the summed sales of every category
        // at once, before any category row is added.
        Map<Long, Double> percentages = CommonMathsUtil.allocateWithinPercentageApprox(productValues);


        for (HumanType category : categories) {
            Long salesSinceLastWeek = productValues.get(category.getId());
            // Only categories with sales above zero get a row, labelled with the category name
            // followed by " Category".
            if (salesSinceLastWeek > 0) {

                String infoVal = percentages.get(category.getId()) + "%";

                title.put(category.getHumanType() + " Category", CommonMathsUtil.formatToFinanceStandard(salesSinceLastWeek) + " (" + infoVal + " of Sales)");
            }

        }


        // Sorting the recorded numbers gives the rows in insertion order, so row 0 is the period.
        titleKeys = new ArrayList<>(titleIndex.keySet());
        Collections.sort(titleKeys);


    }

    @Override
    public int getRowCount() {
        return title.size();
    }


    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getReportTitle() {
        return "Sales Report by Categories";
    }

    /**
     * Headings get padding only; values are bold as well.
     */
    public String getStyle(int row, int column) {

        if (column == 0) {
            return "padding:5px; ";

        }
        return "padding:5px;font-weight:bold;";
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    @Override
    public Object getValueAt(int row, int column) {

        // Maps the table row to the key put at that position. Column 0 shows that key and column 1
        // its value.
        Integer rowIndex = titleKeys.get(row);

        if (column == 0) {
            return titleIndex.get(rowIndex);
        }
        return title.get(titleIndex.get(rowIndex));
    }


    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {

        if (column == 0) {
            return "Heading";
        }
        return "Value";


    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
