/*
 * Supplies the columns of an inventory table that measures how each item has sold since its last
 * supply and over a chosen date range. The base engine asks this class for column count, names,
 * widths and, for columns 3 to 10, the cell values through the numbered getSpecialValueAt methods.
 * Columns 3 to 7 and 9 all start from the item's last supplied invoice record. Columns 8 and 9
 * read getFromDate and getToDate on each call, so a changed range shows up in both the header and
 * the values the next time they are asked for.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class StorePerformanceViewInventoryModelEngine extends BasicInventoryModelEngine{

	/**
	 * Runs the base engine in performance-check mode and clears the base engine's summary-row
	 * flag, so this table does not ask for a totals row.
	 */
	public StorePerformanceViewInventoryModelEngine(){
		super(InventoryOpsMode.PERFORMANCE_CHECK_MODE);
		setContainSummaryRow(false);
	}
	@Override
	public int getColumnCount() {

		// Eleven columns, indexes 0 to 10; the names for columns 0 to 2 come from the base engine.
		return 11;
	}

	@Override
	public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
		// Each case gives three comma-separated numbers for one column; only column 2 depends on
		// printingState, with its middle value rising from 150 to 200 when printing.
		switch (columnIndex) {
		case 0:
			return "45,80,90";
		case 1:
			return "250,500,650";
		case 2:
			if(printingState)
				return "90,200,250";
			else
				return "90,150,250";

		case 3:
			return "50,110,240";
		case 4:
			return"50,170,400";
		case 5:
			return"120,250,400";
		case 6:
			return"50,250,400";
		case 7:
			return"120,250,400";
		case 8:
			return "80,250,400";
		case 9:
			return "100,250,400";
		case 10:
			return "100,250,400";
		case 11:
			return "100,250,500";
		default:
			return "100,150,200";
		}
	}
	@Override
	public String getColumnName(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList, int columnIndex) {
		switch(columnIndex){
			case 3: return "Last Supply Date";
			case 4: return "Last Supply Qty";
			case 5: return "Opening Qty/Last Supply";
			case 6: return "Qty Sold Since Last Supply";
			case 7: return "% Sold";
			// The header is rebuilt from the current date range on every call, so it follows any
			// change to the from and to dates.
			case 8: return "Sold Btw "+CommonDateUtils.formatDate3(getFromDate())+" - "+CommonDateUtils.formatDate3(getToDate());
			case 9: return "% Sold";
			case 10: return "Top Supplier";
			default:return super.getColumnName(tModel, itemList, columnIndex);
		}
	}

	@Override
	public Object getSpecialValueAt3(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// The date of the item's last supply record, formatted with formatDate3.
		NewStockPack last = item.getLastSuppliedInvoiceRecord();
		return CommonDateUtils.formatDate3(last.getNewStockDate());
	}

	@Override
	public Object getSpecialValueAt4(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		NewStockPack last = item.getLastSuppliedInvoiceRecord();
		return makeMorePrecise(last.getQuantity());
	}

	@Override
	public Object getSpecialValueAt5(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		NewStockPack last = item.getLastSuppliedInvoiceRecord();
		Date lastSupply = last.getNewStockDate();
		// Steps back one day from the last supply date and takes that day's end through
		// endOfThisDateAtMidnight, so the flow-report volume is read at a point before the supply
		// date.
		Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
		Date endOfDayBefore = CommonDateUtils.endOfThisDateAtMidnight(dateBefore);
		Double closingamt = item.getVolumeBasedOnFlowReport(endOfDayBefore);
		// The opening quantity is the supplied quantity plus that earlier closing volume; for
		// example, 40 supplied on top of 10 left gives 50.
		Double startAmount = last.getQuantity() + closingamt;
		return makeMorePrecise(startAmount);
	}

	@Override
	public Object getSpecialValueAt6(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		NewStockPack last = item.getLastSuppliedInvoiceRecord();
		Date lastSupply = last.getNewStockDate();
		// Volume sold from the last supply date up to the current moment, returned as the raw
		// Double.
		return item.getVolumeSoldBtw(lastSupply, new Date());
	}

	@Override
	public Object getSpecialValueAt7(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// The pattern "#.#" keeps at most one decimal place, so 33.333 becomes "33.3" and 50.0
		// becomes "50".
		DecimalFormat twoDForm = new DecimalFormat("#.#");
		NewStockPack last = item.getLastSuppliedInvoiceRecord();
		Date lastSupply = last.getNewStockDate();
		// Repeats the opening-quantity steps of column 5 so that the percentage uses the same base
		// that column shows.
		Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
		Date endOfDayBefore = CommonDateUtils.endOfThisDateAtMidnight(dateBefore);
		Double closingamt = item.getVolumeBasedOnFlowReport(endOfDayBefore);
		Double startAmount = last.getQuantity() + closingamt;
		Double totalSold = item.getVolumeSoldBtw(lastSupply, new Date());
		// With 25 sold against an opening of 50, this yields "50%"; a zero opening gives an
		// infinite or NaN Double rather than an exception.
		return twoDForm.format(new Double(totalSold/startAmount*100))+"%";
	}

	@Override
	public Object getSpecialValueAt8(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Volume sold within the engine's current from-to range, independent of the last supply
		// date.
		return item.getVolumeSoldBtw(getFromDate(), getToDate());
	}

	@Override
	public Object getSpecialValueAt9(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		DecimalFormat twoDForm = new DecimalFormat("#.#");
		NewStockPack last = item.getLastSuppliedInvoiceRecord();
		Date lastSupply = last.getNewStockDate();
		Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
		Date endOfDayBefore = CommonDateUtils.endOfThisDateAtMidnight(dateBefore);
		Double closingamt = item.getVolumeBasedOnFlowReport(endOfDayBefore);
		Double startAmount = last.getQuantity() + closingamt;
		// Uses the same base as column 7, but the top of the fraction is sales within the from-to
		// range, which need not start at the last supply.
		Double totalSold = item.getVolumeSoldBtw(getFromDate(), getToDate());
		return twoDForm.format(new Double(totalSold/startAmount*100))+"%";
	}

	@Override
	public Object getSpecialValueAt10(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {
		// Column 10 is always blank.
		return "";
	}
	
}
