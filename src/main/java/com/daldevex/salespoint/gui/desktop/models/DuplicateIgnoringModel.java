/*
 * Combo box model that always shows "NOT APPLICABLE" first, followed by strings read once through
 * the read-list operation. The operation's strings are filtered, converted through
 * HarmonyBasicUtils and merged in a TreeSet of IgnoreCaseString, so they come sorted and
 * de-duplicated by that type's ordering. Unlike the list model, nothing is cut at '#'.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.gui.desktop.util.IgnoreCaseString;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;

public class DuplicateIgnoringModel extends DefaultComboBoxModel
{
	private List<IgnoreCaseString> allStrings;
	private AbstractReadListOperation<String> ops;
	
	public DuplicateIgnoringModel(AbstractReadListOperation<String> ops)
	{
		this.ops=ops;
		List<String> items=(List)ops.operate();
		this.allStrings=new ArrayList<IgnoreCaseString>();
		// This entry is added before the sorted entries, so it stays at index 0 whatever the data
		// holds.
		this.allStrings.add(new IgnoreCaseString("NOT APPLICABLE"));
		allStrings.addAll(cleanUpList(items));
	}
	
	public Object getElementAt(int index) 
	{
		// An out-of-range index throws from the list.
		return allStrings.get(index);
	}

	/**
	 * The item is appended after everything else, so it is neither sorted nor checked against
	 * existing entries.
	 */
	public void addElement(Object anObject) 
	{
		this.allStrings.add(new IgnoreCaseString(anObject.toString()));
	}

	public int getSize() 
	{
		return allStrings.size();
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
				
				// This check runs before trimming, so a string made only of spaces gets past it.
				if( string.equalsIgnoreCase("") || string.equalsIgnoreCase("NA") 
				|| string.equalsIgnoreCase("N/A"))
				{
					continue;
				}
		
				String rough=HarmonyBasicUtils.convertFromWordsToExpression(string.trim());
				IgnoreCaseString str=new IgnoreCaseString(rough);
				cleaned.add(str);
		}
		
		return new ArrayList<IgnoreCaseString>(cleaned);
	}
	
	

}
