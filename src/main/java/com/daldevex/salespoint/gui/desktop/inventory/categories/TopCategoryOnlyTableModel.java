/*
 * Read-only two-column table of HumanType rows showing a 1-based serial number and the
 * getHumanType text. The no-argument constructor loads rows through a ListHumanTypeOperation, and
 * the other constructor accepts any HumanType list operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

public class TopCategoryOnlyTableModel extends AbstractDataManagementTableModel<HumanType>{
	
	public TopCategoryOnlyTableModel() {
		super(new ListHumanTypeOperation());
	}
	
	public TopCategoryOnlyTableModel(
			AbstractReadListOperation<HumanType> listOps) {
		super(listOps);
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public HumanType loadValueAt(int rowIndex, int columnIndex) {	
		return get(rowIndex);
	}
	
	
	@Override
	public Object getValueAt(int row, int column) {		
		HumanType ht = get(row);
		
		switch (column) {
		case 0:
			// The serial number is row+1, so row 0 displays "1".
			return String.valueOf(row + 1);
		 case 1:
			 return ht.getHumanType();
			
		default:
			return "";
		}
	
	}
	
	
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		 case 1:
			return "Category Title";
			
		default:
			return "";
		}
	}

	
	/**
	 * Each column gets a string of three comma-separated numbers; any index other than 0 or 1
	 * falls back to the default string.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "50,50,70";
		case 1:
			return "200,250,550";
		default:
			return "80,130,150";
		}
	
	}
	

	@Override
	public boolean isCellEditable(int row, int column) {		
		return false;
	}

}
