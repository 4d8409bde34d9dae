/*
 * Sets up a six-column stock view tied to one closing date. It shows the description, the barcode
 * under an "SKU" header, the sales quantity, and the stock balance drawn from the flow report up
 * to that date. Column 5 has a width but an empty header and no value set here. The summary row
 * states how many items the list holds and is blank in every other column.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class StockAggregateViewInventoryModelEngine extends BasicInventoryModelEngine {

	/**
	 * The same closing date is passed to the flow-report lookup for every row, so all balances
	 * refer to one point in time.
	 */
	private final Date closingDate;


	public StockAggregateViewInventoryModelEngine(Date closingDate) {
		this.closingDate = closingDate;
	}

	@Override
	public int getColumnCount() {
		return 6;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex, boolean printingState) {
		switch (columnIndex) {
		case 0:
			return "15,30,90"; // SNo
		case 1:
			return "150,290,650"; // ItemDesc
		case 2:
			return "90,100,250"; // Barcode
		case 3:
			return "50,100,240"; // Sales Volume
		case 4:
			return "50,100,240"; // Stock Balance
		case 5:
			// Column 5 is given a width even though its header is empty.
			return "50,100,240";
		default:
			return super.getColumnDimensions(tModel, columnIndex, printingState);
		}
	}
	
	@Override
	public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "S/No";
		case 1:
			return "Item Description";
		case 2:
			// The header says "SKU", but the values shown under it come from getBarcode in
			// getSpecialValueAt2.
			return "SKU";
		case 3:
			return "Sales Qty";
		case 4:
			return "Stock Balance";
		default:
			return "";
		}
	}
	
	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart){
		switch (columnIndex) {
		case 0:
			return ""; // if dummy row, SNo can be blank.
		case 1:
			// The count covers the whole list passed in; for example, 12 items gives "Summary/12
			// items".
			return "Summary/" + itemList.size() + " items";
		case 2:
			return "";
		case 3:
			return "";
		case 4:
			return "";
		case 5:
			return "";
		default:
			return "";
		}
	}

	
	@Override
	public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getBarcode();
	}
	
	@Override
	public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		// The sales quantity uses the item's display volume, while column 4 uses the dated flow
		// report.
		return item.getVolumeForDisplay();
	}
	
	// Stock balance as of the closing date
	@Override
	public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
		return item.getVolumeBasedOnFlowReport(closingDate);
	}
}
