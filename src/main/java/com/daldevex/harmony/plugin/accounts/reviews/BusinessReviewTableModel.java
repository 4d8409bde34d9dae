/*
 * Builds a read-only, one-column business review table whose rows are HTML-formatted ISKey
 * entries, kept in a map from row index to key. Each constructor stores the period dates and calls
 * load once. load runs many report operations in sequence and adds a row for every figure, heading
 * or listed item. An optional day section of totals comes first, then a month section of stock,
 * check and customer alerts, closed by a fixed final row. The table accessors only read that map
 * to give each row's text, style and heading icon.
 */
package com.daldevex.harmony.plugin.accounts.reviews;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.customer.CustomerSpendingDataBean;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation.ListFullCustomerRegisteredonDateOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation.ListSomeCustomersWithoutCreditEventForDateOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersAccordingToPurchaseVolumeOperation;
import com.daldevex.salespoint.operations.customer.ListCustomersAccordingToSpendingOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadLastSaleForCustomerOperation.LoadLastSaleIdForCustomerOperation;
import com.daldevex.salespoint.operations.sales.ListAllChecksClearingTodayOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation.SumTotalAllPreviousSalesElementForDateRangeForAllOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation.SumTotalSoldQtyForPackForAllOperation;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation.LoadSalesForTrackOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadStaffWhoCollectedPaymentOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation.ListItemsThatDidNotSellInPeriodOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToSoldByDateForReviewOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation.LoadShopItemDescriptionStrForSalesPackOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation;
import com.daldevex.salespoint.search.FindExpiredItemsIntelligence;
import com.daldevex.salespoint.search.FindItemsByDepreciationIntelligence;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row indexes in cacheKeys run from 0 upward without gaps, because getRowCount reports the map
 * size and getValueAt looks rows up by index; a skipped index would leave the highest row beyond
 * the reported count and never shown.
 */
public class BusinessReviewTableModel extends ContextTableModel<ISKey> {

	/**
	 * Month range: used by every month-section query that takes dates and attached to every ISKey
	 * built from the month header onward.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Day range for the day section; the two-argument constructor sets it equal to the month
	 * range.
	 */
	private Date dayStart;
	private Date dayEnd;
	/**
	 * Filled only while a constructor runs load; nothing afterwards adds or removes rows.
	 */
	private Map<Integer, ISKey> cacheKeys;

	/**
	 * Includes the day section, so its header is row 0 and the month header follows the last day
	 * row.
	 */
	public BusinessReviewTableModel(Date monthlyReportStart,
			Date monthlyReportEnd, Date dayReportStart, Date dayReportEnd) {
		super();
		this.startDate = monthlyReportStart;
		this.endDate = monthlyReportEnd;
		this.dayStart = dayReportStart;
		this.dayEnd = dayReportEnd;
		this.cacheKeys = new HashMap<Integer, ISKey>();
		load(true);
	}

	/**
	 * The day fields are copied from the month dates, but load(false) skips the day section, so
	 * the month header becomes row 0.
	 */
	public BusinessReviewTableModel(Date monthlyReportStart,
			Date monthlyReportEnd) {
		super();
		this.startDate = monthlyReportStart;
		this.endDate = monthlyReportEnd;
		this.dayStart = monthlyReportStart;
		this.dayEnd = monthlyReportEnd;
		this.cacheKeys = new HashMap<Integer, ISKey>();
		load(false);
	}

	/**
	 * In the day section rowIndex is always the next free index: the header goes in at 0 and
	 * leaves rowIndex at 1, then addDoubleKeys fills 1 and returns 2, and each addLongKeys call
	 * works the same way.
	 */
	private void load(boolean includeday) {
		int rowIndex = 0;
		if (includeday) {
			ISKey headerKey = new ISKey("<b>Yesterday Business Updates</b>: "
					+ CommonDateUtils.formatDate3(dayStart), true,
					"padding:5px;font-weight:bold;", 1, dayStart, dayEnd);
			cacheKeys.put(rowIndex++, headerKey);

			// The sold volume is a Double and goes through addDoubleKeys, so it is shown raw
			// rather than through the number formatter used for the Long totals.
			Double totalSoldVolume = new SumTotalSoldQtyForPackForAllOperation(
					dayStart, dayEnd).operate();
			rowIndex = addDoubleKeys(rowIndex, "Total Volume Sold Out",
					dayStart, dayEnd, totalSoldVolume);

			// These element sums get a field name and dayStart only; dayEnd is not passed to the
			// query and is just attached to the row.
			Long totalAggregate = new SumTotalSalesElementForDateRangeOperation(
					"salesAggregate", dayStart).operate();

			rowIndex = addLongKeys(rowIndex,
					"Total Sales Invoices Aggregate", dayStart, dayEnd,
					totalAggregate);

			Long totalDiscount = new SumTotalSalesElementForDateRangeOperation(
					"totalDiscount", dayStart).operate();

			rowIndex = addLongKeys(rowIndex,
					"Total Sales Invoices Discounts", dayStart, dayEnd,
					totalDiscount);
			// The net value is derived here rather than queried, for example 50,000 aggregate -
			// 2,000 discount = 48,000; unboxing throws NullPointerException if either total is
			// null.
			rowIndex = addLongKeys(rowIndex,
					"Total Sales Invoices Net Value", dayStart, dayEnd,
					(totalAggregate - totalDiscount));
			Long balance = new SumTotalSalesElementForDateRangeOperation(
					"balance", dayStart).operate();

			rowIndex = addLongKeys(rowIndex,
					"Total Balance Oustandings", dayStart, dayEnd, balance);

			Long totalAmountPaid = new SumTotalSalesElementForDateRangeOperation(
					"totalAmountPaid", dayStart).operate();

			rowIndex = addLongKeys(rowIndex,
					"Total Payments Received For Today Invoices", dayStart,
					dayEnd, totalAmountPaid);

			// Same field name as the row above but a different operation, so this row sums
			// payments on earlier invoices rather than on the day's own invoices.
			Long totalOutstandings = new SumTotalAllPreviousSalesElementForDateRangeForAllOperation(
					"totalAmountPaid", dayStart).operate();

			rowIndex = addLongKeys(rowIndex,
					"Total Payments Received For Outstanding Invoices",
					dayStart, dayEnd, totalOutstandings);

			// Each cash row sums one PaymentMethod over the day range; these five values also feed
			// the cash balance computed below.
			Long totalcashin = new SumPaymentsForAllForDateOperation(dayStart,
					dayEnd, PaymentMethod.PETTY_CASH).operate();

			rowIndex = addLongKeys(rowIndex, "Total Starting Cash", dayStart,
					dayEnd, totalcashin);

			Long totalCashPayments = new SumPaymentsForAllForDateOperation(
					dayStart, dayEnd, PaymentMethod.CASH).operate();

			rowIndex = addLongKeys(rowIndex, "Total Cash Payments", dayStart,
					dayEnd, totalCashPayments);

			Long totalChange = new SumPaymentsForAllForDateOperation(dayStart,
					dayEnd, PaymentMethod.CHANGE).operate();

			rowIndex = addLongKeys(rowIndex, "Total Cash Change", dayStart,
					dayEnd, totalChange);

			Long totalCashBacks = new SumPaymentsForAllForDateOperation(
					dayStart, dayEnd, PaymentMethod.CASH_BACK).operate();

			rowIndex = addLongKeys(rowIndex, "Total CashBacks", dayStart,
					dayEnd, totalCashBacks);

			Long totalCashExpense = new SumPaymentsForAllForDateOperation(
					dayStart, dayEnd, PaymentMethod.PETTY_CASH_EXPENSE).operate();

			rowIndex = addLongKeys(rowIndex, "Total Cash Expenses", dayStart,
					dayEnd, totalCashExpense);

			// Outflows are subtracted from inflows whatever sign they are stored with (change is
			// stored negative), for example 1,000 + 5,000 - (|-200| + 0 + 300) = 5,500. Unboxing
			// throws NullPointerException if any of them is null.
			long netCash = (totalcashin + totalCashPayments)
					- (Math.abs(totalChange) + Math.abs(totalCashBacks) + Math.abs(totalCashExpense));

			rowIndex = addLongKeys(rowIndex, "Total Cash Balance", dayStart,
					dayEnd, netCash);

			Long totalPosPayments = new SumPaymentsForAllForDateOperation(
					dayStart, dayEnd, PaymentMethod.ECARD).operate();

			rowIndex = addLongKeys(rowIndex, "Total POS Payments", dayStart,
					dayEnd, totalPosPayments);

			Long totalBankCheckPayments = new SumPaymentsForAllForDateOperation(
					dayStart, dayEnd, PaymentMethod.BANK_CHECK).operate();

			rowIndex = addLongKeys(rowIndex, "Total Bank Transfers", dayStart,
					dayEnd, totalBankCheckPayments);

			// The electronic transfer sum gets no row of its own; it is only added to the bank
			// check sum in the last day row.
			Long totalBankTransferPayments = new SumPaymentsForAllForDateOperation(
					dayStart, dayEnd, PaymentMethod.ETRANSFER).operate();

			// One row per bank account returned, titled with the bank name and id, for example
			// "Payments to <bank name> ( 3)" for id 3.
			ListPaymentReportsByBankAccountsForStaffOperation bybankslist = new ListPaymentReportsByBankAccountsForStaffOperation(
					dayStart, dayEnd);

			List<PaymentByBankReportView> kpbank = bybankslist.operate();

			for (PaymentByBankReportView paymentByBankReportView : kpbank) {
				BankAccount acc = paymentByBankReportView.loadBankAccount();
				String ff = acc.getBankName() + " ( "
						+ paymentByBankReportView.getBankId() + ")";

				rowIndex = addLongKeys(rowIndex, "Payments to " + (ff), dayStart,
						dayEnd, paymentByBankReportView.getTotalAmount());
			}

			rowIndex = addLongKeys(rowIndex, "Total POS Payments", dayStart,
					dayEnd, totalPosPayments);

			// Both Long totals are unboxed for the addition, so a null in either throws
			// NullPointerException.
			rowIndex = addLongKeys(rowIndex,
					"Total Bank Transfer/Check Payments", dayStart, dayEnd,
					totalBankCheckPayments + totalBankTransferPayments);
		}

		ISKey monthKey = new ISKey(
				"<b>Month General Business Updates</b>.", true,
				"padding:5px;font-weight:bold;", 1, startDate, endDate);
		// After this put, rowIndex names the month header row, the last filled row.
		cacheKeys.put(rowIndex, monthKey);

		// The top-selling heading is added only when the list has entries; its detail rows follow
		// directly after it.
		List<ItemPerfBean> iviewList = new ListShopItemsAccordingToSoldByDateForReviewOperation(
				10, "DESC", startDate, endDate).operate();
		if (!iviewList.isEmpty()) {

			ISKey key = new ISKey(
					"<b>Top 10 Selling Products</b>. You can always Type: @TOP10 at inventory to bring them up",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			// Unlike the day section, rowIndex names the last filled row, so this and every later
			// put is preceded by an increment.
			rowIndex++;
			cacheKeys.put(rowIndex, key);

		}

		// Each item becomes an indented detail row built with false as the second argument, like
		// every other detail row in the month section.
		for (ItemPerfBean shopItemView : iviewList) {
			rowIndex++;
			ISKey key = new ISKey(L.say("#1 sold #2. Qty Left: #3",
					new Object[] { shopItemView.getItemDescribe(),
					shopItemView.getTotalUnits(), shopItemView.getRemainQty() }),
					false, "padding:5px;margin-left:15px; ", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		// Each s/e pair of timestamps measures one step in milliseconds and logs it under a label
		// from L3 to L13; for some steps the timed span covers only the query and not the
		// row-building loop.
		long s3 = System.currentTimeMillis();

		List<ShopItemView> notSoldList = new ListItemsThatDidNotSellInPeriodOperation(
				startDate, endDate, 25, "").operate();
		if (!notSoldList.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey(
					"<b>Some 25 Items That Did Not Move This Period</b>. You can always Type: (@POOR in last 3 months) at inventory to bring them up",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e3 = System.currentTimeMillis();
		Global.log(this, "L3: " + (e3 - s3));

		long s4 = System.currentTimeMillis();

		for (ShopItemView shopItemView : notSoldList) {
			rowIndex++;
			// The duration runs from the item's added date to now, and its text is placed before
			// "ago".
			DateDuration dur = new DateDuration(shopItemView.getAddedDate(),
					new Date(), true);

			ISKey key = new ISKey("<span style=\"font-weight:bold;\";>"
					+ shopItemView.getItemDescription() + "</span>" + " Added"
					+ " To Stock Since " + dur.toString() + " ago , "
					+ "<span style=\"font-weight:bold;\";>Qty Left:</span> "

					+ shopItemView.getVolume(), false,
					"padding:5px;margin-left:15px; ", 1, startDate, endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e4 = System.currentTimeMillis();
		Global.log(this, "L4: " + (e4 - s4));

		long s5 = System.currentTimeMillis();
		// The aging and expired sections add one heading that carries the list size and no
		// per-item rows, so 7 matches give a single row starting with "7 Items".
		FindItemsByDepreciationIntelligence agingStockList = new FindItemsByDepreciationIntelligence();
		agingStockList.matchIntelligence("@V<20%");
		agingStockList.setSearch("@V<20%");
		List<ShopItemView> agingList = agingStockList
				.operate();
		if (!agingList.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey("<b>"
					+ agingList.size()
					+ " Items Will Be Reaching Their Projected Life Span or Expiry (Visit Inventory Section and Query By Typing @value<20%)</b>",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e5 = System.currentTimeMillis();
		Global.log(this, "L5: " + (e5 - s5));

		long s6 = System.currentTimeMillis();

		FindExpiredItemsIntelligence findExp = new FindExpiredItemsIntelligence();
		findExp.matchIntelligence("@Expired");
		findExp.setSearch("@Expired");
		List<ShopItemView> expList = findExp.operate();
		if (!expList.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey(
					"<b> " + expList.size()
							+ " Items Have Expired Or Passed Thier Projected Shelf Life</b>",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e6 = System.currentTimeMillis();
		Global.log(this, "L6: " + (e6 - s6));

		long s7 = System.currentTimeMillis();

		// Unlike the aging and expired sections, due checks get a heading followed by one detail
		// row for each check.
		List<PaymentTrack> dueChecks = new ListAllChecksClearingTodayOperation()
				.operate();
		if (!dueChecks.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey("<b>Uncleared Payments</b>", true,
					"padding:5px;font-weight:bold;", 1, startDate, endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e7 = System.currentTimeMillis();
		Global.log(this, "L7: " + (e7 - s7));

		// checkIndex numbers the checks from 1 within this section only, while rowIndex keeps
		// counting across all sections.
		int checkIndex = 0;
		for (PaymentTrack paymentTrack : dueChecks) {
			checkIndex++;
			rowIndex++;
			Long amouontDue = paymentTrack.getAmountValid();
			String bankName = paymentTrack.getPaymentTypeInfo();
			String checkNo = paymentTrack.getPaymentTypeId();

			// These defaults stay in the row when no sale is linked to the check or when the staff
			// or customer lookups return null.
			String staffName = "";
			String custName = "Unknown";

			Sales related = new LoadSalesForTrackOperation(
					paymentTrack.getId()).operate();

			if (related != null) {
				Customer c = new LoadCustomerForSalesOperation(
						related.getId()).operate();
				UserKeys staff = new LoadStaffWhoCollectedPaymentOperation(
						paymentTrack).operate();
				// fall back to the user who made the sale
				if (staff == null) {
					staff = new LoadUserWhoMadeSaleOperation(
							related).operate();
				}

				if (staff != null) {
					staffName = staff.getFullname();
				}

				if (c != null) {
					custName = c.getCustomerName();
				}

			}

			// The same checkIndex is repeated in every label, so the second check reads "Check No:
			// 2, Check Bank #2: …"; the check's own number appears after "Check NO #2".
			ISKey key = new ISKey("Check No: " + (checkIndex)
					+ ", Check Bank #" + checkIndex + ": " + bankName
					+ ", Amount Due #" + checkIndex + ": "
					+ CommonMathsUtil.formatToOrdinaryViewable(amouontDue) + ", Check NO #"
					+ checkIndex + ": " + checkNo + ", Collection Staff #"
					+ checkIndex + ": " + staffName + ", From Customer: "
					+ custName, false, "padding:5px;margin-left:15px; ", 1,
					startDate, endDate);

			cacheKeys.put(rowIndex, key);

		}
		long s8 = System.currentTimeMillis();

		// This query is given the current date rather than startDate or endDate.
		List<Customer> newCusts = new ListFullCustomerRegisteredonDateOperation(
				new Date()).operate();

		if (!newCusts.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey(
					"<b>Customers That Got Registered Within This Period</b>",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e8 = System.currentTimeMillis();
		Global.log(this, "L8: " + (e8 - s8));

		long s9 = System.currentTimeMillis();

		// rowIndex is increased before the branch, so both the no-purchase row and the
		// last-purchase row fill that same index, and every listed customer gets exactly one row.
		for (Customer customer : newCusts) {

			LoadLastSaleForCustomerOperation loadLast = new LoadLastSaleForCustomerOperation(
					customer);
			SalesPack pack = loadLast.operate();
			rowIndex++;

			if (pack == null) {
				ISKey key = new ISKey(
						"<span style=\"font-weight:bold;\";>"
								+ customer.getCustomerName()
								+ "</span>"
								+ ", Mobile: "
								+ customer.getMobilePhone()
								+ ", "
								+ "No Purchases Yet ", false,
						"padding:5px;margin-left:15px; ", 1, startDate, endDate);

				cacheKeys.put(rowIndex, key);
				continue;
			}

			ShopItemView iview = new LoadShopItemViewForSalesPackOperation(
					pack.getId()).operate();

			ISKey key = new ISKey("<span style=\"font-weight:bold;\";>"
					+ customer.getCustomerName() + "</span>" + ", Mobile: "
					+ customer.getMobilePhone() + ", " + "Last Purchase: "
					+ iview.getItemDescription(), false,
					"padding:5px;margin-left:15px; ", 1, startDate, endDate);

			cacheKeys.put(rowIndex, key);

		}

		long e9 = System.currentTimeMillis();
		Global.log(this, "L9: " + (e9 - s9));

		long s10 = System.currentTimeMillis();

		List<CustomerSpendingDataBean> bestCustomers = new ListCustomersAccordingToSpendingOperation(
				startDate, endDate, 10, "DESC").operate();
		// The heading counts every customer returned, but customers with no last sale id are
		// skipped, so 10 returned with 2 skipped gives "Your Best 10" above 8 rows.
		if (!bestCustomers.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey("<b>Your Best " + bestCustomers.size()
					+ " Customers This Period (By Cash Contribution)</b>", true,
					"padding:5px;font-weight:bold;", 1, startDate, endDate);

			cacheKeys.put(rowIndex, key);
		}

		for (CustomerSpendingDataBean customer : bestCustomers) {

			LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleIdForCustomerOperation(
					customer.getCustomer());
			Long packId = loadLast.operate();

			// The skip comes before rowIndex++, which keeps the indexes free of gaps.
			if (packId == null) {
				continue;
			}

			String iview = new LoadShopItemDescriptionStrForSalesPackOperation(
					packId).operate();

			rowIndex++;

			ISKey key = new ISKey(L.say("<span style=\"font-weight:bold;\";> #1 </span>" + ", Mobile: #2"
					+ ", <span style=\"font-weight:bold;\";>Total Cash: #3 </span>"
					+ ", Last Purchase: #4", new String[] { customer
					.getCustomerInfo(), customer.getCustomerMobile(), CommonMathsUtil.formatToOrdinaryViewable(customer
					.getTotalAmountSpent()), iview }), false,
					"padding:5px;margin-left:15px; ", 1, startDate, endDate);

			cacheKeys.put(rowIndex, key);

		}

		long e10 = System.currentTimeMillis();
		Global.log(this, "L10: " + (e10 - s10));

		long s11 = System.currentTimeMillis();

		List<CustomerSpendingDataBean> freqCustomers = new ListCustomersAccordingToPurchaseVolumeOperation(
				startDate, endDate, 10, "DESC").operate();
		if (!freqCustomers.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey("<b>Your Best " + freqCustomers.size()
					+ " Customers This Period (By Frequency Of Purchase)</b>",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e11 = System.currentTimeMillis();
		Global.log(this, "L11: " + (e11 - s11));

		long s12 = System.currentTimeMillis();

		// Same skip-then-increment order as the spending list, so skipped customers leave no empty
		// index.
		for (CustomerSpendingDataBean customer : freqCustomers) {

			LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleIdForCustomerOperation(
					customer.getCustomer());
			Long packId = loadLast.operate();

			if (packId == null) {
				continue;
			}

			String iview = new LoadShopItemDescriptionStrForSalesPackOperation(
					packId).operate();

			rowIndex++;

			ISKey key = new ISKey(L.say("#1" + ", Mobile: #2" + ", Total Visits: #3"
					+ ", Last Purchase: #4", new Object[] { customer.getCustomerInfo(), customer
					.getCustomerMobile(), customer.getTotalAmountSpent(),
					iview }), false, "padding:5px;margin-left:15px; ", 1,
					startDate, endDate);

			cacheKeys.put(rowIndex, key);

		}

		long e12 = System.currentTimeMillis();
		Global.log(this, "L12: " + (e12 - s12));

		long s13 = System.currentTimeMillis();
		// Called with CommonDateUtils.nextNMonths(-3) and 25; the customers returned go through
		// the same last-sale lookup and skip rule as the lists above.
		List<Customer> longCusts = new ListSomeCustomersWithoutCreditEventForDateOperation(
				CommonDateUtils.nextNMonths(-3), 25).operate();

		if (!longCusts.isEmpty()) {
			rowIndex++;
			ISKey key = new ISKey(
					"<b>Customers 25 Customers Should Follow Up (Not Visited in this period)</b>",
					true, "padding:5px;font-weight:bold;", 1, startDate,
					endDate);

			cacheKeys.put(rowIndex, key);
		}

		long e13 = System.currentTimeMillis();
		Global.log(this, "L13: " + (e13 - s13));

		for (Customer customer : longCusts) {

			LoadLastSaleIdForCustomerOperation loadLast = new LoadLastSaleIdForCustomerOperation(
					customer);
			Long packId = loadLast.operate();

			if (packId == null) {
				continue;
			}

			String iview = new LoadShopItemDescriptionStrForSalesPackOperation(
					packId).operate();

			rowIndex++;

			ISKey key = new ISKey(
					"<span style=\"font-weight:bold;\";>"
							+ customer.getCustomerName()
							+ "</span>"
							+ ", Mobile: "
							+ customer.getMobilePhone()
							+ ", "
							+ "Last Purchase: "
							+ iview+"", false,
					"padding:5px;margin-left:15px; ", 1, startDate, endDate);

			cacheKeys.put(rowIndex, key);
		}

		// The closing row is always added, so the table is never empty: with load(false) and every
		// list empty it holds the month header at 0 and this row at 1.
		rowIndex++;

		ISKey key = new ISKey("No More Alerts or Notifications Found", true,
				"padding:5px;font-weight:bold;", 1, startDate, endDate);

		cacheKeys.put(rowIndex, key);

	}

	/**
	 * Stores the row map, a date range and a table model given to its constructor.
	 */
	private static final class ReviewRunnable implements Runnable {
		private java.util.Map<java.lang.Integer, ISKey> cacheKeys;

		private Date startDate;
		private Date endDate;

		private ContextTableModel model;

		@Override
		public void run() {

		}

		/**
		 * The map parameter is assigned by reference, so it is the same map object the caller
		 * passes, not a copy.
		 */
		public ReviewRunnable(Map<java.lang.Integer, ISKey> cacheKeys,
				Date startDate, Date endDate, ContextTableModel model) {

			this.cacheKeys = cacheKeys;
			this.startDate = startDate;
			this.endDate = endDate;
			this.model = model;
		}
	}

	/**
	 * Only one column exists, so the column argument is ignored; a row index with no entry yields
	 * an empty string.
	 */
	@Override
	public Object getValueAt(int row, int column) {

		ISKey key = cacheKeys.get(row);
		if (key == null) {
			return "";
		}

		return key.getHeadName();
	}

	@Override
	public int getColumnCount() {

		return 1;
	}

	@Override
	public int getRowCount() {

		return cacheKeys.size();
	}

	@Override
	public Class<?> getColumnClass(int column) {

		return String.class;
	}

	/**
	 * Returns the CSS text stored with the row's key, or an empty string for a row with no entry.
	 */
	@Override
	public String getStyle(int row, int column) {

		ISKey val = cacheKeys.get(row);
		if (val == null) {
			return "";
		}
		return val.getStyling();
	}

	@Override
	public String getColumnName(int column) {
		return "";
	}

	protected String getColumnDimensions(int columnIndex) {
		return "500,600,1200";
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Only rows whose key reports isHeading get the star icon; detail rows and missing rows get an
	 * empty string.
	 */
	@Override
	public String getImageUrl(int row, int column) {

		ISKey val = cacheKeys.get(row);
		if (val == null) {
			return "";
		}
		if (val.isHeading()) {
			return "notification_star24.png";
		} else {
			return "";
		}

	}

	/**
	 * Puts one bold-titled row at rowIndex and returns rowIndex + 1, so calling it with 5 fills
	 * row 5 and returns 6; the value goes through CommonMathsUtil.formatToOrdinaryViewable before
	 * being appended after ": ".
	 */
	private int addLongKeys(int rowIndex, String title, Date startDate,
			Date endDate, Long value) {
		ISKey key = new ISKey("<b>" + title + " </b>: "
				+ CommonMathsUtil.formatToOrdinaryViewable(value), true,
				"padding:5px;font-weight:bold;", 1, startDate, endDate);
		cacheKeys.put(rowIndex++, key);
		return rowIndex;
	}

	/**
	 * Same put-and-advance contract as addLongKeys, but the Double is appended by string
	 * concatenation without formatting, so a null value appears as the text "null".
	 */
	private int addDoubleKeys(int rowIndex, String title, Date startDate,
			Date endDate, Double value) {
		ISKey key = new ISKey("<b>" + title + " </b> : " + value, true,
				"padding:5px;font-weight:bold;", 1, startDate, endDate);
		cacheKeys.put(rowIndex++, key);
		return rowIndex;
	}

}
