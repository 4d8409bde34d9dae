package com.daldevex.salespoint.gui.desktop.models;

import javax.swing.DefaultComboBoxModel;

public class EmbeddedDateRangesMinutesCombo extends DefaultComboBoxModel
{
	
	private Integer numberMax=60;
	
	public EmbeddedDateRangesMinutesCombo()
	{
		
	}
	
	public Object getElementAt(int index) 
	{
		// Size is fixed at 60; indexes 0 to 9 are shifted up by one, e.g. index 0 shows 1.
		if(index<10)
		{
			return index+1;
		}
		
		return new Integer(index);
	}

	public int getSize() 
	{
		
		return numberMax;
	}

}
