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
		// Size is fixed at 60; each index shows its own value, e.g. index 0 shows 0.
		if(index<10)
		{
			return index;
		}
		
		return new Integer(index);
	}

	public int getSize() 
	{
		
		return numberMax;
	}

}
