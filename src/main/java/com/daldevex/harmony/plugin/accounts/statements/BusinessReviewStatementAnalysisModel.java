/*
 * Financial statement analysis model that passes its date dimensions and chart button control
 * straight to the superclass constructor and, during construction, fills a private list of title
 * strings.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents a report analysis model for a finance statement
 */
public class BusinessReviewStatementAnalysisModel extends FinancialStatementReportAnalysisModel {

    /**
     * Filled once in the constructor in a fixed order. Index 0 holds a label with HTML bold tags
     * and indexes 1 to 3 hold empty strings, so the list has four entries after construction.
     */
    private List<String> titles = new ArrayList<String>();

    public BusinessReviewStatementAnalysisModel(List<DateDimension> dimensions, ReportChartButtonControl buttonCOntrol) {
        super(dimensions, buttonCOntrol);

        titles.add("<b>Top 10 Selling Products</b>. You can always Type: @TOP10 at inventory to bring them up");
        titles.add("");
        titles.add("");
        titles.add("");
    }

    @Override
    public List<String> getTitles() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Runnable createNewReportProcessRunnable(Map<DateDimension, Map<Integer, ISKey>> reportDataMap, DateDimension monthlyReportTime, ContextTableModel model, int column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
