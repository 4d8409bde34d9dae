/*
 * A read-only Swing table model that shows one customer's credit entries as a ledger with debit,
 * credit and running balance columns. Rows come from a list operation set in the constructor.
 * allRecords and updateByDate swap it for an operation covering all entries or a date range, then
 * refire the table. getValueAt sums balances lazily and caches them per row, and fireTableChanged
 * clears that cache so sums from an old data set are not reused.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.customer.actions.WithdrawCreditFromCustomerAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.event.TableModelEvent;

public class CustomerCreditReportModel extends AbstractDataManagementTableModel<CustomerCredit>{

	
	private Customer customer;
	// Running balance per row index
	private Map<Integer, Long>  balanceMap;
	
	public CustomerCreditReportModel(Customer customer) {
		// Lists every credit entry for the customer id; the customer is kept for later operation
		// swaps and the report title.
		super(new CustomerCreditOperation.ListCustomerCreditForCustomerOperation(customer.getId()));
		this.customer = customer;
		balanceMap = new HashMap<Integer, Long>();
	}
	
	public void allRecords()
	{
		setOperation(new CustomerCreditOperation.ListCustomerCreditForCustomerOperation(customer.getId()));
		fireTableDataChanged();
	}

	@Override
	public void fireTableChanged(TableModelEvent e) {
		// balanceMap is still null while the superclass constructor runs, so this guard covers any
		// event fired then; otherwise cached sums of the old rows are dropped.
		if(balanceMap!=null) balanceMap.clear();
		super.fireTableChanged(e);
	}

	public void updateByDate(DateDimension datDime) {

		Date startDate = datDime.getStartDate();
		Date enDate = datDime.getEndDate();
		// Balances for a date range start at zero from the first listed entry, not from earlier
		// history.
		setOperation(new CustomerCreditOperation.ListCustomerCreditForCustomerBtwDatesOperation(customer.getId(), startDate, enDate));
		fireTableDataChanged();
	}

	@Override
	public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
		// Each row offers one action, built from this model and the row's entry.
		CustomerCredit cc = get(row);
		
		AbstractAction ab = new WithdrawCreditFromCustomerAction.DeleteCreditItemFromCustomerAction(this, cc);
		
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		alist.add(ab);
		
		return alist;
	}

	@Override
	public int getColumnCount() {
		// Must match the eight cases in getValueAt, getColumnName and getColumnDimensions.
		return 8;
	}

	 
	@Override
	public String getTableReportSummary() {
		return "Credit Report For " + customer.getCustomerName();
	}
	
	
	
	/**
	 * Gives three comma-separated widths per column; any index beyond 7 gets the default.
	 */
	protected  String getColumnDimensions(int columnIndex)
	{

		switch(columnIndex)
		{
		
		
			
			case 0:
				return "50,70,80";
			case 1:
				return "100,160,160";
			case 2:
				return "100,150,200";
			case 3:
				return "100,150,200";
			case 4:
				return "100,150,200";	
			case 5:
				return "100,120,150";
			case 6:
				return "100,120,150";
			case 7:
				return "100,220,350";
			default:
				return "100,120,200";
		}
	}
	
	
	private String getFormattedTitle(String dg)
	{
		// Shop info is loaded again each time a money column header is built.
		ShopInfo info = UIContext.get().loadShopInfo(); 
		Money m =  info.getSalesCurrency();
		
		return dg + " (" + m + ")";
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		
		CustomerCredit cc = get(rowIndex);
		
		int r = 0;
		
		// The balance is cached per row; missing balances are computed from row 0 onwards.
		Long total = balanceMap.get(rowIndex);

		// Rows 0 and 1 with amounts 500 and -200 give balances 500 and 300.
		if(total==null)
		{
			long running = 0;
			// Walks from row 0 so earlier uncached rows are filled first, and a cached row resets
			// the running sum to its stored value; the first access to row n does n+1 lookups.
			for(int i = 0; i <= rowIndex; i++)
			{
				Long cached = balanceMap.get(i);
				if(cached==null)
				{
					running += get(i).getCreditAmount();
					balanceMap.put(new Integer(i), new Long(running));
				}else
					running = cached;
			}
			total = running;
		}
		
		
		switch(columnIndex)
		{
			case 0:
				return String.valueOf(rowIndex + 1);
			case 1:
				return  CommonDataUtils.formatDate(cc.getTransactionTime(), "yyyy/MM/dd HH:mm");
			case 2:
				
				// Negative amounts are debits, shown without the sign, so -200 shows 200 here and
				// "-" under credit; zero shows "-" in both columns.
				return cc.getCreditAmount() < 0 ? CommonMathsUtil.formatToFinanceStandard(- cc.getCreditAmount()) : "-";
				
			case 3:
				return cc.getCreditAmount() > 0 ? CommonMathsUtil.formatToFinanceStandard(cc.getCreditAmount()) : "-";
				
			case 4:
				// Reads the balance cached above for this row.
				Long balval = balanceMap.get(rowIndex);
				
				if(balval!=null)
					return CommonMathsUtil.formatToFinanceStandard(balval);
				else
					return "";
				
			case 5:
				return cc.getTransactionId();
				
			case 6:
				return cc.getApprovedBy().getFullname();
				
			case 7:	
				return cc.getCreditLog();
			default:
				r = 0;
		}
		
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {

		// Every column is declared String, and amounts are already formatted text by getValueAt.
		return String.class;
		 
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
			case 0 :
				return "S/N";
			case 1 :
				return "Date/Time";
			case 2 :
				return getFormattedTitle("Debit");
			case 3 :
				return getFormattedTitle("Credit");
			case 4 :
				return getFormattedTitle("Balance");
			case 5 :
				return "Reference ID";
			case 6 :
				return "Action By";
			case 7:
				return "Remark";
			default :
				return "";
		}

	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell is editable; the only change offered is the row action from loadRelevantAction.
		return false;
	}
	
}
