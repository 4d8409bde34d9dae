/*
 * Read-only table of the arrival and queued stock packs for one shop item, loaded through
 * ListAllArrivalAndQueuedForItemOperation. Each cell read works out the pack's supplier. It takes
 * the supplier from the pack's store supply when one exists, and otherwise from the pack itself.
 * That supplier also drives a count of items returned from the pack's batch, which qualifies the
 * quantity shown for queued packs.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListAllArrivalAndQueuedForItemOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class DirectDateNewStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {

	public DirectDateNewStockReportTableModel(ShopItemView items) {
		super(new ListAllArrivalAndQueuedForItemOperation(items));
	}

	@Override
	public int getColumnCount() {
		// This count must match the seven cases handled by getValueAt and getColumnName.
		return 7;
	}

	/**
	 * @param columnIndex index of column start from 0 column_dimension
	 * @return width of the column ratios
	 */
	protected String getColumnDimensions(int columnIndex) {

		// Each string holds three comma-separated widths; columns 5 and 6 fall through to the
		// default.
		switch (columnIndex) {
			case 0:
				return "70,120,150";
			case 1:
				return "70,150,250";
			case 2:
				return "170,230,380";
			case 3:
				return "80,140,150";
			case 4:
				return "80,120,120";
			default:
				return "100,180,250";
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only the stored unit price changes here, and isCellEditable refuses every cell, so a
		// JTable does not route edits to this method.
		NewStockPack sp = get(rowIndex);
		Long amount;
		Long amountTotal3;
		switch (columnIndex) {
			case 4:
				amount = CommonMathsUtil.convertStringToLong(aValue.toString());
				sp.setUnitPurchasedPrice(amount);
				break;
			case 5:
				amountTotal3 = CommonMathsUtil.convertStringToLong(aValue.toString());
				// A new total is turned into a unit price by dividing by the pack quantity; the
				// pack's stored total is not set here.
				sp.setUnitPurchasedPrice(CommonMathsUtil.divideAsLong(amountTotal3, sp.getQuantity()));

				break;

			default:
				break;
		}
		fireTableRowsDeleted(rowIndex - 1, rowIndex);

	}

	@Override
	public Object getValueAt(int row, int column) {
		NewStockPack sp = get(row);
		StoreSupply storeSupply = sp.getStoreSupply();
		String suppliername = "N/A";
		Supplier sup = null;
		// With a store supply, the supplier is looked up through an operation on each call;
		// without one, the pack's own supplier is used. Either way, a missing supplier shows as
		// N/A.
		if (storeSupply != null) {
			sup = new SupplyOrderManagementFlow.LoadSupplierForStoreInvoiceOperation(storeSupply).operate();
			if (sup != null) {
				suppliername = sup.getBusinessName();
			}
		} else {
			sup = sp.getSupplier();
			if (sup != null) {
				suppliername = sup.getBusinessName();
			}
		}
		Double waitingRet = 0d;
		// The returned count is queried on every cell read, whichever column is asked for, and
		// stays 0 when no supplier is known.
		if (sup != null) {
			waitingRet = new ListAllArrivalAndQueuedForItemOperation.CountTotalReturnedFromBatch(sp.getBatchUniqueTag(), sp.getBarcode(), sup).operate();
		}

		switch (column) {
			case 0:

				return CommonDateUtils.formatDateNTime(sp.getNewStockTime());

			case 1:
				return sp.getBatchUniqueTag() + "/" + sp.getItemArrivalCode();
			case 2:
				return suppliername;
			case 3:
				AuditTypes atype = sp.getEntryType();
				// Both pending audit types count as queued. A negative returned count is appended,
				// so a count of -2 adds " -2.0" after "(In Queue)", while zero or positive counts
				// are left off.
				if (AuditTypes.DELEGATES_PENDING == atype || AuditTypes.NEW_STOCK_PENDING == atype) {
					if (waitingRet < 0) {
						return sp.getQuantity() + " (In Queue) " + waitingRet;
					} else {
						return sp.getQuantity() + " (In Queue)";
					}
				} else {
					return sp.getQuantity() + " (Released)";
				}
			case 4:

				return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice());
			case 5:
				return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalPurchasedPrice());
			case 6:
				// Packs without a store supply have no invoice reference to show.
				if (storeSupply != null) {
					return storeSupply.getSupplyReference();
				} else {
					return "N/A";
				}

		}
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return "Date";
			case 1:
				return "Batch";
			case 2:
				return "Supplier";
			case 3:
				return "Qty";
			case 4:
				return "Invoice Cost";
			case 5:
				return "Total Cost";
			case 6:
				return "Attached Invoice";
		}

		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int column) {

		return false;
	}
}
