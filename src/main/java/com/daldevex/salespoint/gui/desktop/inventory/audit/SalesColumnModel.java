/*
 * Column model for the sales table that reapplies width limits each time a column is requested:
 * column 0 is fixed at 80, column 1 ranges from 80 to 120 with 100 preferred, column 2 ranges from
 * 140 to 500 with 300 preferred, and later columns keep their settings.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public final class SalesColumnModel extends DefaultTableColumnModel
{

	@Override
	public TableColumn getColumn(final int columnIndex)
	{

		// Returns null only while the model holds no columns; otherwise the index goes straight to
		// the superclass.
		if (!super.getColumns().hasMoreElements())
		{
			return null;
		}

		TableColumn tc = super.getColumn(columnIndex);

		switch (columnIndex)
		{

		case 0:
			tc.setMinWidth(80);
			tc.setMaxWidth(80);
			tc.setPreferredWidth(80);
			break;
		case 1:
			tc.setMinWidth(80);
			tc.setMaxWidth(120);
			tc.setPreferredWidth(100);
			break;

		case 2:
			tc.setMinWidth(140);
			tc.setMaxWidth(500);
			tc.setPreferredWidth(300);
			break;

		default:
			break;
		}

		return tc;
	}

}
