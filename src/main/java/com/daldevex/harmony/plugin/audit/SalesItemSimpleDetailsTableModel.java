/*
 * Turns a list of sold stock lines (sales packs) into a read-only report table with a brief
 * 9-column layout and a full 20-column layout, chosen by the brief flag. Column count, column
 * names, cell types and cell values all branch on that flag, so the same index means a different
 * field in each layout. After the data rows comes one totals row, which getValueAt rebuilds from
 * the whole data list on every request. Receipt number, staff name and customer name are looked up
 * once per sales pack id and then reused from infoMap.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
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

public class SalesItemSimpleDetailsTableModel extends AbstractDataManagementTableModel<SalesPack> {

	// caches the looked-up receipt, staff and customer details per sales pack id
	private Map<Long, InfoBean> infoMap = new WeakHashMap<Long, InfoBean>();
	private boolean shortForm;
	private boolean brief = true;

	public SalesItemSimpleDetailsTableModel(AbstractReadListOperation<SalesPack> listOps) {
		// Turning on the summary row makes the base model show one extra row, which getValueAt
		// detects by comparing the row with getActualRowCount().
		super(listOps);
		this.setContainSummaryRow(true);
	}

	public SalesItemSimpleDetailsTableModel(List<SalesPack> dataList) {
		super(dataList);
		this.setContainSummaryRow(true);
	}

	public boolean isBrief() {
		return brief;
	}

	@Override
	public String getReportTitle() {
		return "Report of Items Sold Out of Inventory and Services";
	}

	public void setBrief(boolean brief) {
		this.brief = brief;
	}

	@Override
	public int getColumnCount() {
		// The brief layout uses indexes 0 to 8 and the full layout 0 to 19. These counts must
		// match the switch cases in getValueAt and getColumnName.
		if (this.brief) {
			return 9;
		}
		return 20;
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		// The heading is the item description of the row whatever the column.
		SalesPack sp = this.get(rowIndex);
		return sp.getItemDescription();
	}

	public boolean isShortForm() {
		return shortForm;
	}

	public void setShortForm(boolean shortForm) {
		this.shortForm = shortForm;
	}

	/**
	 * Immutable holder for the looked-up details of one sales pack, built once in getValueAt and
	 * cached in infoMap.
	 */
	private static final class InfoBean implements Serializable {

		private final String staffname;
		private final String salesId;
		private final String customerName;
		private final ShopItemView item;

		public InfoBean(String staffname, String salesId, String customerName,
				ShopItemView item) {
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

/**
 * Types depend on the index and the brief flag: column 3 is NUMBER in the brief layout, 4 to 15
 * are MONEY except 7 and 8 in the brief layout, all others TEXT.
 */
@Override
	public ContextTableModel.CellType getCellType(int row, int col) {
        if (col==3 && brief){
                                return ContextTableModel.CellType.NUMBER;            
                }
        if (col==4){
                                return ContextTableModel.CellType.MONEY;            
                }
		if (col==5){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==6){
				return ContextTableModel.CellType.MONEY;
		}
		// The brief check is needed because in the brief layout columns 7 and 8 hold the receipt
		// number and staff name, while in the full layout they hold unit price with VAT and unit
		// VAT.
		if (col==7 && !brief){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==8 && !brief){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==9){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==10){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==11){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==12){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==13){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==14){
				return ContextTableModel.CellType.MONEY;
		}
		if (col==15){
			return ContextTableModel.CellType.MONEY;
}

       return ContextTableModel.CellType.TEXT;
   }

@Override
public Object getExcelValueAt(int row, int column) {
 	SalesPack sp = this.get(row);
	// The export writes only the formatted exit time for column 1, without the elapsed-time suffix
	// that the full layout shows on screen. All other columns use the base model's value.
	if (column ==1) {
		return CommonDateUtils.formatDateNTime(sp.getExitTime());
	}
	return super.getExcelValueAt(row, column);
   }

	public String getReportAbout(){
		return "Sales Detailed Report";
	}


	@Override
	public Object getValueAt(int row, int column) {

		// the row after the last data row is the summary (totals) row
		if (row == this.getActualRowCount()) {
			// These totals are recalculated over every item each time a totals cell is requested,
			// so one full repaint of the totals row loops over the list once per column.
			List<SalesPack> allitems = this.getDataList();
			Double totalQty = new Double(0);
			Long totalRowCost = 0l;
			Long totalShelfPrice = 0l;
			Long totalDiscountsAll = 0l;
			Long totalVatIncluded = 0l;
			Long totalVat = 0l;
			Long totalVatExcluded = 0l;
			Long totalRowProfit = 0l;


			for (SalesPack sp : allitems) {
				// Quantity is summed from getQuantity(), but every money total is scaled by
				// getQuantitySold(). Changing one source without the other makes the totals row
				// disagree with the rows above it.
				totalQty += sp.getQuantity();
				totalShelfPrice += CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(), sp.getQuantitySold());
				totalDiscountsAll += CommonMathsUtil.multiply(sp.getUnitItemDiscount(), sp.getQuantitySold());
				totalVatIncluded += sp.getTotalItemPrice();
				totalVat += sp.getTotalItemVatAmount();
				totalVatExcluded += sp.getTotalItemBalanceExlVat();
				Long totalLineCost = CommonMathsUtil.multiply(sp.getUnitCostPrice(),sp.getQuantitySold());
				totalRowCost += totalLineCost;
				// Line profit is the total item price minus the unit cost times the quantity sold.
				// For example, a line cost of 1000 against a total price of 1400 adds 400.
				totalRowProfit += sp.getTotalItemPrice() - totalLineCost;
			}

			// Only columns 0 to 6 carry totals here. Columns 7 and 8 fall through to the empty
			// string returned after the switches.
			if (brief) {
				switch (column) {
					case 0:
						return String.valueOf(row + 1);
					case 1:
						return "Totals";
		case 2:
					return "";
        case 3:
					return this.formatValue(totalQty);
        case 4:
					return CommonMathsUtil.formatToFinanceStandard(totalVatIncluded);
        case 5:
		return CommonMathsUtil.formatToFinanceStandard(totalRowCost);
        case 6:
		return CommonMathsUtil.formatToFinanceStandard(totalRowProfit);
}
			}
		 else {
				// Columns 17 to 19 have no case, so they also fall through to the empty string.
				switch (column) {
					case 0:
						return String.valueOf(row + 1);
					case 1:
						return "Totals";
					case 2:
						return "";
					case 3:
						return "";
					case 4:
						return this.formatValue(totalQty);
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						return "";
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
                    case 15:
                        return CommonMathsUtil.formatToFinanceStandard(totalRowCost);
                    case 16:
						return CommonMathsUtil.formatToFinanceStandard(totalRowProfit);
                    }
			 }
return "";
		}

		SalesPack sp = this.get(row);
		// The shop item view is fetched again on every cell request, unlike the details held in
		// infoMap.
		ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(sp.getId()).operate();

		// Because infoMap is a WeakHashMap, an entry can be dropped once its Long key is no longer
		// strongly referenced, and the three lookups below then run again.
		InfoBean bean = infoMap.get(sp.getId());
		if (bean == null) {
			String salesId = new LoadSalesForSalesPackOperation.LoadSalesIdForSalesPackOperation(sp.getId()).operate();
			String customerName = new LoadCustomerForSalesPackOperation.LoadCustomerNameForSalesPackOperation(sp).operate();
			String staffname = new LoadUserFullnameForSalesPackOperation(sp).operate();
			// The bean keeps the item view from this first request. Column 5 of the full layout
			// reads the unit price from that stored view, while column 3 reads the barcode from
			// the view fetched above.
			bean = new InfoBean(staffname,salesId,customerName,item);
			infoMap.put(sp.getId(), bean);
		}

		if (brief) {
			switch (column) {
				case 0:
					return String.valueOf(row + 1);
				case 1:
					return CommonDateUtils.formatDateNTime(sp.getExitTime());
				case 2:
					return sp.getItemDescription();
				case 3:
					// The raw quantity is returned rather than a formatted string, which fits the
					// NUMBER cell type of brief column 3.
					return sp.getQuantity();
				case 4:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice());
					case 5:
						// The same cost calculation as the totals row: unit cost price times
						// quantity sold. Case 6 takes this from the total item price to give the
						// profit.
						Long totalCost = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
						return CommonMathsUtil.formatToOrdinaryViewable(totalCost);
					case 6:
						totalCost = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
						return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice() - totalCost);
					case 7:
						return bean.getSalesId();
					case 8:
						return bean.getStaffname();
			}
		} else {
			switch (column) {
				case 0:
					return String.valueOf(row + 1);
				case 1:
					// The duration runs from the exit time to the current time, so the text of
					// this cell changes each time it is redrawn.
					DateDuration dur = new DateDuration(sp.getExitTime(), new Date(), true);
					return CommonDateUtils.formatDateNTime(sp.getExitTime())
							+ "(" + dur.toString() + " ago)";
				case 2:
					return sp.getItemDescription();
				case 3:
					return item.getBarcode();
				case 4:
					return sp.getQuantity();
				case 5:
					return CommonMathsUtil.formatToOrdinaryViewable(bean.getItem().getUnitPrice());
				case 6:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemDiscount());
				case 7:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceSalePlusVat());
				case 8:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemVatAmount());
				case 9:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceExlVat());
				case 10:
					Long totalSalesBalPrice = CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(), sp.getQuantitySold());
					return CommonMathsUtil.formatToOrdinaryViewable(totalSalesBalPrice);
				case 11:
					Long totalDiscounts = CommonMathsUtil.multiply(sp.getUnitItemDiscount(), sp.getQuantitySold());
					return CommonMathsUtil.formatToOrdinaryViewable(totalDiscounts);
				case 12:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice());
				case 13:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemVatAmount());
				case 14:
					return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemBalanceExlVat());
					case 15:
						Long totalCost1 = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
						return CommonMathsUtil.formatToOrdinaryViewable(totalCost1);
					case 16:
						totalCost1 = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
						return CommonMathsUtil.formatToOrdinaryViewable(sp.getTotalItemPrice() - totalCost1);
				case 17:
					return bean.getSalesId();
				case 18:
					return bean.getStaffname();
				case 19:
					return bean.getCustomerName();
			}
		}

		// Reached for any column without a case in the active layout.
		return "";
	}

	protected String getColumnDimensions(int columnIndex) {
		// Each entry is a comma-separated set of three width values. The mapping follows the index
		// alone and ignores the brief flag, and any index without its own case shares the value
		// used for columns 3 to 16.
		switch (columnIndex) {
			case 0:
				return "40,50,100";
			case 1:
				return "150,160,300";
			case 2:
				return "150,250,650";
			case 3:
				return "50,90,300";
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				return "50,90,300";
			case 7:
				return "100,130,250";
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

	@Override
	public String getColumnName(int column) {
		// The names must stay in step with the value cases in getValueAt for the same layout.
		if (brief) {
			switch (column) {
				case 0:
					return "S/N";
				case 1:
					return "Date/Time";
				case 2:
					return "Item Title";
				case 3:
					return "Units Sold";
				case 4:
					return "Total Price";
				case 5:
					return "Total Cost";
                case 6:
					return "Profit";
				case 7:
					return "Receipt No";
				case 8:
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
					return "Total Cost";
				case 16:
					return "Profit";
				case 17:
					return "Receipt No";
				case 18:
					return "Staff";
				case 19:
					return "Customer";

			}
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Every cell is read-only because all values are derived from stored sales data.
		return false;
	}
}
