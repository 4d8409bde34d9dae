package articles.print;

import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Print preview of an editor pane's document. The content is laid out at the width of the paper
 * less the margins and cut into pages of the paper's height less the margins; the pages are shown
 * one under another, and the Print button sends them to a printer.
 */
public class EditorPanePrinter extends AbstractHarmonyThemePanel implements Printable {

    private final Paper paper;
    private final Insets margins;
    private final JEditorPane view;
    private final int pageWidth;
    private final int pageHeight;
    private final int pageCount;
    private PrintService service;
    private PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();

    /**
     * The pane itself is left as it is; its document is laid out in a pane of this preview.
     */
    public EditorPanePrinter(JEditorPane pane, Paper paper, Insets margins) {
        this.paper = paper;
        this.margins = margins;
        pageWidth = (int) paper.getWidth() - margins.left - margins.right;
        pageHeight = (int) paper.getHeight() - margins.top - margins.bottom;

        view = new JEditorPane();
        view.setContentType(pane.getContentType());
        view.setDocument(pane.getDocument());
        view.setEditable(false);
        view.setSize(pageWidth, 1);
        int contentHeight = view.getPreferredSize().height;
        view.setSize(pageWidth, contentHeight);
        pageCount = Math.max(1, (contentHeight + pageHeight - 1) / pageHeight);

        JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
        for (int i = 0; i < pageCount; i++) {
            pages.add(new PagePanel(i));
        }
        JButton printButton = new JButton("Print");
        printButton.addActionListener(e -> printPages());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(printButton);

        setLayout(new BorderLayout());
        add(buttons, BorderLayout.NORTH);
        add(new JScrollPane(pages), BorderLayout.CENTER);
    }

    public int getPageCount() {
        return pageCount;
    }

    void setService(PrintService service) {
        this.service = service;
    }

    void setPrintAttributes(PrintRequestAttributeSet printAttributes) {
        this.printAttributes = printAttributes == null ? new HashPrintRequestAttributeSet() : printAttributes;
    }

    /**
     * Prints on the chosen service, or the default one, after the user confirms the print dialog.
     */
    public void printPages() {
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            if (service != null) {
                job.setPrintService(service);
            }
            Paper printPaper = (Paper) paper.clone();
            printPaper.setImageableArea(margins.left, margins.top, pageWidth, pageHeight);
            PageFormat format = job.defaultPage();
            format.setPaper(printPaper);
            job.setPrintable(this, format);
            if (job.printDialog(printAttributes)) {
                job.print(printAttributes);
            }
        } catch (PrinterException exception) {
            JOptionPane.showMessageDialog(this, exception.getMessage(), "Printing Failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        if (pageIndex >= pageCount) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        paintPage(g, pageIndex);
        g.dispose();
        return PAGE_EXISTS;
    }

    private void paintPage(Graphics2D g, int pageIndex) {
        g.clipRect(0, 0, pageWidth, pageHeight);
        g.translate(0, -pageIndex * pageHeight);
        view.printAll(g);
    }

    /**
     * One page as it will come out of the printer, margins included.
     */
    private final class PagePanel extends JPanel {

        private final int pageIndex;

        PagePanel(int pageIndex) {
            this.pageIndex = pageIndex;
            setBackground(Color.WHITE);
            setPreferredSize(new Dimension((int) paper.getWidth(), (int) paper.getHeight()));
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            super.paintComponent(graphics);
            Graphics2D g = (Graphics2D) graphics.create();
            g.translate(margins.left, margins.top);
            paintPage(g, pageIndex);
            g.dispose();
        }
    }
}
