/*
 * Builds a read-only two-column report of sales, payment and cash-drawer totals for a date range,
 * either across all sales or for one staff member. Each constructor runs a fixed sequence of
 * summing operations. It formats most money totals, derives a few figures from them, and stores
 * each labelled value in a map that tracks insertion order. That map's put gives each label an
 * increasing number, and once all puts are done the numbers are sorted so rows appear in the order
 * the constructor added them. The table-model methods then read labels and values in that order,
 * with column 0 giving the label and column 1 the value.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.SumExpensesOperation.SumExpensesForBetweenDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation.SumTotalAllPreviousSalesElementForDateRangeForAllOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation.SumTotalAllPreviousSalesElementForDateRangeForUserOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeForUserOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumTotalSoldQtyForPackForAllOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumTotalSoldQtyForPackForStaffOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All figures are computed once in the constructor and never refreshed, so a different range or
 * staff member needs a new instance.
 */
public class DailySalesSummaryTableModel extends ContextTableModel {

	/**
	 * Maps each label to its displayed value; the anonymous subclass below also records the order
	 * in which each label was put, in titleIndex.
	 */
	private Map<String, Object> title;
	/**
	 * Maps each put number to its label. It is initialized at declaration so it already exists
	 * when the constructor's first put runs, because field initializers run before the constructor
	 * body.
	 */
	private Map<Integer, String> titleIndex = new HashMap<Integer, String>();
	/**
	 * Holds the put numbers in ascending order, filled only after the last put; position n in this
	 * list is table row n.
	 */
	private List<Integer> titleKeys;
	/**
	 * Static, so every instance shares and keeps advancing one counter: after a 25-row report, the
	 * next instance starts numbering at 26, not 1. Only relative order matters, since rows come
	 * from the sorted keys.
	 */
	private static int index = 0;

	/**
	 * Builds the all-sales summary of 25 rows, each queried over startDate to endDate with no
	 * staff filter.
	 */
	public DailySalesSummaryTableModel(final Date startDate, final Date endDate) {
		this.title = new HashMap<String, Object>() {
			@Override
			public Object put(String key, Object value) {
				// Numbering happens on every put, so putting the same label twice would add a
				// second number for a single map entry, and getRowCount would no longer match
				// titleKeys.
				index++;
				titleIndex.put(index, key);
				return super.put(key, value);
			}
		};

		Money money = UIContext.get().getSalesCurrency();
		this.title.put("Currency", money.toFullString());
		this.title.put("Period", L.say("From #1 to #2",
				new String[] { CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate) }));
		// Each operation returns its total as a Double or Long. A
		// null from any total that is later unboxed with longValue() throws NullPointerException
		// here.
		Double totalSoldVolume = new SumTotalSoldQtyForPackForAllOperation(startDate, endDate).operate();
		// Volume is stored as the raw Double, while the money rows that follow are stored as
		// formatted strings.
		this.title.put("Volume Sold Out", totalSoldVolume);
		Long totalAggregate = new SumTotalSalesElementForDateRangeOperation("salesAggregate", startDate,
				endDate).operate();
		this.title.put("Total Price", CommonMathsUtil.formatToFinanceStandard(totalAggregate));
		Long totalDiscount = new SumTotalSalesElementForDateRangeOperation("totalDiscount", startDate, endDate)
				.operate();
		this.title.put("Net Discounts", CommonMathsUtil.formatToFinanceStandard(totalDiscount));
		// Net Sales is derived, not queried: aggregate minus discount, e.g. 120000 - 15000 gives
		// 105000.
		this.title.put("Net Sales",
				CommonMathsUtil.formatToFinanceStandard(totalAggregate.longValue() - totalDiscount.longValue()));
		Long balance = new SumTotalSalesElementForDateRangeOperation("balance", startDate, endDate).operate();
		this.title.put("IOUs", CommonMathsUtil.formatToFinanceStandard(balance));
		Long vat = new SumTotalSalesElementForDateRangeOperation("totalVatAmount", startDate, endDate).operate();
		this.title.put("Net VAT", CommonMathsUtil.formatToFinanceStandard(vat));

		Long totalAmountPaid = new SumTotalSalesElementForDateRangeOperation("totalAmountPaid", startDate,
				endDate).operate();
		this.title.put("Payments from Sales", CommonMathsUtil.formatToFinanceStandard(totalAmountPaid));

		// Sums totalAmountPaid through the previous-sales operation rather than the in-range sales
		// operation, and shows it as the IOU payments row.
		Long receivablePayments = new SumTotalAllPreviousSalesElementForDateRangeForAllOperation(
				"totalAmountPaid", startDate, endDate).operate();
		this.title.put("Payments for IOUs", CommonMathsUtil.formatToFinanceStandard(receivablePayments));
		// Adds both payment sources, e.g. 8000 for IOUs plus 95000 from sales gives 103000.
		this.title.put("Total Payments",
				CommonMathsUtil.formatToFinanceStandard(receivablePayments.longValue() + totalAmountPaid.longValue()));

		Long totalcashin = new SumPaymentsForAllForDateOperation(startDate, endDate, PaymentMethod.PETTY_CASH)
				.operate();
		this.title.put("Total Starting Drawer Cash", CommonMathsUtil.formatToFinanceStandard(totalcashin));

		Long totalCashPayments = new SumPaymentsForAllForDateOperation(startDate, endDate, PaymentMethod.CASH)
				.operate();
		this.title.put("Total Cash Accepted", CommonMathsUtil.formatToFinanceStandard(totalCashPayments));

		Long totalChange = new SumPaymentsForAllForDateOperation(startDate, endDate, PaymentMethod.CHANGE)
				.operate();
		this.title.put("Total Change Given", CommonMathsUtil.formatToFinanceStandard(totalChange));
		Long totalCashBacks = new SumPaymentsForAllForDateOperation(startDate, endDate, PaymentMethod.CASH_BACK)
				.operate();
		this.title.put("Total CashBacks", CommonMathsUtil.formatToFinanceStandard(totalCashBacks));

		Long totalWalletCashDeposit = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.CASH_WALLET_DEPOSIT).operate();
		this.title.put("Total Wallet Cash Accepted", CommonMathsUtil.formatToFinanceStandard(totalWalletCashDeposit));
		Long totalBankDeposit = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.BANK_DEPOSIT).operate();
		this.title.put("Total Bank Cash Deposit by Staff", CommonMathsUtil.formatToFinanceStandard(totalBankDeposit));
		Long totalCashExpense = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.PETTY_CASH_EXPENSE).operate();
		this.title.put("Total Expenses from Petty Cash", CommonMathsUtil.formatToFinanceStandard(totalCashExpense));

		Long totalAllCashExpense = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.CASH_EXPENSE).operate();
		this.title.put("Total Expenses from Cash", CommonMathsUtil.formatToFinanceStandard(totalAllCashExpense));

		// Inflows are added and outflows subtracted through Math.abs, so an outflow counts the
		// same whether it is stored as a positive or a negative number. Example: 10000 + 50000 +
		// 5000 - (|-2000| + 0 + 3000 + 1000 + 20000) = 65000 - 26000 = 39000.
		long netCash = totalcashin.longValue() + totalCashPayments.longValue() + totalWalletCashDeposit.longValue()
				- (Math.abs(totalChange.longValue()) + Math.abs(totalCashBacks.longValue())
						+ Math.abs(totalCashExpense.longValue()) + Math.abs(totalAllCashExpense.longValue())
						+ Math.abs(totalBankDeposit.longValue()));

		this.title.put("Net Cash Balance", CommonMathsUtil.formatToFinanceStandard(netCash));

		// Card, web and bank payments
		Long totalPosPayments = new SumPaymentsForAllForDateOperation(startDate, endDate, PaymentMethod.ECARD)
				.operate();
		// None of these card, web, check or transfer totals enters netCash, which is already
		// computed above.
		Long totalWebPayPayments = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.WEB_PAY).operate();
		Long totalBankCheckPayments = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.BANK_CHECK).operate();
		Long totalBankTransferPayments = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.ETRANSFER).operate();

		this.title.put("Total eCommerce Payments", CommonMathsUtil.formatToFinanceStandard(totalWebPayPayments));
		this.title.put("Total POS Payments", CommonMathsUtil.formatToFinanceStandard(totalPosPayments));
		// Check and transfer totals share one combined row, e.g. 4000 + 6000 shows as 10000.
		this.title.put("Total Bank Transfer/Check Payments", CommonMathsUtil
				.formatToFinanceStandard(totalBankCheckPayments.longValue() + totalBankTransferPayments.longValue()));
		Long totalBankExpense = new SumPaymentsForAllForDateOperation(startDate, endDate,
				PaymentMethod.BANK_EXPENSES).operate();
		this.title.put("Total Expenses from Bank", CommonMathsUtil.formatToFinanceStandard(totalBankExpense));

		// Comes from a separate expenses operation, not from adding up the payment-method expense
		// rows above.
		Long totalExpense = new SumExpensesForBetweenDateOperation(startDate, endDate).operate();
		this.title.put("Total Expenses", CommonMathsUtil.formatToFinanceStandard(totalExpense));

		// Must run after the last put, or later labels would have no row position. Sorting is
		// needed because the order of HashMap keySet is unspecified.
		titleKeys = new ArrayList<Integer>(this.titleIndex.keySet());
		Collections.sort(this.titleKeys);
	
	}
	
/**
 * Builds a staff-only summary of 21 rows, restricting every total to the given staff member. It
 * adds a Staff Name row. It drops the eCommerce, bank-expense and total-expense rows and never
 * queries cash expenses.
 */
public DailySalesSummaryTableModel(final Date startDate, final Date endDate,UserKeys staff) {
		this.title = new HashMap<String, Object>() {
			@Override
			public Object put(String key, Object value) {
				index++;
				titleIndex.put(index, key);
				return super.put(key, value);
			}
		};

		Money money = UIContext.get().getSalesCurrency();
		this.title.put("Currency", money.toFullString());
		this.title.put("Period", L.say("From #1 to #2",
				new String[] { CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate) }));
		// The full name is followed directly by the role in parentheses, with no space between
		// them.
		this.title.put("Staff Name", staff.getFullname() + "(" + staff.getRoleName() + ")");

		Double totalSoldVolume = new SumTotalSoldQtyForPackForStaffOperation(startDate, endDate,
				staff).operate();
		this.title.put("Volume Sold", totalSoldVolume);
		Long totalAggregate = new SumTotalSalesElementForDateRangeForUserOperation(staff,"salesAggregate", startDate,
				endDate).operate();
		this.title.put("Total Price", CommonMathsUtil.formatToFinanceStandard(totalAggregate));
		Long totalDiscount = new SumTotalSalesElementForDateRangeForUserOperation(staff,"totalDiscount", startDate, endDate)
				.operate();
		this.title.put("Net Discounts", CommonMathsUtil.formatToFinanceStandard(totalDiscount));
		this.title.put("Net Sales",
				CommonMathsUtil.formatToFinanceStandard(totalAggregate.longValue() - totalDiscount.longValue()));
		Long balance = new SumTotalSalesElementForDateRangeForUserOperation(staff,"balance", startDate, endDate).operate();
		this.title.put("IOUs", CommonMathsUtil.formatToFinanceStandard(balance));
		Long vat = new SumTotalSalesElementForDateRangeForUserOperation(staff,"totalVatAmount", startDate, endDate).operate();
		this.title.put("Net VAT", CommonMathsUtil.formatToFinanceStandard(vat));

		Long totalAmountPaid = new SumTotalSalesElementForDateRangeForUserOperation(staff,"totalAmountPaid", startDate,
				endDate).operate();
		this.title.put("Payments from Sales", CommonMathsUtil.formatToFinanceStandard(totalAmountPaid));

		Long totalOutstandings = new SumTotalAllPreviousSalesElementForDateRangeForUserOperation(staff,
				"totalAmountPaid", startDate, endDate).operate();
		this.title.put("Payments from IOUs", CommonMathsUtil.formatToFinanceStandard(totalOutstandings));


		Long totalcashin = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.PETTY_CASH).operate();
		this.title.put("Total Starting Cash",
				CommonMathsUtil.formatToFinanceStandard(totalcashin));

		Long totalCashPayments = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.CASH).operate();
		this.title.put("Total Cash Payments", CommonMathsUtil.formatToFinanceStandard(totalCashPayments));

		Long totalChange = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.CHANGE).operate();
		this.title.put("Total Cash Change", CommonMathsUtil.formatToFinanceStandard(totalChange));
		Long totalCashBacks = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.CASH_BACK).operate();
		this.title.put("Total CashBacks", CommonMathsUtil.formatToFinanceStandard(totalCashBacks));
		Long totalWalletCashDeposit = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.CASH_WALLET_DEPOSIT).operate();
		// Wallet deposits and the bank deposit row below are only displayed here; unlike the
		// all-sales report, neither enters netCash.
		this.title.put("Total Wallet Cash Accepted", CommonMathsUtil.formatToFinanceStandard(totalWalletCashDeposit));
		Long totalBankDeposit = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.BANK_DEPOSIT).operate();
		this.title.put("Total Bank Cash Deposit by Staff", CommonMathsUtil.formatToFinanceStandard(totalBankDeposit));
		Long totalCashExpense = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.PETTY_CASH_EXPENSE).operate();
		this.title.put("Total Petty Cash Expenses", CommonMathsUtil.formatToFinanceStandard(totalCashExpense));


		// Uses only starting cash, cash payments, change, cashbacks and petty-cash expenses.
		// Example: 10000 + 50000 - (2000 + 500 + 3000) = 54500.
		long netCash = totalcashin.longValue() + totalCashPayments.longValue()
				- (Math.abs(totalChange.longValue()) + Math.abs(totalCashBacks.longValue())+ Math.abs(totalCashExpense.longValue()));
		
		
		this.title.put("Net Cash Drawer Cash Balance", CommonMathsUtil.formatToFinanceStandard(netCash));		
		Long totalPosPayments = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff, PaymentMethod.ECARD)
				.operate();
		this.title.put("Total POS Payments", CommonMathsUtil.formatToFinanceStandard(totalPosPayments));
		
		Long totalBankCheckPayments = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.BANK_CHECK).operate();
		Long totalBankTransferPayments = new SumPaymentsForStaffForDateOperation(startDate, endDate,staff,
				PaymentMethod.ETRANSFER).operate();
	
		this.title.put("Total Bank Transfer/Check Payments", CommonMathsUtil
				.formatToFinanceStandard(totalBankCheckPayments.longValue() + totalBankTransferPayments.longValue()));

		// As in the other constructor, this has to follow the final put so every label gets a row
		// position.
		titleKeys = new ArrayList<Integer>(this.titleIndex.keySet());
		Collections.sort(this.titleKeys);
	
	}

	/**
	 * Counts distinct labels. This equals the size of titleKeys because each constructor puts
	 * every label exactly once.
	 */
	@Override
	public int getRowCount() {
		return this.title.size();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	/**
	 * Ignores the column argument and always returns "500,500,750", computed from a base width of
	 * 250.
	 */
	protected String getColumnDimensions(int column) {
		int textwidth = 250;
		return "" + (textwidth + (textwidth)) + "," + (textwidth + (textwidth)) + "," + (textwidth + 2 * textwidth)
				+ "";
	}

	@Override
	public String getReportTitle() {
		return "General Summary of Sales and Cash Balance";
	}

	/**
	 * The label column gets padding only, while the value column is also bold so the figures stand
	 * out.
	 */
	@Override
	public String getStyle(int row, int column) {
		if (column == 0) {
			return "padding:5px; ";
		} else {
			return "padding:5px;font-weight:bold;";
		}
	}

	@Override
	public String getImageUrl(int row, int column) {
		return "";
	}

	/**
	 * Row n maps to the nth smallest put number and then to its label. Column 0 returns that
	 * label, and any other column returns the stored value. For example, row 0 gives "Currency"
	 * and the currency string. A row outside 0 to size minus 1 makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object getValueAt(int row, int column) {
		Integer rowIndex = this.titleKeys.get(row);
		if (column == 0) {
			return this.titleIndex.get(rowIndex);
		} else {
			return this.title.get(this.titleIndex.get(rowIndex));
		}
	}

	/**
	 * Reports String for every column, although the volume row's value is held as a Double.
	 */
	@SuppressWarnings("all")
	@Override
	public Class getColumnClass(int column) {
		return String.class;
	}

	/**
	 * Column 0 is headed Heading and every other column Value, matching the split in getValueAt.
	 */
	@Override
	public String getColumnName(int column) {
		if (column == 0) {
			return "Heading";
		} else {
			return "Value";
		}
	}

	/**
	 * The report is display-only, so no cell accepts edits in any row or column.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
