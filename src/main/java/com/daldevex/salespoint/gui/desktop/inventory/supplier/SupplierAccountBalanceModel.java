/*
 * Lists suppliers with one editable amount column. Amounts the user types are kept per supplier
 * id, and a summary row shows their sum. setValueAt parses the typed text into a Long and stores
 * it by supplier id. It then refreshes the edited cell and the summary cell, so the sum stays
 * current. getNewPayments hands out a copy of the entered amounts. The report headings come from
 * the license in UIContext.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SupplierAccountBalanceModel extends
		AbstractDataManagementTableModel<Supplier> {
	/**
	 * Maps each supplier id to the amount entered for it. Entering a new amount for the same
	 * supplier replaces the old one.
	 */
	private Map<Long, Long> paysStateMap;

	public SupplierAccountBalanceModel() {
		// The raw cast lets ListSupplierOperation be passed where the superclass expects its
		// generic read-list operation.
		super((AbstractReadListOperation) new ListSupplierOperation());
		paysStateMap = new HashMap<Long, Long>();
		// Turns on the extra row that getValueAt answers at index getActualRowCount().
		setContainSummaryRow(true);
	}

	/**
	 * Only the row source changes here; amounts already in paysStateMap are kept.
	 */
	public void updateModel(AbstractReadListOperation<Supplier> orderOps) {
		setOperation(orderOps);
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		Supplier invoice = loadValueAt(rowIndex, columnIndex);
		if (columnIndex == 2) {
			// Only the balance column writes to the map. The text goes through convertStringToLong
			// first.
			Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
			paysStateMap.put(invoice.getId(), amount);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
		// The summary cell is refreshed on every call, even one for another column.
		fireTableCellUpdated(getActualRowCount(), 2);
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Supplier";
		case 2:
			return "Balance B/F";
		default:
			return "";
		}
	}

	private Map<Long, Long> totalsMap = new HashMap<Long, Long>();
	private Map<Long, Long> postedPaymentsMap = new HashMap<Long, Long>();

	public void resetCaches() {
		totalsMap.clear();
		postedPaymentsMap.clear();
	}

	public Map<Long, Long> getNewPayments() {
		// Returns a copy, so changes the caller makes never reach paysStateMap.
		return new HashMap<Long, Long>(paysStateMap);
	}

	@Override
	public Object getValueAt(int row, int column) {
		// the summary row totals the entered payments
		if (row == getActualRowCount()) {
			// Sums every entered amount, not only those of suppliers still listed. For example,
			// entries of 1500 and 2500 give 4000, which formatToOrdinaryViewable then formats.
			Map<Long, Long> payments = getNewPayments();
			Collection<Long> itemspay = payments.values();
			Long total = 0L;
			for (Long payment : itemspay) {
				total = total + payment;
			}
			switch (column) {
			case 1:
				return "Total";
			case 2:
				return CommonMathsUtil.formatToOrdinaryViewable(total);
			default:
				return "";
			}
		}
		Supplier invoice = loadValueAt(row, column);
		switch (column) {
		case 0:
			return String.valueOf((row + 1));
		case 1:
			return invoice.getBusinessName();
		case 2:
			// A supplier with no entry shows "0.00". Entered amounts use formatToViewable, while
			// the summary uses formatToOrdinaryViewable.
			Long toPay = paysStateMap.get(invoice.getId());
			if (toPay == null) {
				return "0.00";
			}
			return CommonMathsUtil.formatToViewable(toPay);
		default:
			return "";
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	protected String getColumnDimensions(int column) {
		switch (column) {
		case 0:
			return "20,30,70";
		case 1:
			return "90,150,220";
		case 2:
			return "100,120,270";
		case 3:
			return "80,100,270";
		case 4:
			return "80,100,270";
		case 5:
			return "80,100,270";
		default:
			return "90,120,270";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the balance column of a data row accepts edits; the summary row never does.
		if (row == getActualRowCount())
			return false;
		return column == 2;
	}

	public String getReportMajorHeading() {
		// The report heading is the account name from the current license, and the sub-heading is
		// its head-office address.
		return UIContext.get().getLicense().getAccountName();
	}

	public String getReportSubHeading() {
		return UIContext.get().getLicense().getAccountHqAddress();
	}

	public String getReportAbout() {
		return "Balance supplier payables";
	}

}
