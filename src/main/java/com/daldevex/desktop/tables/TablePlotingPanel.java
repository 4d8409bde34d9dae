/*
 * Declares the chart-drawing operations a panel offers. Bar charts are built from nested or
 * single-row maps of long values, one variant takes an explicit X-label ordering, and a pie chart
 * is built from label-to-value pairs.
 */
package com.daldevex.desktop.tables;

import java.util.List;
import java.util.Map;

public interface TablePlotingPanel {

    public void createBarChart(String plotTitle, String yAxixLabel, String xAxisLabel, Map<String, Map<String, Long>> set);

    public void createBarChart(String plotTitle, String yAxixLabel, String xAxisLabel, String rowKey, Map<String, Long> set);

    /**
     * The extra list has the same type as TablePlotGuide's ordering list, so a guide's fields can
     * be passed straight through.
     */
    public void createBarChart(String plotTitle, String yAxixLabel, String xAxisLabel, String rowKey, Map<String, Long> set, List<String> plotOrderingList);

    public void createPieChartSet(String plotTitle, Map<String, Long> pieset);

}
