/*
 * Fills a list model once, at construction, from the strings that the read-list operation returns.
 * Each string is filtered, converted through HarmonyBasicUtils and cut at its first '#'. The
 * results go into a TreeSet of IgnoreCaseString, so the list ends up sorted and free of entries
 * that the type's ordering counts as equal. Later changes to the source data are not picked up.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.gui.desktop.util.IgnoreCaseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

public class DuplicateIgnoringListModel extends AbstractListModel
{

	private List<IgnoreCaseString> allStrings;
	private AbstractReadListOperation<String> ops;
	
	public DuplicateIgnoringListModel(AbstractReadListOperation<String> ops)
	{
		this.ops=ops;
		List<String> items=(List)ops.operate();
		this.allStrings=new ArrayList<IgnoreCaseString>();
		// The model holds its own list, so entries dropped here never reach the display.
		allStrings.addAll(cleanUpList(items));
	}
	
	public int getSize() 
	{
		return allStrings.size();
	}

	
	
	public Object getElementAt(int index) 
	{
		// An index at or past the end gives null rather than throwing.
		if(!allStrings.isEmpty() && index<allStrings.size())
		{
			return allStrings.get(index);
		}
		return null;
	}
	
	public void setAddons(List<IgnoreCaseString> constants)
	{
		
	}

	
	
	private List<IgnoreCaseString> cleanUpList(List<String> duplicateItems)
	{
		
		Set<IgnoreCaseString> cleaned=new TreeSet<IgnoreCaseString>();
		
		for(String string : duplicateItems)
		{
				if(string==null)
				{
					continue;
				}
				
				// This check runs before trimming, so a string made only of spaces is not skipped
				// here.
				if( string.equalsIgnoreCase("") || string.equalsIgnoreCase("NA") 
				|| string.equalsIgnoreCase("N/A"))
				{
					continue;
				}
				
				String rough=HarmonyBasicUtils.convertFromWordsToExpression(string.trim());
				
				// Only text before the first '#' is kept: a converted value of "AB#12" is stored
				// as "AB", so it merges with a plain "AB".
				if(rough.indexOf("#") !=-1)
				{
					rough=rough.substring(0,rough.indexOf("#"));
				}
				
				IgnoreCaseString str=new IgnoreCaseString(rough);
				cleaned.add(str);
		}
		
		return new ArrayList<IgnoreCaseString>(cleaned);
	}
	
	
}
