/*
 * Builds the cells of a per-item profit table for one vendor over a fixed start and end date, plus
 * a summary row beneath it. Each cell method for columns 3 to 11 runs a sum query for the vendor,
 * the row's item and the date range. It stores the result as a whole number in CACHE, keyed first
 * by column and then by row, and returns it formatted for display. The summary row's price total
 * for a column is read back from that cache, so it covers only rows whose cells have already been
 * computed. Columns 10 and 11 are staff cash account totals rather than per-item figures.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryColumnModelAdder;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsApprovedByAttendantOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vendor and both dates are set once in the constructor and passed unchanged into every query
 * below.
 */
public class StaffProductionMaterialInventoryModelEngine extends BasicInventoryModelEngine {
	private UserKeys vendor;
	private Date start;
	private Date end;
	// per-column cache of row values, used for the summary row totals
	private Map<Integer, Map<Integer, Long>> CACHE;

	/**
	 * The dates are stored as given and are not checked against each other.
	 */
	public StaffProductionMaterialInventoryModelEngine(UserKeys vendor,
			Date startDate, Date endDate) {
		this.vendor = vendor;
		this.start = startDate;
		this.end = endDate;
		CACHE = new HashMap<>();
	}

	/**
	 * The columns run from 0 to 13, and this count must stay in step with the cases in
	 * getColumnName.
	 */
	public int getColumnCount() {
		return 14;
	}

	/**
	 * Each column gets three comma-separated numbers, and every column from 6 upward shares the
	 * default set.
	 */
	public String getColumnDimensions(GenericInventoryTableModel tModel,
			int columnIndex, boolean printingState) {

		switch (columnIndex) {
		case 0:
			return "15,30,90";

		case 1:
			return "150,350,650";

		case 2:
			return "90,150,250";

		case 3:
			return "50,150,240";

		case 4:
			return "50,150,240";

		case 5:
			return "50,150,240";

		default:
			return "100,150,200";

		}
	}

	/**
	 * An index outside 0 to 13 gives an empty header.
	 */
	public String getColumnName(GenericInventoryTableModel tModel,
			List<ShopItemView> itemList, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "S/No";

		case 1:
			return "Item Description";

		case 2:
			return "SKU";

		case 3:
			return "Sales";

		case 4:
			return "Cost";

		case 5:
			return "Raw. Mat. Cost";

		case 6:
			return "Total Cost";

		case 7:
			return "Gross Profit";

		case 8:
			return "Wastage";

		case 9:
			return "Net Profit";

		case 10:
			return "Cash Credit";

		case 11:
			return "Cash Debit";

		case 12:
			return "Start Date";

		case 13:
			return "End Date";

		default:
			return "";

		}
	}

	/**
	 * Column 1 shows the item count, so a list of 25 items reads "Summary/25 items". Columns 0, 2,
	 * 12 and 13 stay blank. Every other column is formatted from the table's sum, built with the
	 * adder below.
	 */
	public Object getTableSummaryRow(final GenericInventoryTableModel table,
			List<ShopItemView> itemList, int rowIndex, final int columnIndex,
			boolean dirty, int currentPagingIndexStart) {
		switch (columnIndex) {

		case 0:
			return "";

		case 1:
			return "Summary/" + itemList.size() + " items";

		case 2:
		case 12:
		case 13:
			return "";

		default:
			return CommonMathsUtil.formatToOrdinaryViewable(table.calculatePriceSumForModel(columnIndex,
					new InventoryColumnModelAdder() {

						@Override
						public Double sumQtyRecords(int col,
								List<ShopItemView> items) {

							// Only column 10 sums item volumes for the quantity total; every other
							// column reports 0.
							if (col == 10) {

								Double total = 0D;
								for (ShopItemView item : items) {

									total += item.getVolume();

								}

								return total;

							} else {
								return 0D;
							}
						}

						@Override
						public Long sumPriceRecords(int col,
								List<ShopItemView> items) {
							// The price total comes from the cached row values, not from a new
							// query.
							return sumCache(col);
						}
					}));

		}
	}

	public Object getSpecialValueAt2(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			final int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Column 2 shows the item's barcode.
		return item.getBarcode();
	}

	public Object getSpecialValueAt3(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Column 3 is the item's sales total for the period.
		Double sold = new ListAllItemsApprovedByAttendantOperation.SumSoldRawSales(vendor.getId(),
				item.getItemId(), start, end).operate();

		// The value is cached before it is formatted, so the summary sees the same figure the cell
		// shows.
		cacheRow(rowIndex, columnIndex, sold);

		// The fraction is dropped before formatting, so 1234.9 is shown as 1234.
		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(sold.longValue()));
	}

	/**
	 * Creates the column's inner map on first use. Putting it back is what makes a new map reach
	 * CACHE; a later write for the same row and column replaces the earlier value.
	 */
	private void cacheRow(int rowIndex, int columnIndex, Long data) {

		Map<Integer, Long> colrowmap = CACHE.get(columnIndex);
		if (colrowmap == null) {
			colrowmap = new HashMap<>();
		}

		colrowmap.put(rowIndex, data);
		CACHE.put(columnIndex, colrowmap);
	}

	/**
	 * The longValue call drops the fraction, rounding toward zero, so -12.7 is cached as -12.
	 */
	private void cacheRow(int rowIndex, int columnIndex, Double data) {

		Map<Integer, Long> colrowmap = CACHE.get(columnIndex);
		if (colrowmap == null) {
			colrowmap = new HashMap<>();
		}

		colrowmap.put(rowIndex, data.longValue());
		CACHE.put(columnIndex, colrowmap);
	}

	/**
	 * Returns 0 for a column that was never cached; otherwise it adds every cached row of that
	 * column.
	 */
	private Long sumCache(int columnIndex) {
		Map<Integer, Long> colrowmap = CACHE.get(columnIndex);
		if (colrowmap == null) {
			return 0L;
		}

		Collection<Long> values = colrowmap.values();

		Long total = 0L;

		for (Long value : values) {
			total += value;
		}

		return total;
	}

	public Object getSpecialValueAt4(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Column 4 is the item's sold raw cost for the period.
		Double used = new ListAllItemsApprovedByAttendantOperation.SumSoldRawCost(vendor.getId(),
				item.getItemId(), start, end).operate();
		cacheRow(rowIndex, columnIndex, used);

		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(used.longValue()));
	}

	public Object getSpecialValueAt5(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Column 5 is the processed cost managed by the sales account for the item.
		Double rawcost = new ListAllItemsApprovedByAttendantOperation.SumItemsProcessedCostManagedBySalesAccountOperation(
				vendor.getId(), item.getItemId(), start, end).operate();
		cacheRow(rowIndex, columnIndex, rawcost);

		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(rawcost.longValue()));
	}

	public Object getSpecialValueAt6(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Double used = new ListAllItemsApprovedByAttendantOperation.SumSoldRawCost(vendor.getId(),
				item.getItemId(), start, end).operate();

		Double rawcost = new ListAllItemsApprovedByAttendantOperation.SumItemsProcessedCostManagedBySalesAccountOperation(
				vendor.getId(), item.getItemId(), start, end).operate();

		// Total cost is the sum of columns 4 and 5, so a raw cost of 300 plus a processed cost of
		// 200 gives 500.
		Double value = rawcost + used;

		cacheRow(rowIndex, columnIndex, value);

		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value.longValue()));
	}

	public Object getSpecialValueAt7(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Double used = new ListAllItemsApprovedByAttendantOperation.SumSoldRawCost(vendor.getId(),
				item.getItemId(), start, end).operate();

		Double rawcost = new ListAllItemsApprovedByAttendantOperation.SumItemsProcessedCostManagedBySalesAccountOperation(
				vendor.getId(), item.getItemId(), start, end).operate();

		Double sold = new ListAllItemsApprovedByAttendantOperation.SumSoldRawSales(vendor.getId(),
				item.getItemId(), start, end).operate();

		// Gross profit can be negative: with sales of 1000 against costs of 200 and 300, it comes
		// to 500.
		Double value = sold - (rawcost + used);

		cacheRow(rowIndex, columnIndex, value);

		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value.longValue()));
	}

	public Object getSpecialValueAt8(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Column 8 is the wastage cost for the item.
		Double wastes = new ListAllItemsApprovedByAttendantOperation.SumItemsWastesCostManagedBySalesAccountOperation(
				vendor.getId(), item.getItemId(), start, end).operate();
		cacheRow(rowIndex, columnIndex, wastes);

		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(wastes.longValue()));
	}

	public Object getSpecialValueAt9(final ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		Double used = new ListAllItemsApprovedByAttendantOperation.SumSoldRawCost(vendor.getId(),
				item.getItemId(), start, end).operate();

		Double rawcost = new ListAllItemsApprovedByAttendantOperation.SumItemsProcessedCostManagedBySalesAccountOperation(
				vendor.getId(), item.getItemId(), start, end).operate();

		Double sold = new ListAllItemsApprovedByAttendantOperation.SumSoldRawSales(vendor.getId(),
				item.getItemId(), start, end).operate();

		Double wastes = new ListAllItemsApprovedByAttendantOperation.SumItemsWastesCostManagedBySalesAccountOperation(
				vendor.getId(), item.getItemId(), start, end).operate();

		// Net profit also subtracts wastage, so 1000 - (200 + 300 + 50) = 450. It is worked out on
		// the unrounded values, so it may differ by a unit from subtracting the displayed columns.
		Double value = sold - (rawcost + used + wastes);

		cacheRow(rowIndex, columnIndex, value);

		return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value.longValue()));
	}

	public Object getSpecialValueAt10(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// The query covers the vendor's cash account as a whole and ignores the row's item. The
		// returned Long is formatted without any truncation.
		Long updateCredit = new AccountsManager.SumCreditEntriesForTodayFromStaffAccount(
				ShopAccountType.CASH_ACCOUNT, vendor, start, end).operate();
		// The staff account total is the same on every row, so it is cached once for the summary.
		cacheRow(0, columnIndex, updateCredit);

		return CommonMathsUtil.formatToOrdinaryViewable(updateCredit);
	}

	public Object getSpecialValueAt11(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// The debit total is cached under row 0 in the same way as the credit column.
		Long updateDebit = new AccountsManager.SumDebitEntriesForTodayFromStaffAccount(
				ShopAccountType.CASH_ACCOUNT, vendor, start, end).operate();
		cacheRow(0, columnIndex, updateDebit);

		return CommonMathsUtil.formatToOrdinaryViewable(updateDebit);
	}

	public Object getSpecialValueAt12(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Every row shows the same formatted start date.
		return CommonDateUtils.formatDate3(start);
	}

	public Object getSpecialValueAt13(ShopItemView item,
			GenericInventoryTableModel table, List<ShopItemView> itemList,
			int rowIndex, int columnIndex, boolean dirty,
			int currentPagingIndexStart) {

		// Every row shows the same formatted end date.
		return CommonDateUtils.formatDate3(end);
	}

}
