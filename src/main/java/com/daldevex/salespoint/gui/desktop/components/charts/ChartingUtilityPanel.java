/*
 * Swing panel that holds one JFreeChart at a time and paints it over its width and all but the
 * bottom 10 pixels of its height. The draw, plot and create methods build a new chart and store it
 * in the chart field, so the latest call decides what is shown. Their data comes from maps or
 * datasets passed in, or from sales, income and expense totals read through data operations on the
 * calling thread. Most builders log failures and keep the points gathered so far. 3D pies turn
 * under a Swing timer held in a static field shared by all panels.
 */
package com.daldevex.salespoint.gui.desktop.components.charts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonCalendarUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BalanceSheet;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.inventory.analytics.ItemCashPerfBean;
import com.daldevex.salespoint.operations.accounts.finance.IncomePlotPoints;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.swing.Timer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickMarkPosition;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.TableXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jfree.ui.TextAnchor;
import org.jfree.util.Rotation;
import org.jfree.util.SortOrder;
import org.jfree.util.TableOrder;

public class ChartingUtilityPanel extends PlainThemePanel implements Printable {
    
    /**
     * The single chart that paintComponent, print and the export methods draw. Each draw or create
     * method replaces it. The constructor sets it, so a chart exists before the first paint.
     */
    private JFreeChart chart;
    
    /**
     * This field is static, so all panels share one rotator. cleanUp stops the one held here, and
     * the draw methods call it before assigning a new one.
     */
    static Rotator rotator;
    /**
     * One hour in milliseconds (3,600 × 1,000 = 3,600,000), the step between samples in the hourly
     * loops.
     */
    private static final long INCREMENT = 3600 * 1000;
    
    /**
     * Starts with an empty pie titled as loading, so that paintComponent and print have a chart to
     * draw before a data method replaces it.
     */
    public ChartingUtilityPanel() {
        DefaultPieDataset dataset = new DefaultPieDataset();
        chart = ChartFactory.createPieChart("Loading Chart Data...", dataset,
                true, // legend?
                true, // tooltips?
                false);
    }
    
    /**
     * Builds a stacked bar chart over dates in which every bar is scaled to 100 per cent, so each
     * series shows its share of the bar. The DateAxis takes the yValue text as its label, and the
     * NumberAxis takes the xValue text, which also ends each tooltip. No repaint is requested
     * here, so the new chart appears at the panel's next paint.
     */
    public void plotTimeSeries(TableXYDataset tabledataset, String chartTitle, String xValue,
            String yValue) {
        DateAxis domainAxis = new DateAxis(yValue);
        // Ticks sit in the middle of each period. The 1 per cent margins at each end keep the
        // first and last bars off the plot edges.
        domainAxis.setTickMarkPosition(DateTickMarkPosition.MIDDLE);
        domainAxis.setLowerMargin(0.01);
        domainAxis.setUpperMargin(0.01);
        NumberAxis rangeAxis = new NumberAxis(xValue);
        // With percentages rendered the range runs from 0 to 1, so this format turns 0.256 into
        // 25.6%.
        rangeAxis.setNumberFormatOverride(new DecimalFormat("0.0%"));
        
        // A margin of 0.3 takes 30 per cent of each period's width as gap, leaving each bar 70 per
        // cent.
        StackedXYBarRenderer renderer = new StackedXYBarRenderer(0.3);
        renderer.setRenderAsPercentages(true);
        renderer.setDrawBarOutline(false);
        // In the tooltip pattern, {0} is the series name and {1} the x date shown as its year
        // only. {2} is the y value with thousands grouping, for example 1,234, and the xValue text
        // follows it.
        renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                "{0} : {1} = {2} " + xValue, new SimpleDateFormat("yyyy"),
                new DecimalFormat("#,##0")));
        
        XYPlot plot = new XYPlot(tabledataset, domainAxis, rangeAxis, renderer);
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        chart = new JFreeChart(chartTitle, plot);
        
        chart.setBackgroundPaint(Color.white);
        chart.addSubtitle(new TextTitle(""));
        // The current JFreeChart theme is applied here, before the series paints below are set.
        ChartUtilities.applyCurrentTheme(chart);
        
        // customise the renderer...
        
        GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, new Color(64, 0, 0), 0.0f, 0.0f,
                Color.red);
        GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, new Color(0, 64, 0), 0.0f, 0.0f,
                Color.green);
        // Each gradient runs from a darker shade to the full colour. Its zero-length endpoints are
        // stretched across each bar by the HORIZONTAL transformer set next. Series from index 2 on
        // keep the renderer's default paints.
        renderer.setSeriesPaint(0, gp0);
        renderer.setSeriesPaint(1, gp1);
        
        renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(
                GradientPaintTransformType.HORIZONTAL));
        
    }
    
    /**
     * Turns a name-to-number map into a flat pie with no legend. The section pulled out belongs to
     * whichever key the map's iteration yields last, so it depends on the map's iteration order.
     */
    public void plotPieChartForDataSet(Map<String, Number> sets, String plotTitle) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        String explode = "";
        for (Iterator<String> it = sets.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            dataset.setValue(key, sets.get(key));
            explode = key;
        }
        chart = ChartFactory.createPieChart(plotTitle, dataset, false, true, false);
        chart.setAntiAlias(true);
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setNoDataMessage("No data available");
        // An explode percent of 0.5 moves that section out by half the pie's radius.
        pieplot.setExplodePercent(explode, 0.5D);
        // {0} is the section key and {2} its share of the total in the default percent format. A
        // section holding 25 out of 100 shows its key followed by "(25% percent)".
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        repaint();
    }
    
    /**
     * Expense pie for one month. The colour string drives the plot outline, the plot background
     * and the chart background, so the chart sits on one flat colour. The title is built with
     * L.say using the month name as its one argument, then set again with a named font.
     */
    public void drawPieChartForExpenseAnalysis(Map<String, Long> sets, String monthName,
            String color) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        String explode = "";
        for (Iterator<String> it = sets.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            dataset.setValue(key, sets.get(key));
            explode = key;
        }
        chart = ChartFactory.createPieChart(L.say("Expenses For #1", new String[] { monthName }),
                dataset, false, true, false);
        chart.setAntiAlias(true);
        chart.setTitle(new TextTitle(L.say("Expenses For #1", new String[] { monthName }), UIFonts
                .get("SEGOE_UI_1_15")));
        
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setNoDataMessage("No data available");
        pieplot.setExplodePercent(explode, 0.5D);
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        // Background alpha 0.8 draws the plot background at 80 per cent opacity over the chart
        // background, which has the same colour here.
        pieplot.setBackgroundAlpha(0.8f);
        pieplot.setOutlinePaint(ColorUtils.getJavaColorFromWebColor(color));
        pieplot.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(color));
        // The shadow under the pie uses a fixed colour that does not depend on the colour
        // argument.
        pieplot.setShadowPaint(ColorUtils.getJavaColorFromWebColor("#CCCCCC"));
        
        // This second call on the same key leaves the explode at 0.3 of the radius, and that is
        // the value drawn.
        pieplot.setExplodePercent(explode, 0.3D);
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(color));
        repaint();
    }
    
    /**
     * The same flat pie as plotPieChartForDataSet, with a fixed title and Long values. The last
     * key iterated is pulled out by half the radius.
     */
    public void drawPieChartForItemAnalysis(Map<String, Long> sets) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        String explode = "";
        for (Iterator<String> it = sets.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            dataset.setValue(key, sets.get(key));
            explode = key;
        }
        chart = ChartFactory.createPieChart("Item Sales Analysis Chart Over 3 Months",
                dataset, false, true, false);
        chart.setAntiAlias(true);
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setNoDataMessage("No data available");
        pieplot.setExplodePercent(explode, 0.5D);
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        repaint();
    }
    
    /**
     * Delegates to the three-argument form with a fixed default colour string.
     */
    public void drawPieChartForGroupAnalysis(String groupDescription, Map<String, Long> sets) {
        drawPieChartForGroupAnalysis(groupDescription, sets, "#F5F5F5");
    }
    
    /**
     * Group pie in which the colour argument sets the chart border, the chart background and the
     * plot background and outline, giving one flat colour behind the pie. The last key iterated is
     * pulled out by 0.3 of the radius, and the title is redrawn with a named font.
     */
    public void drawPieChartForGroupAnalysis(String groupDescription, Map<String, Long> sets,
            String color) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        String explode = "";
        for (Iterator<String> it = sets.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            dataset.setValue(key, sets.get(key));
            explode = key;
        }
        chart = ChartFactory.createPieChart(groupDescription, dataset, false, true, false);
        chart.setAntiAlias(true);
        chart.setBorderPaint(ColorUtils.getJavaColorFromWebColor(color));
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(color));
        chart.setTitle(new TextTitle(groupDescription, UIFonts.get("SEGOE_UI_0_15")));
        
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setNoDataMessage("No data available");
        pieplot.setBackgroundAlpha(0.8f);
        pieplot.setOutlinePaint(ColorUtils.getJavaColorFromWebColor(color));
        pieplot.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(color));
        pieplot.setShadowPaint(ColorUtils.getJavaColorFromWebColor("#CCCCCC"));
        
        pieplot.setExplodePercent(explode, 0.3D);
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(color));
        repaint();
    }
    
    /**
     * 3D pie that keeps turning. Once built, the shared Rotator is stopped and replaced by one
     * that advances this plot's start angle, so only the most recently drawn 3D pie, across all
     * panels, keeps rotating. Legend, tooltips and URLs are all off.
     */
    public void draw3DChartForItemAnalsysis(String groupDescription, Map<String, Long> sets) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (Iterator<String> it = sets.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            dataset.setValue(key, sets.get(key));
        }
        
        chart = ChartFactory.createPieChart3D(groupDescription, dataset, false, false,
                false);
        chart.getTitle().setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        chart.setAntiAlias(true);
        PiePlot3D pieplot3d = (PiePlot3D) chart.getPlot();
        // A start angle of 270 degrees matches the Rotator's first angle. The first timer tick
        // therefore sets the same angle, and the pie does not jump.
        pieplot3d.setStartAngle(270D);
        pieplot3d.setDirection(Rotation.ANTICLOCKWISE);
        pieplot3d.setNoDataMessage("No data available");
        // Foreground alpha 0.8 draws the slices at 80 per cent opacity.
        pieplot3d.setForegroundAlpha(0.8f);
        
        // This stops and replaces the shared rotator.
        cleanUp();
        rotator = new Rotator(pieplot3d);
        // With repeats on, the timer fires every 100 ms until cleanUp stops it. At one degree per
        // tick, a full turn takes 360 ticks, about 36 seconds.
        rotator.setRepeats(true);
        
        rotator.start();
        
        repaint();
    }
    
    /**
     * The same rotating 3D pie with a fixed title, percentage labels and a wider interior gap.
     * Like the two-argument form, it stops the shared rotator and installs a new one.
     */
    public void draw3DChartForItemAnalsysis(Map<String, Long> sets) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (Iterator<String> it = sets.keySet().iterator(); it.hasNext();) {
            String key = it.next();
            dataset.setValue(key, sets.get(key));
        }
        
        chart = ChartFactory.createPieChart3D(
                "Item Sales Analysis Chart Over 3 Months", dataset, false, false, false);
        PiePlot3D pieplot3d = (PiePlot3D) chart.getPlot();
        pieplot3d.setStartAngle(270D);
        pieplot3d.setDirection(Rotation.ANTICLOCKWISE);
        pieplot3d.setNoDataMessage("No data available");
        pieplot3d.setForegroundAlpha(0.8f);
        pieplot3d.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        // An interior gap of 0.33 reserves a third of the plot area around the pie, leaving room
        // for the section labels.
        pieplot3d.setInteriorGap(0.33);
        
        cleanUp();
        rotator = new Rotator(pieplot3d);
        rotator.setRepeats(true);
        
        rotator.start();
        repaint();
    }
    
    /**
     * Renders the current chart into an RGB image the size of the panel; only the width and height
     * of getBounds are used. The chart fills all but the bottom 10 rows, which keep the new
     * image's initial black, matching the strip paintComponent leaves. A panel not yet laid out
     * has zero width or height, and BufferedImage rejects that with IllegalArgumentException.
     */
    public BufferedImage exportChartAsImage() {
        Rectangle bounds = getBounds();
        BufferedImage buffer = new BufferedImage((int) bounds.getWidth(), (int) bounds.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        
        Graphics2D bufferG = buffer.createGraphics();
        Rectangle bb = new Rectangle(0, 0, (int) bounds.getWidth(),
                (int) (bounds.getHeight() - 10));
        chart.draw(bufferG, bb);
        return buffer;
    }
    
    /**
     * Draws the chart over the whole image at the size the caller gives. Width and height must
     * both be positive for BufferedImage to accept them.
     */
    public BufferedImage exportChartAsImage(int width, int height) {
        BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        
        Graphics2D bufferG = buffer.createGraphics();
        Rectangle bb = new Rectangle(0, 0, width, height);
        chart.draw(bufferG, bb);
        return buffer;
    }
    
    /**
     * Writes the chart as a JPEG into an "images" directory relative to the working directory,
     * under a name of six random characters from CommonRandomNoUtils. Any failure, such as a
     * missing directory, is logged and null is returned, so callers must check for null before
     * using the file.
     */
    public File getChartAsFile(int width, int height) {
        try {
            BufferedImage imageBuf = exportChartAsImage(width, height);
            File ff = new File("images/"
                    + CommonRandomNoUtils.generateRandomAlphabet62Key(6) + ".jpg");
            FileOutputStream out = new FileOutputStream(ff);
            ImageIO.write(imageBuf, "jpeg", out);
            out.close();
            return ff;
        } catch (Exception barcodeException) {
            Global.log(this, barcodeException);
        }
        return null;
    }
    
    public void startRotor() {
    }
    
    /**
     * Stops the shared rotator if there is one. A running Swing Timer keeps firing until it is
     * stopped, so this is what halts the rotation. The stopped timer stays in the field until a 3D
     * draw replaces it, and calling this again only stops it again.
     */
    public void cleanUp() {
        if (rotator != null) rotator.stop();
        
    }
    
    /**
     * Swing timer that is its own listener. Every 100 ms, on the event dispatch thread, it sets
     * the plot's start angle and asks the enclosing panel to repaint. As an inner class it holds
     * that panel, so it keeps repainting that panel until it is stopped.
     */
    private class Rotator extends Timer implements ActionListener {
        
        private PiePlot3D plot;
        /**
         * The next start angle in degrees. It begins at 270 to match the angle first set on the
         * plot, then cycles through 0 to 359.
         */
        private int angle = 270;
        
        public Rotator(PiePlot3D piePlot) {
            // Delay of 100 ms with no listener yet; this object cannot be passed to the superclass
            // constructor, so it registers itself on the next line.
            super(100, null);
            plot = piePlot;
            addActionListener(this);
        }
        
        public void actionPerformed(ActionEvent event) {
            plot.setStartAngle(angle);
            // After 359 the angle reaches 360 and is set back to 0 at once, so 360 is never
            // applied to the plot.
            angle++;
            if (angle == 360) angle = 0;
            // Timer has no repaint method, so this call goes to the enclosing panel.
            repaint();
        }
    }
    
    /**
     * 3D bar chart of the twelve months of the current year from createSalesDataSet(), which runs
     * 48 sum queries on the calling thread before the chart exists.
     */
    public void drawTimeChartForSalesTurnOver() {
        chart = ChartFactory.createBarChart3D(
                "Sales Summary Chart From January to December This Year",
                "Month", // domain axis
                // label
                "Naira", // range axis
                // label
                createSalesDataSet(), // data
                PlotOrientation.VERTICAL, // orientation
                true, // include legend
                true, // tooltips?
                false // URLs?
                );
        
        CategoryPlot categoryPlot = chart.getCategoryPlot();
        CategoryAxis categoryAxis = categoryPlot.getDomainAxis();
        // Category labels tilt upward by π/8 radians, 22.5 degrees, so the long month names fit
        // under their bars.
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions
                .createUpRotationLabelPositions(Math.PI / 8.0));
        CategoryItemRenderer itemRenderer = categoryPlot.getRenderer();
        
        itemRenderer.setItemLabelsVisible(true);
        BarRenderer barRenderer = (BarRenderer) itemRenderer;
        
        // Caps each bar at 5 per cent of the axis length, so a chart with few bars does not draw
        // them very wide.
        barRenderer.setMaximumBarWidth(0.05D);
        
        chart.setAntiAlias(true);
        chart.setBackgroundPaint(Color.white);
        repaint();
    }
    
    /**
     * The same 3D bar layout for a given date range, with one column per calendar month touched.
     * The range axis is labelled with the name of the sales currency from UIContext. The query
     * object passed in has its start and end dates overwritten once for each month.
     */
    public void drawTimeChartForSalesTurnOver(Date startDate, Date endDate,
            DateBasedQueryOperation<Sales> salesOps) {
        chart = ChartFactory.createBarChart3D(
                "Sales Chart Btw " + CommonDateUtils.formatDate3(startDate) + " and  "
                        + CommonDateUtils.formatDate3(endDate), "Month", // domain
                // axis
                // label
                UIContext.get().getSalesCurrency().getName(), // range
                // axis
                // label
                createSalesDataSet(startDate, endDate, salesOps), // data
                PlotOrientation.VERTICAL, // orientation
                true, // include legend
                true, // tooltips?
                false // URLs?
                );
        
        CategoryPlot categoryPlot = chart.getCategoryPlot();
        CategoryAxis categoryAxis = categoryPlot.getDomainAxis();
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions
                .createUpRotationLabelPositions(Math.PI / 8.0));
        CategoryItemRenderer itemRenderer = categoryPlot.getRenderer();
        itemRenderer.setItemLabelsVisible(true);
        BarRenderer barRenderer = (BarRenderer) itemRenderer;
        
        barRenderer.setMaximumBarWidth(0.05D);
        
        chart.setAntiAlias(true);
        chart.setBackgroundPaint(Color.white);
        repaint();
        
    }
    
    /**
     * Builds a single "Sales" row with one column per month name by walking the range one calendar
     * month at a time. The first window starts at startDate itself, and each later one at midnight
     * on the first of its month. A range from the 15th of one month to the 10th of the month two
     * later gives three windows: the rest of the first month, the whole middle month, and the last
     * month up to endDate. An exception is logged and the months filled so far are returned.
     */
    private CategoryDataset createSalesDataSet(Date startDate, Date endDate,
            DateBasedQueryOperation<Sales> dateQuery) {
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        try {
            Calendar c_temp = Calendar.getInstance();
            c_temp.setTime(startDate);
            long start = c_temp.getTimeInMillis();
            c_temp.setTime(endDate);
            long end = c_temp.getTimeInMillis();
            
            int count = 0;
            Map<String, Long> monthTotals = new HashMap<String, Long>();
            // The loop ends after the window that holds endDate, because the next first-of-month
            // lies past end.
            for (long dateCount = start; dateCount <= end;) {
                count++;
                c_temp.setTimeInMillis(dateCount);
                Date nn = c_temp.getTime();
                String monthName = CommonCalendarUtils.monthFullName(c_temp.get(Calendar.MONTH));
                // Adding one to the month relies on the lenient Calendar. Month 12 rolls over into
                // January of the next year, so a December window ends at the year boundary.
                c_temp.set(c_temp.get(Calendar.YEAR), c_temp.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                c_temp.set(Calendar.MILLISECOND, 0);
                dateCount = c_temp.getTimeInMillis();
                // The same query object is reused for every month. Start is set to the sampled
                // instant and end to the last millisecond of that month (or the range end).
                dateQuery.setStartDate(nn);
                dateQuery.setEndDate(new Date(Math.min(dateCount - 1, end)));
                // Each month costs one call to operate, so a two-year range issues about 24
                // queries.
                List<Sales> salesPerDay = dateQuery.operate();
                
                Long salesTotal = new Long(0);
                for (Sales sales : salesPerDay) {
                    salesTotal += sales.getTotalSubTotalAmount();
                }
                // DefaultCategoryDataset.addValue replaces any value already held for the same row
                // and column, so a month name met again in a later year gets the running total.
                // Long division drops the remainder, so 12,345 plots as 123.
                Long monthTotal = monthTotals.get(monthName);
                monthTotal = (monthTotal == null ? 0L : monthTotal) + salesTotal;
                monthTotals.put(monthName, monthTotal);
                categoryDataset.addValue(monthTotal / 100, "Sales", monthName);
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        
        return categoryDataset;
    }
    
    /**
     * Wraps a single series into a one-entry map under seriesName, so that it goes through the
     * multi-series path.
     */
    public void drawTimeSeriesChartForMapSet(String chartTitle, String seriesName,
            Map<RegularTimePeriod, Double> infoSeriesMap) {
        Map<String, Map<RegularTimePeriod, Double>> updatedMultipleMap = new HashMap<String, Map<RegularTimePeriod, Double>>();
        updatedMultipleMap.put(seriesName, infoSeriesMap);
        drawTimeSeriesChartForMapMultipleSet(chartTitle, updatedMultipleMap);
    }
    
    /**
     * Line chart over time with one line per outer map key, fixed Date and Value axis labels, and
     * a vertical domain crosshair only.
     */
    public void drawTimeSeriesChartForMapMultipleSet(String chartTitle,
            Map<String, Map<RegularTimePeriod, Double>> infoSeriesMap) {
        chart = ChartFactory.createTimeSeriesChart(chartTitle, "Date", "Value",
                buildDataSetForTimeSeries(infoSeriesMap), true, true, false);
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#DFDFDF"));
        
        final XYPlot plot = chart.getXYPlot();
        
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(false);
        XYItemRenderer renderer = plot.getRenderer();
        // Strokes 2 pixels wide go on the first two series only when the chart's renderer is a
        // StandardXYItemRenderer.
        if (renderer instanceof StandardXYItemRenderer) {
            StandardXYItemRenderer rr = (StandardXYItemRenderer) renderer;
            renderer.setSeriesStroke(0, new BasicStroke(2.0F));
            renderer.setSeriesStroke(1, new BasicStroke(2.0F));
        }
        
        repaint();
        
    }
    
    /**
     * Builds one TimeSeries per outer key, in the outer map's key order, which sets the legend
     * order and the default colours. addOrUpdate lets a repeated period keep the value added last.
     * A TimeSeries holds one class of period, so mixing Day and Hour keys in one inner map makes
     * JFreeChart throw a SeriesException.
     */
    private XYDataset buildDataSetForTimeSeries(
            Map<String, Map<RegularTimePeriod, Double>> infoSeriesMap) {
        final TimeSeriesCollection collection = new TimeSeriesCollection();
        List<String> titleSetKeys = new ArrayList<String>(infoSeriesMap.keySet());
        
        for (String plottitle : titleSetKeys) {
            Map<RegularTimePeriod, Double> datasetMap = infoSeriesMap.get(plottitle);
            final TimeSeries series = new TimeSeries(plottitle);
            List<RegularTimePeriod> dates = new ArrayList<RegularTimePeriod>(datasetMap.keySet());
            for (RegularTimePeriod date : dates) {
                Double sampledValue = datasetMap.get(date);
                series.addOrUpdate(date, sampledValue);
            }
            collection.addSeries(series);
        }
        
        return collection;
    }
    
    /**
     * Equity line over the balance sheets' post times, built by createTimeSeriesDataset(List),
     * with the background colour shared by the other time series charts.
     */
    private void drawTimeSeriesChartForMapSet(List<BalanceSheet> sheetList) {
        chart = ChartFactory.createTimeSeriesChart("", "Date", "Value '000",
                createTimeSeriesDataset(sheetList), true, true, false);
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#DFDFDF"));
        repaint();
    }
    
    /**
     * Each sheet's total equity is divided by 100,000 and rounded half up to two decimals, so
     * 123,456,789 becomes 1,234.56789 and plots as 1,234.57. Points sit on the exact millisecond
     * of postTime, and two sheets with the same time keep the later one.
     */
    private XYDataset createTimeSeriesDataset(List<BalanceSheet> sheetList) {
        TimeSeries series = new TimeSeries("Business Watch '000");
        for (BalanceSheet bSheet : sheetList) {
            Long sampledValue = bSheet.getTotalEquity();
            
            Double value = new Double(sampledValue) / new Double(100000);
            
            // new BigDecimal(double) takes the double's exact binary value, so the half-up
            // rounding acts on that value rather than on its decimal text.
            java.math.BigDecimal big = new BigDecimal(value.doubleValue());
            big = big.setScale(2, RoundingMode.HALF_UP);
            
            series.addOrUpdate(new Millisecond(bSheet.getPostTime()), big.doubleValue());
            
        }
        
        return new TimeSeriesCollection(series);
    }
    
    /**
     * Builds an hourly series from a date-to-amount map and divides each amount by 100 in doubles,
     * so 5,050 plots as 50.5. series.add throws SeriesException when an hour is already present,
     * so two dates in the same local hour make this fail. A null amount throws
     * NullPointerException.
     */
    private XYDataset createTimeSeriesDataset(Map<Date, Long> infoSeriesMap) {
        TimeSeries series = new TimeSeries("Business Watch");
        List<Date> dates = new ArrayList<Date>(infoSeriesMap.keySet());
        for (Date date : dates) {
            Long sampledValue = infoSeriesMap.get(date);
            series.add(new Hour(date), new Double(sampledValue.doubleValue()).doubleValue()
                    / new Double(100).doubleValue());
        }
        return new TimeSeriesCollection(series);
    }
    
    /**
     * Hourly sales line between two dates, titled "Sales" in a named font, with points from
     * createSalesReportDataset.
     */
    public void drawTimeSeriesChartForSalesRate(Date startDate, Date endDate) {
        chart = ChartFactory.createTimeSeriesChart("", "Date", "Value",
                createSalesReportDataset(startDate, endDate), true, true, false);
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#F9F9F9"));
        chart.setTitle(new TextTitle("Sales", UIFonts.get("SEGOE_UI_1_15")));
        repaint();
    }
    
    /**
     * Samples each hour from startDate to endDate inclusive, passing the instant and
     * AuditTypes.SOLD to ListSalesPackBetweenDatesOperation.SumSalesForDateOperation. A 30-day
     * range that starts and ends at the same clock time gives 721 points and 721 queries, all on
     * the calling thread. A failure is logged and the points gathered so far are returned.
     */
    private XYDataset createSalesReportDataset(Date startDate, Date endDate) {
        TimeSeries series = new TimeSeries("Income Watch");
        try {
            Calendar c_temp = Calendar.getInstance();
            c_temp.setTime(startDate);
            long start = c_temp.getTimeInMillis();
            c_temp.setTime(endDate);
            long end = c_temp.getTimeInMillis();
            
            int count = 0;
            for (long dateCount = start; dateCount <= end; dateCount += INCREMENT) {
                count++;
                c_temp.setTimeInMillis(dateCount);
                Date nn = c_temp.getTime();
                
                Long salesTotal = new ListSalesPackBetweenDatesOperation.SumSalesForDateOperation(
                        nn, AuditTypes.SOLD).operate();
                
                // Hour is taken in the default time zone. If two hourly steps land in the same
                // local hour, addOrUpdate keeps the later value. The division is done in doubles,
                // so 12,345 plots as 123.45.
                series.addOrUpdate(new Hour(nn), new Double(salesTotal.doubleValue()).doubleValue()
                        / new Double(100).doubleValue());
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        
        return new TimeSeriesCollection(series);
    }
    
    /**
     * Pie keyed by each item's description rather than by the ShopItemView. Two items with the
     * same description merge into one section that holds whichever value was set last. The last
     * description iterated is pulled out by 0.3 of the radius.
     */
    public void drawPieChartForItemSetAnalysis(String groupDescription,
            Map<ShopItemView, Long> sets) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        
        String explode = "";
        for (Iterator<ShopItemView> it = sets.keySet().iterator(); it.hasNext();) {
            ShopItemView item = it.next();
            dataset.setValue(item.getItemDescription(), sets.get(item));
            explode = item.getItemDescription();
        }
        
        chart = ChartFactory.createPieChart(groupDescription, dataset, false, true, false);
        chart.setAntiAlias(true);
        chart.setTitle(new TextTitle(groupDescription, UIFonts.get("SEGOE_UI_1_15")));
        
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setNoDataMessage("No data available");
        pieplot.setExplodePercent(explode, 0.3D);
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        repaint();
    }
    
    /**
     * Draws one small pie per dataset row (TableOrder.BY_ROW), each slicing that row's values
     * across the columns. The styling below goes on the one sub-chart that MultiplePiePlot draws
     * for every row, so all the pies share it.
     */
    public void createMultiplePieChartSet(String chartTitle, CategoryDataset categoryDataset) {
        TableOrder order = TableOrder.BY_ROW;
        chart = ChartFactory.createMultiplePieChart(chartTitle, categoryDataset, order, true, true,
                false);
        chart.setAntiAlias(true);
        
        chart.setTitle(new TextTitle(chartTitle, UIFonts.get("SEGOE_UI_0_14")));
        
        MultiplePiePlot plot = (MultiplePiePlot) chart.getPlot();
        JFreeChart subchart = plot.getPieChart();
        
        PiePlot piePlot = (PiePlot) subchart.getPlot();
        
        piePlot.setOutlinePaint(ColorUtils.getJavaColorFromWebColor("#FFFFFF"));
        piePlot.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#FFFFFF"));
        piePlot.setShadowPaint(ColorUtils.getJavaColorFromWebColor("#CCCCCC"));
        
        // Labels show only {2}, the section's share in the default percent format, for example
        // 25%.
        piePlot.setLabelGenerator(new StandardPieSectionLabelGenerator("{2}", NumberFormat
                .getNumberInstance(), NumberFormat.getPercentInstance()));
        piePlot.setNoDataMessage("No Data Available");
        repaint();
    }
    
    /**
     * Flat pie from a name-to-Long map, with the first key the map iterates pulled out by 0.3 of
     * the radius. The isEmpty check avoids get(0) on an empty list, which would throw
     * IndexOutOfBoundsException.
     */
    public void createPieChartSet(String chartTitle, Map<String, Long> dataSet) {
        DefaultPieDataset dataset = plotPieChartWithSet(new DefaultPieDataset(), dataSet);
        String explodeKey = "";
        if (!dataSet.isEmpty()) explodeKey = new LinkedList<String>(dataSet.keySet()).get(0);
        chart = ChartFactory.createPieChart(chartTitle, dataset, false, true, false);
        chart.setAntiAlias(true);
        chart.setTitle(new TextTitle(chartTitle, UIFonts.get("SEGOE_UI_1_15")));
        
        PiePlot pieplot = (PiePlot) chart.getPlot();
        pieplot.setNoDataMessage("No Data Available");
        pieplot.setExplodePercent(explodeKey, 0.3D);
        pieplot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0} ({2} percent)"));
        repaint();
    }
    
    /**
     * Pie from a prepared dataset, either flat or 3D. PiePlot3D extends PiePlot, so the cast to
     * PiePlot below works for both. The first key is pulled out, zero and null sections are
     * skipped, and finishChart applies the shared background, border and padding before
     * repainting.
     */
    public void createPieChartSet(String chartTitle, DefaultPieDataset dataset, boolean enable3d) {
        
        String explodeKey = "";
        List<String> keys = new LinkedList<String>(dataset.getKeys());
        // The key list is logged on every call.
        Global.log(this, "Pie Keys: " + keys);
        if (!keys.isEmpty()) explodeKey = keys.get(0);
        if (enable3d) {
            chart = ChartFactory.createPieChart3D(chartTitle, dataset, false, // legend?
                    true, // tooltips?
                    false // URLs?
                    );
        } else {
            chart = ChartFactory.createPieChart(chartTitle, dataset, false, // legend?
                    true, // tooltips?
                    false // URLs?
                    );
        }
        
        chart.setTitle(new TextTitle(chartTitle, UIFonts.get("SEGOE_UI_0_17")));
        
        PiePlot pieplot = (PiePlot) chart.getPlot();
        
        pieplot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2} percent)"));
        
        pieplot.setNoDataMessage("No Data Available");
        pieplot.setExplodePercent(explodeKey, 0.3D);
        // With both flags set, sections whose value is zero or null get no slice and no label.
        pieplot.setIgnoreZeroValues(true);
        pieplot.setIgnoreNullValues(true);
        
        // Section labels come from CustomLabelGenerator, while tooltips and legend tooltips use
        // the standard key-and-percent pattern.
        pieplot.setLabelGenerator(new CustomLabelGenerator());
        
        pieplot.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#F5F5F5"));
        // Only with more than two keys do the first two sections get fixed colours. With one or
        // two keys, every section keeps the default colours.
        if (keys.size() > 2) {
            pieplot.setSectionPaint(keys.get(0), ColorUtils.getJavaColorFromWebColor("#FF9900"));
            pieplot.setSectionPaint(keys.get(1), ColorUtils.getJavaColorFromWebColor("#99CC00"));
        }
        
        pieplot.setLegendLabelToolTipGenerator(new StandardPieSectionLabelGenerator(
                "{0} ({2} percent)"));
        // A zero interior gap lets the pie use the whole plot area.
        pieplot.setInteriorGap(0.0);
        
        finishChart("#F5F5F5");
    }
    
    /**
     * Builds section labels from the key and the raw dataset value.
     */
    static class CustomLabelGenerator implements PieSectionLabelGenerator {
        
        @Override
        public String generateSectionLabel(PieDataset dataset, Comparable key) {
            String label = null;
            label = key.toString();
            Number value = dataset.getValue(key);
            return label + "(" + value + "%)";
        }
        
        @Override
        public AttributedString generateAttributedSectionLabel(PieDataset dataset,
                Comparable key) {
            AttributedString attributed = null;
            String keyText = key.toString();
            String labelText = keyText + " : " + String.valueOf(dataset.getValue(key));
            attributed = new AttributedString(labelText);
            attributed.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD, 0, keyText
                    .length() - 1);
            return attributed;
        }
    }
    
    /**
     * Copies every map entry into the dataset passed in and returns that same dataset, so calls
     * can be chained. Entries with other keys stay, an equal key has its value replaced, and a
     * null Long is stored as a null value.
     */
    public DefaultPieDataset plotPieChartWithSet(DefaultPieDataset pieDataset,
            Map<String, Long> dataSet) {
        Set<String> keySet = dataSet.keySet();
        for (String string : keySet) {
            Long value = dataSet.get(string);
            pieDataset.setValue(string, value);
        }
        return pieDataset;
    }
    
    /**
     * Adds the map as one row named tag, with one column per map key in the map's iteration order.
     * Calling again on the same dataset with another tag adds a second row, and columns already
     * present keep their position.
     */
    public CategoryDataset plotBarChartWithSet(DefaultCategoryDataset categoryDataset,
            String tag, Map<String, Long> dataSet) {
        Set<String> keySet = dataSet.keySet();
        for (String string : keySet) {
            Long value = dataSet.get(string);
            categoryDataset.addValue(value, tag, string);
        }
        
        return categoryDataset;
    }
    
    /**
     * Column order follows orderingList instead of the map. A listed key missing from the map is
     * added with a null value, which gives a column with no bar. Map keys not in the list are left
     * out.
     */
    public CategoryDataset plotBarChartWithSet(DefaultCategoryDataset categoryDataset,
            String tag, Map<String, Long> dataSet, List<String> orderingList) {
        for (String string : orderingList) {
            Long value = dataSet.get(string);
            categoryDataset.addValue(value, tag, string);
        }
        
        return categoryDataset;
    }
    
    /**
     * Each outer key becomes a row and its inner map supplies the columns. A column first met in a
     * later row is placed after those already present.
     */
    public CategoryDataset plotBarChartWithSet(DefaultCategoryDataset categoryDataset,
            Map<String, Map<String, Long>> dataSet) {
        Set<String> tags = dataSet.keySet();
        for (String string : tags) {
            Map<String, Long> subdataSet = dataSet.get(string);
            plotBarChartWithSet(categoryDataset, string, subdataSet);
        }
        
        return categoryDataset;
    }
    
    /**
     * Single-row bar chart built with populateChart's defaults: flat bars, labels inside the bars,
     * and no legend.
     */
    public void createBarChart(String chartTitle, String keySetTitle, String vAxisLabel,
            String barName, Map<String, Long> dataSet) {
        CategoryDataset categoryDataset = plotBarChartWithSet(new DefaultCategoryDataset(),
                barName, dataSet);
        populateChart(categoryDataset, chartTitle, keySetTitle, vAxisLabel);
    }
    
    /**
     * Same single-row bar chart, with columns in orderingList order.
     */
    public void createBarChart(String chartTitle, String keySetTitle, String vAxisLabel,
            String barName, Map<String, Long> dataSet, List<String> orderingList) {
        CategoryDataset categoryDataset = plotBarChartWithSet(new DefaultCategoryDataset(),
                barName, dataSet, orderingList);
        populateChart(categoryDataset, chartTitle, keySetTitle, vAxisLabel);
    }
    
    /**
     * 3D bar chart from a prepared dataset, with category labels tilted by π/8 and item labels
     * shown. An item margin of 0.2 leaves 20 per cent of each category's width as gaps between its
     * bars. finishChart applies the common background and padding, then repaints.
     */
    public void create3DBarchart(String chartTitle, String keySetTitle, String vAxisLabel,
            CategoryDataset categoryDataset) {
        chart = ChartFactory.createBarChart3D(chartTitle, keySetTitle, vAxisLabel, categoryDataset);
        chart.setTitle(new TextTitle(chartTitle, UIFonts.get("SEGOE_UI_0_15")));
        
        CategoryPlot categoryPlot = chart.getCategoryPlot();
        CategoryAxis categoryAxis = categoryPlot.getDomainAxis();
        
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions
                .createUpRotationLabelPositions(Math.PI / 8.0));
        
        CategoryItemRenderer itemRenderer = categoryPlot.getRenderer();
        itemRenderer.setBaseItemLabelsVisible(true);
        BarRenderer barRenderer = (BarRenderer) itemRenderer;
        barRenderer.setItemMargin(0.2D);
        finishChart("#F5F5F5");
    }
    
    /**
     * Bar renderer that picks a colour by column and ignores the row. With three paints, columns
     * 0, 1, 2 and 3 get paints 0, 1, 2 and 0. The array needs at least one element, because an
     * empty one makes the modulo divide by zero.
     */
    static class CustomRenderer extends BarRenderer {
        
        private Paint[] colors;
        
        public CustomRenderer(final Paint[] paints) {
            this.colors = paints;
        }
        
        @Override
        public Paint getItemPaint(final int row, final int column) {
            return (this.colors[column % this.colors.length]);
        }
    }
    
    /**
     * Shorthand for a flat bar chart with item labels shown and no legend.
     */
    public final void populateChart(CategoryDataset categoryDataset, String chartTitle,
            String keySetTitle, String vAxisLabel) {
        populateChart(categoryDataset, chartTitle, keySetTitle, vAxisLabel, true, false);
    }
    
    /**
     * Builds a bar chart and styles it. When d3d is true the chart is 3D with a legend. Otherwise
     * showBaselabels decides both the labels and the legend: true gives labels and no legend,
     * false gives a legend and no labels. The casts to CategoryPlot, NumberAxis and BarRenderer
     * hold for ChartFactory's flat and 3D bar charts, whose 3D types extend these.
     */
    public final void populateChart(CategoryDataset categoryDataset, String chartTitle,
            String keySetTitle, String vAxisLabel, boolean showBaselabels, boolean d3d) {
        if (d3d) {
            chart = ChartFactory.createBarChart3D(chartTitle, keySetTitle, vAxisLabel,
                    categoryDataset, PlotOrientation.VERTICAL, true, true, false);
        } else {
            if (showBaselabels) chart = ChartFactory.createBarChart(chartTitle, keySetTitle,
                    vAxisLabel, categoryDataset, PlotOrientation.VERTICAL, false, true, false);
            else chart = ChartFactory.createBarChart(chartTitle, keySetTitle, vAxisLabel,
                    categoryDataset, PlotOrientation.VERTICAL,
                    true, // legend
                    true, // tooltips?
                    false // URLs?
                    );
        }
        chart.setTitle(new TextTitle(chartTitle, UIFonts.get("SEGOE_UI_0_15")));
        
        CategoryPlot categoryPlot = (CategoryPlot) chart.getPlot();
        categoryPlot.setOrientation(PlotOrientation.VERTICAL);
        // Rows and columns are drawn from the last index to the first, so the first series is
        // painted last and ends on top where bars overlap.
        categoryPlot.setRowRenderingOrder(SortOrder.DESCENDING);
        categoryPlot.setColumnRenderingOrder(SortOrder.DESCENDING);
        categoryPlot.setForegroundAlpha(1f);
        
        categoryPlot.setRangePannable(true);
        
        CategoryAxis categoryAxis = categoryPlot.getDomainAxis();
        categoryPlot.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#F2F2F2"));
        categoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        NumberAxis numberAxis = (NumberAxis) categoryPlot.getRangeAxis();
        // Integer tick units keep the value axis on whole numbers, so a maximum of 7 never gets a
        // tick at 2.5.
        numberAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        
        BarRenderer barRenderer = (BarRenderer) categoryPlot.getRenderer();
        barRenderer.setDrawBarOutline(false);
        barRenderer.setBasePaint(ColorUtils.getJavaColorFromWebColor("#99CC00"));
        barRenderer.setItemMargin(.1D);
        
        // Each bar is labelled with its row key, the series name, rather than its value.
        barRenderer.setBaseItemLabelGenerator(new LabelGenerator());
        barRenderer.setBaseFillPaint(ColorUtils.getJavaColorFromWebColor("#99CC00"));
        barRenderer.setBarPainter(new StandardBarPainter());
        // Series 0 and 1 get fixed colours; series from index 2 on are not given one here.
        barRenderer.setSeriesPaint(0, ColorUtils.getJavaColorFromWebColor("#FF9900"));
        barRenderer.setSeriesPaint(1, ColorUtils.getJavaColorFromWebColor("#99CC00"));
        barRenderer.setShadowVisible(true);
        barRenderer.setShadowPaint(ColorUtils.getJavaColorFromWebColor("#CCCCCC"));
        if (showBaselabels) {
            barRenderer.setBaseItemLabelFont(UIFonts.get("SEGOE_UI_0_14"));
            barRenderer.setBaseItemLabelsVisible(true);
            
            // The label sits just inside the top of the bar, turned a quarter turn by −π/2 so that
            // it reads upward along the bar. When it does not fit inside, the fallback places it
            // just above the bar with the same rotation.
            ItemLabelPosition labelPosition1 = new ItemLabelPosition(ItemLabelAnchor.INSIDE12,
                    TextAnchor.CENTER_RIGHT, TextAnchor.CENTER_RIGHT, -Math.PI / 2.0);
            barRenderer.setBasePositiveItemLabelPosition(labelPosition1);
            
            ItemLabelPosition labelPosition2 = new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
                    TextAnchor.CENTER_LEFT, TextAnchor.CENTER_LEFT, -Math.PI / 2.0);
            barRenderer.setPositiveItemLabelPositionFallback(labelPosition2);
        }
        
        finishChart("#F5F5F5");
    }
    
    /**
     * Label generator that returns the row key for every item in that row.
     */
    static class LabelGenerator extends StandardCategoryItemLabelGenerator {
        
        @Override
        public java.lang.String generateLabel(CategoryDataset dataset, int row, int column) {
            return dataset.getRowKey(row).toString();
        }
    }
    
    /**
     * Final styling shared by the bar and pie builders. Background and border take the given
     * colour, the border is hidden with zero width, and five pixels of padding go on each side
     * before the repaint.
     */
    private void finishChart(String colorCode) {
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(colorCode));
        chart.setBorderPaint(ColorUtils.getJavaColorFromWebColor(colorCode));
        chart.setBorderStroke(new BasicStroke(0));
        chart.setBorderVisible(false);
        chart.setPadding(new RectangleInsets(5, 5, 5, 5));
        repaint();
    }
    
    /**
     * Bar chart with one row per outer key and one column per inner key, using populateChart's
     * defaults.
     */
    public void createBarChart(String chartTitle, String keySetTitle, String vAxisLabel,
            Map<String, Map<String, Long>> dataSet) {
        CategoryDataset categoryDataset = plotBarChartWithSet(new DefaultCategoryDataset(),
                dataSet);
        populateChart(categoryDataset, chartTitle, keySetTitle, vAxisLabel);
    }
    
    /**
     * Bar chart straight from a prepared dataset, using populateChart's defaults.
     */
    public void createBarChart(String chartTitle, String keySetTitle, String vAxisLabel,
            CategoryDataset categoryDataset) {
        populateChart(categoryDataset, chartTitle, keySetTitle, vAxisLabel);
    }
    
    /**
     * Flat bar chart from createIncomeDataSetForLast3Months. That dataset holds the current month
     * and the three before it, so the chart has four month columns, each with Sales, Costs and
     * Gross Profit bars. The queries run on the calling thread before the chart is built.
     */
    public void drawIncomePerfomanceForLast3Months() {
        chart = ChartFactory.createBarChart("Last 3 Months ", // chart
                // title
                "Month", // domain axis label
                UIContext.get().getSalesCurrency().getName(), // range axis
                // label
                createIncomeDataSetForLast3Months(), // data
                PlotOrientation.VERTICAL, // orientation
                true, // include legend
                true, // tooltips?
                false // URLs?
                );
        CategoryPlot categoryPlot = chart.getCategoryPlot();
        CategoryAxis categoryAxis = categoryPlot.getDomainAxis();
        chart.setTitle(new TextTitle("Last 3 Months", UIFonts.get("SEGOE_UI_1_13")));
        
        CategoryItemRenderer itemRenderer = categoryPlot.getRenderer();
        itemRenderer.setItemLabelsVisible(true);
        BarRenderer barRenderer = (BarRenderer) itemRenderer;
        
        barRenderer.setMaximumBarWidth(0.05D);
        
        chart.setAntiAlias(true);
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor("#DFDFDF"));
        repaint();
    }
    
    /**
     * The same chart with its background taken from the given colour string.
     */
    public void drawIncomePerfomanceForLast3Months(String color) {
        chart = ChartFactory.createBarChart("Last 3 Months ", // chart
                // title
                "Month", // domain axis label
                UIContext.get().getSalesCurrency().getName(), // range axis
                // label
                createIncomeDataSetForLast3Months(), // data
                PlotOrientation.VERTICAL, // orientation
                true, // include legend
                true, // tooltips?
                false // URLs?
                );
        CategoryPlot categoryPlot = chart.getCategoryPlot();
        CategoryAxis categoryAxis = categoryPlot.getDomainAxis();
        chart.setTitle(new TextTitle("Last 3 Months", UIFonts.get("SEGOE_UI_1_13")));
        
        CategoryItemRenderer itemRenderer = categoryPlot.getRenderer();
        itemRenderer.setItemLabelsVisible(true);
        BarRenderer barRenderer = (BarRenderer) itemRenderer;
        
        barRenderer.setMaximumBarWidth(0.05D);
        
        chart.setAntiAlias(true);
        chart.setBackgroundPaint(ColorUtils.getJavaColorFromWebColor(color));
        repaint();
    }
    
    /**
     * Sets the year on a Calendar whose other fields stay at the present moment. It takes that
     * year's first and last dates from CommonDateUtils and delegates.
     */
    public CategoryDataset createIncomeDataSet(int year) {
        
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        
        Date startDate = CommonDateUtils.getFirstDateOfTheYear(c.getTime());
        Date endDate = CommonDateUtils.getLastDateOfTheYear(c.getTime());
        
        return createIncomeDataSet(startDate, endDate);
    }
    
    /**
     * For each MonthlyReportTime that listTimesBtwIncl returns, adds five rows: Sales; Costs;
     * Gross Profit = Sales − Costs; Other Expenses = operating expenses plus depreciation; and Net
     * Profit = Gross Profit − Other Expenses. Each value is divided by 100 in long arithmetic
     * after any subtraction. Sales 500,050, costs 200,000 and expenses 100,000 give 5,000, 2,000,
     * 3,000, 1,000 and 2,000. Any exception, including unboxing a null total, is logged and the
     * months already added are kept.
     */
    public CategoryDataset createIncomeDataSet(Date startDate, Date endDate) {
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        try {
            
            IncomePlotPoints incomePoints = new IncomePlotPoints();
            
            List<MonthlyReportTime> periods = MonthlyReportTime.listTimesBtwIncl(
                    MonthlyReportTime.valueOf(startDate), MonthlyReportTime.valueOf(endDate));
            for (MonthlyReportTime mPeriods : periods) {
                
                Long totalSales = incomePoints.getSalesRecordForPeriod(mPeriods.getFirstDay(),
                        mPeriods.getLastDay());
                
                Long cog = incomePoints.getGrossExpensesRecordForPeriod(mPeriods.getFirstDay(),
                        mPeriods.getLastDay());
                
                Long extenseTotal = incomePoints.getOperatingExpensesRecordForPeriod(
                        mPeriods.getFirstDay(), mPeriods.getLastDay())
                        + incomePoints.getDepreciationRecordForPeriod(mPeriods.getFirstDay(),
                                mPeriods.getLastDay());
                
                // The period's toShorterString(1) text is the column key for all five rows of that
                // month.
                categoryDataset.addValue(totalSales / 100, "Sales", mPeriods.toShorterString(1));
                
                categoryDataset.addValue(cog / 100, "Costs", mPeriods.toShorterString(1));
                
                categoryDataset.addValue((totalSales - cog) / 100, "Gross Profit", mPeriods
                        .toShorterString(1));
                
                categoryDataset.addValue(extenseTotal / 100, "Other Expenses", mPeriods
                        .toShorterString(1));
                
                categoryDataset.addValue((totalSales - cog - extenseTotal) / 100, "Net Profit",
                        mPeriods.toShorterString(1));
                
            }
            
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        
        return categoryDataset;
    }
    
    /**
     * Adds Sales, Costs and Gross Profit for the current month and the three months before it.
     * Each month's bounds come from CommonDateUtils by month name, and values are divided by 100
     * in long arithmetic. Failures are logged, and the months filled so far are returned.
     */
    public CategoryDataset createIncomeDataSetForLast3Months() {
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        try {
            
            String currentMonth = CommonDateUtils.getMonthNameForPresentDate();
            
            String lastMonth = CommonDateUtils.getMonthNameForLastNMonths(1);
            
            String last2Months = CommonDateUtils.getMonthNameForLastNMonths(2);
            
            String last3Months = CommonDateUtils.getMonthNameForLastNMonths(3);
            
            // Oldest month first: DefaultCategoryDataset orders columns by first insertion, so the
            // columns read left to right in time.
            String[] months = { last3Months, last2Months, lastMonth, currentMonth };
            
            IncomePlotPoints incomePoints = new IncomePlotPoints();
            for (int i = 0; i < months.length; i++) {
                String string = months[i];
                
                Date startDate = CommonDateUtils.getFirstDateForMonth(string, true);
                Date endDate = CommonDateUtils.getLastDateForMonth(string, true);
                Long totalSales = incomePoints.getSalesRecordForPeriod(startDate, endDate);
                
                Long cog = incomePoints.getGrossExpensesRecordForPeriod(startDate, endDate);
                
                Global.log(this, "Sold " + string + " = " + totalSales);
                categoryDataset.addValue(totalSales / 100, "Sales", CommonCalendarUtils
                        .getShortName(string));
                
                categoryDataset.addValue(cog / 100, "Costs", CommonCalendarUtils
                        .getShortName(string));
                
                categoryDataset.addValue((totalSales - cog) / 100, "Gross Profit",
                        CommonCalendarUtils.getShortName(string));
                
            }
            
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        
        return categoryDataset;
    }
    
    public void drawBarChartShowingIncomeBoostingProducts(List<ItemCashPerfBean> itemPerfList) {
        repaint();
    }
    
    /**
     * Adds Sales, Discounts, Received and Balance rows for each month of the current year, from
     * index 0 to 11 in order, which is 48 queries in all. Each sum is divided by 100 in long
     * arithmetic, so 12,399 becomes 123. There is no catch here, so an exception from a query
     * reaches the caller.
     */
    public CategoryDataset createSalesDataSet() {
        
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        
        categoryDataset.addValue((new SumSalesForMonthOperation(0).operate()) / 100,
                "Sales", "January");
        categoryDataset.addValue((new SumDiscountForMonthOperation(0).operate()) / 100,
                "Discounts", "January");
        categoryDataset.addValue((new SumPaidForMonthOperation(0).operate()) / 100,
                "Received", "January");
        categoryDataset.addValue((new SumBalanceForMonthOperation(0).operate()) / 100,
                "Balance", "January");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(1).operate()) / 100,
                "Sales", "February");
        categoryDataset.addValue((new SumDiscountForMonthOperation(1).operate()) / 100,
                "Discounts", "February");
        categoryDataset.addValue((new SumPaidForMonthOperation(1).operate()) / 100,
                "Received", "February");
        categoryDataset.addValue((new SumBalanceForMonthOperation(1).operate()) / 100,
                "Balance", "February");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(2).operate()) / 100,
                "Sales", "March");
        categoryDataset.addValue((new SumDiscountForMonthOperation(2).operate()) / 100,
                "Discounts", "March");
        categoryDataset.addValue((new SumPaidForMonthOperation(2).operate()) / 100,
                "Received", "March");
        categoryDataset.addValue((new SumBalanceForMonthOperation(2).operate()) / 100,
                "Balance", "March");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(3).operate()) / 100,
                "Sales", "April");
        categoryDataset.addValue((new SumDiscountForMonthOperation(3).operate()) / 100,
                "Discounts", "April");
        categoryDataset.addValue((new SumPaidForMonthOperation(3).operate()) / 100,
                "Received", "April");
        categoryDataset.addValue((new SumBalanceForMonthOperation(3).operate()) / 100,
                "Balance", "April");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(4).operate()) / 100,
                "Sales", "May");
        categoryDataset.addValue((new SumDiscountForMonthOperation(4).operate()) / 100,
                "Discounts", "May");
        categoryDataset.addValue((new SumPaidForMonthOperation(4).operate()) / 100,
                "Received", "May");
        categoryDataset.addValue((new SumBalanceForMonthOperation(4).operate()) / 100,
                "Balance", "May");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(5).operate()) / 100,
                "Sales", "June");
        categoryDataset.addValue((new SumDiscountForMonthOperation(5).operate()) / 100,
                "Discounts", "June");
        categoryDataset.addValue((new SumPaidForMonthOperation(5).operate()) / 100,
                "Received", "June");
        categoryDataset.addValue((new SumBalanceForMonthOperation(5).operate()) / 100,
                "Balance", "June");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(6).operate()) / 100,
                "Sales", "July");
        categoryDataset.addValue((new SumDiscountForMonthOperation(6).operate()) / 100,
                "Discounts", "July");
        categoryDataset.addValue((new SumPaidForMonthOperation(6).operate()) / 100,
                "Received", "July");
        categoryDataset.addValue((new SumBalanceForMonthOperation(6).operate()) / 100,
                "Balance", "July");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(7).operate()) / 100,
                "Sales", "August");
        categoryDataset.addValue((new SumDiscountForMonthOperation(7).operate()) / 100,
                "Discounts", "August");
        categoryDataset.addValue((new SumPaidForMonthOperation(7).operate()) / 100,
                "Received", "August");
        categoryDataset.addValue((new SumBalanceForMonthOperation(7).operate()) / 100,
                "Balance", "August");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(8).operate()) / 100,
                "Sales", "September");
        categoryDataset.addValue((new SumDiscountForMonthOperation(8).operate()) / 100,
                "Discounts", "September");
        categoryDataset.addValue((new SumPaidForMonthOperation(8).operate()) / 100,
                "Received", "September");
        categoryDataset.addValue((new SumBalanceForMonthOperation(8).operate()) / 100,
                "Balance", "September");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(9).operate()) / 100,
                "Sales", "October");
        categoryDataset.addValue((new SumDiscountForMonthOperation(9).operate()) / 100,
                "Discounts", "October");
        categoryDataset.addValue((new SumPaidForMonthOperation(9).operate()) / 100,
                "Received", "October");
        categoryDataset.addValue((new SumBalanceForMonthOperation(9).operate()) / 100,
                "Balance", "October");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(10).operate()) / 100,
                "Sales", "November");
        categoryDataset.addValue((new SumDiscountForMonthOperation(10).operate()) / 100,
                "Discounts", "November");
        categoryDataset.addValue((new SumPaidForMonthOperation(10).operate()) / 100,
                "Received", "November");
        categoryDataset.addValue((new SumBalanceForMonthOperation(10).operate()) / 100,
                "Balance", "November");
        
        categoryDataset.addValue((new SumSalesForMonthOperation(11).operate()) / 100,
                "Sales", "December");
        categoryDataset.addValue((new SumDiscountForMonthOperation(11).operate()) / 100,
                "Discounts", "December");
        categoryDataset.addValue((new SumPaidForMonthOperation(11).operate()) / 100,
                "Received", "December");
        categoryDataset.addValue((new SumBalanceForMonthOperation(11).operate()) / 100,
                "Balance", "December");
        
        return categoryDataset;
    }
    
    /**
     * Builds a series of sold sales pack counts over the current year.
     * 
     * @return the dataset.
     */
    private XYDataset createDataset() {
        
        TimeSeries series = new TimeSeries("Sales Rates");
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar c_temp = Calendar.getInstance();
            c_temp.set(now.get(Calendar.YEAR), 0, 1);
            long start = c_temp.getTimeInMillis();
            c_temp.set(now.get(Calendar.YEAR), 11, now.getActualMaximum(Calendar.DAY_OF_MONTH));
            long end = c_temp.getTimeInMillis();
            
            int count = 0;
            for (long dateCount = start; dateCount <= end; dateCount += INCREMENT) {
                count++;
                c_temp.setTimeInMillis(dateCount);
                Date nn = c_temp.getTime();
                Long value = new CountSalesPackByDateOperation(nn).operate();
                series.add(new Day(nn), new Double(value.doubleValue()));
            }
        } catch (Exception ex) {
            Global.log(this, ex);
        }
        
        return new TimeSeriesCollection(series);
    }
    
    /**
     * Counts SalesPack rows of type SOLD whose salesDate equals tdate exactly, and turns a null
     * result into 0.
     */
    private class CountSalesPackByDateOperation extends CountingDataOperation {
        private Date tdate;
        
        public CountSalesPackByDateOperation(Date tdate) {
            this.tdate = tdate;
        }
        
        public Long performBusiness(EntityManager em) throws Exception {
            Long ct = (Long) getQuery(em,
                    "SELECT COUNT(s) FROM SalesPack s WHERE s.type=:type AND s.salesDate=:date")
                    .setParameter("type", AuditTypes.SOLD).setParameter("date", tdate)
                    .getSingleResult();
            if (ct == null) {
                ct = new Long(0);
            }
            return ct;
        }
    }
    
    /**
     * Sums salesAggregate over non-dormant Sales whose salesDate falls in one month of the current
     * year. SUM over no matching rows gives null, which is returned as 0. The range is fixed when
     * the object is built.
     */
    private class SumSalesForMonthOperation extends AbstractReadDataOperation<Long> {
        private int month;
        private Date start, end;
        
        public SumSalesForMonthOperation(int month) {
            this.month = month;
            Calendar c = Calendar.getInstance();
            // The month index follows Calendar: 0 for January through 11 for December. The year is
            // the current year.
            // BETWEEN includes both ends, and the range runs from midnight on the first day to the
            // last millisecond of the last day.
            c.set(c.get(Calendar.YEAR), month, 1, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            start = c.getTime();
            c.add(Calendar.MONTH, 1);
            end = new Date(c.getTimeInMillis() - 1);
        }
        
        public Long performBusiness(EntityManager em) throws Exception {
            
            Long v = (Long) getQuery(
                    em,
                    "SELECT SUM(s.salesAggregate) FROM Sales s WHERE s.salesDate BETWEEN :date AND :date2 AND s.dormant=:do")
                    .setParameter("do", false).setParameter("date", start).setParameter("date2",
                            end).getSingleResult();
            if (v == null) {
                return new Long(0);
            }
            return v;
        }
        
    }
    
    /**
     * Sums totalDiscount over non-dormant Sales in one month of the current year, returning 0 when
     * no rows match.
     */
    private class SumDiscountForMonthOperation extends AbstractReadDataOperation<Long> {
        private int month;
        private Date start, end;
        
        public SumDiscountForMonthOperation(int month) {
            this.month = month;
            Calendar c = Calendar.getInstance();
            // Same range rule as SumSalesForMonthOperation: current year, from the start of the
            // first day to the end of the last day.
            c.set(c.get(Calendar.YEAR), month, 1, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            start = c.getTime();
            c.add(Calendar.MONTH, 1);
            end = new Date(c.getTimeInMillis() - 1);
        }
        
        public Long performBusiness(EntityManager em) throws Exception {
            
            Long v = (Long) getQuery(
                    em,
                    "SELECT SUM(s.totalDiscount) FROM Sales s WHERE s.salesDate BETWEEN :date AND :date2 AND s.dormant=:do")
                    .setParameter("do", false).setParameter("date", start).setParameter("date2",
                            end).getSingleResult();
            if (v == null) {
                return new Long(0);
            }
            return v;
        }
        
    }
    
    /**
     * Sums amountRecived over non-dormant Sales in one month of the current year, returning 0 when
     * no rows match.
     */
    private class SumPaidForMonthOperation extends AbstractReadDataOperation<Long> {
        private int month;
        private Date start, end;
        
        public SumPaidForMonthOperation(int month) {
            this.month = month;
            Calendar c = Calendar.getInstance();
            // Starts at midnight on day 1 of the given month index (0 to 11) in the current year.
            // Adding one month and subtracting 1 ms gives the last instant, so month 1 in a leap
            // year runs to 23:59:59.999 on the 29th.
            c.set(c.get(Calendar.YEAR), month, 1, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            start = c.getTime();
            c.add(Calendar.MONTH, 1);
            end = new Date(c.getTimeInMillis() - 1);
        }
        
        public Long performBusiness(EntityManager em) throws Exception {
            Long v = (Long) getQuery(
                    em,
                    "SELECT SUM(s.amountRecived) FROM Sales s WHERE s.salesDate BETWEEN :date AND :date2 AND s.dormant=:do")
                    .setParameter("do", false).setParameter("date", start).setParameter("date2",
                            end).getSingleResult();
            if (v == null) {
                return new Long(0);
            }
            return v;
        }
        
    }
    
    /**
     * Sums balance over non-dormant Sales in one month of the current year, returning 0 when no
     * rows match.
     */
    private class SumBalanceForMonthOperation extends AbstractReadDataOperation<Long> {
        private int month;
        private Date start, end;
        
        public SumBalanceForMonthOperation(int month) {
            this.month = month;
            Calendar c = Calendar.getInstance();
            // Same month window as SumPaidForMonthOperation: midnight on the first day through the
            // last millisecond before the next month.
            c.set(c.get(Calendar.YEAR), month, 1, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            start = c.getTime();
            c.add(Calendar.MONTH, 1);
            end = new Date(c.getTimeInMillis() - 1);
        }
        
        public Long performBusiness(EntityManager em) throws Exception {
            Long v = (Long) getQuery(
                    em,
                    "SELECT SUM(s.balance) FROM Sales s WHERE s.salesDate BETWEEN :date AND :date2 AND s.dormant=:do")
                    .setParameter("do", false).setParameter("date", start).setParameter("date2",
                            end).getSingleResult();
            if (v == null) {
                return new Long(0);
            }
            return v;
        }
        
    }
    
    /**
     * Prints the chart on a single page with the shop's name and address below it. pageFormat is
     * not consulted; fixed offsets place everything, and only page index 0 exists.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        
        if (pageIndex > 0) return NO_SUCH_PAGE;
        try {
            ShopInfo info = (ShopInfo) UIContext.get().openKey("SHOP_INFO");

            Graphics2D g = (Graphics2D) graphics;

            // Scaling comes first, so the translate of 60 by 40 is in scaled units and moves the
            // origin 48 by 32 on the page.
            g.scale(0.8, 0.8);
            g.translate(60, 40);
            Rectangle bounds = getBounds();

            Rectangle bb = new Rectangle(20, 20, (int) bounds.getWidth(),
                    (int) (bounds.getHeight() - 10));
            chart.draw(g, bb);
            // For a 400 by 300 panel the chart is 400 by 290 at 20, 20, so its bottom edge is at y
            // 310. The name's baseline falls at 310 and the address at 330.
            g.drawString(info.getShopName(), 60, (int) bb.getHeight() + 20);
            g.drawString(info.getShopAddress(), 60, (int) bb.getHeight() + 40);

            return PAGE_EXISTS;

        } catch (Exception ex) {
            // A failure, such as shop info that cannot be read, is logged and the page is reported
            // as absent.
            Global.log(this, ex);
        }

        return NO_SUCH_PAGE;

    }
    
    /**
     * Draws the chart over the panel's width and all but the bottom 10 pixels of its height,
     * without calling super, so the chart paints its own background. The constructor sets chart,
     * so there is always one to draw here.
     */
    protected void paintComponent(Graphics g) {
        setBackground(ColorUtils.getJavaColorFromWebColor("#F9F9F9"));
        Graphics2D g2d = (Graphics2D) g;
        Rectangle bounds = getBounds();
        Rectangle bb = new Rectangle(0, 0, (int) bounds.getWidth(),
                (int) (bounds.getHeight() - 10));
        chart.draw(g2d, bb);
    }
    
    public static void main(String[] args) {
        new ChartingUtilityPanel();
    }
}
