/*
 * Shows one chart at a time inside a bordered panel, with a toolbar under it for 3D toggling, JPEG
 * export, printing, closing and sending the chart to a phone. Nearly every public drawing method
 * only hands its data to the inner ChartingUtilityPanel, which all toolbar actions also read from
 * when they export an image or print. The 3D button starts disabled and holds at most one toggle
 * listener, which each three-argument pie or bar call replaces. The constructor must build the
 * components before any drawing method runs, because every one of them uses the inner panel or the
 * buttons. Closing hides the window given through setParentUI, or falls back to the inherited
 * backButton when none was given.
 */
package com.daldevex.salespoint.gui.desktop.components.charts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.TableXYDataset;

/**
 * Acts as the chart viewer for several callers through its interfaces, keeping only light state of
 * its own: the dates, the last group plot and the current toggle listener.
 */
public class HarmonyChartPanelWithPrint extends Theme_F9F9F9_HarmonyPanel implements ActionListener, DataViewingComponent, ChartableByDate, TablePlotingPanel {

    /**
     * Built in initComponents and compared by identity in actionPerformed to route clicks.
     */
    private FadeButton closeButton;
    /**
     * Stored by setStartDate and setEndDate; no method here reads these back.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Set together with plotSet by drawPieChartForGroupAnalysis, so both describe the most recent
     * group pie.
     */
    private String lastPlotGroupDescribe;
    private Map<String, Long> plotSet;
    private boolean togglePlot;
    /**
     * The listener now attached to the 3D button. It is kept so the next pie or bar call can
     * remove it before adding its own, which leaves one toggle listener at a time. On the first
     * call it is null, and removing null does nothing.
     */
    private ActionListener plotIn3DListener;

    /*
     * Creates new form HarmonyChartPanelWithPrint
     */
    public HarmonyChartPanelWithPrint() {
        initComponents();
    }

    public void plotSalesYearlySummary() {
        chartPanel1.drawTimeChartForSalesTurnOver();
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void commitChanges() {
    }

    public void plotItemPerformance(Map<ShopItemView, Long> items) {
        chartPanel1.drawPieChartForItemSetAnalysis(L.say("Performance Comparison For  #1 Selected Items", items.size()), items);

    }

    /**
     * Enables the 3D button but leaves its listener alone, so a click runs whichever listener the
     * last three-argument pie or bar call installed, if any.
     */
    public void drawPieChartForGroupAnalysis(String groupName, Map<String, Long> dataSets) {
        this.lastPlotGroupDescribe = groupName;
        this.plotSet = dataSets;

        chartPanel1.drawPieChartForGroupAnalysis(groupName, dataSets);
        plotIn3DButton.setEnabled(true);
    }

    public void setDataItems(Map<String, Long> dailySalesSummary) {
        chartPanel1.drawPieChartForItemAnalysis(dailySalesSummary);
    }

    public void setDataItemsForEffizyChart(Map<String, Long> dailySalesSummary) {
        chartPanel1.draw3DChartForItemAnalsysis(dailySalesSummary);
    }

    @Override
    public void createPieChartSet(String cationName, Map<String, Long> chartSets) {
        chartPanel1.createPieChartSet(cationName, chartSets);
    }

    /**
     * Passes false, so the chart starts in 2D and the first click of the button switches it to 3D.
     */
    public void createPieChartSet(final String cationName, final DefaultPieDataset dataset) {
        createPieChartSet(cationName, dataset, false);
    }

    /**
     * Enables the 3D button and replaces its listener with one bound to this call's flag. A listener
     * created with the flag false redraws the same dataset in 3D and relabels the button "Plot In 2D".
     * One created with true redraws in 2D and sets "Plot In 3D".
     */
    public void createPieChartSet(final String cationName, final DefaultPieDataset dataset, final boolean enablePlotIn3D) {
        chartPanel1.createPieChartSet(cationName, dataset, enablePlotIn3D);
        plotIn3DButton.setEnabled(true);
        plotIn3DButton.removeActionListener(plotIn3DListener);
        // The listener keeps the name, dataset and flag of this call. A click calls this method
        // again with the flag flipped, which attaches a fresh listener, so each click swaps in a
        // new one.
        plotIn3DButton.addActionListener(plotIn3DListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Trace: after a call with false, a click runs this with true, which draws 3D and
                // attaches a true-bound listener, and then the label here becomes "Plot In 2D".
                // The next click calls with false and sets "Plot In 3D". The newly added listener
                // does not fire on the same click, because Swing fires from the list as it was
                // when dispatch began.
                createPieChartSet(cationName, dataset, !enablePlotIn3D);
                if (enablePlotIn3D) {
                    plotIn3DButton.setText(L.say("Plot In 3D", ""));
                } else {
                    plotIn3DButton.setText(L.say("Plot In 2D", ""));
                }

            }
        });

    }

    public void plotTimeSeries(TableXYDataset dataSets, String cationName, String fieldX, String fieldY) {
        chartPanel1.plotTimeSeries(dataSets, cationName, fieldX, fieldY);
    }

    public void createMultiplePieChart(String cationName, CategoryDataset chartSet) {
        chartPanel1.createMultiplePieChartSet(cationName, chartSet);
    }

    public void createBarChart(String chartTitle, String categoryAxis, String valueAxis, CategoryDataset chartset) {
        chartPanel1.createBarChart(chartTitle, categoryAxis, valueAxis, chartset);
    }

    public void createBarChart(String chartTitle, String hAxis, String vAxis, Map<String, Map<String, Long>> dataSet) {
        chartPanel1.createBarChart(chartTitle, hAxis, vAxis, dataSet);
    }

    public void createBarChart(String chartTitle, DefaultCategoryDataset dataSet) {
        createBarChart(chartTitle, dataSet, false);
    }

    /**
     * Works the same way as the pie version. The button is enabled before drawing, and every call
     * replaces the listener with one that redraws this dataset with the captured flag flipped.
     */
    public void createBarChart(String chartTitle, DefaultCategoryDataset dataSet, final boolean enablePlotIn3D) {

        plotIn3DButton.setEnabled(true);
        // The axis labels are fixed as Period and Values here, whatever the dataset holds; the
        // last argument picks 2D or 3D.
        chartPanel1.populateChart(dataSet, chartTitle, "Period", "Values", false, enablePlotIn3D);
        plotIn3DButton.removeActionListener(plotIn3DListener);
        // chartTitle and dataSet are captured as effectively final parameters, so each listener
        // redraws the exact dataset it was created with.
        plotIn3DButton.addActionListener(plotIn3DListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createBarChart(chartTitle, dataSet, !enablePlotIn3D);
                if (enablePlotIn3D) {
                    plotIn3DButton.setText(L.say("Plot In 3D", ""));
                } else {
                    plotIn3DButton.setText(L.say("Plot In 2D", ""));
                }

            }
        });

    }

    public void createBarChart(String title, String chartTitle, String valueAxis, String barCategory, Map<String, Long> dataSet) {
        chartPanel1.createBarChart(title, chartTitle, valueAxis, barCategory, dataSet);
    }

    @Override
    public void createBarChart(String title, String valueAxis, String timeAxis, String planedAxis, Map<String, Long> dataSets, List<String> chartKeys) {
        chartPanel1.createBarChart(title, valueAxis, timeAxis, planedAxis, dataSets, chartKeys);
    }

    public ChartingUtilityPanel getChartPanel1() {
        return chartPanel1;
    }

    /**
     * Toolbar action bound to the print button; the dialog manager passed in shows its progress
     * and error messages.
     */
    private class PrintChartAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("Sending Graph to Default Printer...");

            PrinterJob pjob = PrinterJob.getPrinterJob();
            // The inner chart panel is the single page of a one-page Book, printed in landscape on
            // the printer job's default page format.
            java.awt.print.Book book = new java.awt.print.Book();
            PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
            set.add(new JobName("Graph", Locale.ENGLISH));
            // A4 and the job name go in as request attributes; print is called without a print
            // dialog, so the job's current printer is used.
            set.add(MediaSizeName.ISO_A4);
            java.awt.print.PageFormat landscapeType = pjob.defaultPage();
            landscapeType.setOrientation(PageFormat.LANDSCAPE);
            book.append(chartPanel1, landscapeType);
            pjob.setPageable(book);
            try {
                pjob.print(set);
            } catch (PrinterException ex) {
                // A failure shows a message, and complete still runs afterwards in both cases, so
                // the dialog always closes.
                ops.notifyBeforeClosing("Error Occured while attempting to print the chart");
            }
            ops.complete();
        }
    }

    /**
     * Writes the chart as a JPEG under the relative images directory, resolved against the working
     * directory, and returns only the file name, not the path. The name is seven random
     * characters, lowercased, plus .jpg.
     */
    public final String prepareForEmbededPrinting() {
        String imgName = CommonRandomNoUtils.generateRandomAlphabet62Key(7).toLowerCase() + ".jpg";
        File sfile = new File("images/" + imgName);
        try (FileOutputStream out = new FileOutputStream(sfile)) {
            boolean ok = ImageIO.write(chartPanel1.exportChartAsImage(), "jpeg", out);
            if (ok) {
                return imgName;
            }
            // ImageIO.write returns false when no writer accepts the format; that case and any
            // IOException both return the fixed fallback name instead of a chart file.
            return "error128.png";
        } catch (IOException ex) {
            ex.printStackTrace();
            return "error128.png";
        }

    }

    /**
     * Asks the user for a save location and writes the chart there as a JPEG.
     */
    private class ExportGraphAsJpegAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment..");

            try {
                ops.putMessage("Opening My Computer For Save Location...");
                JFileChooser saveDialog = new JFileChooser("/");
                saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                saveDialog.setDialogTitle("Type Image Filename...");
                saveDialog.setApproveButtonText("Export To JPEG");
                // Only the approve result is handled; cancelling or a dialog error skips the write
                // and goes straight to complete.
                switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
                    case JFileChooser.APPROVE_OPTION:
                        File saveFile = saveDialog.getSelectedFile();
                        if (saveFile != null) {
                            // Strips a trailing lowercase .jpg and appends it again, so the
                            // extension appears exactly once: "sales" and "sales.jpg" both become
                            // "sales.jpg". The match is case-sensitive, so "sales.JPG" becomes
                            // "sales.JPG.jpg".
                            File sfile = new File(saveFile.getAbsolutePath().replaceAll("\\.jpg$", "") + ".jpg");
                            try (FileOutputStream out = new FileOutputStream(sfile)) {

                                ImageIO.write(chartPanel1.exportChartAsImage(), "jpeg", out);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                ops.notifyBeforeClosing("Error Occured while attempting to export image");
                            }
                        }
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                ops.notifyBeforeClosing("Error Occured while attempting to export image");
            }

            ops.complete();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the toolbar and layout; the constructor calls this once, before any drawing
        // method can touch chartPanel1 or the buttons.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        plotIn3DButton = new FadeButton();
        exportChart = new FadeButton();
        printButton = new FadeButton();
        closeButton = new FadeButton();
        sendChartToPhoneButton = new FadeButton();
        chartPanel1 = new ChartingUtilityPanel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(205, 205, 205)));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        plotIn3DButton.setText("Plot in 3D");
        // Stays disabled until a pie or bar method that installs the toggle enables it.
        plotIn3DButton.setEnabled(false);
        plotIn3DButton.setFocusable(false);
        plotIn3DButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        plotIn3DButton.setHorizontalTextPosition(SwingConstants.CENTER);
        plotIn3DButton.setOpaque(false);
        plotIn3DButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(plotIn3DButton);

        exportChart.setAction(new ExportGraphAsJpegAction());
        // setText comes after setAction because setting an action copies the action's name into
        // the button text; the other order would lose this label.
        exportChart.setText("Export Chart As JPEG");
        exportChart.setFont(UIFonts.get("SEGOE_UI_1_11"));
        exportChart.setOpaque(false);
        jToolBar1.add(exportChart);

        printButton.setAction(new PrintChartAction());
        printButton.setText("Print Chart");
        printButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        printButton.setOpaque(false);
        jToolBar1.add(printButton);

        closeButton.setText("Close Chart");
        closeButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        closeButton.setOpaque(false);
        // The close and send buttons share this panel as their listener; actionPerformed tells
        // them apart by event source.
        closeButton.addActionListener(this);
        jToolBar1.add(closeButton);

        sendChartToPhoneButton.setText("Send To Phone");
        sendChartToPhoneButton.setFocusable(false);
        sendChartToPhoneButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        sendChartToPhoneButton.setHorizontalTextPosition(SwingConstants.CENTER);
        sendChartToPhoneButton.setOpaque(false);
        sendChartToPhoneButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        sendChartToPhoneButton.addActionListener(this);
        jToolBar1.add(sendChartToPhoneButton);

        chartPanel1.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        // The empty group keeps a preferred height of 354 pixels, giving the chart area a size
        // before any chart fills it.
        GroupLayout chartPanel1Layout = new GroupLayout(chartPanel1);
        chartPanel1.setLayout(chartPanel1Layout);
        chartPanel1Layout.setHorizontalGroup(
            chartPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        chartPanel1Layout.setVerticalGroup(
            chartPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 354, Short.MAX_VALUE)
        );

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
            .addComponent(chartPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacks the chart over the toolbar with a 5-pixel bottom gap; only the chart grows
        // vertically, while the toolbar keeps its preferred height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(chartPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // Handles only the close and send buttons; the 3D, export and print buttons have their own
        // listeners or actions.
        if (evt.getSource() == closeButton) {
            closeButtonActionPerformed(evt);
        } else if (evt.getSource() == sendChartToPhoneButton) {
            sendChartToPhoneButtonActionPerformed(evt);
        }
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // A window given through setParentUI is hidden rather than disposed, so it can be shown
        // again with its chart.
        if (parentUI != null) {
            parentUI.setVisible(false);
        } else {
            backButton();
        }
    }

    private void sendChartToPhoneButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        HarmonyWebService service = UIContext.get().getHarmonyService();

        // Extra recipients are asked for only when this stored setting is true; it defaults to
        // false when missing.
        Boolean allowOthers = HADataBinder.getBool("notification.reports.anynumber", false);

        StringBuilder numBuf = new StringBuilder();
        // The account's mobile number always comes first in the recipient string.
        numBuf.append(UIContext.get().getLicense().getAccountMobile());

        if (allowOthers) {
            SimpleInputField in = new SimpleInputField();
            in.setQuestion(L.say("Provide Other Numbers to Copy Aside the Admin", ""));
            String numbers = (String) ops.takeInputBeforeContinue(in, 400, 300);
            if (numbers != null) {
                // The typed text is appended straight after the account number, so any separator
                // has to be part of what the user types.
                numBuf.append(numbers);
            }
        }

        // Random eight-letter name with no extension, written under the relative images directory.
        File saveFile = new File("images/" + CommonRandomNoUtils.generateRandomAlphaKey(8));
        if (saveFile != null) {
            try (FileOutputStream out = new FileOutputStream(saveFile)) {
                ImageIO.write(chartPanel1.exportChartAsImage(), "jpeg", out);
            } catch (Exception ex) {
                Global.log(this, ex);
                ops.notifyBeforeContinue(L.say("Unable To Prepare Chart For Sending", ""));
                // If the image cannot be written, the method logs the error, tells the user and
                // returns without calling the web service.
                return;
            }
        }
        // Sends the file and the whole recipient string in one call; the response's boolean status
        // picks which message is shown.
        SpikeResponseMap response = service.sendPicture(saveFile, numBuf.toString());
        if (response.getBoolStatus()) {
            ops.notifyBeforeContinue(L.say("Chart Has Been Sent To The Provided Numbers", ""));
        } else {
            ops.notifyBeforeContinue(L.say("Unable To Deliver Chart To Phone Due To Unknown Errors. Please Try Again and Ensure Your Internet is up", ""));
        }

    }
    /**
     * The drawing surface that every delegate, export, print and send path reads from or writes
     * to.
     */
    private ChartingUtilityPanel chartPanel1;
    private FadeButton exportChart;
    private JToolBar jToolBar1;
    private FadeButton plotIn3DButton;
    private FadeButton printButton;
    private FadeButton sendChartToPhoneButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Stays null unless setParentUI is called; closeButtonActionPerformed relies on that null to
     * fall back to backButton.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * Returns this panel itself as the Fadable that the dialog framework shows.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
}
