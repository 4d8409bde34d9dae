/*
 * Gives the first nine columns of a table fixed minimum, maximum and preferred widths, and
 * reapplies them on every call that fetches a column by index. A column at index 9 or above is
 * returned with whatever widths it already has. For example, column 1 may be resized between 100
 * and 160 pixels and starts at 140, while column 0 is held to a narrow band of 45 to 50.
 */
package com.daldevex.salespoint.gui.desktop.models;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class CashDisplayColumnModels extends DefaultTableColumnModel 
{

	@Override
	public TableColumn getColumn(int columnIndex) 
	{	
		
		// The base model throws for an index outside its columns, so the switch only sees indexes
		// that exist.
		TableColumn tc = super.getColumn(columnIndex);
		
		switch(columnIndex)
		{
				
				case 0:
									tc.setMinWidth(45);
									tc.setMaxWidth(50);
									tc.setPreferredWidth(46);
									break;
				
				case 1:
									tc.setMinWidth(100);
									tc.setMaxWidth(160);
									tc.setPreferredWidth(140);
									break;
				
				case 2:
									
									tc.setMinWidth(150);
									tc.setMaxWidth(200);
									tc.setPreferredWidth(200);
									break;
									
				case 3:
									
									tc.setMinWidth(80);
									tc.setMaxWidth(150);
									tc.setPreferredWidth(120);
									break;
				
				case 4:
									tc.setMinWidth(70);
									tc.setMaxWidth(150);
									tc.setPreferredWidth(120);
									break;
									
				case 5:
			
									tc.setMinWidth(70);
									tc.setMaxWidth(150);
									tc.setPreferredWidth(120);
				
				case 6:
									tc.setMinWidth(70);
									tc.setMaxWidth(150);
									tc.setPreferredWidth(120);
									break;
				 
				
				case 7:				tc.setMinWidth(90);
									tc.setMaxWidth(150);
									tc.setPreferredWidth(120);
									break;
				
				case 8:				
				
									tc.setMinWidth(90);
									tc.setMaxWidth(150);
									tc.setPreferredWidth(120);
									break;
		}
		
		return tc;
	}

}
