/*
 * Exposes a table's rows, header, title, summary, row count and chart file so the table can be
 * exported as Madex strings.
 */
package com.daldevex.desktop.tables;

import java.io.File;
import java.util.List;

public interface MadexTableExportable {

    List<String> getRowItemsAsMadexString();

    String getTableHeaderMadexString();

    String getTableHeadingTitle();

    String getTableReportSummary();

    int getRowCount();

    File getModelChartFile();

}
