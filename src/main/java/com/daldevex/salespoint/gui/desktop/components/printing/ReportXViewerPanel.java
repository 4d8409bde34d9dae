/*
 * Shows a rendered report as HTML in a read-only editor pane and prints that pane when asked. The
 * content constructor turns a BasicReportViewContentProvider into a page URL with the local logo
 * attached and loads it into the pane. It then gives the print button a PrintTableAction that
 * holds the same pane. When that action runs, it picks a printer by the configured report printer
 * name and registers itself as the job's Printable. The print system then calls print, which
 * paints the pane onto one page, and the close button hides the enclosing UI.
 */
package com.daldevex.salespoint.gui.desktop.components.printing;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.display.BasicReportViewContentProvider;
import com.daldevex.desktop.tables.display.BasicReportViewRenderer;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;
import javax.swing.RepaintManager;

/**
 * Generic utility to display and print tabular content.
 */
public class ReportXViewerPanel extends PlainThemePanel {

    /**
     * Content the report was rendered from; set only by the content constructor and left null by
     * the no-argument one.
     */
    private BasicReportViewContentProvider provider;

    /** Creates new form ReportXViewerPanel */
    public ReportXViewerPanel() {
        // Builds the layout only: no page is loaded and the print button gets no action or
        // listener, so pressing it does nothing.
        initComponents();
    }

    /**
     * Renders content to a URL and loads it into the pane; an IOException is logged, the pane
     * stays empty and the print action is still installed.
     */
    public ReportXViewerPanel(BasicReportViewContentProvider content) {
        initComponents();
        this.provider = content;
        BasicReportViewRenderer render = new BasicReportViewRenderer(content);
        String logoId = UIContext.get().getLocalLogoPath();
        render.setLogoCloudId(logoId);
        try {
            jEditorPane1.setPage(render.getAsURL());
        } catch (IOException ex) {
            Global.log(this, ex);
        }

        // setAction takes over the button's click handling and, for properties the action defines,
        // its text and icon, which can replace the label and icon set in initComponents.
        printButton.setAction(new PrintTableAction(jEditorPane1));
    }

    /**
     * Swing action for the print button that is also the Printable for the job it starts, so
     * performAction and print both work on the pane held in componentToBePrinted.
     */
    private class PrintTableAction extends HAExtendedUIPluginAction implements Printable {

        private JEditorPane componentToBePrinted;

        public PrintTableAction(JEditorPane componentToBePrinted) {
            super("Print Report", "print32.png");
            this.componentToBePrinted = componentToBePrinted;
            setLongRunningProcess(true);	
        }

        /**
         * Called by the printer job for each page index; only index 0 is painted and any higher
         * index ends the job, so the whole report goes onto one page.
         */
        public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException {


            if (pageNum > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            try {
                Graphics2D g2d = (Graphics2D) pg;
                g2d.setFont(UIFonts.DEFAULTS);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                // Everything after this is drawn at 40% size: a pane 1000 pixels wide takes 400
                // units of the page.
                g2d.scale(0.4, 0.4);

                // Because the translate comes after the scale, the offset is scaled too: an
                // imageable X of 50 moves the content by 20 units.
                g2d.translate(pf.getImageableX(), pf.getImageableY());
                // pg is the same object as g2d, so the font, hint, scale and translate set above
                // all apply to printAll.
                componentToBePrinted.printAll(pg);

            } catch (Exception barcodeException) {
                // Any failure while painting goes to standard error, and the page is still
                // reported as existing.
                barcodeException.printStackTrace();
            }
            return Printable.PAGE_EXISTS;
        }

        /**
         * Switches off double buffering on the RepaintManager that serves c; the setting belongs
         * to that manager, so it applies to every component it paints, not only c.
         */
        public void disableDoubleBuffering(Component c) {
            RepaintManager currentManager = RepaintManager.currentManager(c);
            currentManager.setDoubleBufferingEnabled(false);
        }

        /**
         * Turns double buffering back on for the same manager, undoing disableDoubleBuffering.
         */
        public void enableDoubleBuffering(Component c) {
            RepaintManager currentManager = RepaintManager.currentManager(c);
            currentManager.setDoubleBufferingEnabled(true);
        }

        /**
         * Runs when the print button fires: sends the page straight to a printer with no print
         * dialog, then calls ops.complete whether or not printing succeeded.
         */
        public void performAction(NiceDialogInteractionManager ops) {
            
            ops.putMessage("Opening Default Printer Settings...");
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReportPrinterName();
            // A missing setting becomes an empty name, which makes the printer search below match
            // nothing.
            if (defPrinter == null) {
                defPrinter = "";
            }
            Global.log(this, "Sending TO Default: " + defPrinter);



            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            JobName name = new JobName("Receipt Printing", Locale.ENGLISH);
            aset.add(name);
            Paper paper = new Paper();
            // Paper units are 1/72 inch, so the sheet is 595 by 842 points.
            paper.setSize(595, 842);
            paper.setImageableArea(43, 43, 509, 756);

            PageFormat pageFormat = new PageFormat();
            // This replaces the 43-point margins just set with the whole sheet, so the format
            // hands print an imageable origin of 0,0.
            paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());

            pageFormat.setPaper(paper);

            //get the first printer whose name contains the default printer name

            PrintService[] services = PrinterJob.lookupPrintServices();
            PrintService service = null;
            // Takes the first service whose name contains the configured name, e.g. "Office"
            // matches "Office Laser 2"; with an empty name nothing matches and service stays null.
            for (int i = 0; i < services.length; i++) {
                PrintService printService = services[i];
                if (!defPrinter.isEmpty() && printService.getName().indexOf(defPrinter) != -1) {
                    service = printService;
                    break;
                }

            }


            PrinterJob pj = PrinterJob.getPrinterJob();

            try {
                pj.setPrintable(this, pageFormat);
                // With no match, the job keeps the print service PrinterJob picked for itself.
                if (service != null) {
                    pj.setPrintService(service);
                }

                // Printing with an attribute set and no printDialog call submits the job directly
                // to the chosen service.
                pj.print(aset);
            } catch (PrinterException ex) {
                // A PrinterException is only logged; ops.complete below still runs.
                Global.log(this, ex);
            }
            ops.complete();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every child is created before any is configured, because the layout groups below refer
        // to all of them.
        theme_99CC00_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel();
        theme_FFFFFF_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();
        jToolBar1 = new javax.swing.JToolBar();
        printButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        closeButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();

        theme_99CC00_HarmonyPanel1.setCastShadow(true);
        theme_99CC00_HarmonyPanel1.setMode("flat");
        theme_99CC00_HarmonyPanel1.setTransparencyType('u');

        javax.swing.GroupLayout theme_99CC00_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_99CC00_HarmonyPanel1);
        theme_99CC00_HarmonyPanel1.setLayout(theme_99CC00_HarmonyPanel1Layout);
        theme_99CC00_HarmonyPanel1Layout.setHorizontalGroup(
            theme_99CC00_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 664, Short.MAX_VALUE)
        );
        theme_99CC00_HarmonyPanel1Layout.setVerticalGroup(
            theme_99CC00_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 63, Short.MAX_VALUE)
        );

        setIgnoreAutoComponentSettings(true);

        theme_FFFFFF_HarmonyPanel1.setMode("flat");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        // The pane shows HTML read-only; the content constructor's setPage loads the rendered
        // report into it.
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setEditable(false);
        jScrollPane1.setViewportView(jEditorPane1);

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        printButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        printButton.setText("Send To Printer");
        printButton.setFocusable(false);
        printButton.setOpaque(false);
        jToolBar1.add(printButton);
        jToolBar1.add(jSeparator2);

        closeButton1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        closeButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        closeButton1.setText("Close Window");
        closeButton1.setFocusable(false);
        closeButton1.setOpaque(false);
        closeButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(closeButton1);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_15"));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print32.png"))); // NOI18N
        jLabel1.setText("Print Preview");

        // The grey panel stacks the title label, separator, scrolling editor and toolbar from top
        // to bottom, and the scroll pane (preferred height 482, no maximum) takes any spare
        // height.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 924, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jSeparator1))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The white panel holds the grey panel, and this panel holds the white one, each child
        // stretching to fill its parent.
        javax.swing.GroupLayout theme_FFFFFF_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_FFFFFF_HarmonyPanel1);
        theme_FFFFFF_HarmonyPanel1.setLayout(theme_FFFFFF_HarmonyPanel1Layout);
        theme_FFFFFF_HarmonyPanel1Layout.setHorizontalGroup(
            theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        theme_FFFFFF_HarmonyPanel1Layout.setVerticalGroup(
            theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(theme_FFFFFF_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(theme_FFFFFF_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Hides the container returned by the inherited getParentUI; the pane and its loaded report
     * are left as they are.
     */
    private void closeButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        getParentUI().setVisible(false);
        }
    private javax.swing.JButton closeButton1;
    /**
     * The one pane both shown on screen and handed to PrintTableAction for printing.
     */
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton printButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel theme_99CC00_HarmonyPanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;
}
