/*
 * Extends JTable so the table can print itself, page by page, for a printer job. The constructor
 * shortens a long subtitle and sizes every column to its widest header or cell. On each call,
 * print works out the scale that fits the table to the page width, the number of rows that fit on
 * one page and the page count. It then draws the title, the footer, the column header and the band
 * of rows for the requested page. printTitle and printFooter draw relative to the imageable origin
 * that print sets, so they must run after its first translate.
 */
package com.daldevex.salespoint.gui.desktop.components.printing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Printable enabled table. It scales the table to the page width, splits the
 * rows over pages and prints a title and a page footer. Usage:
 * 
 * <pre>
 * 
 * 
 * 
 * TableModel lDataModel = createTableModel(); JTable lTable = new
 * PrintableTable(lDataModel, aAction.getTitle(), aLayout);
 * 
 * 
 * 
 * 
 * 
 * 
 * PrinterJob lPrinterJob = PrinterJob.getPrinterJob();
 * lPrinterJob.setPrintable(lTable);
 * 
 * 
 * 
 * 
 * 
 * 
 * if (lPrinterJob.printDialog()) { try { lPrinterJob.print(); } catch
 * (PrinterException exception) { System.out.println("Error printing: " +
 * exception); } }
 * 
 * 
 * 
 * </pre>
 */

@SuppressWarnings("all")

public class PrintableTable extends JTable implements Printable {

    /**
     * Scale factor for the title text, also used to reserve title space when print counts the rows
     * per page.
     */
    static private double TITLE_SCALE = 1.5;

    String  aTitle ;
    String  aSubTitle ;
    
    
    
    

    /**
     * Create a wrapper around an existing table model
     * 
     * @param pTableModel
     *                the existing table model
     * @param pTitle
     *                the title to use in a table header
     * @param pSubTitle
     *                the subtitle to use in a table header
     */
    public PrintableTable(TableModel pTableModel, String pTitle, String pSubTitle) {
	super(pTableModel);
	
	aTitle = pTitle;
	
	aSubTitle = pSubTitle;
	// Example: if the first 70 characters end in "Alpha, Beta, Gam", the loop trims back to
	// "Alpha, Beta,", the comma is dropped and "..." is added, giving "Alpha, Beta...". With no
	// comma at all, the loop stops at one character, that character is removed and only "..." is
	// left.
	if (aSubTitle != null && aSubTitle.length() > 70)
	{
	    aSubTitle = aSubTitle.substring(0, 70);
	    while (aSubTitle.length() > 1 && ',' != aSubTitle.charAt(aSubTitle.length()-1))
	    {
		aSubTitle = aSubTitle.substring(0, aSubTitle.length() - 1); 
	    }
	    aSubTitle = aSubTitle.substring(0, aSubTitle.length() - 1);
	    aSubTitle = aSubTitle + "...";
	}
	setRowSelectionAllowed(false);
	setCellSelectionEnabled(false);
	setColumnSelectionAllowed(false);
	// Run in the constructor, so column widths are measured from the rows present at that moment.
	initColumnSizes();

    }

    /**
     * Insert page breaks in long tables
     * 
     * @throws java.awt.print.PrinterException
     */
    public int print(Graphics pGraphics, PageFormat pPageFormat,
	    int pPageIndex) throws PrinterException {
	Graphics2D lGraphics2D = (Graphics2D) pGraphics;
	// Double buffering is off while the table paints onto the printer graphics and is turned back
	// on before PAGE_EXISTS is returned.
	RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);
	lGraphics2D.setColor(Color.black);
	int lFontHeight = lGraphics2D.getFontMetrics().getHeight();
	int lFontDesent = lGraphics2D.getFontMetrics().getDescent();
	int lPageHeight = (int) pPageFormat.getImageableHeight();
	int lPageWidth = (int) pPageFormat.getImageableWidth();
	int lTableWidth = getColumnModel().getTotalColumnWidth();
	double lScale = 1;
	// The table is scaled down only when it is at least as wide as the page; for example, a
	// 900-wide table on a 450-wide page gives 0.5. Narrower tables keep a scale of 1.
	if (lTableWidth >= lPageWidth) {
	    lScale = lPageWidth / (double) lTableWidth;
	}

	int lOneRowHeight = (getRowHeight());
	int lHeaderHeight = getTableHeader().getHeight();
	int lTitleHeight = (int) (lFontHeight * TITLE_SCALE);
	int lSubTitleHeight = aSubTitle == null || aSubTitle.equalsIgnoreCase("") ? 0 : lFontHeight;
	// Example with a scale of 1: page 720, font 12, subtitle 12, header 20, rows 16 gives (720 -
	// 36 - 12 - 20) / 16 - 1 = 39.75, truncated to 39 rows per page.
	int lNumRowsOnAPage = (int) ((lPageHeight - 2 * TITLE_SCALE
		* lFontHeight - lSubTitleHeight - lHeaderHeight * lScale)
		/ Math.ceil(lOneRowHeight * lScale) - 1);
	// With 39 rows per page, 100 rows give 99 / 39 + 1 = 3 pages. An empty table gives -1 / 39 + 1
	// = 1 page, because integer division truncates toward zero.
	int lTotalNumPages = ((getRowCount() - 1) / lNumRowsOnAPage) + 1;

	if (pPageIndex >= lTotalNumPages) {
	    return Printable.NO_SUCH_PAGE;
	}

	// Moves the origin to the printable area; the title, footer and table positions below are all
	// relative to it.
	lGraphics2D.translate(pPageFormat.getImageableX(), pPageFormat
		.getImageableY());

	// Print a title on each page of the report
	if (!aTitle.equalsIgnoreCase(""))
	    printTitle(lGraphics2D, pPageFormat, pPageIndex == 0);
	
	printFooter(lGraphics2D, pPageFormat, "Page: " + (pPageIndex + 1)
		    + " of " + lTotalNumPages);

	if (lScale >= 1) {
	    // Centres a table narrower than the page; for example, a 300-wide table on a 450-wide page
	    // is moved right by 75.
	    lGraphics2D.translate((lPageWidth - lTableWidth) / (float) 2.0, 0);
	}
	// Moves down below the title and the subtitle band before scaling, so this offset is in page
	// units.
	lGraphics2D.translate(0, 2 * lFontHeight + lSubTitleHeight);
	lGraphics2D.scale(lScale, lScale);
	// After scale, the clip and the translations below are in unscaled table units. This is why
	// the table band uses the unscaled row height, while the row count above used the scaled one.
	lGraphics2D.setClip(0, 0, lTableWidth, lHeaderHeight);
	getTableHeader().paint(lGraphics2D);
	lGraphics2D.drawLine(0, 0, 0, lHeaderHeight);
	int lPageHeightForTable = lOneRowHeight * lNumRowsOnAPage;

	lGraphics2D.translate(0, lHeaderHeight);
	// Shifts the table up so this page's rows land under the header; for example, page 1 with 39
	// rows of 16 moves up by 624. The clip then limits painting to that band.
	lGraphics2D.translate(0, -pPageIndex * lPageHeightForTable);
	lGraphics2D
		.setClip(0, pPageIndex * lPageHeightForTable
			, lTableWidth,
		lPageHeightForTable);

	int lRowCount = getRowCount();
	// The last page can hold fewer rows, so the left border line ends at the last row actually
	// printed.
	int lThisPageRows = Math.min(getRowCount() - pPageIndex
		* lNumRowsOnAPage, lNumRowsOnAPage);
	int lThisPageHeight = lThisPageRows * lOneRowHeight;

	paint(lGraphics2D);
	lGraphics2D.drawLine(0, pPageIndex * lPageHeightForTable, 0, pPageIndex
		* lPageHeightForTable
		+ lThisPageHeight - 1);
	RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);
	return Printable.PAGE_EXISTS;
    }

    private void printTitle(Graphics2D pGraphics, PageFormat pPageFormat,
	    boolean pIsFirstPage) {
	String lTitle = aTitle;
	if (!pIsFirstPage) {
	    // Pages after the first add " (Continued)" to the title.
	    lTitle = lTitle + " (Continued)";
	}
	// The title is drawn in scaled coordinates, so the centre x is the page width divided by 2 and
	// then by TITLE_SCALE. The scale is undone right after, so the subtitle and the callers' later
	// drawing use page units.
	pGraphics.scale(TITLE_SCALE, TITLE_SCALE);
	TextLayout lLayout = new TextLayout(lTitle, pGraphics.getFont(),
		pGraphics.getFontRenderContext());
	java.awt.geom.Rectangle2D lTextSize = lLayout.getBounds();
	int lTextWidth = (int) lTextSize.getWidth();
	int lTextBase = (int) lTextSize.getHeight();
	pGraphics.drawString(lTitle, (int) (pPageFormat.getImageableWidth()
		/ 2. / TITLE_SCALE)
		- lTextWidth / 2, lTextBase);
	pGraphics.scale(1. / TITLE_SCALE, 1. / TITLE_SCALE);
	if (aSubTitle != null && !aSubTitle.equalsIgnoreCase(""))
	{
	    lLayout = new TextLayout(aSubTitle,
		pGraphics.getFont(),
		pGraphics.getFontRenderContext());
	    lTextSize = lLayout.getBounds();
	    lTextWidth = (int) lTextSize.getWidth();
	    // The subtitle baseline is the title baseline converted back to page units plus twice the
	    // subtitle's own height.
	    lTextBase = (int) (lTextBase * TITLE_SCALE + 2 * lTextSize.getHeight());
	    pGraphics.drawString(aSubTitle, (int) (pPageFormat
		    .getImageableWidth() / 2.) - lTextWidth / 2, lTextBase);

	}
    }

    private void printFooter(Graphics2D pGraphics2D,
	    PageFormat pPageFormat, String pPageIdentifier) {
	int lPageHeight = (int) pPageFormat.getImageableHeight();
	int lPageWidth = (int) pPageFormat.getImageableWidth();
	TextLayout lLayout =
		new TextLayout(pPageIdentifier, pGraphics2D.getFont(),
			pGraphics2D.getFontRenderContext());
	Rectangle2D lTextSize = lLayout.getBounds();
	int lTextWidth = (int) lTextSize.getWidth();
	int lTextHeight = (int) lTextSize.getHeight();
	pGraphics2D.drawString("", 100, lPageHeight - lTextHeight);
	// The page label is right-aligned 100 units in from the right edge and sits one text height
	// above the bottom of the printable area.
	pGraphics2D.drawString(pPageIdentifier, lPageWidth - lTextWidth - 100,
		lPageHeight - lTextHeight);
    }

    public void initColumnSizes() {
	// With auto resize off, the preferred widths set below become the actual column widths, and
	// their sum is the table width that print scales against.
	setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	TableCellRenderer pHeaderRenderer = getTableHeader()
		.getDefaultRenderer();
	TableColumn pTableColumn = null;
	for (int colNum = 0; colNum < getModel().getColumnCount(); colNum++) {
	    pTableColumn = getColumnModel().getColumn(colNum);
	    Component pHeaderComponent = pHeaderRenderer
		    .getTableCellRendererComponent(null, pTableColumn
			    .getHeaderValue(),
			    false, false, 0, 0);
	    int columnWidth = pHeaderComponent.getPreferredSize().width;
	    for (int rowNum = 0; rowNum < getRowCount(); rowNum++) {
		Component pCellComponent = getDefaultRenderer(
			this.getColumnClass(colNum)).getTableCellRendererComponent(
				this, getModel().getValueAt(rowNum, colNum),
				  false, false, rowNum, colNum);
		int cellWidth = pCellComponent.getPreferredSize().width;
		// The column width is the largest preferred width of the header and of every cell in the
		// column, plus 5 for padding.
		columnWidth = Math.max(columnWidth, cellWidth);
	    }
	    columnWidth = columnWidth + 5;
	    pTableColumn.setPreferredWidth(columnWidth);
	}
    }

    public void initRowSizes() {
	for (int row = 0; row < getRowCount(); row++) {
	    // Each row starts from the table's default height and only grows when a cell renderer
	    // prefers a taller size.
	    int rowHeight = getRowHeight();
	    for (int col = 0; col < getColumnCount(); col++) {
		Component pRenderer = getCellRenderer(row, col)
			.getTableCellRendererComponent(this,
				getModel().getValueAt(row, col),
				false, false, row, col);
		Dimension pRendererSize = pRenderer.getPreferredSize();
		if (pRendererSize.height > rowHeight)
		    rowHeight = pRendererSize.height;
	    }
	    setRowHeight(row, rowHeight);
	}
    }


}
