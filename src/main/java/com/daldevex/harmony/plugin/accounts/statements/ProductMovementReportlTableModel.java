/*
 * Supplies a read-only 9-column movement table for each item over a date range: opening stock,
 * volumes and price totals added and deducted, and closing stock. getValueAt computes every cell
 * on demand on the calling thread from ShopItemView queries, with nothing stored between calls, so
 * repainting a row repeats its queries. Start and end dates are kept exactly as given. Right-click
 * style actions come from loadRelevantAction, which offers a single item-properties action per
 * row.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class ProductMovementReportlTableModel extends
		AbstractDataManagementTableModel<ShopItemView> {

	private Date startDate;
	private Date endDate;

	public ProductMovementReportlTableModel(Date startDate, Date endDate,
			AbstractReadListOperation<ShopItemView> listOps) {
		super(listOps);
		// Kept as passed; the opening balance uses the day before it and the additions and
		// deductions use it as the lower bound.
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public int getColumnCount() {
		// Must agree with columns 0 to 8 handled in getValueAt and getColumnName.
		return 9;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public List<AbstractAction> loadRelevantAction(final Object object,
			int row, int column) {
		// The selected object is cast to ShopItemView, so rows must hold that type; row and column
		// do not affect the result.
		AbstractAction ab = new DisplaySimplePropertiesAction1(
				(ShopItemView) object);
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		alist.add(ab);
		return alist;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		ShopItemView item = loadValueAt(rowIndex, columnIndex);
		switch (columnIndex) {
		case 0:
			return String.valueOf(rowIndex + 1);
		case 1:
			return item.getItemDescription();
		case 2:
			return item.getBarcode();
		case 3:
			 // Balance at the start date moved back one day via nextNDaysFromDate with -1, e.g.
			 // start 1 June reads 31 May.
			 return formatDouble(item.getVolumeBasedOnFlowReport(
					CommonDateUtils.nextNDaysFromDate(startDate, -1)));
		case 4:
			return formatDouble(item
					.getVolumesAddedToItem(startDate, endDate));
		case 5:
			// Monetary totals use the ordinary-viewable formatter, volumes use formatDouble.
			return CommonMathsUtil.formatToOrdinaryViewable(item
					.getPriceTotalAddedToItem(startDate, endDate));
		case 6:return formatDouble(item
				.getVolumesDeductedFromItem(startDate, endDate));
		case 7:
			return CommonMathsUtil.formatToOrdinaryViewable(item
					.getPriceTotalDeductedFromItem(startDate, endDate));
		case 8:
		
			// Closing balance is read at endDate itself.
			return formatDouble(item
					.getVolumeBasedOnFlowReport(endDate));
		}
		// Fallback for column indexes outside 0 to 8.
		return "";
	}

	protected String getColumnDimensions(final int columnIndex) {

		switch (columnIndex) {
		case 0:
			return "55,60,75";
		case 1:
			return "125,150,475";
		case 2:
			return "80,110,375";
		case 3:
			return "80,150,275";
		case 4:
			return "80,150,275";
		case 5:
			// Columns 5 and 7 hold prices and get a wider middle value; column 6 and others fall
			// to the default.
			return "80,180,275";
		case 7:
			return "80,180,275";
		default:
			return "80,150,275";
		}
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Product Name";
		case 2:
			return "Barcode";
		case 3:
			return "Opening Stock";
		case 4:
			return "Net Additions (Vol)";
		case 5:
			return "Net Additions (Price)";
		case 6:
			return "Net Deductions (Vol)";
		case 7:
			return "Net Deductions (Price)";
		case 8:
			return "Closing Balance";
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

}
