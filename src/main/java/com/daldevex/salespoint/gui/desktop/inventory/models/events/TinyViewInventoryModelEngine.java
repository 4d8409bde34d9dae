/*
 * Gives a compact four-column item table with serial number, description, barcode and quantity.
 * Only the description and barcode cells are supplied here, and columns 0 and 3 get their values
 * from the base engine.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class TinyViewInventoryModelEngine extends BasicInventoryModelEngine{

	@Override
	public int getColumnCount() {

		return 4;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
		// Any index above 3 falls to the default triple "100,150,200".
		switch (columnIndex) {
		case 0:
			return "15,30,90";
		case 1:
			return "150,150,650";
		case 2:
			return "90,90,250";

		case 3:
			return "50,90,240";

		default:
			return "100,150,200";
		}
	}
	@Override
	public String getColumnName(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList, int columnIndex) {
		switch(columnIndex){
			case 0: return "S/No";
			case 1: return "Item Description";
			case 2: return "Barcode";
			case 3: return "Qty";
			
		}
		// Column indexes outside 0 to 3 get an empty header instead of the superclass name.
		return "";
	}
	
	@Override
	public Object getSpecialValueAt1(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		return item.getItemDescription();
	}
	
	@Override
	public Object getSpecialValueAt2(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		return item.getBarcode();
	}
	

}
