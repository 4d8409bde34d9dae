/*
 * Prints a report without showing it on screen. When the action runs, it renders the
 * BasicReportViewContentProvider to a URL and loads it into an off-screen editor pane. It then
 * picks a print service and submits a one-page Book whose painter is this action's print method.
 * The pane overrides isShowing, getWidth and getHeight so it can be painted at a fixed 1413 by 700
 * size without sitting in a window.
 */
package com.daldevex.salespoint.gui.desktop.components.printing;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.display.BasicReportViewContentProvider;
import com.daldevex.desktop.tables.display.BasicReportViewRenderer;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;

public class StandardReportPrintingAction extends HAExtendedUIPluginAction implements Printable {

    private BasicReportViewContentProvider provider;
    // Off-screen pane that reports itself as showing with a fixed size so it can be printed
    private JEditorPane renderingSurface = new JEditorPane() {

        public boolean isShowing() {
            return true;
        }

        // Fixed width so painting does not depend on a window; at the 0.4 scale used in print it
        // spans about 565 points of page width, and the 700 height about 280.
        public int getWidth() {
            return 1413;
        }

        public int getHeight() {
            return 700;
        }

    };

    public StandardReportPrintingAction(BasicReportViewContentProvider provider) {
        super("Print Now");
        renderingSurface.setContentType("text/html");
        renderingSurface.setEditable(false);
        this.provider = provider;
        setLongRunningProcess(true);
    }

    @Override
    public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException {


        // Only page 0 exists, matching the single page appended to the Book.
        if (pageNum > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        try {
            Graphics2D g2d = (Graphics2D) pg;
            g2d.setFont(UIFonts.DEFAULTS);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.scale(0.4, 0.4);

            // The translate follows the scale, so 30 here becomes a 12-point margin on the page.
            g2d.translate(30, 30);
            renderingSurface.print(pg);

        } catch (Exception barcodeException) {
            barcodeException.printStackTrace();
            // Rethrowing as PrinterException makes pj.print fail, and performAction then reports
            // the error through ops.
            throw new PrinterException(barcodeException.toString());
        }
        return Printable.PAGE_EXISTS;
    }

    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("Opening Default Printer Settings...");



        BasicReportViewRenderer render = new BasicReportViewRenderer(provider);
        String logoId = UIContext.get().getLocalLogoPath();
        render.setLogoCloudId(logoId);
        try {
            // The page must load before printing; on failure the action notifies ops and stops
            // without calling ops.complete.
            renderingSurface.setPage(render.getAsURL());
        } catch (Exception ex) {
            Global.log(this, ex);
            ops.notifyBeforeClosing("Unable to load the report for printing.");
            return;
        }
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReportPrinterName();
        if (defPrinter == null) {
            defPrinter = "";
        }
        Global.log(this, "Sending TO Default: " + defPrinter);



        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        JobName name = new JobName("Receipt Printing", Locale.ENGLISH);
        aset.add(name);




        PrinterJob pj = PrinterJob.getPrinterJob();


        PrintService[] services = PrinterJob.lookupPrintServices();
        // With no report printer configured, the system default printer is used.
        PrintService service = defPrinter.isEmpty() ? PrintServiceLookup.lookupDefaultPrintService() : null;
        // Runs only while no service is chosen. If there is no system default either, defPrinter
        // is empty and indexOf("") is 0 for any name, so the first listed service is taken; a
        // non-empty name takes the first service whose name contains it.
        for (int i = 0; service == null && i < services.length; i++) {
            PrintService printService = services[i];
            if (printService.getName().indexOf(defPrinter) != -1) {
                service = printService;
                break;
            }

        }

        // With no service found, nothing is printed and ops.complete is not called.
        if (service != null) {
            try {

                Book book = new Book();
                PageFormat format = new PageFormat();


                Paper paper = new Paper();
                // Only the imageable area is set; the sheet keeps Paper's default size.
                paper.setImageableArea(10,10,1413.1f,2000);
                format.setPaper(paper);
                format.setOrientation(PageFormat.PORTRAIT);
                book.append(this, format);
                    

             

                pj.setPrintService(service);
                pj.setPageable(book);

                pj.print(aset);
            } catch (Exception pe) {
                System.err.println(pe);
                Global.log(this, pe);
                ops.notifyBeforeClosing("Printing failed: " + pe.getMessage());
                return;
            }
            ops.complete();
        }
    }
}
