/*
 * Callback that receives a date dimension once its report is ready to draw.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;

public interface ReportProcessingReadyListener{
	void onReportReady(DateDimension reportToDraw);
}
