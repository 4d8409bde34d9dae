/*
 * Shows a read-only table of payments made to one supplier. The payments are fetched once by
 * ListPaymentsForSupplierOperation when the model is built, and an extra totals row sums their
 * amounts.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListPaymentsForSupplierOperation;

import java.util.ArrayList;
import java.util.List;

public class PaymentMiniToSupplierReportTableModel extends
		ContextTableModel<ShopExpense> {
	
	private Supplier supplier;
	private List<ShopExpense> payments;
	public PaymentMiniToSupplierReportTableModel(Supplier supplier) {
		this.supplier=supplier;
		// The raw List cast assumes the operation returns ShopExpense entries; nothing reloads the
		// list afterwards.
		payments=(List) new ListPaymentsForSupplierOperation(supplier).operate();

	}
	@Override
	public int getRowCount() {
		// One row past the payments holds the total; with no payments, only the totals row shows.
		return payments.size()+1;
	}

	@Override
	public int getColumnCount() {
		return 4;
	}
	
	/**
	 * @return the supplier
	 */
	public Supplier getSupplier() {
		return supplier;
	}
	/**
	 * @return the payments
	 */
	public List<ShopExpense> getPayments() {
		// Returns a copy, so callers cannot change the table's rows.
		return new ArrayList<ShopExpense>(payments);
	}
	@Override
	public Object getValueAt(int row, int column) {
		// The totals row puts "Total" in column 0 and the summed amounts in column 1, so payments
		// of 500 and 250 show 750; other columns are blank.
		if(row==payments.size()){
			//This is an extra row that will hold aggregated values
			Long totalPrice=0L;
		
			for (ShopExpense item : payments) {
				//Add total prices
				totalPrice+=item.getAmount();
			}
			switch (column) {
			case 0:
				return "Total";
			case 1:
				return CommonMathsUtil.formatToOrdinaryViewable(totalPrice);
			
				default:
					return "";
			}
		}
		ShopExpense payment = payments.get(row);
		switch (column) {
		case 0:
			return CommonDateUtils.formatDateNTime(payment.getExpenseTime());
		case 1:
			return CommonMathsUtil.formatToOrdinaryViewable(payment.getAmount());
		case 2:
			return payment
					.getPosterInfo();
		case 3:
			return payment
					.getDescription();
		
		
		}
		
		return "";
	}
	
	@Override
	public Class<?> getColumnClass(int col) {
		
		return String.class;
	}
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "20,120,170";
		case 1:
			return "80,100,220";
		case 2:
			return "100,120,270";
		

		
		
	
		}
		// Columns 3 and above share this default.
		return "90,120,270";
	}
	@Override
	public String getColumnName(int column) {
		switch (column) {

		case 0:
			return "Date Posted";
		case 1:
			return "Payments";
		case 2:
			return "Posted By";
		case 3:
			return "Posted To";
	
	
		}
		return "";
	}
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
}
