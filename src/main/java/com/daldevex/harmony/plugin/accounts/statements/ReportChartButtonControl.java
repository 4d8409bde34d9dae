/*
 * Implemented by views that turn chart tools on for a date range backed by a chart manager, and
 * turn them off again.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;

public interface ReportChartButtonControl {

    public void enableGraphTools(ChartCollectionManager manager, DateDimension start, DateDimension end);

    public void disableGraphTools();
}
