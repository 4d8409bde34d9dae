/*
 * Draws a page from a text schema onto a Graphics2D, whether for a printer, a JPEG file or a Swing
 * component. The schema is a run of "head:params" entries separated by ";". Each of the three
 * render paths first sets the page size in iwidth and iheight. It then merges the variables with
 * the schema's own key/values into one parameter map, splits the schema on ";" and passes each
 * piece to parseSchema. parseSchema dispatches on the head to a drawing method that parses
 * comma-separated integers and draws with the current font and paint. Color and font entries
 * change that shared graphics state for every later piece. Tables are drawn by
 * createTableBoxDirect, which paginates rows by drawing footers and shares pageIndex, transferredY
 * and fullPageCount across calls.
 */
package com.daldevex.harmony.resources.printing;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JComponent;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

import test.PaperFrameTest;

/**
 * Extends JComponent so it can sit in a Swing container and paint itself. It also implements
 * Printable and Pageable, so a PrinterJob reads the page count and format from it and calls
 * print(Graphics, PageFormat, int) on this same object for every page.
 */
public class PaperPrintSurface extends JComponent 
                    implements Printable, Pageable  {
    
    /**
     * The raw schema text is used in two ways on each render: split on ";" into drawing entries,
     * and parsed whole into key/values that join the parameter map.
     */
    private String schema;
    /**
     * Holds its own copy of the caller's entries, made in configureInit and setVariables. Each
     * render copies these into the parameter map first, so a schema entry with the same key
     * replaces a variable.
     */
    private Map<String, String> variables;
    /**
     * Used as the JPEG file name by getReceiptFileImage, which generates a random 12-character key
     * when this is null and keeps it.
     */
    private String documentNo;
    
    /**
     * Tables keyed by their getTableId value; registering another table with the same id replaces
     * the earlier one. "table" and "map-table" entries look their table up here by id.
     */
    private Map<String, PrintTableRenderingModel> surfaceTableMap;
    
    /**
     * A single portrait format shared by every page index.
     */
    private PageFormat format;
    /**
     * Starts at 2 in configureInit, so getNumberOfPages reports 1. closePageFooterInfo may
     * overwrite it only while it is 1 or less.
     */
    private int fullPageCount;
    
    /**
     * Page size used by the scaled shapes and by the footers. Each render sets it before drawing:
     * print uses the imageable area, the image 620 x 877 in its doubled units and the screen
     * 1240 x 1754. It therefore
     * reflects the most recent render.
     */
    private double iheight;
    private double iwidth;
    /**
     * Vertical position reached by the most recent drawing entry: its y, or its y plus the drawn
     * height for images, barcodes, wrapped text and tables.
     */
    private double fullLeny;
    
    /**
     * Empty schema, no variables and the sample table, which registers under the id "rowTitle".
     */
    public PaperPrintSurface() {
        this("",new HashMap<String,String>(),new SampleTestPrintTable());
    }
    
    /**
     * The file's whole text becomes the schema.
     */
    public PaperPrintSurface(File schemaFile, Map<String, String> variables,PrintTableRenderingModel surfaceTable) {
        String data = CommonFileUtils.readStringFile(schemaFile.getAbsolutePath());
        configureInit(data,variables,surfaceTable);
    }
    
    public PaperPrintSurface(String schema, Map<String, String> variables,PrintTableRenderingModel surfaceTable) {
        configureInit(schema,variables,surfaceTable);
    }
    
    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }
    
    
    /**
     * Shared by the constructors. It resets the relative-y base, registers the one table, copies
     * the variables and builds the page format.
     */
    private void configureInit(String schema, Map<String, String> ivariables, PrintTableRenderingModel surfaceTable) {
        // Entries whose y starts with "+" add transferredY, so a new surface begins with no
        // offset.
        this.transferredY = 0;
        this.schema = schema;
        surfaceTableMap = new HashMap<String,PrintTableRenderingModel>();
        surfaceTableMap.put(surfaceTable.getTableId(), surfaceTable);
        // The map is copied so later changes to the caller's map do not reach the drawing.
        variables = new HashMap<String, String>();
        variables.putAll(ivariables);
        setBackground(Color.white); //setting the background as white
        
        format = new PageFormat();
        // creating a paper and setting the dimensions and width

        Paper paper = new Paper();
        // Paper measures in units of 1/72 inch.
        paper.setSize(597.6, 842.4);
        // The imageable width equals the paper width, so print sees an iwidth of 597.6.
        paper.setImageableArea(0, 0.8f, 597.6f, 842.4f);

        format.setPaper(paper);
        format.setOrientation(PageFormat.PORTRAIT);
        // Gives getNumberOfPages a result of 2 - 1 = 1.
        fullPageCount = 2;
    }
    
    /**
     * Reads the file as the new schema and keeps the current schema when the read returns null.
     */
    public void setTemplatePrintFile(String  pFile) {
        String data = CommonFileUtils.readStringFile(pFile);
        // Only a non-null read replaces the schema.
        if (data!=null) {
            setSchema(data);
        }
    }
    
    /**
     * Replaces all variables instead of merging with the existing ones.
     */
    public void setVariables(Map<String, String> ivariables) {
        variables = new HashMap<String, String>();
        variables.putAll(ivariables);
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
    
    /**
     * Call this before rendering, so a "table" or "map-table" entry naming this id finds the
     * model. A duplicate id replaces the earlier table.
     */
    public void addSurfaceTableVariable(PrintTableRenderingModel surfaceTable) {
        surfaceTableMap.put(surfaceTable.getTableId(), surfaceTable);
    }
    
    /**
     * One less than fullPageCount. With the 2 set by configureInit this is 1, so a job driven
     * through Pageable asks for page 0 only.
     */
    public int getNumberOfPages() { 
        return fullPageCount-1; 
    }
    
     /**
      * The page index is not checked; every index gets the same format.
      */
     public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        return format;
    }
     
    /**
     * Every page is drawn by this object's print method, which chooses the band to show from the
     * page index.
     */
    public Printable getPrintable(int pageIndex)
            throws IndexOutOfBoundsException {
        return this;
    }
    
    /**
     * Sends the whole surface to the print service whose name matches printerName, ignoring case.
     * If no service matches, nothing is printed and nothing is reported. Exceptions from the job
     * are written to standard error and not rethrown.
     */
    public void print(String printerName) {
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        // Adds a random 5-character suffix so separate jobs get different names in the queue.
        JobName name = new JobName("Receipt Printing-"+CommonRandomNoUtils.generateRandomAlphabet62Key(5),
                                   Locale.ENGLISH);
        aset.add(name);
        PrinterJob pj = PrinterJob.getPrinterJob();

        // The lookup returns the services installed on this machine.
        PrintService[] services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        for (int i = 0; i < services.length; i++) {

            PrintService printService = services[i];
            String pName = printService.getName();
            
            // The loop does not stop at the first match, so if several names match, the last one
            // is used.
            if (pName.equalsIgnoreCase(printerName)) {
                service = printService;
                System.out.println("Found " + pName);
            }
        }

        // A null service means no match, and the method returns without printing.
        if (service != null) {
            try {
                pj.setPrintService(service);
                // Setting the Pageable makes the job call getNumberOfPages, getPageFormat and
                // getPrintable here, and so print(Graphics, PageFormat, int).
                pj.setPageable(this);
                pj.print(aset);
            } catch (Exception pe) {
                // Covers printer errors and any exception thrown while drawing outside print's own
                // catch.
                System.err.println(pe);
            }
        }
    }
    
    /**
     * A fixed demo table: 250 random strings, of which the first 30 appear as rows across 7
     * columns, under the id "rowTitle".
     */
    public static class SampleTestPrintTable implements PrintTableRenderingModel {

        private List<String> values = new ArrayList<String>();
        
        public SampleTestPrintTable() {
            for (int i=0;i<250;i++) {
                // nextInt(30) returns 0 to 29, so each key is 4 to 33 characters long.
                values.add(CommonRandomNoUtils.generateRandomAlphabet62Key(new Random().nextInt(30)+4));
            }
        }
        
        @Override
        public String getTableId() {
            return "rowTitle";
        }
        
        @Override
        public String getCellIndent(int r, int c) {
            return "";
        }

        @Override
        public Font updateFont(Font f, int r, int c) {
            return f;
        }
        
        @Override
        public int getRowCount() {
            // Only values 0 to 29 are read through getRowValue, so the rest of the 250 strings
            // never appear.
            return 30;
        }

        @Override
        public int getColCount() {
            return 7;
        }

        public String getColDimensions(double w) {
            // Returns seven widths whatever w is, one per column reported by getColCount.
            return "15,228,50,30,50,70,70";
        }

        public String getColName(int c) {
            return "";
        }

        /**
         * Example for r = 1: column 0 gives "2", column 1 the second random string, column 5
         * "2,000,000.00", column 6 "2,000.00" and columns 2 to 4 "test".
         */
        public String getRowValue(int r, int c) {
            if (c == 0)
                return "" + (r + 1);
            else if (c == 1)
                return values.get(r);
            else if (c==5) {
                return ""+(r+1)+",000,000.00";
            } else if (c==6) {
                return ""+(r+1)+",000.00";
            }
            return "test";
        }

    }
    
    /**
     * Renders the schema into a 1240 x 1754 RGB image and writes it as JPEG to
     * images/<documentNo>.jpg, relative to the working directory. It returns that file, or null if
     * parsing, drawing or writing throws.
     */
    public File getReceiptFileImage() {
        // The pixel size here is twice the schema page size set in iwidth and iheight just below.
        double pageHeight = 1754;
        double pageWidth = 1240;
        iheight = pageHeight / 2;
        iwidth = pageWidth / 2;
        // The image is 1240 x 1754 pixels and drawn at scale 2, so one schema unit is two pixels,
        // and iwidth and iheight are half the pixel size.
        BufferedImage imageBuf = new BufferedImage((int)pageWidth, (int)pageHeight, BufferedImage.TYPE_INT_RGB);
        // Offset of the clip in pixels.
        int px = 2; int py=2;
        Graphics2D imgGraphics = imageBuf.createGraphics();
        
        // The clip is set before scaling, so it is in pixels and leaves out a 2-pixel strip on the
        // top and left edges.
        imgGraphics.setClip(px, py, (int)pageWidth, (int)pageHeight);
        // From here on, schema coordinates are doubled into pixels.
        imgGraphics.scale(2, 2);
        imgGraphics.setPaint(Color.white);
        imgGraphics.setBackground(Color.white);
        imgGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        imgGraphics.setColor(Color.white);
        // With the scale applied, this white fill covers the whole image.
        imgGraphics.fillRect(0, 0, (int)pageWidth, (int)pageHeight);
        
        try {
            Map<String,String> fullParamMap = new HashMap<String,String>();
            // The schema's key/values go in second, so they override variables with the same key.
            fullParamMap.putAll(variables); fullParamMap.putAll(MadexParserUtils.stringToHashTable(schema));
            // split drops the ";", so it is added back to each piece before parseSchema reads it.
            String [] schemaSets = schema.split(";");
            Global.log(this, "Ful Map: "+fullParamMap);
            // Pieces are drawn in schema order; a color or font piece affects only the pieces
            // after it.
            for (int i=0;i<schemaSets.length;i++) {
                String schemaSet = schemaSets[i];
                parseSchema(imgGraphics, schemaSet+";", fullParamMap);
            }
            // The generated number is stored, so later calls on this object write to the same
            // file.
            if (documentNo==null) {
                documentNo = CommonRandomNoUtils.generateKey(12);
            }
            // The images folder must already exist, or the stream constructor throws and null is
            // returned.
            File imageFile = new File("images/"+documentNo+".jpg");
            FileOutputStream out = new FileOutputStream(imageFile);
            ImageIO.write(imageBuf, "jpeg", out);
            out.close();
            // Reached only when drawing and writing both succeed.
            return imageFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure above lands here after its stack trace is printed.
        return null;
    }
    
    /**
     * Prints one page by redrawing the whole schema, shifted up by pageIndex page heights and
     * clipped to that band. With an imageable height of 800, page 0 shows schema y 0 to 800 and
     * page 1 shows y 800 to 1600.
     */
    public int print(Graphics graphics, PageFormat pf, int pageIndex)
                          throws PrinterException {
        // Page indexes of 3 or more end the job.
        if (pageIndex>=3) {
            return Printable.NO_SUCH_PAGE; 
        }
        Graphics2D printCanvas = (Graphics2D) graphics; 
        printCanvas.getFontMetrics().getHeight();
        printCanvas.getFontMetrics().getDescent();
        // The imageable height is the band height used for the shift and the clip.
        double pageHeight = pf.getImageableHeight();
        pf.getImageableWidth();
        iheight = pf.getImageableHeight();
        iwidth = pf.getImageableWidth();
        printCanvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        printCanvas.setBackground(Color.white);
        printCanvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        printCanvas.setPaint(Color.white);
        // This fill happens before the translate, so it is in the printer's untranslated
        // coordinates.
        printCanvas.fillRect(0, 0, (int)iwidth, (int)pageHeight);
        // Moves the origin to the imageable corner and up by one band per page index, so schema y
        // = pageHeight * pageIndex lands at the top of the imageable area.
        printCanvas.translate(pf.getImageableX(), pf.getImageableY() - pageHeight * pageIndex);
        // Set after the translate, so the clip is in schema coordinates and admits only this
        // page's band.
        printCanvas.setClip(0, (int)(pageHeight * pageIndex), (int) iwidth, (int) pageHeight);
        try {
            Map<String,String> fullParamMap = new HashMap<String,String>();
            fullParamMap.putAll(variables); fullParamMap.putAll(MadexParserUtils.stringToHashTable(schema));
            String [] schemaSets = schema.split(";");
            for (int i=0;i<schemaSets.length;i++) {
                String schemaSet = schemaSets[i];
                parseSchema(printCanvas, schemaSet+";", fullParamMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports a page for any index under 3, even if drawing threw inside the catch above.
        return Printable.PAGE_EXISTS;
    }
    
    /**
     * Paints the schema at its own scale with no transform. The page size is fixed at 1240 x 1754
     * whatever the component's size, while the first white fill uses the component's actual width
     * and height.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D imgGraphics = (Graphics2D)g;
        double pageHeight = getHeight();
        double pageWidth = getWidth();
        // Screen units match the image's pixels, but drawing is not doubled here.
        iheight = 1754;
        iwidth = 1240;
        
        imgGraphics.setBackground(Color.white);
        imgGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        imgGraphics.setColor(Color.white);
        imgGraphics.fillRect(0, 0, (int)pageWidth, (int)pageHeight);
        imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        imgGraphics.setBackground(Color.white);
        imgGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        imgGraphics.setPaint(Color.white);
        // The second fill spans the fixed page width and the component's height.
        imgGraphics.fillRect(0, 0, (int)iwidth, (int)pageHeight);
        try {
            // Rebuilt on every paint, so changes to variables or the schema appear on the next
            // repaint.
            Map<String,String> fullParamMap = new HashMap<String,String>();
            fullParamMap.putAll(variables); fullParamMap.putAll(MadexParserUtils.stringToHashTable(schema));
            String [] schemaSets = schema.split(";");
            for (int i=0;i<schemaSets.length;i++) {
                String schemaSet = schemaSets[i];
                parseSchema(imgGraphics, schemaSet+";", fullParamMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Parses one schema piece into head-to-params entries and runs the matching drawing method for
     * each entry. The heads are checked one by one rather than as else-if, but since no two names
     * are equal, each entry reaches at most one method. Unknown heads are ignored. A parse failure
     * in any method propagates to the render loop, which stops drawing the remaining pieces.
     */
    private void parseSchema(Graphics2D graphics, String schema, Map<String,String> fullParamMap) {
        Map<String, String> lineFeedMap = MadexParserUtils.stringToHashTable(schema);
        // An empty or unparsable piece draws nothing.
        if (!lineFeedMap.isEmpty()) {
            Set<String> pHeadSet = lineFeedMap.keySet();
            // A piece that yields several entries is drawn in the order of the parser's key set.
            for (String pHead: pHeadSet)  {
                String params = lineFeedMap.get(pHead);
                if (is("box",pHead)) {
                    createBox(graphics, params);
                }
                if (is("box-fill",pHead)) {
                    createBoxFill(graphics, params);
                }
                if (is("box-scale",pHead)) {
                    createScaledBox(graphics, params);
                }
                if (is("box-scale-width",pHead)) {
                    createScaledWidthBox(graphics, params);
                }
                if (is("box-scale-height",pHead)) {
                    createScaledHeightBox(graphics, params);
                }
                if (is("box-scale-fill",pHead)) {
                    createScaledFilledBox(graphics, params);
                }
                if (is("box-scale-gradient",pHead)) {
                    createScaledBoxGradient(graphics, params);
                }
                if (is("box-scale-gradient-width",pHead)) {
                    createScaledBoxWidthGradient(graphics, params);
                }
                if (is("box-scale-gradient-height",pHead)) {
                    createScaledBoxHeightGradient(graphics, params);
                }
                if (is("box-gradient",pHead)) {
                    createBoxGradient(graphics, params);
                }
                if (is("line",pHead)) {
                    createLine(graphics, params);
                }
                if (is("text-multi",pHead)) {
                    createTextMulti(graphics, params, fullParamMap);
                }
                if (is("color",pHead)) {
                    setPenColor(graphics, params);
                }
                if (is("bg-color",pHead)) {
                    setPaintColor(graphics, params);
                }
                if (is("font",pHead)) {
                    setDrawFont(graphics, params);
                }
                if (is("text",pHead)) {
                    createText(graphics, params,fullParamMap);
                }
                if (is("image",pHead)) {
                    createImage(graphics, params, fullParamMap);
                }
                if (is("barcode",pHead)) {
                    createBarcode(graphics, params, fullParamMap);
                }
                if (is("image-width",pHead)) {
                    createImageWidth(graphics, params, fullParamMap);
                }
                if (is("image-height",pHead)) {
                    createImageHeight(graphics, params, fullParamMap);
                }
                if (is("text-box",pHead)) {
                    createTextBox(graphics, params, fullParamMap);
                }
                if (is("text-bordered-box",pHead)) {
                    createBorderedTextBox(graphics, params, fullParamMap);
                }
                if (is("table",pHead)) {
                    createTableBox(graphics, params, fullParamMap);
                }
                if (is("map-table",pHead)) {
                    createMapBox(graphics, params, fullParamMap);
                }
                if (is("text-paintbox",pHead)) {
                    createPaintTextBox(graphics, params, fullParamMap);
                }
            }
        }
    }
    
    /**
     * Trims both sides and ignores case, so " BOX " matches "box".
     */
    private boolean is(String pKey, String pHead) {
        return pKey.trim().equalsIgnoreCase(pHead.trim());
    }
    
    /**
     * Expects "name,size,style". The Font constructor takes style before size, so the second value
     * is the point size and the third the style number (0 plain, 1 bold, 2 italic, 3 bold italic).
     * For example "Serif,12,1" gives bold 12 point.
     */
    private void setDrawFont(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            String fontNme = paramsArr[0];
            // A value that is not an integer throws NumberFormatException, which ends the render
            // loop.
            int fSize = Integer.parseInt(paramsArr[1]);
            int fWeight = Integer.parseInt(paramsArr[2]);
            // The font stays in effect for every later piece, including tables, which derive their
            // header font from it.
            canvas.setFont(new Font(fontNme,fWeight,fSize));
        }
    }
    
    /**
     * Changes the color only when the value contains "#". setColor also replaces the current
     * paint, so later fills and outlines use it.
     */
    private void setPenColor(Graphics2D canvas, String params) {
        if (params.contains("#")) {
            Color col = ColorUtils.getJavaColorFromWebColor(params);
            canvas.setColor(col);
        } else if (params != null && !params.isEmpty()) {
        }
    }
    
    /**
     * Converts the value with no "#" check and sets it as the paint for later pieces.
     */
    private void setPaintColor(Graphics2D canvas, String params) {
        Color col = ColorUtils.getJavaColorFromWebColor(params);
        canvas.setPaint(col);
    }
    
    /**
     * Expects "x,y,w,h" and outlines that rectangle with the current paint and stroke. Other
     * counts are ignored.
     */
    private void createBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            // A y written as "+n" means n below transferredY. For example, with transferredY 400,
            // "+20" gives 420. Every drawing method except "line" and "image-height" uses this
            // rule in the same form.
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            canvas.drawRect(x, y, w, h);
            // Records the box's top as the latest position.
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y" and outlines a box inset by x on the left and right and by y on the top and
     * bottom. With the screen size 1240 x 1754, "20,30" gives a box 1200 wide and 1694 high.
     */
    private void createScaledBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 2) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            // The width leaves x on each side of the page width.
            int w = (int)iwidth-(2*x);
            // With a relative y, the doubled y already includes transferredY, so the box ends as
            // far above the page bottom as its top is below the page top.
            int h = (int)iheight-(2*y);
            canvas.drawRect(x, y, w, h);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,h,d": the height is given and the width is the page width less d. With iwidth
     * 1240, x 20 and d 40, the box is 1200 wide and ends at 1220.
     */
    private void createScaledWidthBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int h = Integer.parseInt(paramsArr[2]);
            int d = Integer.parseInt(paramsArr[3]);
            // Unlike the symmetric insets, this does not subtract x, so x and d set the two
            // margins together.
            int w = (int)iwidth-d;
            canvas.drawRect(x, y, w, h);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,w": the width is given and the height leaves y above and below.
     */
    private void createScaledHeightBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            // For example, with iheight 1754 and y 50, h is 1654.
            int h = (int)iheight-(2*y);
            canvas.drawRect(x, y, w, h);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,color" and fills the inset box like "box-scale" in one color, then restores the
     * paint that was active before.
     */
    private void createScaledFilledBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            // The paint is saved so the fill color does not leak into later pieces.
            Paint p = canvas.getPaint();
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int)iwidth -(2*x);
            int h = (int)iheight-(2*y);
            
            String startColor = paramsArr[2];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            
            canvas.setPaint(startColorV);
            canvas.fillRect(x, y, w, h);
            
            // Restores the saved paint, unlike the gradient methods, which leave their last paint
            // in place.
            canvas.setPaint(p);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,w,h,color" and fills that rectangle, then restores the earlier paint.
     */
    private void createBoxFill(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 5) {
            Paint p = canvas.getPaint();
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            
            String startColor = paramsArr[4];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            
            canvas.setPaint(startColorV);
            canvas.fillRect(x, y, w, h);
            
            // The earlier paint is back before later pieces draw.
            canvas.setPaint(p);
            fullLeny = y;
        }
    }
    
    /**
     * Fills the inset box of "box-scale" with a vertical gradient, taking its colors from
     * positions 4 and 5. Width and height come from the page size, not from positions 2 and 3. An
     * 8-value form adds a border.
     */
    private void createScaledBoxGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        // Six values mean a fill with no border; the gradient then stays as the current paint for
        // later pieces.
        if (paramsArr.length == 6) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int)iwidth -(2*x);
            int h = (int)iheight-(2*y);
            
            // Positions 4 and 5 hold the start and end colors.
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            // The gradient runs from y down to y + h/1.2, and below that the end color is solid.
            // For h = 600, the end color is reached at y + 500.
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            fullLeny = y;
        }
        
        // The eight-value form repeats the fill and then outlines it in the color at position 7.
        // Position 6 must still parse as an integer.
        if (paramsArr.length == 8) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int)iwidth -(2*x);
            int h = (int)iheight-(2*y);
            
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            
            // A value here that is not an integer throws and ends the render loop.
            int brdw = Integer.parseInt(paramsArr[6]);
            String brdColor = paramsArr[7];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            // The border color remains the current paint afterwards.
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
            
            fullLeny = y;
        }
    }
    
     /**
      * Expects "x,y,h,start,end", or seven values with a border. The width is inset by x on both
      * sides and the height is given.
      */
     private void createScaledBoxWidthGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 5) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            // For example, with iwidth 1240 and x 30, w is 1180.
            int w = (int)iwidth -(2*x);
            int h = Integer.parseInt(paramsArr[2]);

            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            fullLeny = y;
        }
        
        // The seven-value form adds an outline in the color at position 6; position 5 must be an
        // integer.
        if (paramsArr.length == 7) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int)iwidth -(2*x);
            int h = Integer.parseInt(paramsArr[2]);
            
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            
            int brdw = Integer.parseInt(paramsArr[5]);
            String brdColor = paramsArr[6];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
            fullLeny = y;
        }
    }
     
    /**
     * Expects "x,y,w,start,end", or seven values with a border. The width is given and the height
     * leaves y above and below.
     */
    private void createScaledBoxHeightGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 5) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            // For example, with iheight 1754 and y 100, h is 1554, and the gradient reaches its
            // end color about 1295 below y.
            int h = (int)iheight-(2*y);
            
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            fullLeny = y;
        }
        
        if (paramsArr.length == 7) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = (int)iheight-(2*y);
            
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            
            int brdw = Integer.parseInt(paramsArr[5]);
            String brdColor = paramsArr[6];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,w,h,start,end", or eight values with a border, all sizes given. The gradient
     * stays as the current paint afterwards.
     */
    private void createBoxGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 6) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            // As in the scaled variants, the end color is reached at y + h/1.2.
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            fullLeny = y;
        }
        
        // The eight-value form outlines the fill in the color at position 7.
        if (paramsArr.length == 8) {
            
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + (h/1.2)), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            
            int brdw = Integer.parseInt(paramsArr[6]);
            String brdColor = paramsArr[7];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x1,y1,x2,y2" and draws with the current paint. There is no relative-y handling:
     * parseInt accepts a leading "+", so "+20" is read as 20 with no transferredY added.
     */
    private void createLine(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x1 = Integer.parseInt(paramsArr[0]);
            int y1 = Integer.parseInt(paramsArr[1]);
            int x2 = Integer.parseInt(paramsArr[2]);
            int y2 = Integer.parseInt(paramsArr[3]);
            canvas.drawLine(x1, y1, x2, y2);
            // The end point's y becomes the latest position.
            fullLeny = y2;
        }
    }
    
    /**
     * Expects "x,y,key": it looks the text up by key in the parameter map and draws it at baseline
     * y in the current font. A missing key gives null, and drawString then throws
     * NullPointerException, which ends the render loop.
     */
    private void createText(Graphics2D canvas, String params, Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[2];
            // The key may come from the variables or from a schema key/value, with the schema
            // winning.
            String text = maxMap.get(textId);
           
            // Sets black as the current paint for later pieces as well.
            canvas.setPaint(Color.black);
            canvas.drawString(text, x, y);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,key": the key names an image looked up through ImageResources, drawn at its own
     * size with its top-left at x,y.
     */
    private void createImage(Graphics2D canvas, String params, Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            
            String imagePathID = paramsArr[2];
            String imagePath = maxMap.get(imagePathID);
            
            // The map value is the image's path or name, resolved by ImageResources.
            Image img = ImageResources.get().findInImagesFolder(imagePath);
            // A null observer means no callback if the image is still loading.
            canvas.drawImage(img,x,y, null);
            fullLeny = y;
        }
    }
    
    /**
     * Expects "x,y,key" and draws the map value as a Code 128 (set A) barcode, 44 units tall
     * before scaling. The drawing is scaled by 0.4 and includes the position, so "500,300" lands
     * at 200,120 in the surrounding coordinates.
     */
    private void createBarcode(Graphics2D canvas, String params, Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            
            AffineTransform savedTransform = canvas.getTransform();
            try {
                String barcodeId = paramsArr[2];
                String barcodeNo = maxMap.get(barcodeId);
                
                Barcode barcode = null;
                
                // A value that cannot be encoded throws; the catch below prints it and the render
                // carries on.
                barcode = BarcodeFactory.createCode128A(barcodeNo);
                barcode.setOpaque(false);
                barcode.setResolution(150);
                barcode.setBarHeight(44);
                barcode.setFont(new Font("DejaVu Sans", Font.BOLD, 13));
                
                // Everything after this point shrinks to 0.4, including the x,y passed to draw.
                canvas.scale(0.4, 0.4);
                barcode.draw(canvas,x,y);
                
                // Adds the unscaled bar height, although the bars occupy only 0.4 of it on the
                // page.
                fullLeny = y+44;
            } catch (Exception barcodeException) {
                barcodeException.printStackTrace();
            }
            // undo the barcode scaling for the elements drawn afterwards
            canvas.setTransform(savedTransform);
        }
    }
    
    
    /**
     * Expects "x,y,w,key" and draws the image scaled to width w with its aspect ratio kept. For a
     * 400 x 200 image and w = 100, h = 200 * 100 / 400 = 50.
     */
    private void createImageWidth(Graphics2D canvas, String params,Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            // Errors are caught here, so a bad image entry is skipped and the remaining pieces
            // still draw.
            try {
                int x = Integer.parseInt(paramsArr[0]);
                int y = 0; String yStr = paramsArr[1];
                if (yStr.contains("+")) {
                    y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
                } else {
                    y = Integer.parseInt(paramsArr[1]);
                }

                int w = Integer.parseInt(paramsArr[2]);

                String imagePathID = paramsArr[3];
                String imagePath = maxMap.get(imagePathID);

                BufferedImage img = ImageResources.get().findInBufImagesFolder(imagePath);
                 int iw = img.getWidth(this);
                int ih = img.getHeight(this);
                // Computed in double before the int casts below drop the fraction.
                double h =new Double(ih*w)/new Double(iw);
                System.out.println("H: "+(int)h+", W: "+w);

                // An ARGB buffer keeps the image's transparency when it is drawn onto the page.
                BufferedImage scaledBI = new BufferedImage(w, (int)h, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = scaledBI.createGraphics();
                // Src copies pixels, alpha included, instead of blending them onto the empty
                // buffer.
                g.setComposite(AlphaComposite.Src);
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
                g.drawImage(img, 0, 0, w, (int)h, null);
                g.dispose();
                canvas.drawImage(scaledBI,x,y,null);
                // Moves the position to the bottom of the image.
                fullLeny = y+h;
            } catch (Exception numberFormatException) {
                numberFormatException.printStackTrace();
            }
        }
    }
    
    /**
     * Expects "x,y,h,key" and draws the image scaled to height h with its aspect ratio kept. For a
     * 400 x 200 image and h = 50, the width is 50 * 400 / 200 = 100.
     */
    private void createImageHeight(Graphics2D canvas, String params,Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replace("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            
            int h = Integer.parseInt(paramsArr[2]);
            
            String imagePathID = paramsArr[3];
            String imagePath = maxMap.get(imagePathID);
            
            Image img = ImageResources.get().findInImagesFolder(imagePath);
            
            int iw = img.getWidth(this); int ih = img.getHeight(this);
            // h * iw is int multiplication; only the division is done in double.
            double w =new Double(h*iw)/new Double(ih);
            // SCALE_SMOOTH favors quality over speed.
            img = img.getScaledInstance((int)w, h, java.awt.Image.SCALE_SMOOTH);
            canvas.drawImage(img,x,y,null);
            
            fullLeny = y;
        }
    }
    
     /**
      * Expects "x,y,width,key": it wraps the looked-up text with wrapString at the given width and
      * draws each line below the one before.
      */
     private void createTextMulti(Graphics2D canvas, String params,Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[3];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            // Any line breaks in the text are not split here; wrapString receives the text whole.
            List<String> bTextLine = CommonDataUtils.wrapString(text, max_width);
            int i=0;
            // The line advance is the font height less its descent. For height 15 and descent 3,
            // lines sit 12 apart.
            int ftHeight = canvas.getFontMetrics().getHeight()-canvas.getFontMetrics().getDescent();
            for (String line : bTextLine) {
                canvas.drawString(line, x, y+i); i = i+ftHeight;
            }
            // The position ends one advance below the last line.
            fullLeny = y+i;
        }
    }

    
    /**
     * Draws wrapped text in the current paint. With four values, "x,y,width,key", it first splits
     * on line breaks, then wraps each line and spaces lines at font height + 2. With five values,
     * "x,y,width,maxY,key", it wraps without splitting and stops once the next baseline would pass
     * maxY.
     */
    private void createTextBox(Graphics2D canvas, String params,Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[3];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            // "\r\n" is tried first, so Windows line endings count as one break.
            String[] nLines = text.split("\r\n|\n|\r|\n\r");
            List<String> bTextLine = new ArrayList<String>();
            for (String line: nLines) {
                List<String> ibTextLine = CommonDataUtils.wrapString(line, max_width);
                bTextLine.addAll(ibTextLine);
            }
            int i=0;
            int maxPxWidth = 0;
            // Lines here advance by the full font height plus 2, unlike text-multi.
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String line : bTextLine) {
                canvas.drawString(line, x, y+i); i = i+ftHeight+2;
                int sw = canvas.getFontMetrics().stringWidth(line);
                if (sw>maxPxWidth) {
                   maxPxWidth=sw;
                }
            }
            fullLeny = y+i;
        }
        
        // In this form maxY is compared with the absolute baseline y + i, not with a height
        // measured from y.
        if (paramsArr.length == 5) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[4];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            int max_height = Integer.parseInt(paramsArr[3]);
            List<String> bTextLine = CommonDataUtils.wrapString(text, max_width);
            int i=0;
            int maxPxWidth = 0;
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String line : bTextLine) {
                // For example, with y 100, maxY 130 and an advance of 16, lines are drawn at 100
                // and 116, and the third, at 132, is skipped.
                if (y+i>max_height) {
                    break;
                }
                canvas.drawString(line, x, y+i); i = i+ftHeight+2;
                int sw = canvas.getFontMetrics().stringWidth(line);
                if (sw>maxPxWidth) {
                   maxPxWidth=sw;
                }
            }
            fullLeny = y+i;
        }
    }
    
    /**
     * Expects "x,y,width,key": it draws the text like the four-value text-box, in black, then
     * outlines it in the map's "theme" color, or "#CCCCCC" when there is none.
     */
    private void createBorderedTextBox(Graphics2D canvas, String params,Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[3];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            String[] nLines = text.split("\r\n|\n|\r|\n\r");
            List<String> bTextLine = new ArrayList<String>();
            for (String line: nLines) {
                List<String> ibTextLine = CommonDataUtils.wrapString(line, max_width);
                bTextLine.addAll(ibTextLine);
            }
            int i=0;
            int maxPxWidth = 0;
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String line : bTextLine) {
                // Black is set for each line, and the theme color replaces it as the paint after
                // the loop.
                canvas.setPaint(Color.black);
                canvas.drawString(line, x, y+i); i = i+ftHeight+2;
                int sw = canvas.getFontMetrics().stringWidth(line);
                if (sw>maxPxWidth) {
                   maxPxWidth=sw;
                }
            }
            // The total advance of all lines gives the border height.
            int max_height = i;
            // "theme" is an ordinary map key, so a variable or a schema key/value can set it.
            String theme = maxMap.get("theme");
            if (theme==null) {
                theme="#CCCCCC";
            }
            Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
            canvas.setPaint(startColorV);
            // The border wraps the text after it is drawn, 3 outside on each side. Its top is the
            // first baseline less one font height, and its height is the total line advance. Its
            // width is the widest drawn line.
            canvas.drawRect(x-3, y-ftHeight-3, maxPxWidth+6, max_height+6);
            fullLeny = y+i;
        }
    }
    
    /**
     * Expects "x,y,width,maxY,color,key": it measures the widest wrapped line and paints a band
     * behind it. The band is a gradient from color to white, outlined in dark grey, and it is one
     * line tall. It then draws all lines in black, one font height apart. Position 3 must parse as
     * an integer.
     */
    private void createPaintTextBox(Graphics2D canvas, String params,Map<String,String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 6) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[5];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            int max_height = Integer.parseInt(paramsArr[3]);
            // The text is not split on line breaks before wrapping.
            List<String> bTextLine = CommonDataUtils.wrapString(text, max_width);
            int i=0;
            int maxPxWidth = 0;
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String line : bTextLine) {
                int sw = canvas.getFontMetrics().stringWidth(line);
                if (sw>maxPxWidth) {
                   maxPxWidth=sw;
                }
            }
            
            String startColor = paramsArr[4];
            String endColor = "#FFFFFF";
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            
            // The gradient reaches white one font height below the baseline.
            GradientPaint gPaint = new GradientPaint(x,y,startColorV,x,(float)(y + ftHeight), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x-8, y-(ftHeight+2), maxPxWidth+16, ftHeight+8);
            
            String theme = maxMap.get("theme");
            if (theme==null) {
                theme="#CCCCCC";
            }
            
            String endColorff = theme;
            Color endColorVff = ColorUtils.getJavaColorFromWebColor(endColorff);
            canvas.setPaint(endColorVff);
            
            Color bdColorV = ColorUtils.getJavaColorFromWebColor("#666666");
            canvas.setPaint(bdColorV);
            canvas.drawRect(x-8, y-(ftHeight+2), maxPxWidth+16, ftHeight+8);
            
            canvas.setPaint(Color.black);
            
            // Lines after the first fall below the band.
            for (String line : bTextLine) {
                canvas.drawString(line, x, y+i); i = i+ftHeight;
            }
            fullLeny = y+i;
        }
    }
    
    /**
     * Prints how a sample schema splits on ";", then opens PaperFrameTest on the event dispatch
     * thread.
     */
    public static void main(String[] args) {
        Map<String, String> map = MadexParserUtils.stringToHashTable("text:{x,y,{text1},font-size};");
        System.out.println(Arrays.asList("box:x,y,w,h;line:x1,y1,x2,y2;color:#FFEEFF;".split(";")));
        System.out.println("box:x,y,w,h;line:x1,y1,x2,y2;color:#FFEEFF;".split(";").length);
        // Swing components must be created on the event dispatch thread, hence invokeLater.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new PaperFrameTest().setVisible(true);
            }
        });
    }

    
    /**
     * Page counter for table pagination. createTableBoxDirect resets it to 1 for each table,
     * insertPageFooterInfo advances it and both footers print it.
     */
    private int pageIndex=1;
    /**
     * Draws the footer of the page the last table row ended on. Its baseline is 25 above that
     * page's bottom, iheight * pageIndex. On screen page 1 that is 1754 - 25 = 1729, with the
     * label starting at 620 - 35 = 585.
     */
    private void closePageFooterInfo(Graphics2D canvas, int y) {
        canvas.setPaint(Color.black);
        int fwidth = canvas.getFontMetrics().stringWidth("Page: "+pageIndex);
        // The page label starts 35 left of the page's horizontal center.
        canvas.drawString("Page: "+pageIndex, ((int) iwidth / 2) - 35, (int)(iheight*(pageIndex))-25);
        
        Color startColorV = ColorUtils.getJavaColorFromWebColor("#666666");
        canvas.setPaint(startColorV);
        // The engraved text follows the measured width of the page label plus 7.
        canvas.drawString("| "+this.engravedInfo, (int)((iwidth / 2)-35)+fwidth+7, (int)(iheight*(pageIndex))-25);
        // This label sits at a fixed 217 right of the page label's start, whatever the other
        // labels' widths.
        canvas.drawString("Store Harmony Reports", (int)((iwidth / 2)-35)+210+7, (int)(iheight*(pageIndex))-25);

        // Only a count of 1 or less is replaced by the current page.
        if (fullPageCount<=1) {
            fullPageCount = pageIndex;
        }
    }
    
    /**
     * The y where the last "table" entry ended, used as the base for "+n" positions. Only
     * configureInit resets it, so it persists across renders, and a relative entry that comes
     * before a table sees the value from the previous render.
     */
    private int transferredY = 0;
    /**
     * Printed after the page number in every footer.
     */
    private String engravedInfo = "Business Name Here";

    public void setEngravedInfo(String engravedInfo) {
        this.engravedInfo = engravedInfo;
    }
    
    /**
     * Expects "x,y,id". If the parameter map has a value for id, that value is parsed as
     * key/values into a MapPrintRenderingModel, with column widths from "id-dim". Otherwise the
     * registered table with that id is used. Either way the table is drawn without a header, with
     * its first column filled, and without moving transferredY.
     */
    private void createMapBox(Graphics2D canvas, String params, Map<String,String> fullParamMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String mapTableId = paramsArr[2];
            // The map lookup comes first, so a key/value named like a registered table takes its
            // place.
            String mapExpr = fullParamMap.get(mapTableId);
            
            // A null value sends the id to the registered tables instead.
            if (mapExpr != null) {
                // An insertion-ordered map goes to the parser so entries can keep the order they
                // have in the text.
                LinkedHashMap<String,String> hash = new LinkedHashMap<String, String>();
                Map<String, String> mapVars = MadexParserUtils.stringToHashTable(hash, mapExpr);
                // The "-dim" key gives comma-separated column widths, as for other tables.
                String colDims = fullParamMap.get(""+mapTableId+"-dim");
                PrintTableRenderingModel mapModel = new MapPrintRenderingModel(mapVars,mapTableId,colDims);
                // Passes landscapeMode true, transferDim false and ignoreHead true.
                createTableBoxDirect(canvas, x, y, mapTableId, fullParamMap, mapModel,true,false,true);
            } else {
                // An unregistered id gives null, and createTableBoxDirect then draws nothing.
                PrintTableRenderingModel table = surfaceTableMap.get(mapTableId);
                createTableBoxDirect(canvas, x, y, mapTableId, fullParamMap, table,true,false,true);
            }
        }
    }
    
    /**
     * Draws a table row by row, each cell dx + 18 wide with 9 of padding on each side. Each row's
     * height is set by its tallest wrapped cell. When y passes 800, a footer may be drawn and y
     * moved past the page boundary. At the end it records the position, optionally moves
     * transferredY and draws a closing footer. landscapeMode fills only the first column;
     * ignoreHead skips the header row.
     */
    private void createTableBoxDirect(Graphics2D canvas, int nx, int y, 
                               String tableId, Map<String,String> fullParamMap, 
                               PrintTableRenderingModel table, boolean landscapeMode, 
                               boolean transferDim,boolean ignoreHead) {
        if (table!=null) {
            int x = nx;
            
            Font f = canvas.getFont();
            // Widths from the parameter map win over the model's own getColDimensions.
            String colDims = fullParamMap.get(""+tableId+"-dim");
            if (colDims==null) {
                colDims = table.getColDimensions(0);
            }
            // With no widths there is nothing to lay out, so no footer is drawn either.
            if (colDims == null || colDims.isEmpty())
                return ;
            // Each width must be an integer, or the parse throws and ends the render loop.
            String[] dimArr = colDims.split(",");
            int dy = 0;
            // The line advance is the font height less its descent, as in text-multi.
            int ftHeight = canvas.getFontMetrics().getHeight()-canvas.getFontMetrics().getDescent();
            // The header row is drawn in two passes: the first finds the tallest header cell and
            // the second draws every cell at that height.
            if (!ignoreHead) {// creating table header
                // Even one-line cells get two advances of height.
                int maxHeadDyHeight = ftHeight*2;
                Map<Integer, String> scannedHeadRow = new HashMap<Integer, String>();
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    // Header texts are looked up under the id followed by a 1-based column number,
                    // so for id "items" column 0 uses "items1".
                    String cellData = fullParamMap.get(""+tableId+""+(col+1));
                    if (cellData==null) {
                        cellData = table.getColName(col);
                    }
                    if (cellData==null) {
                        cellData = "---";
                    }
                    int neededw =  canvas.getFontMetrics().stringWidth(cellData);

                    // Estimates characters per line from the pixel overflow. Needing 300 pixels in
                    // a 100-wide cell gives a ratio of 3, and a 40-character text is then broken
                    // every 40 / 3 = 13 characters.
                    Double nCharPerLineRatio = new Double(new Double(neededw)/new Double(dx));
                    if (nCharPerLineRatio<1) {
                        nCharPerLineRatio =1.0;
                    }
                    // A ratio below 1 is raised to 1, so text that already fits is broken at its
                    // full length.
                    double defWrap = new Double(cellData.length())/nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.breakString(cellData, (int)defWrap);
                    // Row height is twice the line advance per line.
                    dy = ftHeight*bTextLine.size()*2;
                   if (dy > maxHeadDyHeight) {
                       maxHeadDyHeight = dy;
                   }
                   scannedHeadRow.put(new Integer(col), cellData);
                }
                // The second pass repeats the measurement so each cell's own lines are known while
                // drawing.
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = fullParamMap.get(""+tableId+""+(col+1));
                    if (cellData==null) {
                        cellData = table.getColName(col);
                    }
                    if (cellData==null) {
                        cellData = "---";
                    }
                    int neededw =  canvas.getFontMetrics().stringWidth(cellData);

                    Double nCharPerLineRatio = new Double(new Double(neededw)/new Double(dx));
                    if (nCharPerLineRatio<1) {
                        nCharPerLineRatio =1.0;
                    }
                    double defWrap = new Double(cellData.length())/nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.breakString(cellData, (int)defWrap);
                    
                    int i=0;
                    
                    String endColor = "#FFFFFF";
                    String theme = fullParamMap.get("theme");
                    if (theme==null) {
                        theme = "#CCCCCC";
                    }
                    Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
                    Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
                   
                    // Landscape mode fills only the first column with the theme gradient and
                    // outlines the rest. Otherwise every header cell is filled.
                    if (landscapeMode)  {
                        if (col==0) {
                             // A cell's box starts 9 left of x and 14 above the text baseline.
                             GradientPaint gPaint = new GradientPaint((float)x-9,(float)y-14,startColorV,x-9,y+maxHeadDyHeight, endColorV);
                             canvas.setPaint(gPaint);
                             canvas.fillRect(x-9, y-14, dx+18, maxHeadDyHeight);
                        } else {
                             startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                             canvas.setPaint(startColorV);
                             canvas.drawRect(x-9, y-14, dx+18, maxHeadDyHeight);
                        }
                    } else {
                        GradientPaint gPaint = new GradientPaint((float)x-9,(float)y-14,startColorV,x-9,y+maxHeadDyHeight, endColorV);
                        canvas.setPaint(gPaint);
                        canvas.fillRect(x-9, y-14, dx+18, maxHeadDyHeight);
                    }
                    canvas.setPaint(Color.black);
                    // Headers use the current font in bold, one point larger; the row font is
                    // restored after the header.
                    canvas.setFont(f.deriveFont(Font.BOLD, (f.getSize()+1)));
                    for (String line : bTextLine) {
                        // Text starts 4 left of x, inside the 9 of left padding.
                        canvas.drawString(line, x-4, y+i); i = i+ftHeight;
                    }
                    String endColorff = theme;
                    Color endColorVff = ColorUtils.getJavaColorFromWebColor(endColorff);
                    canvas.setPaint(endColorVff);
                    Color bdColorV = ColorUtils.getJavaColorFromWebColor("#666666");
                    canvas.setPaint(bdColorV);
                    // The header outline, like the fill above, uses the tallest header height.
                    canvas.drawRect(x-9, y-14, dx+18, maxHeadDyHeight);
                    canvas.setPaint(Color.black);

                    // For widths "15,228" starting at x 20, column 0's box spans 11 to 44 and
                    // column 1 starts at x 53.
                    x = x + dx + 18;
                }
                // Rows begin below the tallest header cell.
                y = y+maxHeadDyHeight;
                // Restores the font saved at the start so rows use the plain size.
                canvas.setFont(f);
                
            }
            // Every table starts counting pages at 1, wherever on the surface it begins.
            pageIndex = 1;
            for (int row=0; row<table.getRowCount();row++) {
                // The first pass over the row finds its tallest cell and keeps each cell's value
                // for the second pass.
                int maxDyHeight = ftHeight*2;
                Map<Integer, String> scannedRow = new HashMap<Integer, String>();
                x=nx;
                // Each cell's text comes from the model; a null value would fail in stringWidth.
                for (int col=0;col<dimArr.length;col++) {
                   String colstring = dimArr[col];
                   int dx = Integer.parseInt(colstring);
                   String cellData = table.getRowValue(row, col);
                   int neededw =  canvas.getFontMetrics().stringWidth(cellData);
                   
                   Double nCharPerLineRatio = new Double(new Double(neededw)/new Double(dx));
                   if (nCharPerLineRatio<1) {
                       nCharPerLineRatio =1.0;
                   }
                   double defWrap = new Double(cellData.length())/nCharPerLineRatio;
                   List<String> bTextLine = CommonDataUtils.breakString(cellData, (int)defWrap);
                   dy = ftHeight*bTextLine.size()*2;
                   if (dy > maxDyHeight) {
                       maxDyHeight = dy;
                   }
                   scannedRow.put(new Integer(col), cellData);
                }
                // The second pass draws every cell at the row's full height so the borders line
                // up.
                for (int col=0;col<dimArr.length;col++) {
                   String colstring = dimArr[col];
                   int dx = Integer.parseInt(colstring);
                   // Reuses the value from the first pass, so getRowValue is called once per cell.
                   String cellData = scannedRow.get(new Integer(col));
                   int neededw =  canvas.getFontMetrics().stringWidth(cellData);
                   
                   Double nCharPerLineRatio = new Double(new Double(neededw)/new Double(dx));
                   if (nCharPerLineRatio<1) {
                       nCharPerLineRatio =1.0;
                   }
                   double defWrap = new Double(cellData.length())/nCharPerLineRatio;
                   List<String> bTextLine = CommonDataUtils.breakString(cellData, (int)defWrap);
                   
                   int i=0;
                   
                   String endColor = "#FFFFFF";
                   String theme = fullParamMap.get("theme");
                   if (theme==null) {
                       theme = "#CCCCCC";
                   }
                   Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
                   Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
                   
                    // In landscape mode the first column is filled and outlined dark, and the
                    // others get a light outline. Otherwise all cells get only the light outline.
                    if (landscapeMode)  {
                        if (col==0) {
                             GradientPaint gPaint = new GradientPaint((float)x-9,(float)y-14,startColorV,x-9,y+maxDyHeight, endColorV);
                             canvas.setPaint(gPaint);
                             canvas.fillRect(x-9, y-14, dx+18, maxDyHeight);
                             
                             startColorV = ColorUtils.getJavaColorFromWebColor("#666666");
                             canvas.setPaint(startColorV);
                             canvas.drawRect(x-9, y-14, dx+18, maxDyHeight);
                        } else {
                             startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                             canvas.setPaint(startColorV);
                             canvas.drawRect(x-9, y-14, dx+18, maxDyHeight);
                        }
                    } else {
                        startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                        canvas.setPaint(startColorV);
                        canvas.drawRect(x-9, y-14, dx+18, maxDyHeight);
                    }
                   canvas.setPaint(Color.black);
                   for (String line : bTextLine) {
                      // Lines sit one advance apart from the row's top baseline.
                      canvas.drawString(line, x-4, y+i); i = i+ftHeight;
                   }

                   x = x + dx + 18;
                }
                // The next row starts below this row's tallest cell.
                y = y+maxDyHeight;
                
                System.out.println("Y axis: "+y+" Row: "+row+"; iheight: "+iheight);
                // Both checks must pass: y over 800 here, and y within 50 of the current page
                // bottom in insertPageFooterInfo. For the image's page height of 877, page 1
                // breaks only once y passes 827.
                if (y>800) {// inserting page footer info
                    y = insertPageFooterInfo(canvas, y);
                }
                System.out.println("Y axis: "+y+" Row: "+row);
            }

            // Only "table" entries pass true, so only they move the base for "+n" positions.
            if (transferDim) {
                transferredY = y;
            }
            // Records the bottom of the last row, or the moved y after a footer.
            fullLeny = y;           
            // Draws the footer of the page the table ended on.
            closePageFooterInfo(canvas,y);
        }
    }
    
    /**
     * Expects "x,y,id" and draws the registered table with that id. It shows a header, fills every
     * header cell, outlines the rows, and sets transferredY to the table's bottom for later "+n"
     * entries.
     */
    private void createTableBox(Graphics2D canvas, String params, Map<String,String> fullParamMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            int y = 0; String yStr = paramsArr[1];
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", ""))+this.transferredY;
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String tableId = paramsArr[2];
            PrintTableRenderingModel table = surfaceTableMap.get(tableId);
            // Passes landscapeMode false, transferDim true and ignoreHead false.
            createTableBoxDirect(canvas, x, y, tableId, fullParamMap, table,false,true,false);
        }
    }
    
    /**
     * Draws a footer once y passes 50 units above the bottom of the current page. With the screen
     * height of 1754 on page 1, a y above 1704 puts the footer baseline at 1729. It then moves y
     * to 1779, 25 units into page 2, and counts page 2.
     */
    private int insertPageFooterInfo(Graphics2D canvas, int y) {
        // Returns y unchanged when the row still fits above the footer zone.
        if (y>(iheight*pageIndex)-50) {
            canvas.setPaint(Color.black);
            int fwidth = canvas.getFontMetrics().stringWidth("Page: "+pageIndex);
            canvas.drawString("Page: "+pageIndex, ((int)iwidth / 2) - 35, (int)(iheight*(pageIndex))-25);
            
            Color startColorV = ColorUtils.getJavaColorFromWebColor("#666666");
            canvas.setPaint(startColorV);
            canvas.drawString("| "+this.engravedInfo, (int)((iwidth / 2.0)-35)+fwidth+7, (int)(iheight*(pageIndex))-25);
            canvas.drawString("Store Harmony Reports", (int)((iwidth / 2.0)-35)+210+7, (int)(iheight*(pageIndex))-25);
            
            // Computed before pageIndex is incremented, so it uses the old page's bottom.
            y = (int)(iheight*(pageIndex))+25;
            // The next footer and the next break check use the new page's bottom.
            pageIndex = pageIndex+1;
        }
        return y;
    }
}
