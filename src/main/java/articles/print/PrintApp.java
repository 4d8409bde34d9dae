package articles.print;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

/**
 * Window that previews an HTML text as pages of the default paper and prints it on the given
 * print service with the given attributes.
 */
public class PrintApp extends JFrame {

    private final EditorPanePrinter printer;

    public PrintApp(String html) {
        super("Print Preview");
        JEditorPane pane = new JEditorPane("text/html", html);
        printer = new EditorPanePrinter(pane, PrinterJob.getPrinterJob().defaultPage().getPaper(), new Insets(30, 30, 30, 30));
        getContentPane().add(printer, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(700, 800);
        setLocationRelativeTo(null);
    }

    /**
     * A null service leaves the choice to the print dialog's default.
     */
    public void setService(PrintService service) {
        printer.setService(service);
    }

    public void setPrintAttributes(PrintRequestAttributeSet attributes) {
        printer.setPrintAttributes(attributes);
    }
}
