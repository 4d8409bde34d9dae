/*
 * Read-only two-column table model over a private copy of a mobile number list, kept in the order
 * given. Column 0 shows a 1-based row number and column 1 the number; getContacts returns a copy,
 * and cleanUp empties the list and tells the table to refresh.
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * SortedMobileContactsTableModel - contains table model information for contact list used by messaging pipeline.
 *
 */
public final class SortedMobileContactsTableModel extends ContextTableModel
{
	private List<String> contacts = new LinkedList<String>();

	public SortedMobileContactsTableModel(List<String> mobiles)
	{
		// A null list yields an empty table.
		if (mobiles != null)
		{
			contacts.addAll(mobiles);
		}
	}

	@Override
	public int getRowCount()
	{

		return contacts.size();
	}

	public List<String> getContacts()
	{
		return new ArrayList<String>(contacts);
	}

	@Override
	public void cleanUp()
	{
		contacts.clear();
		fireTableDataChanged();
	}

	@Override
	public int getColumnCount()
	{
		return 2;
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex)
	{
		// Both the context heading and the value ignore the column and return the row's number.
		return contacts.get(rowIndex);
	}

	@Override
	public String loadValueAt(int rowIndex, int columnIndex)
	{
		return contacts.get(rowIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				// Row index 0 shows as "1".
				return String.valueOf(rowIndex + 1);

			case 1:
				return contacts.get(rowIndex);

			default:
				// Columns beyond 1 also show the number; getColumnCount reports just two.
				return contacts.get(rowIndex);

		}

	}

	@Override
	public Class getColumnClass(int columnIndex)
	{
		return String.class;
	}

	@Override
	public String getColumnName(int column)
	{
		switch (column)
		{
			case 0:
				return "No";

			case 1:
				return "Mobile";

			default:
				return "Found Mobiles";
		}

	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
