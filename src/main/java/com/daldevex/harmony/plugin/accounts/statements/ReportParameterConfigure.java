package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;

import java.util.List;

/**
 * Receives date dimension changes from the reports panel and supplies the report title.
 */
public interface ReportParameterConfigure {

	
	/**
	 * Passes the selected date dimensions, a key and the panel that raised the change.
	 */
	void onDateChange(List<DateDimension> dimensions, String key,BusinessStatementReportsPanel sourceSegment);

	/**
	 * @return the report title
	 */
	String getReportTitle();
	
}
