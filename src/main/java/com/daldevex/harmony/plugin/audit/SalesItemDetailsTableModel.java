/*
 * Builds a read-only report table of sold sales-pack lines, with a summary row of totals after the
 * data rows. The brief flag picks a 10-column or an 18-column layout, and getColumnCount,
 * getColumnName, getCellType and getValueAt all switch on it, so headers, types and values line
 * up. For each data row, getValueAt loads the receipt id, customer name, staff name and shelf
 * item, and keeps them in infoMap under the pack id so later cells of the same row can reuse them.
 * The summary row is worked out again from the whole data list each time one of its cells is
 * requested.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel.CellType;
import com.daldevex.salespoint.audit.outgoing.LoadCustomerForSalesPackOperation;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.LoadSalesForSalesPackOperation;
import com.daldevex.salespoint.operations.sales.LoadUserFullnameForSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SalesItemDetailsTableModel extends AbstractDataManagementTableModel<SalesPack> {

	private boolean shortForm;
	/**
	 * Per-pack lookup cache keyed by SalesPack id. As a WeakHashMap it can drop an entry once its
	 * key object has no strong reference elsewhere, so both reads below treat a missing entry as a
	 * cue to load again.
	 */
	private Map<Long, InfoBean> infoMap = new WeakHashMap<Long, InfoBean>();
	/**
	 * True selects the 10-column layout and false the 18-column one; the column count, names,
	 * types and values all follow this flag.
	 */
	private boolean brief;

	public SalesItemDetailsTableModel(AbstractReadListOperation<SalesPack> listOps) {
		super(listOps);
		// Adds the extra totals row, which getValueAt and getExcelValueAt detect as the row index
		// equal to getActualRowCount().
		setContainSummaryRow(true);
	}

	public SalesItemDetailsTableModel(List<SalesPack> dataList) {
		super(dataList);
		setContainSummaryRow(true);
	}
	
	/**
	 * @return the brief
	 */
	public boolean isBrief() {
		return brief;
	}

	@Override
	public String getReportTitle() {
		return "Report of Items Sold Out of Inventory and Services";
	}

	/**
	 * @param brief the brief to set
	 */
	public void setBrief(boolean brief) {
		this.brief = brief;
	}

	@Override
	public int getColumnCount() {
		if(brief) return 10;
		return 18;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.daldevex.desktop.tables.AbstractDataManagementTableModel#loadContextHeadingFor(int, int)
	 */
	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		// The heading is the row's item description, whichever column is asked for.
		SalesPack sp = get(rowIndex);
		return sp.getItemDescription();
	}


	public boolean isShortForm() {
		return shortForm;
	}

	public void setShortForm(boolean shortForm) {
		this.shortForm = shortForm;
	}

	@Override
	public CellType getCellType(int row, int col) {
		// The type depends only on the column and the layout, never on the row, so the summary row
		// gets the same types as the data rows.
		if(brief){
			switch (col) {
			case 0:
				return CellType.NUMBER;
			case 1:
				return CellType.TEXT;
			case 2:
				return CellType.TEXT;
			case 3:
				return CellType.DECIMAL;
			case 4:
				return CellType.MONEY;
			case 5:
				return CellType.MONEY;
			case 6:
				return CellType.MONEY;
			case 7:
				return CellType.MONEY;
			case 8:
				return CellType.TEXT;
			case 9:
				return CellType.TEXT;
			}
		} else {
			// In the full layout, column 3 (barcode) is text, 4 (quantity) is decimal and 5 to 14
			// are money; every other column, including the serial number in column 0, falls
			// through to TEXT at the end.
			if(col == 3){
				return CellType.TEXT;
			} else {
				if(col == 4){
					return CellType.DECIMAL;
				}
				if(col == 5){
					return CellType.MONEY;
				}
				if(col == 6){
					return CellType.MONEY;
				}
				if(col == 7){
					return CellType.MONEY;
				}
				if(col == 8){
					return CellType.MONEY;
				}
				if(col == 9){
					return CellType.MONEY;
				}
				if(col == 10){
					return CellType.MONEY;
				}
				if(col == 11){
					return CellType.MONEY;
				}
				if(col == 12){
					return CellType.MONEY;
				}
				if(col == 13){
					return CellType.MONEY;
				}
				if(col == 14){
					return CellType.MONEY;
				}
				if(col == 15){
					return CellType.TEXT;
				}
			}
		}
		return  CellType.TEXT;
	}
	

	@Override
	public Object getExcelValueAt(int row, int column) {
		// The summary row is left to the superclass export. For data rows only column 1 is
		// overridden: it gives the plain date and time, without the "ago" duration that the
		// full-layout display value adds.
		if(row == getActualRowCount()){
			return super.getExcelValueAt(row, column);
		}
		SalesPack sp = get(row);
		if(column == 1){
			return CommonDateUtils.formatDateNTime(sp.getExitTime());
		}
		
		return super.getExcelValueAt(row, column);
	}


	protected String getColumnDimensions(int columnIndex) {
		// Each column gets a fixed three-part dimension string; columns 4 to 16 share one, and any
		// index not listed falls to the default.
		switch (columnIndex) {
		case 0:
			return "40,50,100";
		case 1:
			return "150,160,300";
		case 2:
			return "150,250,650";
		case 3:
			return "50,130,300";
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			return "100,150,200";
		case 17:
			return "100,200,250";
		case 18:
			return "100,250,300";
		case 19:
			return "100,250,300";
		default:
			return "50,90,300";
		}
	}

	 /**
	  * Immutable holder for the lookups that getValueAt caches per pack: staff name, receipt id,
	  * customer name and shelf item view.
	  */
	 public static final class InfoBean implements Serializable{
		
		private final String staffname;
		private final  String salesId;
		private final  String customerName;
		private final  ShopItemView item; 
					
		public InfoBean(String staffname, String salesId, String customerName,
				ShopItemView item) {
			super();
			this.staffname = staffname;
			this.salesId = salesId;
			this.customerName = customerName;
			this.item = item;
		}
		public ShopItemView getItem() {
			return item;
		}
		public String getCustomerName() {
			return customerName;
		}
		public String getSalesId() {
			return salesId;
		}
		public String getStaffname() {
			return staffname;
		}
		
	}

	public String getReportAbout() {
		return "Sales Detailed Report";
	}
	 
	@Override
	public Object getValueAt(int row, int column) {
		// The loop sums over every data line each time any summary cell is requested, then returns
		// only the requested column's total; columns without a total return an empty string.
		if (row == getActualRowCount()){
			List<SalesPack> allitems = getDataList();
			Double totalQty = 0.0;
			Long totalRowCost = 0l;
			Long totalShelfPrice = 0l;
			Long totalDiscountsAll = 0l;
			Long totalVatIncluded = 0l;
			Long totalVat = 0l;
			Long totalVatExcluded = 0l;
			Long totalRowProfit = 0l;
			for(SalesPack sp : allitems){
				// The quantity total uses getQuantity, while the money totals below multiply by
				// getQuantitySold.
				totalQty = totalQty + sp.getQuantity();
				// The shelf item is needed for every line, so it is fetched only when the full
				// layout asks for column 10. A cached item is used when one exists; otherwise it
				// is loaded for that line and not cached.
				if(!brief && column == 10){
					InfoBean cached = infoMap.get(sp.getId());
					ShopItemView shelfItem = cached != null ? cached.getItem()
							: new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();
					totalShelfPrice = totalShelfPrice+CommonMathsUtil.multiply(shelfItem.getUnitPrice(), sp.getQuantitySold());
				}
				totalDiscountsAll = totalDiscountsAll+CommonMathsUtil.multiply(sp.getUnitItemDiscount(), sp.getQuantitySold());
				totalVatIncluded = totalVatIncluded + sp.getTotalItemPrice();
				totalVat = totalVat + sp.getTotalItemVatAmount();
				totalVatExcluded = totalVatExcluded + sp.getTotalItemBalanceExlVat();
				// Line cost is unit cost times quantity sold, and profit adds each line's total
				// price minus that cost. For example, a line with a total price of 1200 and a cost
				// product of 1000 adds 200.
				Long totalLineCost = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
				totalRowCost = totalRowCost + totalLineCost;
				totalRowProfit = totalRowProfit + (sp.getTotalItemPrice() - totalLineCost);
			}
			// The totals sit in different columns in each layout: brief shows quantity in 3 and
			// money in 4 to 7, full shows quantity in 4 and money in 10 to 14.
			if(brief){
				switch (column) {
				case 0:
					return String.valueOf(row +1);
				case 1:
					return "Totals";
				case 3:
					return formatValue(totalQty);
				case 4:
					return CommonMathsUtil.formatToFinanceStandard(totalVatIncluded);
				case 5:
					return CommonMathsUtil.formatToFinanceStandard(totalVat);
				case 6:
					return CommonMathsUtil.formatToFinanceStandard(totalRowCost);
				case 7:
					return CommonMathsUtil.formatToFinanceStandard(totalRowProfit);					
				}
			
			}else {
				switch (column) {
				case 0:
					return String.valueOf(row +1);
				case 1:
					return "Totals";
				case 4:
					return formatValue(totalQty);
				case 10:
					return CommonMathsUtil.formatToFinanceStandard(totalShelfPrice);
				case 11:
					return CommonMathsUtil.formatToFinanceStandard(totalDiscountsAll);
				case 12:
					return CommonMathsUtil.formatToFinanceStandard(totalVatIncluded);
				case 13:
					return CommonMathsUtil.formatToFinanceStandard(totalVat);
				case 14:
					return CommonMathsUtil.formatToFinanceStandard(totalVatExcluded);
				}
			}
			return "";
		}
		SalesPack sp = get(row);
		// The shelf item is loaded on every data-cell request, even when infoMap already holds
		// one. Only the barcode in column 3 reads this fresh copy; columns 5 and 10 read the copy
		// stored in the bean.
		ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();

		InfoBean bean  = infoMap.get(sp.getId());
		// On a cache miss, three more load operations run. The result is stored together with the
		// item just loaded, so the other columns of this row skip those loads.
		if(bean == null){
			String salesId = new LoadSalesForSalesPackOperation.LoadSalesIdForSalesPackOperation(sp.getId()).operate();
			String customerName = new LoadCustomerForSalesPackOperation.LoadCustomerNameForSalesPackOperation(sp).operate();
			
			String staffname = new LoadUserFullnameForSalesPackOperation(sp).operate();
			bean = new InfoBean(staffname, salesId, customerName, item);
			infoMap.put(sp.getId(), bean);
		}

		if(brief){
			switch (column) {
			case 0:
				return String.valueOf(row +1);
			case 1:
				return CommonDateUtils.formatDateNTime(sp.getExitTime());
			case 2:
				return sp.getItemDescription();
			case 3:
				return formatDouble(sp.getQuantity());
			case 4:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemPrice());
			case 5:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemVatAmount());
			case 6:
				// Column 6 shows unit cost times quantity sold; column 7 works out the same
				// product again and shows the total price minus it.
				Long totalCost = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
				return CommonMathsUtil.formatToOrdinaryViewable( totalCost);
			case 7:
				Long totalCost2 = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
				return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice() - totalCost2);					
			case 8:
				return bean.getSalesId();
			case 9:
				return bean.getStaffname();
			}
			
		} else {
			switch (column) {
			case 0:
				return String.valueOf(row +1);
			case 1:
				// The duration runs from the exit time to the current moment, so the same cell
				// yields a different string as time passes.
				DateDuration dur = new DateDuration(sp.getExitTime(), new Date(), true);
				return CommonDateUtils.formatDateNTime(sp.getExitTime()) + "(" + dur.toString() + " ago)";
			case 2:
				return sp.getItemDescription();
			case 3:
				return item.getBarcode();
			case 4:
				return formatDouble(sp.getQuantity());
			case 5:
				return CommonMathsUtil.formatToOrdinaryViewable( bean.getItem().getUnitPrice());
			case 6:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getUnitItemDiscount());
			case 7:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getUnitItemBalanceSalePlusVat());
			case 8:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getUnitItemVatAmount());
			case 9:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getUnitItemBalanceExlVat());
			case 10:
				// The row value uses the cached item's unit price, as does the summary total for
				// this column.
				Long totalCost = CommonMathsUtil.multiply(bean.getItem().getUnitPrice(), sp.getQuantitySold());
				return CommonMathsUtil.formatToOrdinaryViewable(totalCost);
			case 11:
				Long totalCost2 = CommonMathsUtil.multiply(sp.getUnitItemDiscount(), sp.getQuantitySold());
				return CommonMathsUtil.formatToOrdinaryViewable( totalCost2);
			case 12:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemPrice());
			case 13:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemVatAmount());
			case 14:
				return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemBalanceExlVat());
			case 15:
				return bean.getSalesId();
			case 16:
				return bean.getStaffname();
			case 17:
				return bean.getCustomerName();
			
			}
		}

		// A column outside the current layout returns an empty string instead of failing.
		return "";
	}

	@Override
	public String getColumnName(int column) {
		if(brief){
			switch (column) {
			case 0: 
				return "S/N";
			case 1: 
				return "Date/Time";
			case 2: 
				return "Item Description";
			case 3: 
				return "Units Sold";
			case 4: 
				return "Total (Price + VAT)";
			case 5: 
				return "Total VAT";
			case 6: 
				return "Total Cost Price";
			case 7: 
				return "Profit Est";
			case 8: 
				return "Receipt No";
			case 9: 
				return "Staff";
			}
		} else {
			switch (column) {
			case 0: 
				return "S/N";
			case 1: 
				return "Date/Time";
			case 2: 
				return "Item Description";
			case 3: 
				return "Barcode";
			case 4: 
				return "Qty Sold";
			case 5: 
				return "Unit Shelf Price";
			case 6: 
				return "Unit Discount";
			case 7: 
				return "Unit Price(+VAT)";
			case 8: 
				return "Unit VAT";
			case 9: 
				return "Unit Price(-VAT)";
			case 10:
				return "Total Shelf Price";
			case 11: 
				return "Total Discount";
			case 12: 
				return "Total(+VAT)";
			case 13: 
				return "Total VAT";
			case 14: 
				return "Total(-VAT)";
			case 15: 
				return "Receipt No";
			case 16: 
				return "Staff";
			case 17: 
				return "Customer";
			}
		}
		return "";
	}
	

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

}
