/*
 * Fills an XHTML report template with content from a BasicReportViewContentProvider and can write
 * the result to a temporary HTML file. parseTemplate reads the template line by line and copies
 * lines with no $report- token unchanged. On every other line it replaces the first token with the
 * matching provider content: title, headings, logo, chart image, and table header, body and footer
 * rows. Paging is worked out once in the constructor from the provider's rows per page and row
 * count, and when that gives more than one page the body token expands into a header block and a
 * row block for each page. A subclass changes where the template comes from by overriding
 * getTemplateStream.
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultiPageReportViewRenderer {

	private BasicReportViewContentProvider reportViewContentProvider;

	private StringBuilder pageGroupBuffer;

	/**
	 * After computePaging, rowsPerPage is the capped page size, pageCycles the number of pages and
	 * spillOver the number of rows on the last page.
	 */
	private int rowsPerPage, totalRows, currentPage, pageCycles,spillOver;
	private String logoCloudId;
	
	public String getLogoCloudId() {
		return logoCloudId;
	}


	public void setLogoCloudId(String logoCloudId) {
		this.logoCloudId = logoCloudId;
	}


	public MultiPageReportViewRenderer(
			BasicReportViewContentProvider reportViewContentProvider) {
		this.reportViewContentProvider = reportViewContentProvider;
		computePaging();
	}


	/**
	 * The name resolves relative to this class's package, so key header loads body-header.xhtml.
	 * Any failure, including a missing resource, is logged and gives null.
	 */
	public BufferedReader getTemplateStream(String templateKey) {
		try {
			InputStream in = getClass().getResource("body-"
					+ templateKey + ".xhtml").openStream();
			return new BufferedReader(
					new InputStreamReader(in));
		} catch (Exception e) {
			Global.log(this, e);
			return null;
		}
	}


	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}


	/**
	 * @param rowsPerPage the rowsPerPage to set
	 */
	public void setRowsPerPage(int rowsPerPage) {
		// Setting a new page size after construction does not recompute pageCycles or spillOver,
		// yet the body repeater takes its page start offsets from this field.
		this.rowsPerPage = rowsPerPage;
	}


	/**
	 * Renders the template and writes it to a new temp file whose name prefix comes from
	 * CommonRandomNoUtils.generateKey(11). getBytes encodes with the platform default charset, and
	 * the method returns null when the file cannot be written.
	 */
	public URL getAsURL() {
		StringBuilder buf = parseTemplate();

		try {
			File file = File.createTempFile(CommonRandomNoUtils.generateKey(11),".html");
			FileOutputStream out = new FileOutputStream(file);
			out.write(buf.toString().getBytes());
			out.close();
			return file.toURI().toURL();
		} catch (IOException iOException) {
			Global.log(this, iOException);
		}
		return null;
	}

	/**
	 * Takes its template from a caller-supplied buffer instead of a resource and forces a single
	 * page cycle, so parseTemplate renders only the rows of the given page and page size.
	 */
	private static class PageGroupViewRenderer extends
			MultiPageReportViewRenderer {
		private StringBuilder buf;

		public PageGroupViewRenderer(StringBuilder buf,
				BasicReportViewContentProvider reportViewContentProvider,int currentPage,int rowsPerPage) {
			super(reportViewContentProvider);
			this.buf = buf;
			setCurrentPage(currentPage);
			setRowsPerPage(rowsPerPage);
			setPageCycles(1);
		}

		@Override
		public BufferedReader getTemplateStream(String templateKey) {
			return new BufferedReader(new StringReader(
					buf.toString()));
		}
	}

	public static void main(String[] args) {

		String reportElement = "$report-about;";
		String content = "Shop General Sales Ledger";
		String readLine = "                                             <td>$report-about;</td> ";
	}

	/**
	 * Replaces only the first occurrence of reportElement. The element must be present in
	 * readLine, or indexOf gives -1 and substring throws. Example: the line
	 * <td>$report-about;</td> with content X gives <td>X</td>.
	 */
	private String replaceActivityBinding(String readLine,
			String reportElement, Object content) {

		String beforeElement = readLine.substring(0, readLine
				.indexOf(reportElement));

		int afterElementStart = (readLine.indexOf(reportElement) + reportElement
				.length());
		String afterElement = readLine.substring(afterElementStart);

		return beforeElement + content + afterElement;
	}

	/**
	 * Resets pageGroupBuffer on every call and calls initializeParams(null) before reading,
	 * although the paging values were already read from the provider in the constructor.
	 */
	public final StringBuilder parseTemplate() {
		reportViewContentProvider.initializeParams(null);
		pageGroupBuffer = new StringBuilder();
		StringBuilder buf = new StringBuilder();

		try (BufferedReader readin = getTemplateStream("header")) {
			String read = "";

			if (readin == null) {
				// A missing template gives an empty buffer rather than an exception.
				return buf;
			}

			boolean pageGroupOn = false;

			while ((read = readin.readLine()) != null) {
				// Only the first token on a line is examined. It runs from $report- through the
				// next semicolon inclusive, for example $report-title;.
				int start = read.indexOf("$report-");
				int end = 0;
				if (start != -1) {
					// A line that holds $report- but no later semicolon is neither replaced nor
					// copied.
					end = read.indexOf(";", start);

					if (end != -1) {
						String reportElement = read.substring(start, end + 1);
						System.out.println(reportElement);

						// The page-group markers only switch pageGroupOn, and their lines are
						// dropped from the output.
						if (reportElement
								.equalsIgnoreCase("$report-pagegroup-begin;")) {
							pageGroupOn = true;
							System.out.println("Started Page Group");
							continue;
						} else if (reportElement
								.equalsIgnoreCase("$report-pagegroup-end;")) {
							pageGroupOn = false;
							System.out.println("Ended Page group");
							continue;
						}

						// A token that matches none of the names below also drops its line from
						// the output.
						if (reportElement.equalsIgnoreCase("$report-title;")) {
							handleReportTitle(read, reportElement, buf);

						} else if (reportElement
								.equalsIgnoreCase("$report-header1;")) {
							handleReportHeading1(read, reportElement, buf);

						} else if (reportElement
								.equalsIgnoreCase("$report-logo;")) {
							handleReportLogo(read, reportElement, buf);

						} else if (reportElement
								.equalsIgnoreCase("$report-header2;")) {
							handleReportHeading2(read, reportElement, buf);

						} else if (reportElement
								.equalsIgnoreCase("$report-about;")) {
							handleReportAbout(read, reportElement, buf);

						} else if (reportElement
								.equalsIgnoreCase("$report-header-set;")) {
							// With several pages the header token is blanked here, because the
							// body-set branch writes a header block before each page's rows.
							if (pageCycles == 1) {
								handleReportHeaderRepeater(read, reportElement,
										buf);
							} else {
								replaceResults(
										"",
										read,reportElement, buf);
							}

						} else if (reportElement
								.equalsIgnoreCase("$report-body-set;")) {
							if (pageCycles == 1) {
								handleReportBodyRepeater(
										read, reportElement, buf,currentPage,rowsPerPage);
							} else {
								System.out.println(pageGroupBuffer);
								
								// every page but the last is full; the last one holds the spill-over rows
								for (int k = 0; k<pageCycles-1; k++) {
									// The header call and the body call both substitute into the
									// body-set line, so each page appends that line twice, once
									// holding header cells and once holding the page's rows.
									// Example: 25 rows at 10 per page gives pages 0 and 1 here
									// with rows 0 to 9 and 10 to 19, then page 2 below with 5
									// rows.
									this.currentPage = k;
									handleReportHeaderRepeater(read, reportElement,
											buf);
									handleReportBodyRepeater(
											read, reportElement, buf,currentPage,rowsPerPage);
								}
								this.currentPage = pageCycles-1;
								handleReportHeaderRepeater(read, reportElement,
										buf);
								handleReportBodyRepeater(
										read, reportElement, buf,currentPage,spillOver);
							}
						} else if (reportElement
								.equalsIgnoreCase("$report-chart-embed;")) {
							handleReportImageEmbed(read, reportElement, buf);

						} else if (reportElement
								.equalsIgnoreCase("$report-footer-body-set;")) {
							handleReportFooterHeaderRepeater(read,
									reportElement, buf);
						}

					}
				} else {

					// Only copied lines get a newline, and substituted lines are appended without
					// one.
					buf.append(read).append("\n");
				}
			}
		} catch (Exception e) {
			Global.log(this, e);
		}
		return buf;
	}

	private void replaceResults(String content, String readLine,
			String reportElement, StringBuilder buffer) {
		readLine = replaceActivityBinding(readLine, reportElement, content);
		buffer.append(readLine);
	}

	private void handleReportTitle(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportTitle();
		replaceResults(content, readLine, reportElement, buffer);
	}

	private void handleReportHeading1(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportMajorHeading();
		replaceResults(content, readLine, reportElement, buffer);
	}

	private void handleReportHeading2(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportSubHeading();
		replaceResults(content, readLine, reportElement, buffer);
	}

	private void handleReportAbout(String readLine, String reportElement,
			StringBuilder buffer) {
		String content = reportViewContentProvider.getReportAbout();
		replaceResults(content, readLine, reportElement, buffer);
	}


	/**
	 * Writes one header cell per entry of the provider's header map, in ascending key order.
	 */
	private void handleReportHeaderRepeater(String readLine,
			String reportElement, StringBuilder buffer) {
		Map<Integer, String> keyMap = reportViewContentProvider
				.getReportBodyHeaderMap();
		List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
		Collections.sort(keys);
		StringBuilder headerBuf = new StringBuilder();
		for (Integer integer : keys) {
			headerBuf.append(getOpenRepeaterHeaderElement());
			headerBuf.append(keyMap.get(integer));
			headerBuf.append(getCloseRepeaterHeaderElement());
		}
		String content = headerBuf.toString();

		replaceResults(content, readLine, reportElement, buffer);
	}
	
	private void handleReportBodyRepeater(String readLine,
			String reportElement, StringBuilder buffer,
			int currentPageNo, int rowsPerPage) {

		StringBuilder headerBuf = new StringBuilder();

		// The start offset uses the page-size field while the row count comes from the parameter.
		// This is why the last page starts at (pageCycles-1)*rowsPerPage yet covers only spillOver
		// rows. The cells of each row follow ascending key order.
		int start = (currentPageNo) * this.rowsPerPage;
		int end = start + rowsPerPage;

		for (int i = start; i < end; i++) {

			Map<Integer, String> keyMap = reportViewContentProvider
					.getReportBodyRowMap(i);
			List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
			Collections.sort(keys);

			headerBuf.append("<tr>");

			for (Integer integer : keys) {
				headerBuf.append(getOpenRepeaterRowBodyElement());
				headerBuf.append(keyMap.get(integer));
				headerBuf.append(getCloseRepeaterRowBodyElement());
			}

			headerBuf.append("</tr>");

		}

		String content = headerBuf.toString();

		replaceResults(content, readLine, reportElement, buffer);
	}
	


	public void setPageCycles(int pageCycles) {
		this.pageCycles = pageCycles;
	}

	/**
	 * Example: 25 rows at 10 per page gives pageCycles 3 and spillOver 5, while 20 rows gives
	 * pageCycles 2 and spillOver 10. A page size of 0, or one above the row count, becomes the row
	 * count, so 25 rows with page size 0 gives one page of 25 rows.
	 */
	private void computePaging() {
		this.rowsPerPage = reportViewContentProvider.getTotalRowsPerPage();
		this.currentPage = 0;
		this.totalRows = reportViewContentProvider.getReportBodyRowCount();


		if (rowsPerPage == 0) {
			this.rowsPerPage = totalRows;
		}

		if (this.rowsPerPage > totalRows) {
			this.rowsPerPage = totalRows;
		}

		// Reached only when there are no rows. Setting one cycle with no spill-over avoids the
		// division by zero below.
		if (rowsPerPage == 0) {
			this.pageCycles = 1;
			this.spillOver = 0;
			return;
		}

		this.pageCycles = totalRows / rowsPerPage;

		if (totalRows % rowsPerPage > 0) {
			pageCycles = pageCycles + 1;
			spillOver = totalRows%rowsPerPage;
		}else{
			spillOver = this.rowsPerPage;
		}

		System.out.println(totalRows);
		System.out.println(rowsPerPage);
		System.out.println(totalRows%rowsPerPage);
	}

	private void addPageSeperator(StringBuilder buffer) {
		buffer.append("<div style=\"padding:40px;width:100%;background:white;\"></div>");
	}


	/**
	 * Each entry of the provider's footer header map becomes one row that starts with a
	 * fixed-width header cell holding the entry's value. Rows follow the map's own iteration
	 * order, not a sorted one.
	 */
	private void handleReportFooterHeaderRepeater(String readLine,
			String reportElement, StringBuilder buffer) {

		StringBuilder headerBuf = new StringBuilder();
		Map<String, String> keyMap = reportViewContentProvider
				.getReportFooterHeaderMap();
		
		Map<String,List<String>> keyMapBody = new HashMap<String,List<String>>();

		List<String> keys = new LinkedList<String>(keyMap.keySet());
		

		for (String integer : keys) {
			
			headerBuf.append("<tr>");
			headerBuf.append("<th style=\"padding:5px;border-bottom:solid 1px #cccccc; width:170px;\">");
			headerBuf.append(keyMap.get(integer));
			headerBuf.append("</th>");
			
			List<String> rowValues = keyMapBody.get(integer);
			if (rowValues != null) {
				for (String string : rowValues) {
					headerBuf.append(getOpenRepeaterRowBodyElementWithPadding());
					headerBuf.append(string);
					headerBuf.append(getCloseRepeaterRowBodyElement());
				}
			}
			headerBuf.append("</tr>");
		}

		String content = headerBuf.toString();

		replaceResults(content, readLine, reportElement, buffer);
	}

	/**
	 * Renders every row from 0 up to totalRows into one block with no paging, each row's cells in
	 * ascending key order.
	 */
	private void handleReportBodyRepeater(String readLine,
			String reportElement, StringBuilder buffer) {

		StringBuilder headerBuf = new StringBuilder();

		int start = 0;
		int end = this.totalRows;

		for (int i = start; i < end; i++) {

			Map<Integer, String> keyMap = reportViewContentProvider
					.getReportBodyRowMap(i);
			List<Integer> keys = new LinkedList<Integer>(keyMap.keySet());
			Collections.sort(keys);

			headerBuf.append("<tr>");

			for (Integer integer : keys) {
				headerBuf.append(getOpenRepeaterRowBodyElement());
				headerBuf.append(keyMap.get(integer));
				headerBuf.append(getCloseRepeaterRowBodyElement());
			}

			headerBuf.append("</tr>");

		}

		String content = headerBuf.toString();

		replaceResults(content, readLine, reportElement, buffer);
	}

	/**
	 * A null or empty image URL from the provider replaces the token with nothing rather than an
	 * empty img tag.
	 */
	private void handleReportImageEmbed(String readLine, String reportElement,
			StringBuilder buffer) {

		String cloudId = reportViewContentProvider.getEmbedImageCloudURL();
		String content = "<img src=\"" + cloudId + "\" alt=\"\"  />";

		if (cloudId == null || cloudId.isEmpty()) {
			content = "";
		}
		replaceResults(content, readLine, reportElement, buffer);
	}
	
	/**
	 * The logo is the file images/ plus logoCloudId, resolved against the working directory,
	 * turned into a file URI and drawn at 120 by 120 pixels. If logoCloudId was never set, the
	 * path becomes images/null.
	 */
	private void handleReportLogo(String readLine, String reportElement,
			StringBuilder buffer) {

		String cloudId = new File("images/"+logoCloudId).toURI().toString();
		String content = "<img src=\"" + cloudId + "\" alt=\"\" width=\"120\" height=\"120\" />";

		if (cloudId == null || cloudId.isEmpty()) {
			content = "";
		}
		replaceResults(content, readLine, reportElement, buffer);
	}


	/**
	 * These public tag getters supply the cell markup for the header and body repeaters, so a
	 * subclass that overrides them changes every generated cell.
	 */
	public String getOpenRepeaterHeaderElement() {
		return "<th scope=\"col\">";
	}

	public String getCloseRepeaterHeaderElement() {
		return "</th>";
	}
	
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
