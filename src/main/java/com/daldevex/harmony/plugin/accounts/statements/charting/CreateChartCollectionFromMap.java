/*
 * Turns a map of item values into a matching pie chart and bar chart and registers both with a
 * chart collection manager. compileChart passes the value map through
 * CommonMathsUtil.allocateWithinPercentageApproxWithAvg and labels each resulting entry through
 * the title map. It writes each entry into the pie and category datasets supplied by the caller,
 * then adds the two datasets under ids built from the key and the column. The datasets are held
 * rather than created, so repeated calls on one instance keep writing into the same two objects.
 */
package com.daldevex.harmony.plugin.accounts.statements.charting;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;

import ha.lang.L;

import java.util.Map;
import java.util.Set;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Creation of general charts from a given datamap 
 * and related data 
 * 
 */
public class CreateChartCollectionFromMap {

    private final AbstractChartCollectionManager collections;
    private final DefaultCategoryDataset sdtDataSet;
    private final DefaultPieDataset pieset;
    private final DateDimension monthlyReportTime;
    private final Map<String, Long> valuesCacheMap;
    private final Map<String, String> titleCacheMap;
    private final int column;

    public CreateChartCollectionFromMap(AbstractChartCollectionManager collections,
                                        DefaultCategoryDataset sdtDataSet,
                                        DefaultPieDataset pieset,
                                        DateDimension monthReportTime,
                                        Map<String, Long> valuesCacheMap,
                                        Map<String, String> titleCacheMap, int column) {
    	this.collections=collections;
    	this.sdtDataSet = sdtDataSet;
        this.pieset = pieset;
        this.monthlyReportTime = monthReportTime;
        this.valuesCacheMap = valuesCacheMap;
        this.titleCacheMap = titleCacheMap;
        this.column = column;

    }

    public final void compileChart(String title, String key) {
        Map<String, Double> perfs = CommonMathsUtil.allocateWithinPercentageApproxWithAvg(valuesCacheMap, true);
        Set<String> itemsKey = perfs.keySet();
        // An entry whose key matches "OTHERS" ignoring case is labelled "OTHERS"; any other key
        // takes its label from titleCacheMap, which gives null when the key is absent.
        for (String itemKey : itemsKey) {
            Double value = perfs.get(itemKey);
            String item;
            if (itemKey.equalsIgnoreCase("OTHERS")) {
                item = "OTHERS";
            } else {
                item = titleCacheMap.get(itemKey);    //get the title of this item
            }
            pieset.setValue(item, value);
            // Each item is a row and key is the one column, so a single call gives the bar chart
            // one category with one bar per item.
            sdtDataSet.addValue(value, item, key);
        }
        // Ids lower-case the key and replace only spaces with hyphens: key "Net Sales" with column
        // 3 gives "pie-net-sales-3" and "bar-net-sales-3".
        collections.addChartSet("pie-"+key.toLowerCase().replaceAll(" ", "-")+"-"+column,
				L.say("Pie Chart Of #1  btw #2 and #3", new String[]{title, monthlyReportTime.toStartingDateString(), monthlyReportTime.toEndingDateString()}),
				ChartCollectionManager.ChartType.PIE, pieset);
        collections.addChartSet("bar-"+key.toLowerCase().replaceAll(" ", "-")+"-"+column,
				L.say("Bar Chart Of #1  btw #2 and #3", new String[]{title, monthlyReportTime.toStartingDateString(), monthlyReportTime.toEndingDateString()}),
				ChartCollectionManager.ChartType.BAR, sdtDataSet);
    }
}
