/*
 * Pins fixed widths for receipt table columns 0, 1 and 7 every time a column is fetched; other
 * columns keep their default widths.
 */
package com.daldevex.harmony.salespoint.models;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public final class ReceiptColumnModel extends DefaultTableColumnModel {

	public TableColumn getColumn(int columnIndex) {
		TableColumn tc = null;
		tc = super.getColumn(columnIndex);
		switch (columnIndex) {
		case 0:
			tc.setMinWidth(50);
			tc.setMaxWidth(50);
			tc.setPreferredWidth(50);
			break;
		case 1:
			tc.setMinWidth(250);
			tc.setMaxWidth(350);
			tc.setPreferredWidth(350);
			break;

		case 7:
			tc.setMinWidth(120);
			tc.setMaxWidth(150);
			// TableColumn clamps the preferred width to its min and max, so 100 takes effect as
			// 120.
			tc.setPreferredWidth(100);
			break;

		default:
		}
		return tc;
	}

}
