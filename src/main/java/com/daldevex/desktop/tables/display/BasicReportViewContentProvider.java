/*
 * Supplies everything BasicReportViewRenderer reads: title, heading and about text, an optional
 * template URL, rows per page and first-page shift, integer-keyed header and row maps, footer maps
 * and a per-page gap height. The renderer calls initializeParams with null before each parse.
 */
package com.daldevex.desktop.tables.display;

import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface BasicReportViewContentProvider extends Serializable {

	void initializeParams(Map<String, Object> params);

	String getReportAbout();

	String getReportTitle();

	URL getDocumentTemplate();

	String getReportMajorHeading();

	String getReportSubHeading();

	int getTotalRowsPerPage();

	Map<Integer, String> getReportBodyHeaderMap();

	Integer getReportBodyRowCount();

	Map<Integer, String> getReportBodyRowMap(int rowNo);

	String getEmbedImageCloudURL();

	Map<String, String> getReportFooterHeaderMap();

	Map<String, List<String>> getReportFooterBodyMap();

	int getPagingPlotAdjust(int currentPage);

	int getFirstPageDisplaceShift();

}
