/*
 * Shows sales grouped by loyalty card as a read-only table of ten columns, using the same money
 * and percentage columns as the customer grouping table. Each row's grouping id is read as a card
 * number string, and the customer holding that card is looked up lazily the first time a cell of
 * the row is read. The found customer is stored on the row object so later cells reuse it. The
 * card number column comes straight from the grouping id, so it shows even when no customer is
 * found.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;

import java.util.List;

public class SalesCustomerLoyaltyGroupingTableModel1 extends AbstractDataManagementTableModel<SalesGroupingObject>{

	public SalesCustomerLoyaltyGroupingTableModel1(List<SalesGroupingObject> dataList) {
		super(dataList);
	}

	@Override
	public int getColumnCount() {
		return 10;
	}

	protected String getColumnDimensions(int columnIndex) {
		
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
		// If no customer matches the card, null is stored, so the card lookup runs again on the
		// next cell read for that row.
		if(customer==null){
			String cardno = so.getGroupingIdAsStr();
			 customer = new ListCustomerOperation.LoadCustomerByCardNoOperation(cardno).operate();
			so.setCacheCustomer(customer);
		}
		
		switch (column) {
		case 0:
			return String.valueOf(row+1);
		case 1:
			// A card with no matching customer shows "N/A" rather than an empty cell.
			if(customer==null) return "N/A";
			return customer.getCustomerName();
		case 2:
			// Read from the row itself rather than the customer, so this column never needs the
			// lookup above to succeed.
			return so.getGroupingIdAsStr();
		case 3:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate());
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalDiscount());
		case 5:
			// Gross minus discount gives net sales; a row with 1200 gross and 200 discount shows
			// 1000 before formatting.
			return CommonMathsUtil.formatToOrdinaryViewable(so.getSalesAggregate()-so.getTotalDiscount());	
		case 6:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getTotalAmountPaid());
		case 7:
			return CommonMathsUtil.formatToOrdinaryViewable(so.getBalance());
		case 8:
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
			return "Card no";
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
