/*
 * Editable table of the stock packs on one store supply invoice, with one summary row after the
 * data rows holding quantity, cost and VAT totals. Rows load through the read operation passed in.
 * The StoreSupply is kept only so it can be flagged adjustable when a quantity or total cost
 * changes. Each edit is written at once through AdjustNewStockPackOperation with the current user,
 * and then the whole table is refreshed. Edits are accepted only on pending, unprocessed rows, and
 * only pending rows appear without the lock icon.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.operations.store.AdjustNewStockPackOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DirectMiniNewStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {

	/**
	 * Flagged adjustable by edits in setValueAt and not read anywhere else in this class.
	 */
	private StoreSupply supply;

	public DirectMiniNewStockReportTableModel(StoreSupply supply, AbstractReadListOperation<NewStockPack> salesops) {
		super(salesops);
		this.supply = supply;
		// Turns on the extra row at index getActualRowCount(); each row-based method below checks
		// for that index before calling get(row).
		setContainSummaryRow(true);
	}

	@Override
	public int getColumnCount() {
		return 11;
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		// The object is cast without a check, so it must be a NewStockPack; every row offers the
		// same single transfer action.
		NewStockPack selected = (NewStockPack) object;
		List<AbstractAction> alist = new ArrayList<>();
		alist.add(new TransferInvoiceItemToAnotherAction(selected));
		return alist;
	}

	@Override
	public String getImageUrl(int row, int column) {
		// The summary row has no backing pack, so the method returns before get(row).
		if (row == getActualRowCount()) {
			return "";
		}
		NewStockPack nstock = get(row);
		if (column == 1) {
			// Rows whose type string differs from the pending audit name get a lock icon in the
			// item name column; these are the same rows that isCellEditable refuses.
			if (nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
				return "";
			} else {
				return "locked16.png";
			}
		}
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		NewStockPack nstock = get(rowIndex);
		Double qqq;
		switch (columnIndex) {
			case 5:
				// If parsing fails, the quantity and the adjustable flag stay as they were, but
				// the adjust operation after the switch still runs for the row.
				qqq = 0d;
				try {
					qqq = Double.parseDouble("" + aValue);
					nstock.setQuantity(qqq);
					supply.setAdjustable(Boolean.TRUE);

				} catch (NumberFormatException e) {
					break;
				}
				break;

			case 6:

				// Uses this class's own conversion rather than CommonMathsUtil's: commas are
				// stripped and the value is scaled by 100, so "1,200.50" becomes 120050.
				Long totalcostPrice = convertStringToLong(aValue.toString());
				// set costprice for perunit whisy is different from the initial data uploaded
				Long unitCost = CommonMathsUtil.divideAsLong(totalcostPrice, nstock.getQuantity());
				nstock.setUnitPurchasedPrice(unitCost);
				nstock.setTotalPurchasedPrice(totalcostPrice);

				supply.setAdjustable(Boolean.TRUE);
				break;
			default:
				break;
		}
		// This runs for every column, including the ones the switch ignores, and persists the pack
		// as it now stands.
		new AdjustNewStockPackOperation(nstock, UIContext.get().loadCurrentUser()).operate();
		fireTableRowsUpdated(rowIndex, rowIndex - 1);
		// A full refresh makes the summary row's totals recompute from the edited values.
		fireTableDataChanged();
	}

	/**
	 * @param columnIndex index of column start from 0 column_dimension
	 * @return width of the column ratios
	 */
	protected String getColumnDimensions(int columnIndex) {

		// Each string holds three comma-separated widths; columns 6 to 10 share the default.
		switch (columnIndex) {
			case 0:
				return "70,90,120";
			case 1:
				return "170,290,380";
			case 2:
				return "100,120,150";
			case 3:
				return "80,120,220";
			case 4:
				return "80,120,150";
			case 5:
				return "100,120,150";
			default:
				return "100,120,150";
		}
	}

	/**
	 * Any failure, such as text that is not a number, yields 0 instead of an exception; longValue
	 * drops the fraction left after scaling.
	 */
	private static Long convertStringToLong(String mValue) {
		try {
			String p = mValue;
			p = p.replaceAll(",", "");
			Double price = Double.parseDouble("" + p);
			BigDecimal bigDec = new BigDecimal(price);
			bigDec = bigDec.multiply(BigDecimal.valueOf(100));
			return bigDec.longValue();
		} catch (Exception e) {
			return 0l;
		}

	}

	@Override
	public Object getValueAt(int row, int column) {
		// Totals are recomputed over the full data list on every summary cell read; only columns
		// 1, 5, 6 and 7 show a value.
		if (row == getActualRowCount()) {
			List<NewStockPack> all = getDataList();
			Long total = 0l;
			Double qty = 0d;
			Long totalVat = 0l;
			for (NewStockPack newStockPack : all) {
				// Cost and VAT totals are built from the unit value times the quantity of each
				// pack, not from a stored total price.
				total += CommonMathsUtil.multiply(newStockPack.getUnitPurchasedPrice(), newStockPack.getQuantity());
				qty += newStockPack.getQuantity();
				totalVat += CommonMathsUtil.multiply(newStockPack.getUnitVatInPrice(), newStockPack.getQuantity());
			}
			switch (column) {

				case 1:
					return "Total";
				case 5:
					return qty;
				case 6:
					return CommonMathsUtil.formatToOrdinaryViewable(total);
				case 7:
					return CommonMathsUtil.formatToOrdinaryViewable(totalVat);

			}
			return "";
		}
		NewStockPack sp = get(row);
		switch (column) {
			case 0:

				// The serial number counts from 1, based on the row index.
				return String.valueOf(row + 1);

			case 1:
				return sp.getItemDescription();
			case 2:
				return sp.getBarcode();
			case 3:
				return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice());
			case 4:
				return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitSellingPrice());
			case 5:
				return sp.getQuantity();
			case 6:
				return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice(), sp.getQuantity());
			case 7:
				return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitVatInPrice(), sp.getQuantity());
			case 8:
				// Markup is worked out from unit cost and unit selling price, so it follows any
				// change to the unit cost.
				return formatByDoubleDigit(CommonMathsUtil.calculatePercentageRiseFromValue(sp.getUnitPurchasedPrice(), sp.getUnitSellingPrice()));
			case 9:
				return sp.getBatchUniqueTag();
			case 10:
				return sp.getProcessed() ? "Added" : "Queued";
		}
		return "";
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return "S/N";
			case 1:
				return "Item Name";

			case 2:
				return "SKU";
			case 3:
				return "Unit Cost";
			case 4:
				return "Unit Selling";
			case 5:
				return "Qty.";
			case 6:
				return "Total";
			case 7:
				return "VAT";
			case 8:
				return "Markup";
			case 9:
				return "P/O";
			case 10:
				return "Status";
		}

		return "";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		if (row == getActualRowCount()) {
			return false;
		}
		NewStockPack nstock = get(row);
		// Processed rows are refused first, then any row not of pending type; among the remaining
		// rows only the quantity column (5) can be edited.
		if (nstock.getProcessed()) {
			return false;
		}
		if (!nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
			return false;
		}
		if (column == 5) {
			return true;
		}
		return false;
	}

}
