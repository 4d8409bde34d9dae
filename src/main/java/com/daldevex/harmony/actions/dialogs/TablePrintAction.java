/*
 * Prints a JTable through the plugin action flow. performAction posts status messages on the given
 * interaction manager and prints the table scaled to page width, with a header built from the
 * scheme string. It always ends by calling complete() on the manager, whether printing worked or
 * not.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;

public class TablePrintAction extends HAExtendedUIPluginAction
{
    private JTable salaryTable;
    private String scheme;
    private boolean landscape;

    /**
     * landscape is left false, so tables built with this constructor print portrait.
     */
    public TablePrintAction(JTable table,String sc)
    {
        super("Print Table");
        this.salaryTable=table;
        scheme=sc;
    }
    
    public TablePrintAction(JTable salaryTable, String scheme
            , String name, boolean landscape)
    {
        super(name);
        this.salaryTable=salaryTable;
        this.scheme=scheme;
        this.landscape=landscape;
        
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        boolean printed=false;
        ops.putMessage("Printing...");
        // scheme is parsed as a MessageFormat pattern, so a {0} in it becomes the page number. An
        // unbalanced brace throws IllegalArgumentException before anything prints or complete() is
        // reached.
        MessageFormat headerFormat = new MessageFormat(scheme);
        MessageFormat footerFormat = new MessageFormat(" Boutique - {0} -");

        PrinterJob pjob = PrinterJob.getPrinterJob();
        Book book = new Book();
        PageFormat landscapeType = pjob.defaultPage();
        if(landscape)
        {
            landscapeType.setOrientation(PageFormat.LANDSCAPE);
        }
        else
        {
            landscapeType.setOrientation(PageFormat.PORTRAIT);
        }
        book.append(salaryTable.getPrintable(JTable.PrintMode.FIT_WIDTH, headerFormat, footerFormat), landscapeType);
        pjob.setPageable(book);
        try
        {
            // Unlike PrintAction, no attribute set is passed, so no paper size is requested.
            pjob.print();
            printed=true;
        }
        catch(PrinterException e)
        {
             printed=false;
             ops.putMessage("Printing Failed: "+e.getMessage());
        }
        if(printed)
        {
            ops.putMessage("Printing Successful");
        }
        ops.complete();
    }

}
