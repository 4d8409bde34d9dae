/*
 * Combo box model over the country titles from Money, copied once into a list at construction;
 * index lookups and size read only that list.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.money.Money;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class CountryListModel extends DefaultComboBoxModel 
{
	
	private List<String> country;
	
	public CountryListModel()
	{
		country=new ArrayList<String>(Money.getCountryTitles());
	}
	
	public Object getElementAt(int index) 
	{
		return country.get(index);
	}

	public int getSize() 
	{
		return country.size();
	}

}
