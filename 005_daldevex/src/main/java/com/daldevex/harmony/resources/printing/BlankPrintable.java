/*
 * Prints a schema-driven document through the Java print API, acting as its own Printable and
 * Pageable. Each constructor reads a schema and a variable map, from a String, caller files or
 * fixed relative test files, and wraps them with a table model, paper and orientation in one
 * PrintSchemaRenderer. The print(String) method picks a print service, then calls estimatePages,
 * which renders once off-screen to learn the full length and the row index where each page starts.
 * Only after that does it hand this object to the PrinterJob, whose per-page callbacks read
 * totalPagesEst and rowPointsList. That makes estimatePages a precondition for the page callbacks.
 */
package com.daldevex.harmony.resources.printing;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonFileUtils;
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

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;

public class BlankPrintable implements Printable, Pageable{
	
	/**
	 * Builds a landscape instance from the fixed test files and sends it to the print service
	 * whose name matches the string, or to the job's default service when none matches.
	 */
	public static void main(String args[]){
		BlankPrintable bp = new BlankPrintable(BlankPrintable.DEFAULT_LANDSCAPE_PAPER, PageFormat.LANDSCAPE);
		bp.print("Bullzip PDF Printer");
	}
	
	/**
	 * Delegates with the shared portrait A4 paper, so orientation is portrait.
	 */
	public BlankPrintable(){
		this(BlankPrintable.DEFAULT_PORTRAIT_PAPER);
	}
	
	/**
	 * The relative paths resolve against the process working directory, and the orientation is
	 * always portrait whatever paper is passed.
	 */
	public BlankPrintable(Paper paper){
		
		paperOrientation = PageFormat.PORTRAIT;
		File f = new File("test/samplevar.hpr");
		String variablesStr=CommonFileUtils.readStringFile(f.getAbsolutePath());
		Map<String, String> variables=MadexParserUtils.stringToHashTable(variablesStr);
		PaperPrintSurface.SampleTestPrintTable printTable = new PaperPrintSurface.SampleTestPrintTable();
		
		File ftemp = new File("test/test1.hpr");
		String schData=CommonFileUtils.readStringFile(ftemp.getAbsolutePath());
		
		if(paperOrientation == PageFormat.LANDSCAPE){
		}
		
		if(paperOrientation == PageFormat.PORTRAIT){
		}
		
		bufferRenderer = new PrintSchemaRenderer(schData, variables, printTable, paper, paperOrientation);
		this.paper = paper;
	}
	
	/**
	 * Same fixed test files as the one-argument constructor, but the orientation comes from the
	 * caller's PageFormat constant.
	 */
	public BlankPrintable(Paper paper, int pageFormat){
		
		paperOrientation = pageFormat;
		File f = new File("test/samplevar.hpr");
		String variablesStr=CommonFileUtils.readStringFile(f.getAbsolutePath());
		Map<String, String> variables=MadexParserUtils.stringToHashTable(variablesStr);
		PaperPrintSurface.SampleTestPrintTable printTable = new PaperPrintSurface.SampleTestPrintTable();
		
		File ftemp = new File("test/test1.hpr");
		String schData=CommonFileUtils.readStringFile(ftemp.getAbsolutePath());
		bufferRenderer = new PrintSchemaRenderer(schData, variables, printTable, paper, paperOrientation);
		this.paper = paper;
	}
	
	/**
	 * Entries in vars are added after the file's variables are parsed, so on a duplicate key the
	 * caller's value wins; orientation is always portrait.
	 */
	public BlankPrintable(Paper paper, Map<String, String> vars, File ftemplate, File variablesFile){
		paperOrientation = PageFormat.PORTRAIT;
		String variablesStr=CommonFileUtils.readStringFile(variablesFile.getAbsolutePath());
		Map<String, String> variables=MadexParserUtils.stringToHashTable(variablesStr);
		variables.putAll(vars);
		PaperPrintSurface.SampleTestPrintTable printTable = new PaperPrintSurface.SampleTestPrintTable();
		
		String schData=CommonFileUtils.readStringFile(ftemplate.getAbsolutePath());
	
		bufferRenderer = new PrintSchemaRenderer(schData, variables, printTable, paper, paperOrientation);
		this.paper = paper;
	}
	
	/**
	 * Builds a new Paper on each call, 210 by 297 mm at 72 points per inch, with the imageable
	 * area starting about 9 points in from the top left corner.
	 */
	public static Paper getDefaultPaper(int pageFormat){
		
		// A4 size in points; the page format does not change the paper
		Paper paper = new Paper();
		
		paper.setSize(595.2755905511812, 841.8897637795277);
		paper.setImageableArea(8.999999864833562,8.999999864833562,586.4399787572426,832.560935057993);
		
		return paper;
	}
	
	/**
	 * Both constants describe identical A4 paper because getDefaultPaper ignores its argument;
	 * every instance built with one of them holds the same Paper reference.
	 */
	public static final Paper DEFAULT_PORTRAIT_PAPER  = BlankPrintable.getDefaultPaper(java.awt.print.PageFormat.PORTRAIT);
	public static final Paper DEFAULT_LANDSCAPE_PAPER = BlankPrintable.getDefaultPaper(java.awt.print.PageFormat.LANDSCAPE);
	private final Paper paper;
	
	/**
	 * Does both the measuring pass in estimatePages and the drawing of each real page.
	 */
	private PrintSchemaRenderer bufferRenderer;
	
	public BlankPrintable(File schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable){
		this(schemaFile, variables, surfaceTable, BlankPrintable.DEFAULT_PORTRAIT_PAPER, PageFormat.PORTRAIT);
	}
	
	/**
	 * The paper is A4 for any pFormat, and only the orientation differs.
	 */
	public BlankPrintable(File schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable, int pFormat){
		this(schemaFile, variables, surfaceTable, BlankPrintable.getDefaultPaper(pFormat), pFormat);
	}
	
	public BlankPrintable(File schemaFile, Map<String, String> variables, PrintTableRenderingModel surfaceTable, Paper paper, int pFormat){
		paperOrientation = pFormat;
		String schema = CommonFileUtils.readStringFile(schemaFile.getAbsolutePath());
		bufferRenderer = new PrintSchemaRenderer(schema, variables, surfaceTable, paper, paperOrientation);
		this.paper = paper;
	}
	
	public void setEngravedInfo(String engravedInfo){
		bufferRenderer.setEngravedInfo(engravedInfo);
	}
	
	/**
	 * Uses the shared portrait A4 paper even when pFormat asks for landscape, so landscape comes
	 * only from the orientation value.
	 */
	public BlankPrintable(String schema, Map<String, String> variables, PrintTableRenderingModel surfaceTable, int pFormat){
		this(schema, variables, surfaceTable, BlankPrintable.DEFAULT_PORTRAIT_PAPER, pFormat);
	}
	
	public BlankPrintable(String schema, Map<String, String> variables, PrintTableRenderingModel surfaceTable, Paper paper, int pFormat){
		this.paper = paper;
		paperOrientation = pFormat;
		bufferRenderer = new PrintSchemaRenderer(schema, variables, surfaceTable, paper, pFormat);
	}
	
	/**
	 * Starts at 1, so getNumberOfPages reports one page until estimatePages replaces it.
	 */
	private double totalPagesEst = 1d;
	/**
	 * Starting row of each page, copied from the renderer by estimatePages; null before that call.
	 */
	private List<Integer> rowPointsList;
	private final int paperOrientation;
	
	public PrintSchemaRenderer getRenderingEngine(){
		return bufferRenderer;
	}
	
	/**
	 * For landscape the imageable width and height are swapped, so the page length runs along the
	 * printed vertical; with A4 landscape paperHeight is 586.44 and paperWidth 832.56.
	 */
	private final void estimatePages(){
		
		double paperHeight;
		double paperWidth;
		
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
			break;
		} 
		
		// render once off-screen to measure the full print length and page breaks
		BufferedImage imageBuf = new BufferedImage((int) paperWidth, (int) paperHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D imgGraphics = imageBuf.createGraphics();
		bufferRenderer.renderPrintSchema(imgGraphics);
		
		double fullLen = bufferRenderer.getPrintFullLength();
		
		double pageLen = paperHeight;
		
		// Rounds the page count up: a full length of 1500 over 832.56 gives 1.80, so 2 pages,
		// while exactly 1665.12 gives 2.0 and stays 2; a length of 0 gives 0 pages.
		if(Math.floor(fullLen/pageLen) < (fullLen/pageLen))
			totalPagesEst = Math.floor(fullLen/pageLen)+1;
		else
			totalPagesEst = fullLen/pageLen;
		
		rowPointsList = new ArrayList<Integer>(bufferRenderer.getRowPointsList());
		// The renderer is told the number of break points, which can differ from totalPagesEst,
		// the count getNumberOfPages reports.
		bufferRenderer.setEstimatedPages(rowPointsList.size());
		
		System.out.println("Page Estimate: "+totalPagesEst);
		System.out.println("Page Breaks: "+rowPointsList);
		System.out.println("Orientation: "+paperOrientation+", of Potriat: "+PageFormat.PORTRAIT+", of landscape: "+PageFormat.LANDSCAPE);
	}
	
	@Override
	public int print(Graphics graphics, PageFormat pf, int pageIndex) throws PrinterException {
		
		// Indexes at or past the estimate end the job; the rest of the method reads rowPointsList,
		// so estimatePages must already have run.
		if (pageIndex >= getNumberOfPages()){
		    return Printable.NO_SUCH_PAGE;
		}
		
		Graphics2D printCanvas = (Graphics2D) graphics;
		
		double  iheight = pf.getImageableHeight();
		double  iwidth  = pf.getImageableWidth();
		
	    printCanvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); 
		printCanvas.setBackground(Color.white);
		printCanvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		printCanvas.setPaint(Color.white);
		// Clears the imageable area to white before the renderer draws the page.
		printCanvas.fillRect(0, 0, (int) iwidth, (int) iheight);
		
		// A page starts at its own break row, and the next break bounds it; on the last entry no
		// next break exists and the value stays 0.
		int pageBreakIndex = rowPointsList.get(pageIndex);
		int pageBreakNextIndex = 0;
		
		if(pageIndex+1 < rowPointsList.size()){
			pageBreakNextIndex = rowPointsList.get(pageIndex+1);
		}
		
		// The renderer receives a 1-based page number and the total truncated to an int.
		int adjustedPageNo = pageIndex+1;
		
		bufferRenderer.renderPrintSchema(printCanvas, adjustedPageNo, pageBreakIndex, pageBreakNextIndex, (int) this.totalPagesEst);
		
		return Printable.PAGE_EXISTS;
	}

	@Override
	public int getNumberOfPages() {
		return (int) totalPagesEst;
	}

	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		// Starts from the job's default page on each call, then forces this paper and orientation;
		// pageIndex is ignored, so every page gets the same format.
		PageFormat format = PrinterJob.getPrinterJob().defaultPage();
		format.setPaper(paper);
		format.setOrientation(paperOrientation);
		return format;
	}

	@Override
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		// One Printable serves every page, with print choosing content by pageIndex.
		return this;
	}
	
	public void print(String printerName){
		
		Global.log(this, "Default Printer Name: "+printerName);
		
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		// Five random characters are added to the job name so separate jobs get different names.
		JobName name = new JobName("Receipt Printing-"+CommonRandomNoUtils.generateRandomAlphabet62Key(5), Locale.ENGLISH);
		aset.add(name);
		
        PrinterJob pj = PrinterJob.getPrinterJob();
        PrintService service = null;
        
        PrintService[] services = PrinterJob.lookupPrintServices();
        // The loop does not stop at a match, so if several names match ignoring case, the last one
        // is used.
        for (int i = 0; i < services.length; i++){
            PrintService printService = services[i];
            String pName = printService.getName();
            
            if (pName.equalsIgnoreCase(printerName)){
                service = printService;
                System.out.println("Found " + pName);
            }
        }
        
        // fall back to the job's default printer
        if (service == null){
            // May still be null when the job has no default service, and then nothing is printed.
            service = pj.getPrintService();
        }
        
        if (service != null){
        	try {
        		
        		// Must come before setPageable and print, since the job reads the page count and
        		// calls print per page using the fields this fills.
        		estimatePages();
        		
        		// the requested orientation is not added to the attribute set
        		OrientationRequested orientation = null;
        		
        		if(paperOrientation == PageFormat.PORTRAIT){
        			orientation = OrientationRequested.PORTRAIT;
        		}else{
        			orientation = OrientationRequested.LANDSCAPE;
        		}
	        	
	        	pj.setPrintService(service);
	        	pj.setPageable(this);
        		pj.print(aset);
	            
        	}catch(Exception pe){
        		System.err.println(pe);
        	}
        	
        }
	}

}
