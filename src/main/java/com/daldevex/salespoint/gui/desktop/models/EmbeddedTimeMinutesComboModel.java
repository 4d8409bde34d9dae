/*
 * Combo model of 60 minutes: indexes 0 to 9 return zero-padded strings such as "07", and 10 to 59
 * return Integer values.
 */
package com.daldevex.salespoint.gui.desktop.models;

import javax.swing.DefaultComboBoxModel;

public class EmbeddedTimeMinutesComboModel extends DefaultComboBoxModel
{
	
	private Integer numberMax=60;
	
	public EmbeddedTimeMinutesComboModel()
	{
		
	}
	
	public Object getElementAt(int index) 
	{
		if(index<10)
		{
			return "0"+index;
		}
		
		return new Integer(index);
	}

	public int getSize() 
	{
		
		return numberMax;
	}

}
