/*
 * Defines what a report producer exposes: its entry keys, a title and a date range, plus
 * buildReports to produce the report.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import java.util.Date;
import java.util.List;

public interface ReportBuilder {
    
    public List<ISKey> getPLEntryKeys();
    
    public String getReportTitle();
    
    public Date getEndDate();
    
    public Date getStartDate();
    
    public void buildReports();
    
}
