/*
 * Renders a print schema through a PrintSchemaRenderer and serves as both the Printable and the
 * Pageable of a print job. Constructors read the schema text, and in some cases a variables file,
 * then build the renderer from it with a paper and orientation. estimatePages must run first: it
 * renders once to an off-screen image, copies the renderer's list of row break points and sets the
 * page count from that list. print and printImage then draw one page by handing the renderer the
 * break point for that page and the next one. printToImage and print(String) run this sequence and
 * send the result to a PNG file or to a printer.
 */
package com.daldevex.harmony.resources.printing;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonProcessUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

public class BlankPrintable implements Printable, Pageable {
	
	
	/**
	 * Builds a landscape instance from the sample test files and sends it to the printer with that
	 * name, or to the job's default service when no name matches.
	 */
	public static void main(String[] args) {
		BlankPrintable bp = new BlankPrintable(DEFAULT_LANDSCAPE_PAPER, PageFormat.LANDSCAPE);
		bp.print("Bullzip PDF Printer");
	}
	
	public BlankPrintable() {
		this(DEFAULT_PORTRAIT_PAPER);
	}
	
	/**
	 * Variables and schema come from fixed relative paths under test/, resolved against the
	 * working directory; orientation is always portrait, and a sample print table supplies the
	 * table data.
	 */
	public BlankPrintable(Paper p) {
		this.paperOrientation = PageFormat.PORTRAIT;
	
		File f= new File("test/samplevar.hpr");
		String variablesStr= CommonFileUtils.readStringFile(f.getAbsolutePath());
		Map<String,String> variables=  MadexParserUtils.stringToHashTable(variablesStr);
	    
		PrintTableRenderingModel printTable= new PaperPrintSurface.SampleTestPrintTable();
	    
	    File ftemp = new File("test/test1.hpr");
	    String schData= CommonFileUtils.readStringFile(ftemp.getAbsolutePath());

		if(this.paperOrientation == PageFormat.LANDSCAPE){
		}
		
		if(this.paperOrientation == PageFormat.PORTRAIT){
		}

		bufferRenderer = new PrintSchemaRenderer(schData, variables, printTable, p, paperOrientation);
		paper = p;
	}
	
	/**
	 * Same as the paper-only constructor, but the caller's orientation is stored and passed on to
	 * the renderer.
	 */
	public BlankPrintable(Paper p, int pageFormat) {
		this.paperOrientation = pageFormat;
	
		File f= new File("test/samplevar.hpr");
		String variablesStr= CommonFileUtils.readStringFile(f.getAbsolutePath());
		Map<String,String> variables=  MadexParserUtils.stringToHashTable(variablesStr);
	    
		PrintTableRenderingModel printTable= new PaperPrintSurface.SampleTestPrintTable();
	    
	    File ftemp = new File("test/test1.hpr");
	    String schData= CommonFileUtils.readStringFile(ftemp.getAbsolutePath());

		bufferRenderer = new PrintSchemaRenderer(schData, variables, printTable, p, paperOrientation);
		paper = p;
	}
	
	/**
	 * File variables are loaded first and then overwritten by vars, so on a duplicate key the
	 * caller's value wins.
	 */
	public BlankPrintable(Paper p, Map<String, String> vars, File ftemplate, File variablesFile) {
		this.paperOrientation = PageFormat.PORTRAIT;
		
		String variablesStr= CommonFileUtils.readStringFile(variablesFile.getAbsolutePath());
		Map<String,String> variables=  MadexParserUtils.stringToHashTable(variablesStr);
		variables.putAll(vars);
		PrintTableRenderingModel printTable= new PaperPrintSurface.SampleTestPrintTable();
		String schData= CommonFileUtils.readStringFile(ftemplate.getAbsolutePath());
		
		bufferRenderer = new PrintSchemaRenderer(schData, variables, printTable, p, this.paperOrientation);
		paper = p;
	}
	
	  /**
	   * Builds a new Paper on each call with a fixed size and imageable area, in the points that
	   * Paper uses.
	   */
	  public  static Paper getDefaultPaper(int pageFormat) {
		  	Paper paper= new Paper();
	        paper.setSize(595.2755905511812,841.8897637795277);
	        paper.setImageableArea(8.999999864833562,8.999999864833562,586.4399787572426,832.560935057993);
	        return paper;
		  }

	  
		/**
		 * These are shared objects and Paper is mutable, so a change to either one is seen by
		 * every instance built from it.
		 */
		public static final Paper DEFAULT_PORTRAIT_PAPER = getDefaultPaper(PageFormat.PORTRAIT);
		public static final Paper DEFAULT_LANDSCAPE_PAPER = getDefaultPaper(PageFormat.LANDSCAPE);

		
		private final Paper paper;
	  
	  
	/**
	 * Holds the schema, variables, table and paper; it measures the whole document in
	 * estimatePages and draws single pages in print and printImage.
	 */
	private PrintSchemaRenderer bufferRenderer;

	public BlankPrintable(File schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable) {
		this(schemaFile, variables, surfaceTable, DEFAULT_PORTRAIT_PAPER, PageFormat.PORTRAIT);
	}
	
	public BlankPrintable(File schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable, int pFormat) {
		// Builds a new Paper for this instance instead of using a shared default.
		this(schemaFile, variables, surfaceTable, getDefaultPaper(pFormat), pFormat);
	}
	
	public BlankPrintable(String schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable) {
		this(schemaFile, variables, surfaceTable, DEFAULT_PORTRAIT_PAPER, PageFormat.PORTRAIT);
	}
	
	public BlankPrintable(File schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable, Paper p, int pFormat) {
		this.paperOrientation = pFormat;
		String schema = CommonFileUtils.readStringFile(schemaFile.getAbsolutePath());
		bufferRenderer = new PrintSchemaRenderer(schema, variables, surfaceTable, p, paperOrientation);
		paper = p;
	}
	
	/**
	 * Passes the text straight to the renderer.
	 */
	public void setEngravedInfo(String engravedInfo){
		this.bufferRenderer.setEngravedInfo(engravedInfo);
	}
	
	public BlankPrintable(String schema, Map<String, String> variables, PrintTableRenderingModel surfaceTable, int pFormat) {
		// Uses the shared portrait paper but keeps the caller's orientation.
		this(schema, variables, surfaceTable, DEFAULT_PORTRAIT_PAPER, pFormat);
	}
	
	public BlankPrintable(String schema, Map<String, String> variables, PrintTableRenderingModel surfaceTable, Paper p, int pFormat) {
		this.paper = p;
		this.paperOrientation = pFormat;
		bufferRenderer = new PrintSchemaRenderer(schema, variables, surfaceTable, p, pFormat);
	}
	
	/**
	 * Stays 1 until estimatePages runs, so getNumberOfPages reports one page before then.
	 */
	private double totalPagesEst=1;
	
	/**
	 * Entry i is the break point used for page index i; it is null until estimatePages runs, so
	 * print and printImage throw a NullPointerException if called earlier.
	 */
	private List<Integer> rowPointsList;
	
	public PrintSchemaRenderer getRenderingEngine(){
		return bufferRenderer;
	}

	private final int paperOrientation;
	
	public final BufferedImage estimatePages() {

		double paperHeight;
		double paperWidth;
		
		// In landscape the imageable width and height are swapped so the off-screen image matches
		// the rotated page; any other value is handled as portrait.
		switch (paperOrientation) {
			case PageFormat.LANDSCAPE:
				paperHeight = paper.getImageableWidth();
				paperWidth = paper.getImageableHeight();
				break;
			case PageFormat.PORTRAIT:
				paperHeight = paper.getImageableHeight();
				paperWidth = paper.getImageableWidth();
				break;
			default:
				paperHeight = paper.getImageableHeight();
				paperWidth = paper.getImageableWidth();
		}
		
		BufferedImage imageBuf = new BufferedImage((int)paperWidth, (int)paperHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D imgGraphics = imageBuf.createGraphics();
		// A full render of the schema is what fills in the total length and the break points read
		// below.
		bufferRenderer.renderPrintSchema(imgGraphics);
		double fullLen = bufferRenderer.getPrintFullLength();
		double pageLen = paper.getImageableHeight();
		// Rounds the length ratio up: a length of 1700 over a page height of 832.56 gives about
		// 2.04, so 3 pages.
		if(Math.floor(fullLen / pageLen)<(fullLen / pageLen)){
			totalPagesEst = Math.floor(fullLen / pageLen) + 1;
		}
		else{
			totalPagesEst = fullLen / pageLen;
		}
		rowPointsList = new ArrayList<Integer>(bufferRenderer.getRowPointsList());
		bufferRenderer.setEstimatedPages(rowPointsList.size());
		// The count taken from the break-point list replaces the length-based figure.
		this.totalPagesEst = rowPointsList.size();
		// A last break 11 units or fewer after the one before it is not counted as a page: breaks
		// [0, 830, 1660, 1668] give 3 pages, while the list keeps all 4 entries and the renderer
		// was told 4.
		if(rowPointsList.size() >= 2){
			int indexlast= rowPointsList.get(rowPointsList.size()-1); 
			int indexb4last= rowPointsList.get(rowPointsList.size()-2);
			int diff= indexlast-indexb4last; 
			if(diff<=11){
				this.totalPagesEst = rowPointsList.size() - 1;
			}
		}
		System.out.println("Page Estimate: " + totalPagesEst);
		System.out.println("Page Breaks: " + rowPointsList);
		System.out.println("Orientation: " + paperOrientation + ", of Potriat: " + PageFormat.PORTRAIT + ", of landscape: " + PageFormat.LANDSCAPE);
		return imageBuf;
	}
	
	
	/**
	 * Draws one page without the white fill or rendering hints that print applies; estimatePages
	 * must have run first.
	 */
	public void printImage(Graphics2D  printCanvas, int pageIndex) {
	
		int pageBreakIndex = rowPointsList.get(pageIndex);
		int pageBreakNextIndex = 0;
		// The last entry has no following break, so 0 is passed in its place; page numbers given
		// to the renderer start at 1.
		if(pageIndex + 1 < rowPointsList.size()){
			pageBreakNextIndex = rowPointsList.get(pageIndex + 1);
			System.out.println(">>>>> " + pageBreakNextIndex);
		}
		int adjustedPageNo = pageIndex + 1;
		bufferRenderer.renderPrintSchema(printCanvas, adjustedPageNo, pageBreakIndex, pageBreakNextIndex, (int)totalPagesEst);
	}
	
	
	/**
	 * The printing system calls this per page index, and an index at or past the page count
	 * returns NO_SUCH_PAGE, which ends the job.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		
		if(pageIndex >= this.getNumberOfPages()) {return NO_SUCH_PAGE;}
		
		
		Graphics2D printCanvas = (Graphics2D)graphics;
	    double iheight = pageFormat.getImageableHeight();
		double iwidth = pageFormat.getImageableWidth();
		printCanvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		printCanvas.setBackground(Color.white);					
	    printCanvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		printCanvas.setPaint(Color.white);
		// Paints a white rectangle of the imageable size at the canvas origin before the page
		// content is drawn over it.
		printCanvas.fillRect (0,0,(int)iwidth,(int)iheight);
		int pageBreakIndex = rowPointsList.get(pageIndex);
		int pageBreakNextIndex = 0;
		if(pageIndex + 1 < rowPointsList.size()){
			pageBreakNextIndex = rowPointsList.get(pageIndex + 1);
		}
		int adjustedPageNo = pageIndex + 1;
		bufferRenderer.renderPrintSchema(printCanvas, adjustedPageNo, pageBreakIndex, pageBreakNextIndex, (int)totalPagesEst);
		
		return Printable.PAGE_EXISTS;
	}

	public final int getNumberOfPages() {return (int) totalPagesEst;}

	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		// Every page gets the same format: the job's default page with this instance's paper and
		// orientation.
		PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
		pf.setPaper(paper);
		pf.setOrientation(paperOrientation);
		return pf;
	}

	public Printable getPrintable(int pageIndex)
			throws IndexOutOfBoundsException {
		// One object serves every page; the page index is resolved later inside print.
		return this;
	}

	/**
	 * Renders all pages into one tall PNG at test/document_<fileId>.png, each page in its own band
	 * 597 wide and 842 high: with 3 pages the image is 597 by 2526 and page index 2 starts at y
	 * 1684.
	 */
	public File printToImage(String fileId) {
		File file = new File("test/document_" + fileId + ".png");
		estimatePages();
		int pageCount = getNumberOfPages();
		System.out.println("Images Page numbers: " + pageCount);
		BufferedImage imageBuf = new BufferedImage(597, 842 * pageCount,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D imgGraphics = imageBuf.createGraphics();
		imgGraphics.setBackground(Color.white);
		imgGraphics.setPaint(Color.WHITE);
		imgGraphics.fillRect(0, 0, 597, 842 * pageCount);

		boolean saved = false;
		try {

			for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
				PageFormat pageFormat = this.getPageFormat(pageIndex);
				Graphics2D pageGraphics = (Graphics2D) imgGraphics.create();
				pageGraphics.translate(0, 842 * pageIndex);
				this.print(pageGraphics, pageFormat, pageIndex);
				pageGraphics.dispose();
			}

			// Any exception is only printed; the file is returned only when ImageIO reported a
			// successful write, otherwise null.
			saved = ImageIO.write(imageBuf, "png", file);
			System.out.println("Image saved successfully.");
			CommonProcessUtils.launchBrowser(file.toURI().toURL()
					.toExternalForm());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved ? file : null;
	}

	/**
	 * The job name carries a random 5-character suffix.
	 */
	public void print(String printerName) {
		Global.log(this,
				"Default Printer Name: "+printerName);

		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		JobName name = new JobName("Receipt Printing-" + CommonRandomNoUtils.generateRandomAlphabet62Key(5), Locale.ENGLISH);
		aset.add(name);
		PrinterJob pj = PrinterJob.getPrinterJob();

		// Getting the Print Service
		PrintService services[] = PrinterJob.lookupPrintServices();
		PrintService service = null;
		// Names are compared ignoring case; if several services match, the last one found is used.
		for (int i = 0; i < services.length; i++) {
			PrintService printService = services[i];
			String pName = printService.getName();
			
			if (pName.equalsIgnoreCase(printerName)) {
				service =printService;
				System.out.println("Found "+pName);
			}
		}
		
		// Falls back to the job's current service; if that is also null, nothing is printed.
		if(service==null){
			service = pj.getPrintService();
		}
		if (service != null) {
			try {
				// The estimate must come before setPageable so the job reads the right page count
				// and break points; any failure is only written to standard error.
				this.estimatePages();
				pj.setPrintService(service);
				pj.setPageable(this);
				pj.print(aset);
			} catch (Exception pe) {
				System.err.println(pe);
			}
		}
	}
	
}
