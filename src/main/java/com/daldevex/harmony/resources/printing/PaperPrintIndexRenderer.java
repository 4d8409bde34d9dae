/*
 * Declares private fields for a row, needed height, paper height and page index, and no methods.
 */
package com.daldevex.harmony.resources.printing;

public class PaperPrintIndexRenderer {
	
	private int rowToContinueFrom;
	private double totalNeededPaperHeight;
	private double paperHeight;
	private int pageIndex;
	
}
