/*
 * Lists sales packs as eight read-only columns (serial number, description, barcode, quantity,
 * unit discount, sub total, VAT and net total) and adds one summary row after the data. getValueAt
 * serves both the item rows and the totals row, working out VAT from unit VAT and quantity.
 * getImageUrl puts a lock icon in the name column for packs that are not marked sold.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DirectNanoNewStockInvoiceReportTableModel extends AbstractDataManagementTableModel<SalesPack>{

	@Override
	protected String getColumnDimensions(int columnIndex) {
		// Each column gets three comma-separated sizes; columns 5 to 7 share the default.
		switch (columnIndex) {
		case (0):

			return "50,50,180";
		case (1):

			return "70,200,420";
		case (2):

			return "50,50,180";
			
		case (3):

			return "80,90,150";
			
		case (4):

			return "80,110,220";
		default:
			return "100,120,150";
		}
	}

	public DirectNanoNewStockInvoiceReportTableModel(
			AbstractReadListOperation<SalesPack> salesops) {
		super(salesops);
		// Turns on the extra row that getValueAt and getImageUrl detect as row ==
		// getActualRowCount().
		setContainSummaryRow(true);
	}
	
	@Override
	public int getColumnCount() {
		return 8;
	}
	
	@Override
	public String getImageUrl(int row, int column) {
		if(row==getActualRowCount())return "";
		 final SalesPack nstock = get(row);
		switch(column){
		case(1):
			// A pack whose type equals the SOLD audit name shows no icon; any other type gets the
			// lock.
			if(nstock.getType().equals(AuditTypes.SOLD.getAuditName()))return "";
			return "locked16.png";
		}
		return "";
	}
	
	
	@Override
	public List<AbstractAction> loadRelevantAction(Object object,int row, int column) {
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		
		
		return alist;
	}

	@Override
	public Object getValueAt(int row, int column) {
		// the row after the data rows is the summary row
		if (row == (getActualRowCount())) {
			// For the summary row, totals are recomputed over the whole data list on every call.
			// The sub total is summed as a Long and VAT as a Double, and column 7 adds the two;
			// columns not listed show blank.
			List<SalesPack> all = getDataList();
			Long total = 0L;
			Double qty = 0.0;
			Double totalVat = 0.0;
			for (SalesPack newStockPack : all){				
				total = total +CommonMathsUtil.multiply(newStockPack.getUnitItemBalanceExlVat(), newStockPack.getQuantity());
				qty = qty + newStockPack.getQuantity();
				totalVat = totalVat+CommonMathsUtil.multiplyAsDouble(
						newStockPack.getUnitItemVatAmountExact().doubleValue(), newStockPack.getQuantity());
			}

			
			switch (column) {
			case 0:
				return "Total";
				
			case 3:
				return qty;
				
			case 5:
				return CommonMathsUtil.formatToOrdinaryViewable(total);
			case 6:
				return CommonMathsUtil.formatToOrdinaryViewable(totalVat);
			case 7:
				return CommonMathsUtil.formatToOrdinaryViewable(totalVat+total);
			default:
				return "";

			}
		}
		final SalesPack sp = get(row);
		// Row VAT is unit VAT times quantity, rounded half-up to a whole value for columns 6 and
		// 7; for example, unit VAT 7.5 with quantity 3 gives 22.5, shown as 23.
		BigDecimal tax = CommonMathsUtil.multiplyAsBig(sp.getUnitItemVatAmountExact(), sp.getQuantity());
		switch (column) {
		case 0:
			return String.valueOf(row + 1);
			
		case 1:
			return sp.getItemDescription();
		case (2):
			return sp.getBarcode();
		case (3):
			return formatDouble(sp.getQuantity());
		case (4):
			return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemDiscount());
		case (5):
			return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceExlVat(),sp.getQuantity());
		case (6):
			return CommonMathsUtil.formatToFinanceStandard(tax.setScale(0, RoundingMode.HALF_UP).longValue());
		case (7):		
			// The net total adds the pack's total balance excluding VAT, cut to a long by
			// longValue, to the rounded VAT.
			return CommonMathsUtil.formatToFinanceStandard(sp.getTotalItemBalanceExlVat().longValue()+tax.setScale(0, RoundingMode.HALF_UP).longValue());
		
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
			return "Barcode";
		case (3):
			return "Qty.";
		case (4):
			return "Unit Disc.";
		case (5):
			return "Sub Total";
		case (6):
			return "VAT";
		case (7):
			return "Net Total";

		default:
			return "";
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
		
	}

}
