/*
 * Presents received NewStockPack lines in a read-only, ten-column Swing table with a trailing
 * totals row. It uses the same columns, icons and summary arithmetic as
 * DirectNanoNewStockReportTableModel but offers only a details view per row. Every per-cell method
 * treats the index equal to getActualRowCount() as the totals row and maps smaller indices to
 * packs via get(row).
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DirectReportOnlyNewStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {

	public DirectReportOnlyNewStockReportTableModel(AbstractReadListOperation<NewStockPack> salesops) {
		super(salesops);
		// Enables the trailing totals row that the index checks below depend on.
		setContainSummaryRow(true);
	}

	@Override
	public int getColumnCount() {
		return 10;
	}

	@Override
	public String getImageUrl(int row, int column) {
		if (row == this.getActualRowCount()) {
			return "";
		}
		NewStockPack nstock = get(row);
		// Only the item-name column gets an icon: a lock for any pack whose type is not the
		// pending new-stock audit name.
		if (column == 1) {
			if(nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName()))
				return "";
			else
				return "locked16.png";
		} else {
			return "";
		}
	}

	/**
	 * Columns 0 to 4 have their own size strings; columns 5 to 9 use the default.
	 */
	protected String getColumnDimensions(int columnIndex) {

		String dim = "100,120,150";
		switch (columnIndex) {
		case 0:
			dim = "70,90,120";
			break;
		case 1:
			dim = "70,290,420";
			break;
		case 2:
			dim = "50,110,180";
			break;
		case 3:
			dim = "80,120,150";
			break;
		case 4:
			dim = "80,120,220";
			break;
		default:
			dim = "100,120,150";
		}
		return dim;
	}

	private static Long convertStringToLong(String mValue) {
		try {

		
			String p = (mValue);
			p = p.replaceAll(",", "");
			Double price = Double.parseDouble(p + "");
			BigDecimal bigDec = new BigDecimal(price);

			bigDec = bigDec.multiply(BigDecimal.valueOf(100));
			return bigDec.longValue();
		} catch (Exception e) {
			return 0L;

		}
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

		NewStockPack pack = (NewStockPack) object;
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		// A null selection yields an empty list instead of a details action with no pack.
		if (pack == null) {
			return alist;
		}

		// For any non-null pack, the only action is the details display, which receives the pack
		// but not this model.
		AbstractAction ab2 = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction((NewStockPack) object);
		alist.add(ab2);


		return alist;

	}


	@Override
	public Object getValueAt(int row, int column) {
		// Totals are rebuilt from the full list on each call, with each unit-price-times-quantity
		// product passed through longValue() before summing. Two lines of 1 at 400 and 4 at 50
		// give 5.0 in column 3 and the formatted sum of 400 + 200 = 600 in column 5.
		if (row == this.getActualRowCount()) {
			List<NewStockPack> all = this.getDataList();
			Double total = 0D;
			Double qty = 0D;
			for (NewStockPack newStockPack : all) {
				total = total + CommonMathsUtil.multiply(newStockPack.getUnitPurchasedPrice(), newStockPack.getQuantity()).longValue();
				qty = qty + newStockPack.getQuantity();
			}
			switch (column) {
			case 0:
				return "Total";
			case 3:
				return qty;
			case 5:
				return CommonMathsUtil.formatToFinanceStandard(total);
			}
			return "";
		}
		NewStockPack sp = get(row);
		switch (column) {
		case 0:
			// S/N is the 1-based position of the row in the current list.
			return "" + (row + 1);
		case 1:
			return sp.getItemDescription();
		case 2:
			return sp.getBarcode();
		case 3:
			return formatDouble(sp.getQuantity());
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice());
		case 5:
			return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice(), sp.getQuantity());

		case 6:
			

			return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
		case 7:
			// A new supplier-name lookup runs for the pack on every read of this cell.
			return new LoadSupplierForNewStockPackOperation.LoadSupplierName(sp).operate();
		case 8:
			return sp.getBatchUniqueTag();
		case 9:
			// The processed flag is unboxed here, so a pack needs a non-null value to render this
			// column.
			return sp.getProcessed().booleanValue() ? "Processed" : "Pending";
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
			return "Item Name";
		case 2:
			return "Barcode/Batch";
		case 3:
			return "Qty.";
		case 4:
			return "Unit.";
		case 5:
			return "Total";
		case 6:
			return "Date";
		case 7:
			return "Supplied By";
		case 8:
			return "Batch";
		case 9:
			return "Processed";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
