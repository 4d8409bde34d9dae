/*
 * Contract a report source fulfils so its table, footers and titles can be packed into a
 * ReportDataBundle.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Map;

public interface ITableModelToReportsModel {

	ContextTableModel getReportTable(Map<String, ?> params);

	void addFootersDataForBundle(ReportDataBundle bundle);

	void addTitleDataForBundle(ReportDataBundle bundle);

}
