/*
 * Swing combo box model whose entries are the names of the print services found once, at
 * construction. getSize and getElementAt read that list instead of the base model's storage, so
 * printers installed later appear only in a newly built model.
 */
package com.daldevex.harmony.devices.printers;

import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.swing.DefaultComboBoxModel;

public class PrinterComboModel extends DefaultComboBoxModel{
	private static final long serialVersionUID = 6050445754925479467L;
	private List<String> printerNames = new ArrayList<>();

    public PrinterComboModel() {
        PrintService[] services = PrinterJob.lookupPrintServices();
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            printerNames.add(printService.getName());
        }
    }
    
    
    @Override
    public Object getElementAt(int i) {
        // An index outside 0..getSize()-1 throws IndexOutOfBoundsException from List.get.
        return printerNames.get(i);
    }

    @Override
    public int getSize() {
        return printerNames.size();
    }
    
}
