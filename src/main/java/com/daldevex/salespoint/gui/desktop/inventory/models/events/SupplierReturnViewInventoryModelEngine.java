/*
 * Drives an editable ten-column table in which a user enters how much of each supplied item goes
 * back to the supplier and adds a remark. Column 4 holds the return quantity, stored as the item's
 * invoice volume. Column 3 and the summary totals are derived from that quantity, so setValueAt
 * refreshes them after each quantity edit. The price columns multiply the cost price by the volume
 * or by the invoice volume through CommonMathsUtil, and the nested PurchaseTotals feeds the
 * summary cells of columns 6 and 7. setInvoiceEqualsRemain lets a caller mark every item's full
 * volume for return in one step.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class SupplierReturnViewInventoryModelEngine  extends BasicInventoryModelEngine{
	/**
	 * Held only for getConnection; it stays null until setConnection is called.
	 */
	private ShopConnection connection;

	@Override
	public int getColumnCount() {

		return 10;
	}
	@Override
	public boolean supportEditingTableMode(){
		return true;
	}
	@Override
	public void setValueAt(GenericInventoryTableModel table, List<ShopItemView> itemList,
			Object aValue,int rowIndex,int columnIndex){
		ShopItemView item = itemList.get(rowIndex);
		switch(columnIndex){
		case 4:
			// Parses the typed value with 0 as the fallback; a negative result leaves the stored
			// return quantity unchanged.
			Double parsedVolume = table.parseVolume(aValue, 0D);
			if(parsedVolume>=0){
				item.setInvoiceVolume(parsedVolume);
			}
			// Column 3 shows volume minus invoice volume, so it is refreshed for the edited row.
			table.fireTableCellUpdated(rowIndex, 3);
			// Refreshes columns 4, 6 and 7 in the row at index getRowCount(), the cells whose
			// totals getTableSummaryRow computes.
			table.fireTableCellUpdated(table.getRowCount(), 4);
			table.fireTableCellUpdated(table.getRowCount(), 6);
			table.fireTableCellUpdated(table.getRowCount(), 7);
			break;
		case 8:
			// Any value is stored in its string form, so a null value becomes the text "null".
			item.setComment(aValue+"");
			break;
		}
		
	}
	@Override
	public boolean isCellEditable(GenericInventoryTableModel table,ShopItemView item, int rowIndex,
			int columnIndex) {
		// Only the return-quantity column and the remark column accept input.
		if(columnIndex==4)
			return true;
		if(columnIndex==8)
			return true;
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
			case 3: return "Qty Supplied";
			case 4: return "Qty Return >>";
			case 5: return "Unit Purchase";
			case 6: return "Total Purchase";
			case 7: return "Total Return";
			case 8: return "Remark";
			case 9: return "Last Supplier";
			default:return super.getColumnName(tModel, itemList, columnIndex);
		}
	}
	@Override
	public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList,int rowIndex,int columnIndex,boolean dirty,
			int currentPageIndexStart){
		switch(columnIndex){
		case 0:return "";
		case 1:return "Summary/"+itemList.size()+" items";
		case 2:return "";
		case 3:return "";
		// The total return quantity as computed by the table model.
		case 4:return ""+table.calculateComputedInvoiceVolumeForView();
		case 6:
		{	
			// Key 6 of PurchaseTotals sums cost price times volume, which gives the total
			// purchase.
			return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(6, new PurchaseTotals()));
		}
		case 7:
		{	
			// Key 8, not 7, selects the sum of cost price times invoice volume shown under Total
			// Return.
			return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(8, new PurchaseTotals()));
		}
		default:return "";
		}
	
	}
	/**
	 * Each call sums over the list passed in; keys other than 6 and 8, and all quantity requests,
	 * return 0.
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
		for(ShopItemView view:itemList){
			// Copies each item's volume into its invoice volume, so column 3 then shows zero for
			// every row.
			view.setInvoiceVolume(view.getVolume());
		}
	}
	@Override
	public Object getSpecialValueAt3(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// The supplied quantity minus the quantity being returned; a volume of 10 with 4 entered
		// to return shows 6.
		return item.dislayVolumeInfo(item.getVolume()-item.getInvoiceVolume());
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
		return CommonMathsUtil.formatToOrdinaryViewable(item.getCostPrice());
	}
	@Override
	public Object getSpecialValueAt6(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Uses the whole volume, which matches key 6 of PurchaseTotals.
		return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getVolume()));
	}
	@Override
	public Object getSpecialValueAt7(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Uses only the invoice volume, which matches key 8 of PurchaseTotals.
		return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.getCostPrice(), item.getInvoiceVolume()));
	}
	@Override
	public Object getSpecialValueAt8(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		return item.getComment();
	}
	@Override
	public Object getSpecialValueAt9(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// The business name of the item's product supplier.
		return item.getProductSupplier().getBusinessName();
	}
}
