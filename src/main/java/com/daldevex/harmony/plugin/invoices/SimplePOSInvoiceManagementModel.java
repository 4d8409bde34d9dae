/*
 * Shows CustomerInvoice rows as six read-only string columns: serial number, buyer, total, item
 * count, staff and age. Rows come from a read list operation. updateModel swaps in another
 * operation, and updateModelByParameters switches to untreated invoices in a date range. The
 * current user is loaded once at construction and is used both for rows without a customer and for
 * the staff column.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides a readable Invoice Management Table Model for
 * Simple POS
 */
@SuppressWarnings("serial")
public class SimplePOSInvoiceManagementModel
		extends
		AbstractDataManagementTableModel<CustomerInvoice> {

	private Map<Long, Long> invoiceStateMap = new HashMap<Long, Long>();
	private Map<Long, Long> paysStateMap = new HashMap<Long, Long>();
	/**
	 * Loaded at construction, so a later change of logged-in user is not reflected until a new
	 * model is made.
	 */
	private UserKeys ukey;

	public SimplePOSInvoiceManagementModel(
			AbstractReadListOperation<CustomerInvoice> orderOps) {
		super(orderOps);
		ukey = UIContext.get().loadCurrentUser();
	}


	public void updateModel(
			AbstractReadListOperation<CustomerInvoice> orderOps) {
		this.setOperation(orderOps);
	}


	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void updateModelByParameters(Date start, Date end, Object parameterObj) {
		// Only start and end are used and parameterObj is ignored; the raw cast lets the
		// untreated-invoice operation replace the typed operation.
		this.setOperation((AbstractReadListOperation) new InvoiceOperations.ListUntreatedInvoiceByDateOperation(start, end));
	}

	@Override
	public int getColumnCount() {
		return 6;
	}
	
	/**
	 * Counts the keys of the map parsed from the invoice data, so entries sharing one key count
	 * once.
	 */
	public Integer getItemsCount(CustomerInvoice invoice){
		List<String> inventoryKeys = new ArrayList<String>();
		Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(invoice
				.getInvoiceData());
		inventoryKeys.addAll(madexKeys.keySet());
		return inventoryKeys.size();
	}

	@Override
	public String getImageUrl(int rowIndex, int columnIndex) {
		CustomerInvoice invoice = loadValueAt(rowIndex, columnIndex);
		// Only column 1 gets an icon, a lock for closed invoices and an invoice icon otherwise;
		// every other column returns an empty url.
		if (columnIndex == 1) {
			if (invoice.getInvoiceClosed()) {
				return "locked32.png";
			} else {
				return "invoicefile24.png";
			}
		}
		return "";
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "S/N";
		case 1:
			return "Selling To";
		case 2:
			return "Total Amount";
		case 3:
			return "Total Items";
		case 4:
			return "Staff";
		case 5:
			return "Time";
		}
		return "";
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CustomerInvoice invoice = loadValueAt(rowIndex,
				columnIndex);
		
		// A missing row yields an empty cell instead of failing on the calls below.
		if(invoice==null) return "";
		
		Customer cust = invoice.getCustomer();
				
		Long credit;
		Boolean contains = invoiceStateMap.containsKey(invoice.getId());
		if (contains) {
			credit = invoiceStateMap.get(invoice.getId());
		} else {
			if (cust != null) {
				credit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(
						cust.getId()).operate();
				invoiceStateMap.put(invoice.getId(), credit);
			} else {
				credit = 0l;
			}
		}

		switch (columnIndex) {
		case 0:
			return String.valueOf(rowIndex + 1);
		case 1:
			// Invoices with no customer show the current user's name in place of a buyer.
			if (cust == null) {
				return ukey.getFullname();
			}
			return cust.getCustomerName() + " | " + cust.getMobilePhone();
		case 2:
			return CommonMathsUtil.formatToViewable(invoice.getTotalCostofItems());
		case 3:
			return getItemsCount(invoice) + " item(s)";
		case 4:
			// Every row shows the current user's staff id, not a value read from the invoice.
			return ukey.getStaffId();
		case 5:
			// Age is measured from the invoice time to the moment the cell is read, so the text
			// changes only when the table redraws.
			DateDuration dd = new DateDuration(invoice.getInvoiceTime(), new Date());
			return dd.toString() + " ago";
			
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class; // ALL ITEMS ARE STRING BY DEFAULT
	}

	/**
	 * Each value is a comma list of three numbers handed to the base table; columns 4 and 5 share
	 * one setting.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "40,50,70";
		case 1:
			return "120,250,200";
		case 2:
			return "240,150,270";

		case 3:
			return "40,100,120";
			
		case 4:
			return "140,150,170";
		default:
			return "140,150,170";
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false; // TO DISABLE ACCIDENTAL UPDATES
	}

	/**
	 * Report headings come from the license's account name and head office address.
	 */
	public String getReportMajorHeading() {
		return UIContext.get().getLicense().getAccountName();
	}

	public String getReportSubHeading() {
		return UIContext.get().getLicense().getAccountHqAddress();
	}

	public String getReportAbout() {
		return "List Of Invoices Arranged By Due Dates";
	}
 
}
