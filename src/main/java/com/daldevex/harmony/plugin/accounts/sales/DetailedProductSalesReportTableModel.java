/*
 * Table model for a detailed product sales report, with one row per product report view from
 * BuildDetailedProductReportOperation. The constructor runs the query with null dates.
 * updateModelByParameters stores a period, sets it on the query and reruns it. reloadModel reruns
 * the query with whatever period was last set. All row data comes from the reports list, which
 * each run replaces.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.operations.sales.reports.BuildDetailedProductReportOperation;
import com.daldevex.salespoint.operations.sales.reports.ProductReportView;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class DetailedProductSalesReportTableModel extends ContextTableModel<ProductReportView>{
	private DateBasedQueryOperation<ProductReportView> dateQuery;
	private List<ProductReportView> reports;
	private List<ShopItemView> items;
	private Date startDate;
	private Date endDate;
	
	public DetailedProductSalesReportTableModel(final List<ShopItemView> items){
		// Starting with null dates means the first load is not limited to a period.
		this.dateQuery=new BuildDetailedProductReportOperation(items,
				 null,null);
				 reports =dateQuery.operate();
				 setOperation(dateQuery);
	}
	
	@Override
	public int getRowCount() {
		return reports.size();
	}

	@Override
	public void reloadModel() {
		// Unlike updateModelByParameters, this leaves the dates and the registered operation
		// unchanged.
		this.reports= dateQuery.operate();
	}

	@Override
	public String getImageUrl(int row, int column){
		ProductReportView pv=reports.get(row);
		// Child rows get an icon in the item name column; parent rows and other columns get an
		// empty string.
		if(!pv.isParent() && (column==1))
			return ("leg16.png");
		return "";
	}
	
	public String getIconDecoration(int rowIndex, int columnIndex) {
		return getImageUrl(rowIndex, columnIndex);
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		ProductReportView pv=reports.get(rowIndex);
		return pv.getItem().getItemDescription();
	}

	@Override
	public void updateModelByParameters(Date start, Date end, Object parameterObj) {
		this.startDate=start;
		this.endDate=end;
		dateQuery.setStartDate(startDate);
		dateQuery.setEndDate(endDate);
		this.reports= dateQuery.operate();
		setOperation(dateQuery);
	}

	@Override
	public int getColumnCount() {
		// This count must match the cases in getValueAt and getColumnName, which both cover
		// columns 0 to 10.
		return 11;
	}
	
	protected String getColumnDimensions(int columnIndex) {
		switch(columnIndex){
		case 0:
			return "70,80,90";
		case 1:
			return "70,330,490";
		case 2:
			return "70,120,190";
		case 3:
			return "70,80,90";
		case 4:
			return "70,200,390";
		case 5:
			return "70,120,190";
		case 6:
			return "70,120,190";
		case 7:
			return "70,120,190";
		case 8:
			return "70,120,190";
		case 9:
			return "70,120,190";
		case 10:
			return "70,120,190";
		default:
			return "70,120,190";
		}
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		ProductReportView pv=reports.get(row);
		ShopItemView iview=pv.getItem();
		switch(column){
		case 0:
			return pv.getSn();
		case 1:
			return iview.getItemDescription();
		case 2:
			return iview.getBarcode();
		case 3:
			return pv.getQtySold();
		case 4:
			// The customer name and mobile are joined with a comma; because Java string
			// concatenation is used, a missing value shows as the text "null".
			return pv.getCustomer()+","+pv.getCustomerMobile();
		case 5:
			return pv.getSalesId();
		case 6:
			return (CommonDateUtils.formatDate3(pv.getDateTime()));
		case 7:
			return (pv.getStaffName());
		case 8:
			// The money columns are formatted as text, which is why getColumnClass reports String
			// for every column.
			return  CommonMathsUtil.formatToOrdinaryViewable(pv.getUnitPrice()) ;
		case 9:
			return  CommonMathsUtil.formatToOrdinaryViewable(pv.getUnitDiscount()) ;	
		case 10:
			return  CommonMathsUtil.formatToOrdinaryViewable(pv.getUnitNetPrice()) ;
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	@Override
	public String getColumnName(int column) {
		switch(column){
		case 0:
			return "S/N";
		case 1:
			return "Item Name";
		case 2:
			return "(SKU)";
		case 3:
			return "Qty Sold";
		case 4:
			return "Customer Info";
		case 5:
			return "Sales Ref";
		case 6:
			return "Date/Time";
		case 7:
			return "Staff";
		case 8:
			return "Full Price";
		case 9:
			return "Discount";
		case 10:
			return "Net Price";
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

}
