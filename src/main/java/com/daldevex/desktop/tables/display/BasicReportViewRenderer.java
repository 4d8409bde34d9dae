/*
 * Fills an HTML report template line by line from a BasicReportViewContentProvider and returns the
 * result as text or as a temporary file URL. The constructors compute paging once from the
 * provider's row count, rows per page and first-page shift. parseTemplate then scans each template
 * line for the first $report-...; placeholder and hands it to a handler that splices provider data
 * into that line. Body rows come from getReportBodyRowMap by zero-based index and are split into a
 * shorter first page, full middle pages and a last page of spillOver rows, each followed by a page
 * label row. Cell markup comes from overridable open/close getters.
 */
package com.daldevex.desktop.tables.display;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Renders a report template into paged HTML using the values supplied by a
 * content provider.
 */
public class BasicReportViewRenderer {

	/**
	 * Read through getTemplateStream on each parse; it is either passed in or taken from the
	 * provider, with a classpath fallback.
	 */
	private URL template;

	private BasicReportViewContentProvider reportViewContentProvider;
	
	/**
	 * Lines seen between the page-group begin and end markers, rebuilt on every parse; they are
	 * only printed, never added to the output.
	 */
	private StringBuilder pageGroupBuffer;
	
	/**
	 * Rows shown on the first page: rowsPerPage minus firstPageShift, capped at totalRows.
	 */
	private int rowsInFirstPage;
	
	/**
	 * Full-page row count; it is also the stride used to find where each later page starts in the
	 * row index.
	 */
	private int rowsPerPage;

	private int totalRows;
	
	/**
	 * Overwritten while the middle and last pages of a multi-page body are rendered.
	 */
	private int currentPage;
	
	/**
	 * Total page count; the value 1 makes header-set and body-set use their single-page output.
	 */
	private int pageCycles;
	
	/**
	 * Rows on the last page of a multi-page body.
	 */
	private int spillOver;

	/**
	 * Rows withheld from the first page; subtracting it from page*rowsPerPage gives the first row
	 * index of a later page.
	 */
	private int firstPageShift;

	private String logoCloudId;

	/**
	 * Uses the given template even when the provider names one of its own. Paging is fixed here,
	 * so row counts changed in the provider afterwards are not seen.
	 */
	public BasicReportViewRenderer(
			BasicReportViewContentProvider reportViewContentProvider,
			URL template) {
		this.template = template;
		this.reportViewContentProvider = reportViewContentProvider;
		computePaging();
	}

	public String getLogoCloudId() {
		return logoCloudId;
	}

	public void setLogoCloudId(String logoCloudId) {
		this.logoCloudId = logoCloudId;
	}

	public BasicReportViewRenderer(
			BasicReportViewContentProvider reportViewContentProvider) {
		this.reportViewContentProvider = reportViewContentProvider;
		URL templateUrl = reportViewContentProvider.getDocumentTemplate();
		if (templateUrl == null) {
			// Resolved relative to this class's package on the classpath.
			template = getClass().getResource("basic_report_template.xhtml");
		} else {
			template = templateUrl;
		}
		computePaging();
	}


	/**
	 * Decodes with the platform default charset. Returns null on any failure, which parseTemplate
	 * turns into empty output. Subclasses may override this to supply the template from elsewhere.
	 */
	public BufferedReader getTemplateStream() {
		try {
			InputStream in = template.openStream();
			return new BufferedReader(new InputStreamReader(
					in));
		} catch (Exception e) {
			Global.log(this, e);
			return null;
		}
	}

	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	/**
	 * 
	 * @return URL to the rendered report written to a temporary HTML file
	 */
	public URL getAsURL() {
		// Each call parses again and writes a new temporary file; returns null if writing fails.
		StringBuilder buf = parseTemplate();
		System.out.println(buf);
		try {
			File file = File.createTempFile(CommonRandomNoUtils.generateKey(11), ".html");
			FileOutputStream out = new FileOutputStream(file);
			// Encodes with the platform default charset.
			out.write(buf.toString().getBytes());
			out.close();
			return file.toURI().toURL();
		} catch (IOException e) {
			Global.log(this, e);
			return null;
		}
	}
	
	/**
	 * Renders from an in-memory buffer instead of the template URL, forced to a single page with
	 * the given page number and rows per page.
	 */
	private static class PageGroupViewRenderer extends BasicReportViewRenderer {
		
		private StringBuilder buf;
		
		public PageGroupViewRenderer(StringBuilder buf, BasicReportViewContentProvider reportViewContentProvider,
				int currentPage,int rowsPerPage) {
			// The super constructor has already run computePaging against the provider; the
			// setters below then replace its results.
			super(reportViewContentProvider);
			this.buf=buf;
			setCurrentPage(currentPage);
			setRowsPerPage(rowsPerPage);
			// A value of 1 routes header-set and body-set through their single-page branches.
			setPageCycles(1);
		}

		@Override
		public BufferedReader getTemplateStream() {
			return new BufferedReader(new StringReader(buf.toString()));
		}
		
	}

	public static void main(String[] args) {
		String reportElement = "$report-about;";
		String content = "Shop General Sales Ledger";
		String readLine = "                                             <td>$report-about;</td> ";
	}

	private String replaceActivityBinding(String readLine, String reportElement,
			Object content) {
		// Splices content over the first occurrence only. The element must be present, since a
		// missing one gives index -1 and substring throws. For example, '<td>$report-about;</td>'
		// with 'Sales' yields '<td>Sales</td>'.
		String beforeElement = readLine.substring(0, readLine.indexOf(reportElement));
		int afterElementStart = readLine.indexOf(reportElement)
				+ reportElement.length();
		String afterElement = readLine.substring(afterElementStart);
		readLine = beforeElement + content + afterElement;
		return readLine;
	}


	public final StringBuilder parseTemplate() {
		// Called with null on every parse, before any template line is read.
		reportViewContentProvider.initializeParams(null);
		pageGroupBuffer=new StringBuilder();
		StringBuilder buf = new StringBuilder();
		// A null reader from getTemplateStream is allowed here: try-with-resources skips closing
		// it and the null check below skips the loop.
		try (BufferedReader readin = getTemplateStream()) {
			String read = "";
			if (readin != null) {
				boolean pageGroupOn=false;
				while ((read = readin.readLine()) != null) {
					// The search is case-sensitive, so only the lowercase prefix is found, even
					// though the names below are compared ignoring case. Only the first
					// placeholder on a line is handled; later ones stay as literal text.
					int start = read.indexOf("$report-");
					int end = 0;
					// Checked before the marker tests below, so the end marker's line is captured
					// but the begin marker's line is not.
					if(pageGroupOn){
						pageGroupBuffer.append(read).append("\n");	
					}
					// A line holding the prefix but no closing ';', or holding an unrecognised
					// placeholder, is neither handled nor appended, so it drops out of the output.
					if (start != -1) {
						end = read.indexOf(";", start);
						// only complete placeholders ending with ';' are handled
						if (end != -1) {
							// Includes the trailing ';', to match the names compared below.
							String reportElement = read.substring(start,end + 1);
							System.out.println(reportElement);
							if (reportElement
									.equalsIgnoreCase("$report-pagegroup-begin;")) {
								pageGroupOn=true;
								System.out.println("Started Page Group");
								// Marker lines themselves are left out of the output.
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-pagegroup-end;")) {
								pageGroupOn=false;
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-title;")) {
								handleReportTitle(read, reportElement, buf);
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-header1;")) {
								handleReportHeading1(read, reportElement, buf);
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-logo;")) {
								handleReportLogo(read, reportElement, buf);
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-header2;")) {
								handleReportHeading2(read, reportElement, buf);
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-about;")) {
								handleReportAbout(read, reportElement, buf);
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-about-title;")) {
								handleReportAboutTitle(read, reportElement, buf);
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-header-set;")) {
								// With several pages, the body-set branch emits a header before
								// each page, so here the placeholder is just removed.
								if(pageCycles==1){
									handleReportHeaderRepeater(read, reportElement,
											buf);
								}
								else {
									replaceResults("", read, reportElement, buf);
								}
								continue;
							} else if (reportElement
									.equalsIgnoreCase("$report-body-set;")) {
								// A single page gets only the first-page rows and a 'Page 1 of 1'
								// label. Otherwise each header and each page body repeats the
								// whole template line, so the line's surrounding markup appears
								// once per header and once per page body.
								if(pageCycles==1){
									handleReportFirstPageBodyRepeater(read, reportElement, buf);
								}
								else {
									System.out.println(pageGroupBuffer);
									//header 1
									handleReportHeaderRepeater(read, reportElement,
											buf);
									
									//body for 1st page
									handleReportFirstPageBodyRepeater(read, reportElement,buf);
									
									//body for second to n-1 pages
									for(int k=1; k<pageCycles-1;k++){
										currentPage=k;
										handleReportHeaderRepeater(read, reportElement,
												buf);
										handleReportBodyRepeater(read, reportElement,
												buf,currentPage,rowsPerPage);
									}
									//body for nth page //spillover,num of rows in nth page
									currentPage=pageCycles-1;
									handleReportHeaderRepeater(read, reportElement,
											buf);
									handleReportBodyRepeater(read, reportElement,
											buf,currentPage,spillOver);
								}
								continue;
							}else if (reportElement
									.equalsIgnoreCase("$report-chart-embed;")) {
								handleReportImageEmbed(read, reportElement, buf);
								continue;
							}else if (reportElement
									.equalsIgnoreCase("$report-footer-body-set;")) {
								handleReportFooterHeaderRepeater(read, reportElement,
										buf);
							}
						}
					} else {
						// Lines without a placeholder pass through unchanged with a newline added;
						// handled lines get no newline.
						buf.append(read).append("\n");
					}
				}
			}

		} catch (Exception e) {
			// Output built before the failure is still returned.
			Global.log(this, e);
		}
		return buf;
	}

	private void replaceResults(String content, String readLine,
			String reportElement, StringBuilder buffer) {
		readLine = replaceActivityBinding(readLine, reportElement, content);
		buffer.append(readLine);
	}

	/**
	 * String.valueOf turns null into the text 'null'. Escapes the five characters & < > " and ';
	 * for example 'A & <B>' becomes 'A &amp; &lt;B&gt;'.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * handle Report Title
	 * 
	 * @param readLine
	 * @param reportElement
	 * @param buffer
	 */
	private void handleReportTitle(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportTitle();
		replaceResults(escapeHtml(content), readLine, reportElement, buffer);
	}

	private void handleReportHeading1(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportMajorHeading();
		replaceResults(escapeHtml(content), readLine, reportElement, buffer);
	}

	private void handleReportHeading2(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportSubHeading();
		replaceResults(escapeHtml(content), readLine, reportElement, buffer);
	}

	private void handleReportAbout(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportAbout();
		replaceResults(escapeHtml(content), readLine, reportElement, buffer);
	}

	private void handleReportAboutTitle(String readLine, String reportElement,
			StringBuilder buffer) {
		// Shows the same getReportTitle text as $report-title;.
		String content = reportViewContentProvider.getReportTitle();
		replaceResults(escapeHtml(content), readLine, reportElement, buffer);
	}

	/**
	 * Keys are sorted ascending, so column order follows the integer keys and not the map's order:
	 * {2:'Qty', 1:'Item'} gives an Item header cell, then a Qty header cell.
	 */
	private void handleReportHeaderRepeater(String readLine,
			String reportElement, StringBuilder buffer) {
		System.out.println("calling report header");
		StringBuilder headerBuf = new StringBuilder();
		Map<Integer, String> keyMap = reportViewContentProvider
				.getReportBodyHeaderMap();
		List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
		Collections.sort(keys);
		for (Integer integer : keys) {
			headerBuf.append(getOpenRepeaterHeaderElement());
			headerBuf.append(escapeHtml(keyMap.get(integer)));
			headerBuf.append(getCloseRepeaterHeaderElement());
		}
		String content = headerBuf.toString();
		replaceResults(content, readLine, reportElement, buffer);
	}
	
	/**
	 * The rowsPerPage parameter shadows the field. The start index uses the field, which is the
	 * full-page stride, while the parameter sets how many rows are emitted, so the last page can
	 * pass spillOver.
	 */
	private void handleReportBodyRepeater(String readLine,
			String reportElement, StringBuilder buffer,int currentPageNo,int rowsPerPage) {
		StringBuilder headerBuf = new StringBuilder();
		// With rowsPerPage 20 and shift 8, page 1 starts at 12 and page 2 at 32, directly after
		// the first page's 12 rows.
		int start=currentPageNo*this.rowsPerPage-this.firstPageShift;
		int end=start+rowsPerPage;
		int colSpan=0;
		for (int i = start; i < end; i++) {
			Map<Integer, String> keyMap = reportViewContentProvider
					.getReportBodyRowMap(i);
			List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
			Collections.sort(keys);
			headerBuf.append("<tr>");
			for (Integer integer : keys) {
				headerBuf.append(getOpenRepeaterRowBodyElement());
				headerBuf.append(escapeHtml(keyMap.get(integer)));
				headerBuf.append(getCloseRepeaterRowBodyElement());
			}
			headerBuf.append("</tr>");
			// The label row spans as many columns as the last row has keys; with no rows it spans
			// 0.
			colSpan=keys.size();
		}
		// currentPageNo is zero-based, while the label is one-based.
		handlePagingFooterLabelAndGaps(headerBuf, colSpan,currentPageNo+1,pageCycles);
		
		String content = headerBuf.toString();
		replaceResults(content, readLine, reportElement, buffer);
	}

	private void handlePagingFooterLabelAndGaps(StringBuilder headerBuf, int colSpan,int currentPage,int totalPage) {
		// The provider sets the gap height in pixels for each one-based page number.
		int plot=reportViewContentProvider.getPagingPlotAdjust(currentPage);
		headerBuf.append("<tr style=\"border: 0px;background:#ffffff;\">");
		headerBuf.append("<td  style=\"border: 0px;background:#ffffff;\" colspan=\"").append(colSpan).append("\">");
		String gapPaging=" <div style=\"height: "+plot+"px; border-bottom: solid 1px #cccccc;background:#ffffff;\">Page "+currentPage+" of "+totalPage+"</div>";
		headerBuf.append(gapPaging);
		// Closes the hard-coded <td> with the overridable closer, so overriding that closer also
		// changes this row.
		headerBuf.append(getCloseRepeaterRowBodyElement());
		headerBuf.append("</tr>");
	}

	/**
	 * Emits rows 0 to rowsInFirstPage-1. When rowsInFirstPage is zero or negative, no rows are
	 * emitted, but the label row still is.
	 */
	private void handleReportFirstPageBodyRepeater(String readLine,
			String reportElement, StringBuilder buffer) {
		StringBuilder headerBuf = new StringBuilder();
		int start=0;
		int end=rowsInFirstPage;
		int colSpan=0;
		for (int i = start; i < end; i++) {
			Map<Integer, String> keyMap = reportViewContentProvider
					.getReportBodyRowMap(i);
			List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
			Collections.sort(keys);
			colSpan=keys.size();
			headerBuf.append("<tr>");
			for (Integer integer : keys) {
				headerBuf.append(getOpenRepeaterRowBodyElement());
				headerBuf.append(escapeHtml(keyMap.get(integer)));
				headerBuf.append(getCloseRepeaterRowBodyElement());
			}
			headerBuf.append("</tr>");
			
		}
		handlePagingFooterLabelAndGaps(headerBuf, colSpan,1,pageCycles);
		String content = headerBuf.toString();
		replaceResults(content, readLine, reportElement, buffer);
		
	}

	

	/**
	 * Overrides the computed page count, which changes the branches parseTemplate takes.
	 */
	public void setPageCycles(int pageCycles) {
		this.pageCycles = pageCycles;
	}

	/**
	 * Run only from the constructors; the page-count arithmetic relies on pageCycles starting at
	 * its default of 0.
	 */
	private void computePaging() {
		rowsPerPage = reportViewContentProvider.getTotalRowsPerPage();
		currentPage = 0;
		firstPageShift = reportViewContentProvider.getFirstPageDisplaceShift();
		// A zero or negative shift from the provider falls back to 8.
		if (firstPageShift <= 0) {
			firstPageShift = 8;
		}
		// A null Integer from the provider throws on unboxing here.
		totalRows = reportViewContentProvider.getReportBodyRowCount();
		// Zero rows per page falls back to the whole row count as the page size; if that is also
		// zero, the result is a single empty page.
		if (rowsPerPage == 0) {
			rowsPerPage = totalRows;
			if (rowsPerPage == 0) {
				rowsInFirstPage = 0;
				pageCycles = 1;
				return;
			}
		}
		int ntotalRows = totalRows;
		// With rowsPerPage 20, shift 8 and 50 rows, the first page holds 12 rows and the 38 that
		// remain become ntotalRows.
		rowsInFirstPage = rowsPerPage - firstPageShift;
		if (totalRows > rowsInFirstPage) {
			ntotalRows = totalRows - rowsInFirstPage;
			pageCycles++;
		}
		// Fewer rows than the first page can hold: 5 rows with 12 slots leaves one page of 5.
		if(rowsInFirstPage>totalRows) {
			rowsInFirstPage= totalRows; 
		}
		// Continuing the example, 38/20 adds 1 full page and the remainder of 18 adds a last page.
		// That gives 3 pages with spillOver 18 (12 + 20 + 18 = 50).
		pageCycles = pageCycles + (ntotalRows / rowsPerPage);
		if (ntotalRows % rowsPerPage > 0) {
			pageCycles++;
			spillOver = (ntotalRows) % rowsPerPage;
		} else {
			// An exact multiple leaves a full last page; for example, 32 rows give 12 and then 20.
			// ntotalRows can only be below rowsPerPage here when it is 0.
			if (rowsPerPage > ntotalRows) {
				spillOver = ntotalRows;
			} else {
				spillOver = rowsPerPage;
			}
		}
		System.out.println(pageCycles);
	}

	private void addPageSeperator(StringBuilder buffer) {
		buffer.append("<div style=\"padding:40px;width:100%;background:white;\"></div>");

	}

	private void handleReportFooterHeaderRepeater(String readLine,
			String reportElement, StringBuilder buffer) {
		StringBuilder headerBuf = new StringBuilder();

		Map<String, String> keyMap = reportViewContentProvider
				.getReportFooterHeaderMap();
		Map<String, List<String>> keyMapBody = reportViewContentProvider
				.getReportFooterBodyMap();

		List<String> keys = new LinkedList<String>(keyMap.keySet());

		// Rows follow the footer header map's own iteration order; these keys are not sorted,
		// unlike the body columns.
		for (String integer : keys) {
			headerBuf.append("<tr>");
			headerBuf
					.append("<th style=\"padding:5px;border-bottom:solid 1px #cccccc; width:170px;\">");
			headerBuf.append(escapeHtml(keyMap.get(integer)));
			headerBuf.append("</th>");
			// A key with no body list gets only its label cell.
			List<String> rowValues = keyMapBody.get(integer);
			if (rowValues != null) {
				for (String string : rowValues) {
					headerBuf.append(getOpenRepeaterRowBodyElementWithPadding());
					headerBuf.append(escapeHtml(string));
					headerBuf.append(getCloseRepeaterRowBodyElement());
				}
			}
			headerBuf.append("</tr>");
		}
		String content = headerBuf.toString();
		replaceResults(content, readLine, reportElement, buffer);
	}

	private void handleReportBodyRepeater(String readLine,
			String reportElement, StringBuilder buffer) {
		StringBuilder headerBuf = new StringBuilder();
		for (int i = 0; i < totalRows; i++) {
			Map<Integer, String> keyMap = reportViewContentProvider
					.getReportBodyRowMap(i);
			List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
			Collections.sort(keys);
			headerBuf.append("<tr>");
			for (Integer integer : keys) {
				headerBuf.append(getOpenRepeaterRowBodyElement());
				headerBuf.append(escapeHtml(keyMap.get(integer)));
				headerBuf.append(getCloseRepeaterRowBodyElement());
			}
			headerBuf.append("</tr>");
		}

		String content = headerBuf.toString();
		replaceResults(content, readLine, reportElement, buffer);
	}


	/**
	 * handle Image placeholder
	 * 
	 * @param readLine
	 * @param reportElement
	 * @param buffer
	 */
	private void handleReportImageEmbed(String readLine, String reportElement,
			StringBuilder buffer) {
		// A null or empty URL removes the placeholder instead of emitting an empty image tag.
		String cloudId = reportViewContentProvider.getEmbedImageCloudURL();
		String content = "<img src=\"" + escapeHtml(cloudId) + "\" alt=\"\"  />";
		if (cloudId == null || cloudId.isEmpty()) {
			content = "";
		}

		replaceResults(content, readLine, reportElement, buffer);
	}

	/**
	 * handle Report Logo
	 * 
	 * @param readLine
	 * @param reportElement
	 * @param buffer
	 */
	private void handleReportLogo(String readLine, String reportElement,
			StringBuilder buffer) {
		// There is no empty check here: the 72x72 tag is always emitted with whatever
		// setLogoCloudId stored.
		String content = "<img src=\"" + escapeHtml(logoCloudId)
				+ "\" alt=\"\" width=\"72\" height=\"72\" />";
		replaceResults(content, readLine, reportElement, buffer);
	}

	/**
	 * These public, overridable getters supply the cell markup the repeaters use, so a subclass
	 * can restyle cells without changing the parsing.
	 */
	public String getOpenRepeaterHeaderElement() {
		return "<th scope=\"col\">";
	}

	public String getCloseRepeaterHeaderElement() {
		return "</th>";
	}

	/**
	 * Used only for footer value cells.
	 */
	public String getOpenRepeaterRowBodyElementWithPadding() {
		return "<td style=\"padding:4px;border-bottom:solid 1px #cccccc;\">";
	}

	public String getOpenRepeaterRowBodyElement() {
		return "<td>";
	}

	public String getCloseRepeaterRowBodyElement() {
		return "</td>";
	}

}
