/*
 * Describes a table to print: its id, row and column counts, column dimensions for a page width,
 * column names, and each cell's indent, font and text.
 */
package com.daldevex.harmony.resources.printing;

import java.awt.Font;
import java.io.Serializable;

public interface PrintTableRenderingModel extends Serializable {

	public String getTableId();
	public int getRowCount();
	public int getColCount();
	public String getColDimensions(double pgWidth);
	public String getColName(int c);
	public String getCellIndent(int r, int c);
	public Font updateFont(Font f, int r, int c);
	public String getRowValue(int r,int c);

}
