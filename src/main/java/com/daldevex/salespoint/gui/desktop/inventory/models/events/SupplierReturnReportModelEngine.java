/*
 * Describes an eight-column inventory table that reports on goods returned to suppliers: quantity
 * left, quantity returned, remark, whether the return succeeded, and the last supplier. The base
 * engine calls the numbered getSpecialValueAt methods for columns 3 to 7, while names and widths
 * for the other columns fall back to the superclass. The table reports that it supports editing
 * mode, yet every cell is reported as not editable, and the summary row carries only an item
 * count. A shop connection is stored through setConnection and handed back by getConnection.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class SupplierReturnReportModelEngine  extends BasicInventoryModelEngine{
	/**
	 * Held only for getConnection; it stays null until setConnection is called.
	 */
	private ShopConnection connection;

	@Override
	public int getColumnCount() {

		return 8;
	}
	@Override
	public boolean supportEditingTableMode(){
		return true;
	}
	@Override
	public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList,
			Object aValue,int rowIndex,int columnIndex){
		ShopItemView item = itemList.get(rowIndex);
	}
	@Override
	public boolean isCellEditable(GenericInventoryTableModel table,ShopItemView item, int rowIndex,
			int columnIndex) {
		// Every cell is refused, whatever the row or column.
		return false;
	}
	@Override
	public ShopConnection getConnection(){
		return connection;
	}
	public void setConnection(ShopConnection connection){
		this.connection = connection;
	}
	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
		// Columns 5 to 7 share one width triple through fall-through; columns 0 and 2, and any
		// index above 7, use the superclass.
		switch (columnIndex) {
		case 1:
			return "100,350,570";
		case 3:
			return "100,150,270";
		case 4:
			return "100,150,270";
		case 5:
		case 6:	
		case 7:
			return "120,150,270";
		default:
			return super.getColumnDimensions(tModel, columnIndex,printingState);
		}
	}
	@Override
	public String getColumnName(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList, int columnIndex) {
		switch(columnIndex){
			case 3: return "Qty Left";
			case 4: return "Qty Returned";
			case 5: return "Return Remark";
			case 6: return "Return Success";
			case 7: return "Last Supplier";
			default:return super.getColumnName(tModel, itemList, columnIndex);
		}
	}
	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex,int columnIndex,boolean dirty,
			int currentPageIndexStart){
		switch(columnIndex){
		case 0:return "";
		// Only column 1 carries content, for example "Summary/12 items" for twelve rows; every
		// other column is blank.
		case 1:return "Summary/"+itemList.size()+" items";
		case 2:return "";
		case 3:return "";
		case 4:return "";
		default:return "";
		}
	
	}
	/**
	 * A totals helper for price columns keyed 6 and 8: key 6 sums cost price times volume, key 8
	 * sums cost price times invoice volume, and any other key or any quantity request yields 0.
	 */
	public static class PurchaseTotals implements  InventoryColumnModelAdder{

		@Override
		public Double sumQtyRecords(int col,List<ShopItemView> itemList) {
			return (double) 0;
		}

		@Override
		public Long sumPriceRecords(int col, List<ShopItemView> itemList) {
			switch(col){
			case 6:
			{ 
				// The total starts at zero, so an empty list totals 0.
				Long total = (long) 0;
				for(ShopItemView item:itemList){
					total+=CommonMathsUtil.multiply(item.getCostPrice(),item.getVolume());
				}
				return total;
			}
			case 8:
			{
				Long total=(long) 0;
				for(ShopItemView item:itemList){
					total+=CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume());
				}
				return total;
			}
			default:
				return (long) 0;
			}
		}
		
	}
	@Override
	public void setInvoiceEqualsRemain(List<ShopItemView> itemList){
		// Sets every item's invoice volume to its current volume, so the full remaining quantity
		// is entered as the returned amount.
		for(ShopItemView view:itemList){
			view.setInvoiceVolume(view.getVolume());
		}
	}
	@Override
	public Object getSpecialValueAt3(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// The quantity left comes from the flow report called with no date, not from getVolume.
		return item.dislayVolumeInfo(item.getVolumeBasedOnFlowReport());
	}
	@Override
	public Object getSpecialValueAt4(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		return item.dislayVolumeInfo(item.getInvoiceVolume());
	}
	@Override
	public Object getSpecialValueAt5(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		return item.getComment();
	}
	@Override
	public Object getSpecialValueAt6(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Reads the item's last audit flag: true shows "Returned" and false shows "Error".
		return item.isLastAuditOk()?"Returned":"Error";
	}
	@Override
	public Object getSpecialValueAt7(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// The business name of the item's product supplier.
		return item.getProductSupplier().getBusinessName();
	}
}
