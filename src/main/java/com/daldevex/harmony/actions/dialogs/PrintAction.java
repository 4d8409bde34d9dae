/*
 * Swing action labelled Print that sends a given Printable straight to a printer job, without a
 * print dialog. The job is a one-page-format book on A4 paper, and a PrinterException is shown to
 * the user in an error dialog.
 */
package com.daldevex.harmony.actions.dialogs;

import java.awt.event.ActionEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class PrintAction extends AbstractAction
{

    private Printable toBePrinted;
    private String scheme;
    /**
     * This field is private and assigned nowhere in this class, so it stays false and
     * actionPerformed always takes the portrait branch.
     */
    private boolean landscape;

    public PrintAction(Printable toBePrinted)
    {
        super("Print");
        this.toBePrinted = toBePrinted;
    }

    public void actionPerformed(ActionEvent e)
    {
        PrinterJob pjob = PrinterJob.getPrinterJob();
        Book book = new Book();
        PageFormat landscapeType = pjob.defaultPage();

        if (landscape)
        {
            landscapeType.setOrientation(PageFormat.LANDSCAPE);
        } else
        {
            landscapeType.setOrientation(PageFormat.PORTRAIT);
        }
        book.append(this.toBePrinted, landscapeType);
        pjob.setPageable(book);
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // A4 is requested through the attribute set given to print, not through the page format.
        aset.add(MediaSizeName.ISO_A4);
        try
        {
            pjob.print(aset);
        } catch (PrinterException ex)
        {
            // With a null parent, JOptionPane falls back to a default frame for the dialog.
            JOptionPane.showMessageDialog(null, "Printing failed: " + ex.getMessage(), "Print",
                    JOptionPane.ERROR_MESSAGE);
        }

    }
}
