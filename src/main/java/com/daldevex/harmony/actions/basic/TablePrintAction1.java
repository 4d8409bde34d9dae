/*
 * Prints a TableModel by wrapping it in a temporary JTable, using scheme as the header pattern and
 * a fixed footer pattern. performAction chooses landscape or portrait from the flag and sends the
 * table's printable to the printer job inside a Book. It reports progress, failure or success
 * through the dialog manager and then calls complete().
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Action to Print a Table
 */
public class TablePrintAction1 extends HAExtendedUIPluginAction {
	private TableModel model;
	private String scheme;
	/**
	 * This is never assigned by the two-argument constructor, so it stays false there and that
	 * constructor always prints portrait.
	 */
	private boolean landscape;
	
	public TablePrintAction1(TableModel model, String sc) {
		super("Print Table");
		this.model = model;
		scheme=sc;
	}

	public TablePrintAction1(TableModel model, String scheme, String name, boolean landscape) {
		super(name);
		this.model = model;
		this.scheme=scheme;
		this.landscape= landscape;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		boolean printed=false;
	      JTable salaryTable = new JTable();
	      salaryTable.setModel(model);
	      ops.putMessage("Printing...");
	      // define the header and footer text
	      MessageFormat headerFormat = new MessageFormat(scheme);
	      MessageFormat footerFormat = new MessageFormat(
	          " Boutique - {0} -");
	      try{
		        PrinterJob pjob = PrinterJob.getPrinterJob();
		        Book book = new Book();
		        // Orientation is set on the job's default page format, and that format goes with
		        // the printable into the Book.
		        PageFormat landscapeType=pjob.defaultPage();
		        if(landscape)
		        	landscapeType.setOrientation(PageFormat.LANDSCAPE);
		        else
		        	landscapeType.setOrientation(PageFormat.PORTRAIT);
			    book.append(salaryTable.getPrintable(JTable.PrintMode.FIT_WIDTH,
			        headerFormat, footerFormat), landscapeType);
			    pjob.setPageable(book);
			    // No print dialog is shown first, so the job goes straight to the job's current
			    // printer; a failure raises PrinterException.
			    pjob.print();
			    printed=true;
	      }catch(PrinterException e){
	    	  
	    	  // With printed left false, only the failure message is added, not the success
	    	  // message.
	    	  printed=false;
	    	  ops.putMessage("Printing failed: " + e.getMessage());
	      }
	      if(printed)
				ops.putMessage("Printing Successful");
			// complete() runs whether or not printing succeeded. Success and failure each add a message.
			ops.complete();
	}
	
	
}
