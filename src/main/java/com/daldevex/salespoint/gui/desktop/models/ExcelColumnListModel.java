/*
 * Combo box model listing the spreadsheet column names from CommonDataUtils, copied into a list at
 * construction; elements and size come only from that list.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.CommonDataUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public final class ExcelColumnListModel extends DefaultComboBoxModel
{
	
	private List<String> columnNames;
	
	public ExcelColumnListModel()
	{
		columnNames=new ArrayList<String>();
		columnNames.addAll(CommonDataUtils.getExcelSheetColumnNames());
	}
	
	@Override
	public Object getElementAt(int index) 
	{
		// An index outside the list throws rather than returning null.
		return columnNames.get(index);
	}

	@Override
	public int getSize() 
	{
		return columnNames.size();
	}

}
