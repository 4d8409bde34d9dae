/*
 * Shows sales grouped per customer as a read-only table of ten columns: serial number, customer
 * name and phone, gross sales, discount, net sales, payments, balance and two percentages. Each
 * row is a grouping object whose grouping id is used as a numeric customer id. The customer is
 * loaded lazily when a cell of that row is first read, and stored on the row object so later cells
 * of the same row reuse it. Money values are formatted through the maths utility, and percentages
 * have a percent sign added.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;

import java.util.List;

public class SalesCustomerGroupingTableModel1 extends AbstractDataManagementTableModel<SalesGroupingObject>{

	public SalesCustomerGroupingTableModel1(List<SalesGroupingObject> dataList) {
		super(dataList);
	}

	@Override
	public int getColumnCount() {
		return 10;
	}

	protected String getColumnDimensions(int columnIndex) {
		
		// Only columns 0 and 1 get their own strings; every other column index, including 2,
		// returns the same default string.
		switch (columnIndex) {
		case 0:
			return "70,80,90";
		case 1:
			return "70,190,490";
		case 2:
			return "70,120,190";
		default:
			return "70,120,190";
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		SalesGroupingObject so = get(row);
		Customer customer = so.getCacheCustomer();
		// A lookup that finds no customer stores null again, so the lookup is repeated on every
		// later cell read for that row.
		if(customer==null){
			customer = new ListCustomerOperation.LoadCustomerByIdOperation(so.getGroupingAsLongId()).operate();
			so.setCacheCustomer(customer);
		}
		
		switch (column) {
		case 0:
			// The serial number is one-based and follows the row's position in the table, not any
			// stored value.
			return String.valueOf(row+1);
		case 1:
			return customer==null ? "" : customer.getCustomerName();
		case 2:
			return customer==null ? "" : customer.getMobilePhone();
		case 3:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate());
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalDiscount());
		case 5:
			// Net sales is worked out here as gross minus discount, for example 5000 - 250 = 4750,
			// before formatting.
			return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate()-so.getTotalDiscount());	
		case 6:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalAmountPaid());
		case 7:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getBalance());
		case 8:
			// The percentage is shown exactly as the grouping object gives it, with "%" appended
			// and no rounding here.
			return so.getPercentageSales()+"%";
		case 9:
			return so.getPercentageBalance()+"%";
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
			return "Customer";
		case 2:
			return "Contact";
		case 3:
			return "Gross Sales";
		case 4:
			return "Total Discount";
		case 5:
			return "Net Sales";		
		case 6:
			return "Payments";
		case 7:
			return "Balance";	
		case 8:
			return "% of Sales";
		case 9:
			return "% of Debt";	
		default:
			return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

}
