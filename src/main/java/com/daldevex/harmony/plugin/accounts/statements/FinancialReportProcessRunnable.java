/*
 * A background task that is given, through configureReportOptions, the shared per-period map of
 * row keys, the period it fills, and the table model and column it refreshes.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import java.util.Map;

public interface FinancialReportProcessRunnable extends Runnable{
  public void configureReportOptions(Map<MonthlyReportTime,Map<Integer,ISKey>> reportDataMap,
                                         final MonthlyReportTime monthlyReportTime, 
                                      final ContextTableModel model, final int column);   
}
