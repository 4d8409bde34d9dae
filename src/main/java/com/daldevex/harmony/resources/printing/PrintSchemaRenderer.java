/*
 * Draws a print layout onto a Graphics2D from a schema of semicolon-separated
 * directive-to-parameters entries. Text, image and barcode values come from a variable map, and
 * table rows come from registered PrintTableRenderingModel tables. Each render call merges the
 * variables with the schema's own keys, then passes the schema segment by segment to parseSchema,
 * which runs the drawer named by each key. Drawers share the canvas color, paint, font and
 * transform, and the transferredYDim cursor; tables move that cursor to their bottom, so later
 * '+n' or '-n' y values follow them. Without page arguments every row is drawn and the break rows
 * are recorded; with them, only one page's directives and rows are drawn, plus a footer.
 */
package com.daldevex.harmony.resources.printing;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * Passes itself as the observer to the getWidth, getHeight and drawImage calls in
 * createImageHeight.
 */
public class PrintSchemaRenderer implements ImageObserver {

    /**
     * Raw schema text. Each render call parses it twice: once whole, into the merged key map, and
     * once segment by segment, for drawing.
     */
    private String ischema;
    /**
     * Private copy of the caller's variables, filled in the constructor. In each render's merged
     * map, schema keys with the same name override these.
     */
    private Map<String, String> ivariables;
    /**
     * Tables keyed by getTableId, looked up by the id named in table and map-table directives.
     * Registering a second table with the same id replaces the first.
     */
    private Map<String, PrintTableRenderingModel> surfaceTableMap;
    /**
     * Running y cursor in page units. '+n' and '-n' y parameters are offsets from it, and table
     * drawing moves it to the table's bottom edge, so later directives can sit below a table of
     * any length.
     */
    private int transferredYDim;
    /**
     * Imageable size fixed in the constructor, with width and height swapped for format 0. Used by
     * the scaled boxes, by default column widths, by page-break thresholds and by the footer
     * position.
     */
    private final double paperWidth, paperHeight;
    private int rowToContinueFrom;
    private PrintTableRenderingModel surfaceTable;
    /**
     * Text drawn in gray after the page number in the footer.
     */
    private String engravedInfo;
    /**
     * Becomes true once the paged renderPrintSchema overload has run. It switches the directive
     * filter in is, the map-table gate and the table paging logic to per-page behaviour.
     */
    private boolean livePrint;
    /**
     * Half-open row range [tableRowIndexContinue, tableNextBreakIndex) that a table directive
     * draws on the current page.
     */
    private int tableRowIndexContinue, tableNextBreakIndex;
    /**
     * One-based page number (1 is the first page) and page count of the current paged call. The is
     * method uses them to decide which directives a page receives.
     */
    private int pageIndex, totalPages;

    /**
     * A pageFormat of 0 swaps the imageable width and height; PageFormat.LANDSCAPE is 0 and
     * PORTRAIT is 1, and any other value is treated as portrait. A null variables map or a null
     * surfaceTable throws a NullPointerException here.
     */
    public PrintSchemaRenderer(String schema, Map<String, String> variables, PrintTableRenderingModel surfaceTable, Paper paper, int pageFormat) {
        ischema = schema;
        // Copying the entries means later additions to, or removals from, the caller's map do not
        // reach this renderer.
        ivariables = new HashMap<>();
        ivariables.putAll(variables);

        this.surfaceTable = surfaceTable;
        this.surfaceTableMap = new HashMap<>();
        // The constructor's table is registered under its own id; addSurfaceTableVariable adds
        // more tables.
        surfaceTableMap.put(surfaceTable.getTableId(), surfaceTable);

        // Example: a paper with an imageable area 468 wide by 648 high gives paperWidth 648 and
        // paperHeight 468 for format 0, and 468 by 648 for any other value.
        switch (pageFormat) {
            case 0: //landscape
                paperHeight = paper.getImageableWidth();
                paperWidth = paper.getImageableHeight();
                break;
            case 1: //portrait
                paperHeight = paper.getImageableHeight();
                paperWidth = paper.getImageableWidth();
                break;
            default:
                paperHeight = paper.getImageableHeight();
                paperWidth = paper.getImageableWidth();
                break;        //portrait
        }

        rowPointsList = new ArrayList<>();
    }

    /**
     * Registers another table so that table and map-table directives can name it. It must be
     * registered before rendering for its id to resolve during that render.
     */
    public void addSurfaceTableVariable(PrintTableRenderingModel surfaceTable) {
        surfaceTableMap.put(surfaceTable.getTableId(), surfaceTable);
    }

    @Override
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        // Returning true tells the image producer to keep sending updates.
        return true;
    }

    /**
     * Always returns null.
     */
    public File getReceiptFileImage() {
        return null;
    }

    public int getTransferredYDim() {
        return transferredYDim;
    }

    public void setTransferredYDim(int yDim) {
        transferredYDim = yDim;
    }

    /**
     * Cursor position, normally the bottom of the last table drawn, plus a fixed 180 units.
     * Example: a cursor at 600 gives 780.
     */
    public int getPrintFullLength() {
        return getTransferredYDim() + 180;
    }

    /**
     * No method in this class assigns rowToContinueFrom, so this returns 0.
     */
    public int getPageCarriageIndexPoint() {
        return rowToContinueFrom;
    }

    public String getEngravedInfo() {
        return engravedInfo;
    }

    public void setEngravedInfo(String engravedInfo) {
        this.engravedInfo = engravedInfo;
    }

    /**
     * Manual test: reads a variables file and a schema from the test folder and renders them in
     * preview mode onto a white 597 by 842 image. It writes the image as a JPEG and prints the
     * full length.
     */
    public static void main(String[] args) {
        Map<String, String> variables = new HashMap<>();
        File f = new File("test/samplevar.hpr");
        String variablesStr = CommonFileUtils.readStringFile(f.getAbsolutePath());
        // The empty map created above is replaced by the parsed one.
        variables = MadexParserUtils.stringToHashTable(variablesStr);

        PaperPrintSurface.SampleTestPrintTable printTable = new PaperPrintSurface.SampleTestPrintTable();

        File ftemp = new File("test/test1.hpr");
        String schData = CommonFileUtils.readStringFile(ftemp.getAbsolutePath());

        BufferedImage imageBuf = new BufferedImage(597, 842, BufferedImage.TYPE_INT_RGB);
        Graphics2D imgGraphics = imageBuf.createGraphics();
        imgGraphics.setBackground(Color.white);
        imgGraphics.setPaint(Color.WHITE);
        imgGraphics.fillRect(0, 0, 597, 842);

        Paper p = BlankPrintable.DEFAULT_PORTRAIT_PAPER;
        PrintSchemaRenderer checkRender = new PrintSchemaRenderer(schData, variables, printTable, p, PageFormat.PORTRAIT);
        // The single-argument overload is the preview path. livePrint is false on a fresh
        // instance, so every directive is drawn and table rows are drawn in full.
        checkRender.renderPrintSchema(imgGraphics);
        try {
            ImageIO.write(imageBuf, "jpg", new File("test/print.jpg"));
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        System.out.println("FY: " + checkRender.getPrintFullLength());
    }

    /**
     * Paged render: marks the instance live, stores the page and row range, then draws only the
     * directives allowed for this page. It returns the tableRowIndexContinue field; the drawing
     * code reads that field but never changes it, so the result equals the argument passed in.
     */
    public int renderPrintSchema(Graphics2D graphics, int pageIndex, int tableRowIndexContinue, int tableNextBreakIndex, int totalPages) {
        livePrint = true;
        this.pageIndex = pageIndex;
        this.totalPages = totalPages;
        this.tableRowIndexContinue = tableRowIndexContinue;
        this.tableNextBreakIndex = tableNextBreakIndex;
        try {
            // Variables go in first and the schema's own keys second, so a key defined in both
            // takes the schema's value. This map supplies text ids, image ids, barcode ids, the
            // theme color, '-dim' column widths and table heading titles.
            Map<String, String> fullParamMap = new HashMap<>();
            fullParamMap.putAll(ivariables);
            fullParamMap.putAll(MadexParserUtils.stringToHashTable(ischema));
            // Each segment gets its ';' back before parsing, so every call to parseSchema sees one
            // terminated entry.
            String[] schemaSets = ischema.split(";");
            for (int i = 0; i < schemaSets.length; i++) {
                String string = schemaSets[i];
                parseSchema(graphics, string + ";", fullParamMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.tableRowIndexContinue;
    }

    /**
     * Held only for callers, through its getter and setter; no drawing code reads it.
     */
    private int estimatedPages;

    public int getEstimatedPages() {
        return estimatedPages;
    }

    public void setEstimatedPages(int estimatedPages) {
        this.estimatedPages = estimatedPages;
    }

    /**
     * Preview render: draws every directive and starts table rows at 0. It does not change
     * livePrint, so an instance that has already had a paged call keeps its per-page filtering
     * here.
     */
    public void renderPrintSchema(Graphics2D graphics) {
        try {
            Map<String, String> fullParamMap = new HashMap<>();
            fullParamMap.putAll(ivariables);
            fullParamMap.putAll(MadexParserUtils.stringToHashTable(ischema));
            // Preview always starts table rows at 0. In the table drawer, tableNextBreakIndex is
            // then set to the full row count.
            tableRowIndexContinue = 0;
            String[] schemaSets = ischema.split(";");
            for (int i = 0; i < schemaSets.length; i++) {
                String string = schemaSets[i];
                parseSchema(graphics, string + ";", fullParamMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the format directive and returned by getPaperOrientation. It does not change
     * paperWidth or paperHeight, which the constructor fixed.
     */
    private int paperOrientation = PageFormat.PORTRAIT;
    /**
     * Number of page-break thresholds passed so far. The next threshold is (paperHeight - 80)
     * times this count, or (paperHeight - 120) times it after page 1. It starts at 0, and neither
     * render call resets it.
     */
    private int pBreakCount;

    public int getPaperOrientation() {
        return paperOrientation;
    }

    /**
     * Trimmed, case-insensitive match of a directive key pHead against the directive name pKey.
     * Outside live printing, every directive passes. In live printing, page 1 gets every
     * directive, pages strictly between 1 and totalPages get only table, line, color and font, and
     * page totalPages also gets map-table. Any other page index matches nothing. Example: with
     * totalPages 3, text is drawn only on page 1 and map-table only on page 3; with a single page,
     * page 1 takes the first branch and gets everything.
     */
    private boolean is(String pKey, String pHead) {
        if (livePrint) {
            if (pageIndex == 1) {
                return pKey.trim().equalsIgnoreCase(pHead.trim());
            } else if (pageIndex > 1 && pageIndex < totalPages) {
                if (pHead.trim().equalsIgnoreCase("table") ||
                        pHead.trim().equalsIgnoreCase("line") ||
                        pHead.trim().equalsIgnoreCase("color") ||
                        pHead.trim().equalsIgnoreCase("font")) {
                    return pKey.trim().equalsIgnoreCase(pHead.trim());
                }
            } else if (pageIndex == totalPages) {
                if (pHead.trim().equalsIgnoreCase("table") ||
                        pHead.trim().equalsIgnoreCase("map-table") ||
                        pHead.trim().equalsIgnoreCase("line") ||
                        pHead.trim().equalsIgnoreCase("color") ||
                        pHead.trim().equalsIgnoreCase("font")) {
                    return pKey.trim().equalsIgnoreCase(pHead.trim());
                }
            }
        } else {
            return pKey.trim().equalsIgnoreCase(pHead.trim());
        }
        return false;
    }

    /**
     * Parses one segment into key-to-parameter pairs and runs the matching drawer for each key.
     * The checks are separate ifs rather than else-ifs, but the directive names all differ, so a
     * key runs at most one drawer; an unknown key is ignored. Keys within one segment are visited
     * in the iteration order of the map returned by the parser.
     */
    private void parseSchema(Graphics2D graphics, String schema, Map<String, String> fullParamMap) {
        Map<String, String> lineFeedMap = MadexParserUtils.stringToHashTable(schema);
        if (!lineFeedMap.isEmpty()) {
            Set<String> pHeadSet = lineFeedMap.keySet();
            for (String pHead : pHeadSet) {
                String params = lineFeedMap.get(pHead);
                if (is("box", pHead)) {
                    createBox(graphics, params);
                }
                if (is("box-fill", pHead)) {
                    createBoxFill(graphics, params);
                }
                if (is("box-scale", pHead)) {
                    createScaledBox(graphics, params);
                }
                if (is("box-scale-width", pHead)) {
                    createScaledWidthBox(graphics, params);
                }
                if (is("box-scale-height", pHead)) {
                    createScaledHeightBox(graphics, params);
                }
                if (is("box-scale-fill", pHead)) {
                    createScaledFilledBox(graphics, params);
                }
                if (is("box-scale-gradient", pHead)) {
                    createScaledBoxGradient(graphics, params);
                }
                if (is("box-scale-gradient-width", pHead)) {
                    createScaledBoxWidthGradient(graphics, params);
                }
                if (is("box-scale-gradient-height", pHead)) {
                    createScaledBoxHeightGradient(graphics, params);
                }
                if (is("box-gradient", pHead)) {
                    createBoxGradient(graphics, params);
                }
                if (is("line", pHead)) {
                    createLine(graphics, params);
                }
                if (is("text-multi", pHead)) {
                    createTextMulti(graphics, params, fullParamMap);
                }
                if (is("color", pHead)) {
                    setPenColor(graphics, params);
                }
                if (is("bg-color", pHead)) {
                    setPaintColor(graphics, params);
                }
                if (is("font", pHead)) {
                    setDrawFont(graphics, params);
                }
                if (is("text", pHead)) {
                    createText(graphics, params, fullParamMap);
                }
                if (is("image", pHead)) {
                    createImage(graphics, params, fullParamMap);
                }
                if (is("barcode", pHead)) {
                    createBarcode(graphics, params, fullParamMap);
                }
                if (is("image-width", pHead)) {
                    createImageWidth(graphics, params, fullParamMap);
                }
                if (is("image-height", pHead)) {
                    createImageHeight(graphics, params, fullParamMap);
                }
                if (is("text-box", pHead)) {
                    createTextBox(graphics, params, fullParamMap);
                }
                if (is("text-bordered-box", pHead)) {
                    createBorderedTextBox(graphics, params, fullParamMap);
                }
                if (is("table", pHead)) {
                    createTableBox(graphics, params, fullParamMap);
                }
                if (is("map-table", pHead)) {
                    createMapBox(graphics, params, fullParamMap);
                }
                if (is("text-paintbox", pHead)) {
                    createPaintTextBox(graphics, params, fullParamMap);
                }
                if (is("scale", pHead)) {
                    createScale(graphics, params, fullParamMap);
                }
                // format: an empty value or PORTRAIT selects portrait, and LANDSCAPE selects
                // landscape. Any other value leaves paperOrientation as it was.
                if (is("format", pHead)) {
                    if (params == null || params.isEmpty() || params.equalsIgnoreCase("PORTRAIT")) {
                        paperOrientation = PageFormat.PORTRAIT;
                    }
                    if (params.equalsIgnoreCase("LANDSCAPE")) {
                        paperOrientation = PageFormat.LANDSCAPE;
                    }
                }
            }
        }
    }

    /**
     * Expects name,size,style, and the third value is passed as the Font style (0 plain, 1 bold, 2
     * italic, 3 bold italic). Example: 'Serif,12,1' sets 12-point bold Serif. Any other part count
     * is ignored, and a non-numeric size ends the render.
     */
    private void setDrawFont(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            String fontNme = paramsArr[0];
            int fSize = Integer.parseInt(paramsArr[1]);
            int fWeight = Integer.parseInt(paramsArr[2]);
            canvas.setFont(new Font(fontNme, fWeight, fSize));
        }
    }

    /**
     * Only a value containing '#' changes the color; it is read as a web color string. Any other
     * value leaves the current color unchanged.
     */
    private void setPenColor(Graphics2D canvas, String params) {
        if (params.contains("#")) {
            Color col = ColorUtils.getJavaColorFromWebColor(params);
            canvas.setColor(col);
        } else {
            if (params == null || params.isEmpty()) {

            }
        }
    }

    /**
     * bg-color sets the paint directly from a web color string, without the '#' check that
     * setPenColor makes.
     */
    private void setPaintColor(Graphics2D canvas, String params) {
        Color col = ColorUtils.getJavaColorFromWebColor(params);
        canvas.setPaint(col);
    }

    /**
     * box: x,y,w,h outline. Only a '+' prefix marks y as an offset from the cursor; '-n' is parsed
     * as a negative absolute y. Example: with the cursor at 300, '+20' gives y 320, while '-20'
     * gives y -20.
     */
    private void createBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * box-scale takes only x,y and keeps the same margin on both sides: w = paperWidth - 2x and h
     * = paperHeight - 2y. Example: a 468 by 648 paper with '20,30' draws a 428 by 588 box at
     * (20,30). With a relative y, the box gets shorter as the cursor moves down.
     */
    private void createScaledBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 2) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                // '+n' means n below the cursor and '-n' means n above it; most drawers below use
                // the same rule. Example: with the cursor at 300, '-50' gives 250. A plain number
                // is an absolute y.
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int) paperWidth - 2 * x;
            int h = (int) paperHeight - 2 * y;
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * box-scale-width: x,y,h,d with w = paperWidth - d, so d is the total width taken off.
     * Example: paper width 468 and d 40 give w 428. As in box, only '+' marks a relative y.
     */
    private void createScaledWidthBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int h = Integer.parseInt(paramsArr[2]);
            int d = Integer.parseInt(paramsArr[3]);
            int w = (int) paperWidth - d;
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * box-scale-height: x,y,w. The height runs to a bottom margin equal to the top one: h =
     * paperHeight - 2y.
     */
    private void createScaledHeightBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = (int) paperHeight - 2 * y;
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * box-scale-fill: x,y,color. Fills the same margin box as box-scale in the given color.
     */
    private void createScaledFilledBox(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            // The paint is saved here and put back after the fill, so the fill color does not
            // carry into later strokes.
            Paint p = canvas.getPaint();
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int) paperWidth - 2 * x;
            int h = (int) paperHeight - 2 * y;
            String startColor = paramsArr[2];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            canvas.setPaint(startColorV);
            canvas.fillRect(x, y, w, h);
            canvas.setPaint(p);
        }
    }

    /**
     * box-fill: x,y,w,h,color. Fills the given rectangle and restores the previous paint
     * afterwards.
     */
    private void createBoxFill(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 5) {
            Paint p = canvas.getPaint();
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            String startColor = paramsArr[4];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            canvas.setPaint(startColorV);
            canvas.fillRect(x, y, w, h);
            canvas.setPaint(p);
        }
    }

    /**
     * box-scale-gradient takes six parts: x, y, two parts that are not read (the size comes from
     * the paper, as in box-scale), then start and end colors. Eight parts add a border width and a
     * border color; the box is then outlined in the border color, which stays the current paint.
     */
    private void createScaledBoxGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 6) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int) paperWidth - 2 * x;
            int h = (int) paperHeight - 2 * y;
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            // The gradient runs vertically from the start color at y to the end color at y +
            // h/1.2, so the last sixth of the box is plain end color. Example: h 600 puts the end
            // color at y + 500. The gradient stays the current paint afterwards.
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
        }
        // Eight-part form: the same fill as above, then an outline in the border color.
        if (paramsArr.length == 8) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int) paperWidth - 2 * x;
            int h = (int) paperHeight - 2 * y;
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            int brdWidth = Integer.parseInt(paramsArr[6]);
            String brdColor = paramsArr[7];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * Five parts: x,y,h,start,end, with width paperWidth - 2x. Seven parts add a border width and
     * color and outline the box. The border color stays the current paint afterwards.
     */
    private void createScaledBoxWidthGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 5) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int) paperWidth - 2 * x;
            int h = Integer.parseInt(paramsArr[2]);
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            // As in the other gradient boxes, the end color is reached at y + h/1.2; with h 60,
            // that is 50 below y.
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
        }
        if (paramsArr.length == 7) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = (int) paperWidth - 2 * x;
            int h = Integer.parseInt(paramsArr[2]);
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            int brdWidth = Integer.parseInt(paramsArr[5]);
            String brdColor = paramsArr[6];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * box-scale-gradient-height: x,y,w,start,end with h = paperHeight - 2y. Seven parts add a
     * border width and a border color, and the box is outlined in that color.
     */
    private void createScaledBoxHeightGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 5) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = (int) paperHeight - 2 * y;
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
        }
        if (paramsArr.length == 7) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = (int) paperHeight - 2 * y;
            String startColor = paramsArr[3];
            String endColor = paramsArr[4];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
            int brdWidth = Integer.parseInt(paramsArr[5]);
            String brdColor = paramsArr[6];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * box-gradient: x,y,w,h,start,end, with all sizes given. Eight parts add a border width and a
     * border color; the outline is drawn in that color, which stays the current paint.
     */
    private void createBoxGradient(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 6) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);
        }
        if (paramsArr.length == 8) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int w = Integer.parseInt(paramsArr[2]);
            int h = Integer.parseInt(paramsArr[3]);
            String startColor = paramsArr[4];
            String endColor = paramsArr[5];
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, (float) (y + h / 1.2), endColorV);
            canvas.setPaint(gPaint);
            canvas.fillRect(x, y, w, h);

            int brdWidth = Integer.parseInt(paramsArr[6]);
            String brdColor = paramsArr[7];
            Color brdColorV = ColorUtils.getJavaColorFromWebColor(brdColor);
            canvas.setPaint(brdColorV);
            canvas.drawRect(x, y, w, h);
        }
    }

    /**
     * line: x1,y1,x2,y2 in absolute page units. Neither y is read relative to the cursor, so lines
     * do not follow the end of a table.
     */
    private void createLine(Graphics2D canvas, String params) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x1 = Integer.parseInt(paramsArr[0]);
            int y1 = Integer.parseInt(paramsArr[1]);
            int x2 = Integer.parseInt(paramsArr[2]);
            int y2 = Integer.parseInt(paramsArr[3]);
            canvas.drawLine(x1, y1, x2, y2);
        }
    }

    /**
     * text: x,y,textId, where y is the baseline. The text is taken from the merged map by id and
     * always drawn in black, whatever color directive came before. An id with no value gives null,
     * and drawString throws on null, which ends the render.
     */
    private void createText(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[2];
            String text = maxMap.get(textId);
            canvas.setPaint(Color.black);
            canvas.drawString(text, x, y);
        }
    }

    /**
     * image: x,y,imageId. The id is looked up in the merged map, the image is fetched from the
     * ImageResources images folder, and it is drawn at its own pixel size with no observer.
     */
    private void createImage(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String imagePathID = paramsArr[2];
            String imagePath = maxMap.get(imagePathID);
            Image img = ImageResources.get().findInImagesFolder(imagePath);
            canvas.drawImage(img, x, y, null);
        }
    }

    /**
     * barcode: x,y,valueId. Draws the mapped value as a Code 128 set A barcode, with 44-unit bars,
     * resolution 150 and a bold 13-point caption font.
     */
    private void createBarcode(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            AffineTransform savedTransform = canvas.getTransform();
            try {
                String barcodeId = paramsArr[2];
                String barcodeNo = maxMap.get(barcodeId);
                Barcode barcode = null;
                barcode = BarcodeFactory.createCode128A(barcodeNo);
                barcode.setOpaque(false);
                barcode.setResolution(150);
                barcode.setBarHeight(44);
                barcode.setFont(new Font("DejaVu Sans", Font.BOLD, 13));
                // The scale also applies to the barcode's position, so x and y are in the scaled
                // space: x 500, y 300 lands at (200, 120) on the page. Because the transform was
                // saved before scaling, any earlier scale directive is kept as well.
                canvas.scale(0.4, 0.4);
                barcode.draw(canvas, x, y);
            } catch (Exception barcodeException) {
                barcodeException.printStackTrace();
            }
            // undo the barcode scaling for the elements drawn afterwards
            canvas.setTransform(savedTransform);
        }
    }

    /**
     * image-width: x,y,w,imageId. Fixes the width and keeps the aspect ratio, with h = ih*w/iw.
     * Example: a 400 by 200 image at w 100 is drawn 100 by 50. Any failure, including a bad
     * number, is caught and logged with the image path, and the render continues.
     */
    private void createImageWidth(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        String imagePath = null;
        if (paramsArr.length == 4) {
            try {
                int x = Integer.parseInt(paramsArr[0]);
                String yStr = paramsArr[1];
                int y = 0;
                if (yStr.contains("+")) {
                    y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
                } else if (yStr.contains("-")) {
                    y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
                } else {
                    y = Integer.parseInt(paramsArr[1]);
                }
                int w = Integer.parseInt(paramsArr[2]);
                String imagePathID = paramsArr[3];
                imagePath = maxMap.get(imagePathID);
                // Uses findInBufImagesOrCloudFolder, not the images-folder lookup that the image
                // directive uses.
                BufferedImage img = ImageResources.get().findInBufImagesOrCloudFolder(imagePath);
                int iw = img.getWidth(null);
                int ih = img.getHeight(null);
                // ih * w is multiplied as int before the division, and the height is truncated to
                // int when drawn.
                double h = new Double(ih * w) / new Double(iw);
                System.out.println("Scaling to Width: " + w + " and height: " + h);
                canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                canvas.drawImage(img, x, y, w, (int) h, null);
            } catch (Exception numberFormatException) {
                System.out.println("Could not load image: " + imagePath);
            }
        }
    }

    /**
     * image-height: x,y,h,imageId. Fixes the height and keeps the aspect ratio, with w = h*iw/ih.
     * Example: a 400 by 200 image at h 50 is drawn 100 by 50. There is no try block here, so any
     * exception ends the render.
     */
    private void createImageHeight(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            int h = Integer.parseInt(paramsArr[2]);
            String imagePathID = paramsArr[3];
            String imagePath = maxMap.get(imagePathID);
            Image img = ImageResources.get().findInBufImagesOrCloudFolder(imagePath);
            // This renderer is passed as the image observer for the size queries and the drawImage
            // call below.
            int iw = img.getWidth(this);
            int ih = img.getHeight(this);
            double w = new Double(h * iw) / new Double(ih);
            canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            canvas.drawImage(img, x, y, (int) w, h, this);
        }
    }

    /**
     * text-multi: x,y,maxWidth,textId. Wraps the mapped text with CommonDataUtils.wrapString,
     * passing maxWidth straight through (the table code hands the same helper a character count),
     * and draws one wrapped line per step.
     */
    private void createTextMulti(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[3];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            System.out.println("Text ID: " + textId + ": Text: " + text);
            List<String> bTextLine = CommonDataUtils.wrapString(text, max_width);
            int i = 0;
            // The line step is the font height minus its descent, so lines sit closer together
            // than the font's full height. Example: height 16 and descent 4 give a 12-unit step.
            int ftHeight = canvas.getFontMetrics().getHeight() - canvas.getFontMetrics().getDescent();
            for (String string : bTextLine) {
                canvas.drawString(string, x, y + i);
                i += ftHeight;
            }
        }
    }

    /**
     * text-box takes four or five parts. Four parts, x,y,width,textId, split the text at line
     * breaks first and then wrap each piece. Five parts, x,y,width,bottom,textId, wrap without
     * splitting and stop at a bottom limit.
     */
    private void createTextBox(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[3];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            String[] nLines = text.split("\r\n|\n|\r|\n\r");
            List<String> bTextLine = new ArrayList<String>();
            for (String string : nLines) {
                List<String> ibTextLine = CommonDataUtils.wrapString(string, max_width);
                bTextLine.addAll(ibTextLine);
            }
            int i = 0;
            int maxPxWidth = 0;
            // In the four-part form, the step is the full font height plus 2, which is looser than
            // in text-multi.
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String string : bTextLine) {
                canvas.drawString(string, x, y + i);
                i += ftHeight + 2;
                int sw = canvas.getFontMetrics().stringWidth(string);
                if (sw > maxPxWidth) {
                    maxPxWidth = sw;
                }
            }
            int max_height = i;
        }
        if (paramsArr.length == 5) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[4];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            int max_height = Integer.parseInt(paramsArr[3]);
            List<String> bTextLine = CommonDataUtils.wrapString(text, max_width);
            int i = 0;
            int maxPxWidth = 0;
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String string : bTextLine) {
                // max_height is an absolute baseline limit, not a box height: the first line whose
                // baseline would pass it, and every line after it, is skipped. Example: y 100,
                // step 17 and limit 130 draw baselines 100 and 117, then stop before 134.
                if (y + i > max_height) {
                    return;
                }
                canvas.drawString(string, x, y + i);
                i += ftHeight + 2;
                int sw = canvas.getFontMetrics().stringWidth(string);
                if (sw > maxPxWidth) {
                    maxPxWidth = sw;
                }
            }
        }
    }

    /**
     * params are x,y,width,textId. The text is drawn in black, then a border in the theme color
     * (default #CCCCCC) is drawn around it. The border starts one font height plus 3 pixels above
     * the first baseline, because drawString's y is the baseline. The border is as wide as the
     * widest drawn line, plus 6 pixels.
     */
    private void createBorderedTextBox(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 4) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[3];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            // Text is split at line breaks before wrapping, so each paragraph starts on its own
            // line.
            String[] nLines = text.split("\r\n|\n|\r|\n\r");
            List<String> bTextLine = new ArrayList<String>();
            for (String string : nLines) {
                List<String> ibTextLine = CommonDataUtils.wrapString(string, max_width);
                bTextLine.addAll(ibTextLine);
            }
            int i = 0;
            int maxPxWidth = 0;
            int ftHeight = canvas.getFontMetrics().getHeight();
            for (String string : bTextLine) {
                canvas.setPaint(Color.black);
                canvas.drawString(string, x, y + i);
                i += ftHeight + 2;
                int sw = canvas.getFontMetrics().stringWidth(string);
                if (sw > maxPxWidth) {
                    maxPxWidth = sw;
                }
            }

            int max_height = i;
            // A theme key in the variables or the schema sets the border color here, and also the
            // heading shade in the table drawers.
            String theme = maxMap.get("theme");
            if (theme == null) {
                theme = "#CCCCCC";
            }
            Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
            canvas.setPaint(startColorV);
            // Example: x 50, y 100, font height 15, three lines (i ends at 51) and a widest line
            // of 120 give a border at (47, 82) sized 126 by 57.
            canvas.drawRect(x - 3, y - ftHeight - 3, maxPxWidth + 6, max_height + 6);
        }
    }

    /**
     * text-paintbox: x,y,width,height,color,textId. Draws a band shaded from the given color to
     * white behind the text, outlines it in #666666, then draws the wrapped text in black, one
     * font height per line.
     */
    private void createPaintTextBox(Graphics2D canvas, String params, Map<String, String> maxMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 6) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            String textId = paramsArr[5];
            String text = maxMap.get(textId);
            int max_width = Integer.parseInt(paramsArr[2]);
            int max_height = Integer.parseInt(paramsArr[3]);
            List<String> bTextLine = CommonDataUtils.wrapString(text, max_width);
            int i = 0;
            int maxPxWidth = 0;
            int ftHeight = canvas.getFontMetrics().getHeight();
            // This loop only measures: the widest wrapped line sets the band's width.
            for (String string : bTextLine) {
                int sw = canvas.getFontMetrics().stringWidth(string);
                if (sw > maxPxWidth) {
                    maxPxWidth = sw;
                }
            }
            String startColor = paramsArr[4];
            String endColor = "#FFFFFF";
            Color startColorV = ColorUtils.getJavaColorFromWebColor(startColor);
            Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
            GradientPaint gPaint = new GradientPaint(x, y, startColorV, x, y + ftHeight, endColorV);
            canvas.setPaint(gPaint);
            // The band starts ftHeight + 2 above the baseline and is ftHeight + 8 high, so it
            // frames one line. Example: x 50, y 100, font height 15 and a widest line of 120 give
            // a rectangle at (42, 83) sized 136 by 23.
            canvas.fillRect(x - 8, y - (ftHeight + 2), maxPxWidth + 16, ftHeight + 8);

            String theme = maxMap.get("theme");
            if (theme == null) {
                theme = "#CCCCCC";
            }
            String endColorff = theme;
            Color endColorVff = ColorUtils.getJavaColorFromWebColor(endColorff);
            canvas.setPaint(endColorVff);
            Color bdColorV = ColorUtils.getJavaColorFromWebColor("#666666");
            canvas.setPaint(bdColorV);
            canvas.drawRect(x - 8, y - (ftHeight + 2), maxPxWidth + 16, ftHeight + 8);

            canvas.setPaint(Color.black);
            for (String string : bTextLine) {
                canvas.drawString(string, x, y + i);
                i += ftHeight;
            }
        }
    }

    /**
     * map-table: x,y,id. If the merged map holds a value under that id, the value is parsed into
     * key-value pairs and shown through a MapPrintRenderingModel, with column widths from id-dim.
     * Otherwise the registered table with that id is used. Either way, all rows are drawn with no
     * heading and with first-column shading, and the cursor moves to the table's bottom. In live
     * printing this happens only on the last page.
     */
    private void createMapBox(Graphics2D canvas, String params, Map<String, String> fullParamMap) {
        if (livePrint) {
            if (pageIndex == totalPages) {
                String[] paramsArr = params.split(",");
                if (paramsArr.length == 3) {
                    int x = Integer.parseInt(paramsArr[0]);
                    String yStr = paramsArr[1];
                    int y = 0;
                    if (yStr.contains("+")) {
                        y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
                    } else if (yStr.contains("-")) {
                        y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
                    } else {
                        y = Integer.parseInt(paramsArr[1]);
                    }
                    String mapTableId = paramsArr[2];
                    String mapExpr = fullParamMap.get(mapTableId);
                    if (mapExpr != null) {
                        LinkedHashMap<String, String> hash = new LinkedHashMap<>();
                        Map<String, String> mapVars = MadexParserUtils.stringToHashTable(hash, mapExpr);
                        String colDims = fullParamMap.get(mapTableId + "-dim");
                        // colDims may be null here; the table drawer then asks the model's
                        // getColDimensions for widths.
                        PrintTableRenderingModel mapModel = new MapPrintRenderingModel(mapVars, mapTableId, colDims);
                        createTableBoxDirect(canvas, x, y, mapTableId, fullParamMap, mapModel, true, true, true);
                    } else {
                        // An id that is neither in the merged map nor registered gives null, and
                        // the table drawer then draws nothing.
                        PrintTableRenderingModel table = surfaceTableMap.get(mapTableId);
                        createTableBoxDirect(canvas, x, y, mapTableId, fullParamMap, table, true, true, true);
                    }
                }
            }
        } else {
            String[] paramsArr = params.split(",");
            if (paramsArr.length == 3) {
                int x = Integer.parseInt(paramsArr[0]);
                String yStr = paramsArr[1];
                int y = 0;
                if (yStr.contains("+")) {
                    y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
                } else if (yStr.contains("-")) {
                    y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
                } else {
                    y = Integer.parseInt(paramsArr[1]);
                }
                String mapTableId = paramsArr[2];
                String mapExpr = fullParamMap.get(mapTableId);
                if (mapExpr != null) {
                    LinkedHashMap<String, String> hash = new LinkedHashMap<>();
                    Map<String, String> mapVars = MadexParserUtils.stringToHashTable(hash, mapExpr);
                    String colDims = fullParamMap.get(mapTableId + "-dim");
                    PrintTableRenderingModel mapModel = new MapPrintRenderingModel(mapVars, mapTableId, colDims);
                    createTableBoxDirect(canvas, x, y, mapTableId, fullParamMap, mapModel, true, true, true);
                } else {
                    PrintTableRenderingModel table = surfaceTableMap.get(mapTableId);
                    createTableBoxDirect(canvas, x, y, mapTableId, fullParamMap, table, true, true, true);
                }
            }
        }
    }

    /**
     * table: x,y,id. Draws the registered table's rows for the current row range under a heading,
     * and moves the cursor to the table's bottom.
     */
    private void createTableBox(Graphics2D canvas, String params, Map<String, String> fullParamMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 3) {
            int x = Integer.parseInt(paramsArr[0]);
            String yStr = paramsArr[1];
            int y = 0;
            if (yStr.contains("+")) {
                y = Integer.parseInt(yStr.replaceAll("\\+", "")) + getTransferredYDim();
            } else if (yStr.contains("-")) {
                y = getTransferredYDim() - Integer.parseInt(yStr.replaceAll("\\-", ""));
            } else {
                y = Integer.parseInt(paramsArr[1]);
            }
            // On every page after the first, the table restarts 40 units from the top whatever y
            // the schema gave, and the cursor is set to match.
            if (livePrint) {
                if (pageIndex > 1) {
                    y = 40;
                    setTransferredYDim(y);
                }
            }
            String tableId = paramsArr[2];
            // An unregistered id gives null, and the drawer below then does nothing.
            PrintTableRenderingModel table = surfaceTableMap.get(tableId);
            // The arguments select no first-column shading, a cursor update and a drawn heading.
            // This is the only shown call of the paged drawer, and it always passes the type
            // "table".
            createTableBoxDirect("table", canvas, x, y, tableId, fullParamMap, table, false, true, false);
        }
    }

    /**
     * Paged table drawer. Column widths come from id-dim in the merged map, or from the table's
     * getColDimensions(paperWidth); with neither, nothing is drawn. Each column takes its width
     * plus 18: cells are framed from x-9, 14 above the baseline, and text starts at x-4. Rows are
     * drawn from tableRowIndexContinue up to the page stop, each as tall as its tallest wrapped
     * cell.
     */
    private void createTableBoxDirect(String type, Graphics2D canvas, int nx, int y, String tableId, Map<String, String> fullParamMap, PrintTableRenderingModel table, boolean landscapeMode, boolean transferDim, boolean ignoreTableHeading) {
        // In preview the stop covers every row, so all rows are drawn and only the break points
        // are recorded.
        if (!livePrint && table != null) {
            tableNextBreakIndex = table.getRowCount();
        }
        if (table != null) {
            int x = nx;
            Font f = canvas.getFont();
            String colDims = fullParamMap.get(tableId + "-dim");
            if (colDims == null) {
                colDims = table.getColDimensions(paperWidth);
            }
            if (colDims == null || colDims.isEmpty()) {
                return;
            }
            String dimArr[] = colDims.split(",");
            int dy = 0;
            // The line step is the font height minus its descent, as in text-multi.
            int ftHeight = canvas.getFontMetrics().getHeight() - canvas.getFontMetrics().getDescent();
            if (!ignoreTableHeading) {
                // A stop index of 0 skips the heading as well as the rows.
                if (tableNextBreakIndex != 0) {
                    // The first pass only measures: the heading height is that of the tallest
                    // wrapped title, and at least two line steps.
                    int maxHeadDyHeight = ftHeight * 2;
                    Map<Integer, String> scannedHeadRow = new HashMap<>();
                    for (int col = 0; col < dimArr.length; col++) {
                        String colstring = dimArr[col];
                        int dx = Integer.parseInt(colstring);
                        // Titles come from the keys id1, id2 and so on in the merged map, then
                        // from the table's getColName, then '---'. Example: for a table 'items',
                        // the second column's title is read from 'items2'.
                        String cellData = fullParamMap.get(tableId + "" + (col + 1));
                        if (cellData == null) {
                            cellData = table.getColName(col);
                        }

                        if (cellData == null) {
                            cellData = "---";
                        }

                        int neededw = canvas.getFontMetrics().stringWidth(cellData);
                        // The wrap width in characters is the character count divided by the
                        // text's pixel width over the column width, with that ratio at least 1.
                        // Example: 'Description of goods' has 20 characters; at 120 pixels in a
                        // 60-wide column the ratio is 2, so it wraps at 10 characters. Text that
                        // already fits keeps its full length on one line.
                        Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                        if (nCharPerLineRatio < 1) {
                            nCharPerLineRatio = new Double(1);
                        }
                        double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                        List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                        // Each wrapped line adds two line steps of height.
                        dy = ftHeight * bTextLine.size() * 2;
                        if (dy > maxHeadDyHeight) {
                            maxHeadDyHeight = dy;
                        }
                        scannedHeadRow.put(new Integer(col), cellData);
                    }

                    // The second pass draws each title cell, computing widths and wrapping again
                    // in the same way.
                    for (int col = 0; col < dimArr.length; col++) {
                        String colstring = dimArr[col];
                        int dx = Integer.parseInt(colstring);
                        String cellData = fullParamMap.get(tableId + "" + (col + 1));
                        if (cellData == null) {
                            cellData = table.getColName(col);
                        }
                        if (cellData == null) {
                            cellData = "---";
                        }

                        int neededw = canvas.getFontMetrics().stringWidth(cellData);
                        Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                        if (nCharPerLineRatio < 1) {
                            nCharPerLineRatio = new Double(1);
                        }
                        double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                        List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                        int i = 0;
                        String endColor = "#FFFFFF";
                        String theme = fullParamMap.get("theme");
                        if (theme == null) {
                            theme = "#CCCCCC";
                        }
                        Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
                        Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
                        // In landscape style, only the first heading cell is shaded with a
                        // theme-to-white gradient, and the others are outlined in #AAAAAA.
                        // Otherwise every heading cell is shaded. After the title is drawn, each
                        // cell gets a #666666 outline.
                        if (landscapeMode) {
                            if (col == 0) {
                                GradientPaint gPaint = new GradientPaint(x - 9, y - 14, startColorV, x - 9, y + maxHeadDyHeight, endColorV);
                                canvas.setPaint(gPaint);
                                canvas.fillRect(x - 9, y - 14, dx + 18, maxHeadDyHeight);
                            } else {
                                startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                                canvas.setPaint(startColorV);
                                canvas.drawRect(x - 9, y - 14, dx + 18, maxHeadDyHeight);
                            }
                        } else {
                            GradientPaint gPaint = new GradientPaint(x - 9, y - 14, startColorV, x - 9, y + maxHeadDyHeight, endColorV);
                            canvas.setPaint(gPaint);
                            canvas.fillRect(x - 9, y - 14, dx + 18, maxHeadDyHeight);
                        }

                        canvas.setPaint(Color.black);
                        // Titles use a bold font one point larger than the table's font; the
                        // original font is put back after the heading.
                        Font f2 = f.deriveFont(Font.BOLD, f.getSize() + 1);
                        canvas.setFont(f2);
                        for (String string : bTextLine) {
                            canvas.drawString(string, x - 4, y + i);
                            i += ftHeight;
                        }

                        String endColorff = theme;
                        Color endColorVff = ColorUtils.getJavaColorFromWebColor(endColorff);
                        canvas.setPaint(endColorVff);
                        Color bdColorV = ColorUtils.getJavaColorFromWebColor("#666666");
                        canvas.setPaint(bdColorV);
                        canvas.drawRect(x - 9, y - 14, dx + 18, maxHeadDyHeight);

                        canvas.setPaint(Color.black);
                        // The next column starts its width plus 18 further right.
                        x = x + dx + 18;
                    }
                    // Rows start below the heading.
                    y += maxHeadDyHeight;
                    canvas.setFont(f);
                }
            }
            // For the table type, the row loop stops at tableNextBreakIndex. If that stop is the
            // whole table, the cursor is first set to the bottom of the heading.
            int pageStop = table.getRowCount();
            if (type.equalsIgnoreCase("table")) {
                pageStop = tableNextBreakIndex;
                if (tableNextBreakIndex == table.getRowCount()) {
                    setTransferredYDim(y);
                }
            }
            // Each row is measured first so that all its cells share the tallest cell's height,
            // and then drawn.
            for (int row = tableRowIndexContinue; row < pageStop; row++) {
                int maxDyHeight = ftHeight * 2;
                Map<Integer, String> scannedRow = new HashMap<>();
                {
                    // x returns to the table's left edge for each row.
                    x = nx;
                }
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = table.getRowValue(row, col);
                    int neededw = canvas.getFontMetrics().stringWidth(cellData);
                    Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                    if (nCharPerLineRatio < 1) {
                        nCharPerLineRatio = new Double(1);
                    }
                    double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                    dy = ftHeight * bTextLine.size() * 2;
                    if (dy > maxDyHeight) {
                        maxDyHeight = dy;
                    }
                    scannedRow.put(new Integer(col), cellData);
                }
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = scannedRow.get(new Integer(col));
                    int neededw = canvas.getFontMetrics().stringWidth(cellData);
                    Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                    if (nCharPerLineRatio < 1) {
                        nCharPerLineRatio = new Double(1);
                    }
                    double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                    // The font for each cell comes from the table model and is always derived from
                    // the font in force when the table began, not from the previous cell's font.
                    canvas.setFont(table.updateFont(f, row, col));
                    int i = 0;
                    String endColor = "#FFFFFF";
                    String theme = fullParamMap.get("theme");
                    if (theme == null) {
                        theme = "#CCCCCC";
                    }
                    Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
                    Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
                    // In landscape style the first cell is shaded with the theme gradient and
                    // outlined in #666666. Every other cell, and every cell outside landscape
                    // style, gets only a #AAAAAA outline.
                    if (landscapeMode) {
                        if (col == 0) {
                            GradientPaint gPaint = new GradientPaint(x - 9, y - 14, startColorV, x - 9, y + maxDyHeight, endColorV);
                            canvas.setPaint(gPaint);
                            canvas.fillRect(x - 9, y - 14, dx + 18, maxDyHeight);
                            startColorV = ColorUtils.getJavaColorFromWebColor("#666666");
                            canvas.setPaint(startColorV);
                            canvas.drawRect(x - 9, y - 14, dx + 18, maxDyHeight);
                        } else {
                            startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                            canvas.setPaint(startColorV);
                            canvas.drawRect(x - 9, y - 14, dx + 18, maxDyHeight);
                        }
                    } else {
                        startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                        canvas.setPaint(startColorV);
                        canvas.drawRect(x - 9, y - 14, dx + 18, maxDyHeight);
                    }
                    canvas.setPaint(Color.black);
                    for (String string : bTextLine) {
                        // The model's indent for the cell is prefixed to each wrapped line.
                        String indent = table.getCellIndent(row, col);
                        canvas.drawString(indent + "" + string, x - 4, y + i);
                        i += ftHeight;
                    }
                    x = x + dx + 18;

                }
                y += maxDyHeight;

                // Page-break check after each row. The threshold is (paperHeight - 80) times
                // pBreakCount, or (paperHeight - 120) times it once pageIndex is past 1. Example:
                // paperHeight 770 and pBreakCount 2 give 1380 on page 1 and 1300 on later pages.
                // While the count is 0 the threshold is 0, so the first row drawn passes it.
                double pageYFlowAdjusted = y;
                double pageBreakPoint = (paperHeight - 80) * pBreakCount;
                if (pageIndex > 1) {
                    pageBreakPoint = (paperHeight - 120) * pBreakCount;
                }

                // In live printing, passing the threshold ends this page's rows and counts the
                // break. In preview, drawing continues and the row index is stored in
                // rowPointsList.
                if (livePrint) {
                    if (type.equalsIgnoreCase("table")) {
                        if (pageYFlowAdjusted > pageBreakPoint) {
                            pBreakCount++;
                            break;
                        }
                    }
                } else {
                    if (type.equalsIgnoreCase("table")) {
                        if (pageYFlowAdjusted > pageBreakPoint) {
                            System.out.println("Y: " + pageYFlowAdjusted + ", Page Breaks: " + (pageBreakPoint));
                            pBreakCount++;
                            rowPointsList.add(new Integer(row));
                        }
                    }
                }

            }
            // The row count is appended after every table-type call, live or preview, so the list
            // ends with the end of the table.
            if (type.equalsIgnoreCase("table")) {
                rowPointsList.add(new Integer(table.getRowCount()));
            }

            // The footer is drawn only in live printing and only by this drawer, so a page gets
            // one only if a table directive runs on it.
            if (livePrint) {
                insertPageFooterInfo(canvas);
            }
            // The cursor moves to the bottom of the last row drawn, so '+n' directives after the
            // table follow it.
            if (transferDim) {
                setTransferredYDim(y);
            }
        }
    }

    /**
     * Row indexes where preview crossed a break threshold, with each table-type call adding the
     * row count at the end. Example: breaks at rows 0 and 31 in a 50-row table give [0, 31, 50].
     */
    public List<Integer> getRowPointsList() {
        return rowPointsList;
    }
    private List<Integer> rowPointsList = new ArrayList<>();

    /**
     * Draws a footer 25 units above the paper bottom. 'Page: n' starts 35 left of centre, then '|
     * ' and engravedInfo follow in #666666 just after it, and a fixed label starts 217 right of
     * the page number's start. Example: paperWidth 468 puts the page number at x 199.
     */
    private void insertPageFooterInfo(Graphics2D canvas) {
        canvas.setPaint(Color.black);
        int fwidth = canvas.getFontMetrics().stringWidth("Page: " + pageIndex);
        canvas.drawString("Page: " + pageIndex, (int) paperWidth / 2 - 35, (int) paperHeight - 25);
        Color startColorV = ColorUtils.getJavaColorFromWebColor("#666666");
        canvas.setPaint(startColorV);
        canvas.drawString("| " + engravedInfo, (int) (paperWidth / 2.0 - 35.0) + fwidth + 7, (int) paperHeight - 25);
        canvas.drawString("Store Harmony Reports", (int) (paperWidth / 2.0 - 35.0) + 210 + 7, (int) paperHeight - 25);
    }

    /**
     * Draws a whole table in one go, from row 0 to the row count, with no page stop, break
     * tracking or footer. Used by map-table. Layout, wrapping, shading and the cursor update
     * follow the paged drawer.
     */
    private void createTableBoxDirect(Graphics2D canvas, int nx, int y, String tableId, Map<String, String> fullParamMap, PrintTableRenderingModel table, boolean landscapeMode, boolean transferDim, boolean ignoreHead) {
        if (table != null) {
            int x = nx;
            Font f = canvas.getFont();
            String colDims = fullParamMap.get(tableId + "-dim");
            if (colDims == null) {
                colDims = table.getColDimensions(paperWidth);
            }
            if (colDims == null || colDims.isEmpty()) {
                return;
            }
            String dimArr[] = colDims.split(",");
            int dy = 0;
            int ftHeight = canvas.getFontMetrics().getHeight() - canvas.getFontMetrics().getDescent();
            // createMapBox, the only shown caller, passes ignoreHead true, so it never reaches
            // this heading block.
            if (!ignoreHead) {
                int maxHeadDyHeight = ftHeight * 2;
                Map<Integer, String> scannedHeadRow = new HashMap<>();
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = fullParamMap.get(tableId + "" + (col + 1));
                    if (cellData == null) {
                        cellData = table.getColName(col);
                    }

                    if (cellData == null) {
                        cellData = "---";
                    }

                    int neededw = canvas.getFontMetrics().stringWidth(cellData);
                    Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                    if (nCharPerLineRatio < 1) {
                        nCharPerLineRatio = new Double(1);
                    }
                    double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                    dy = ftHeight * bTextLine.size() * 2;
                    if (dy > maxHeadDyHeight) {
                        maxHeadDyHeight = dy;
                    }
                    scannedHeadRow.put(new Integer(col), cellData);
                }

                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = fullParamMap.get(tableId + "" + (col + 1));
                    if (cellData == null) {
                        cellData = table.getColName(col);
                    }
                    if (cellData == null) {
                        cellData = "---";
                    }

                    int neededw = canvas.getFontMetrics().stringWidth(cellData);
                    Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                    if (nCharPerLineRatio < 1) {
                        nCharPerLineRatio = new Double(1);
                    }
                    double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                    int i = 0;
                    String endColor = "#FFFFFF";
                    String theme = fullParamMap.get("theme");
                    if (theme == null) {
                        theme = "#CCCCCC";
                    }
                    Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
                    Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
                    if (landscapeMode) {
                        if (col == 0) {
                            GradientPaint gPaint = new GradientPaint(x - 9, y - 14, startColorV, x - 9, y + dy, endColorV);
                            canvas.setPaint(gPaint);
                            canvas.fillRect(x - 9, y - 14, dx + 18, dy);
                        } else {
                            startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                            canvas.setPaint(startColorV);
                            canvas.drawRect(x - 9, y - 14, dx + 18, dy);
                        }
                    } else {
                        GradientPaint gPaint = new GradientPaint(x - 9, y - 14, startColorV, x - 9, y + dy, endColorV);
                        canvas.setPaint(gPaint);
                        canvas.fillRect(x - 9, y - 14, dx + 18, dy);
                    }

                    canvas.setPaint(Color.black);
                    Font f2 = f.deriveFont(Font.BOLD, f.getSize() + 1);
                    canvas.setFont(f2);
                    for (String string : bTextLine) {
                        canvas.drawString(string, x - 4, y + i);
                        i += ftHeight;
                    }

                    String endColorff = theme;
                    Color endColorVff = ColorUtils.getJavaColorFromWebColor(endColorff);
                    canvas.setPaint(endColorVff);
                    Color bdColorV = ColorUtils.getJavaColorFromWebColor("#666666");
                    canvas.setPaint(bdColorV);
                    canvas.drawRect(x - 9, y - 14, dx + 18, maxHeadDyHeight);

                    canvas.setPaint(Color.black);
                    x = x + dx + 18;
                }
                y += maxHeadDyHeight;
                canvas.setFont(f);
            }
            // Every row is drawn, with no threshold check against the page height.
            for (int row = 0; row < table.getRowCount(); row++) {
                int maxDyHeight = ftHeight * 2;
                Map<Integer, String> scannedRow = new HashMap<>();
                {
                    x = nx;
                }
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = table.getRowValue(row, col);
                    int neededw = canvas.getFontMetrics().stringWidth(cellData);
                    Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                    if (nCharPerLineRatio < 1) {
                        nCharPerLineRatio = new Double(1);
                    }
                    double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                    dy = ftHeight * bTextLine.size() * 2;
                    if (dy > maxDyHeight) {
                        maxDyHeight = dy;
                    }
                    scannedRow.put(new Integer(col), cellData);
                }
                for (int col = 0; col < dimArr.length; col++) {
                    String colstring = dimArr[col];
                    int dx = Integer.parseInt(colstring);
                    String cellData = scannedRow.get(new Integer(col));
                    int neededw = canvas.getFontMetrics().stringWidth(cellData);
                    Double nCharPerLineRatio = new Double(new Double(neededw).doubleValue() / new Double(dx).doubleValue());
                    if (nCharPerLineRatio < 1) {
                        nCharPerLineRatio = new Double(1);
                    }
                    double defWrap = new Double(cellData.length()) / nCharPerLineRatio;
                    List<String> bTextLine = CommonDataUtils.wrapString(cellData, (int) defWrap);
                    canvas.setFont(table.updateFont(f, row, col));
                    int i = 0;
                    String endColor = "#FFFFFF";
                    String theme = fullParamMap.get("theme");
                    if (theme == null) {
                        theme = "#CCCCCC";
                    }
                    Color startColorV = ColorUtils.getJavaColorFromWebColor(theme);
                    Color endColorV = ColorUtils.getJavaColorFromWebColor(endColor);
                    if (landscapeMode) {
                        if (col == 0) {
                            GradientPaint gPaint = new GradientPaint(x - 9, y - 14, startColorV, x - 9, y + maxDyHeight, endColorV);
                            canvas.setPaint(gPaint);
                            canvas.fillRect(x - 9, y - 14, dx + 18, maxDyHeight);
                            startColorV = ColorUtils.getJavaColorFromWebColor("#666666");
                            canvas.setPaint(startColorV);
                            canvas.drawRect(x - 9, y - 14, dx + 18, maxDyHeight);
                        } else {
                            startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                            canvas.setPaint(startColorV);
                            canvas.drawRect(x - 9, y - 14, dx + 18, maxDyHeight);
                        }
                    } else {
                        startColorV = ColorUtils.getJavaColorFromWebColor("#AAAAAA");
                        canvas.setPaint(startColorV);
                        canvas.drawRect(x - 9, y - 14, dx + 18, maxDyHeight);
                    }
                    canvas.setPaint(Color.black);
                    for (String string : bTextLine) {
                        String indent = table.getCellIndent(row, col);
                        canvas.drawString(indent + "" + string, x - 4, y + i);
                        i += ftHeight;
                    }
                    x = x + dx + 18;

                }
                y += maxDyHeight;
            }
            if (transferDim) {
                setTransferredYDim(y);
            }
        }
    }

    /**
     * scale: sx,sy multiplies the current transform. It affects every directive drawn after it in
     * the same render and compounds with earlier scale directives; nothing here resets it.
     * Example: '0.5,0.5' followed by a box at (100,100) lands the box at (50,50).
     */
    private void createScale(Graphics2D canvas, String params, Map<String, String> fullParamMap) {
        String[] paramsArr = params.split(",");
        if (paramsArr.length == 2) {
            double sx = Double.parseDouble(paramsArr[0]);
            double sy = Double.parseDouble(paramsArr[1]);
            canvas.scale(sx, sy);
        }
    }

}
