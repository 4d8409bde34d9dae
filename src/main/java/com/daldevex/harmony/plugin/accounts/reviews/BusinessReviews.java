/*
 * Contract for a review data source: plot kind, title and id, pie data as label-to-number, bar
 * data as named ChartValue series, and a table model.
 */
package com.daldevex.harmony.plugin.accounts.reviews;

import com.daldevex.desktop.tables.ContextTableModel;

import java.util.List;
import java.util.Map;

public interface BusinessReviews {
    public static enum ChartPlotType {
        PIE_CHART, BAR_CHART;
    }

    ChartPlotType getPlotType();
    String getReviewTitle();
    String getId();
    Map<String, Number> loadPieChartInfo();
    Map<String, List<ChartValue>> loadBarChartInfo();
    ContextTableModel loadChartSeriesModel();
}
