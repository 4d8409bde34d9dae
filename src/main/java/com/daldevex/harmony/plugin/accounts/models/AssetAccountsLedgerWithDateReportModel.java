/*
 * Shows ledger entries for one account type as a read-only eight-column table with debit, credit,
 * running balance and a totals row, read through a date-based query it keeps.
 * updateModelByParameters and updateDateDimension move that query's date range in place instead of
 * replacing the query, and neither reloads the rows; refreshRecords does that through reloadModel.
 * generateTrialBalance sums the current data list into totals, per-header maps and a sorted header
 * list. getValueAt serves the totals row at index getActualRowCount and recomputes each entry's
 * running balance from the first row.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public class AssetAccountsLedgerWithDateReportModel
		extends AbstractDataManagementTableModel<ShopAccountChart> {

	/**
	 * Stored for this model's own use; the list and no-argument constructors leave it null.
	 */
	private ShopAccountType accType;
	/**
	 * Held alongside setOperation so its dates can be changed in place and getListOps can return
	 * it; null when built from a list or with no arguments.
	 */
	private DateBasedQueryOperation<ShopAccountChart> salesOps;

	/**
	 * Per-header sums refilled by generateTrialBalance and null until it first runs.
	 */
	private EnumMap<ShopAccountType, Long> creditMap;
	private EnumMap<ShopAccountType, Long> debitMap;
	private List<ShopAccountType> accountSet;
	private long totalCredit;
	private long totalDebit;
	private boolean checkAccountsMode;

	/**
	 * Running balances rebuilt on every data-row getValueAt call, where element i sums getAmount
	 * over rows 0 to i.
	 */
	private LinkedList<Long> commulativesList;
	private PageParams page;
	private int pageViewSize;

	public AssetAccountsLedgerWithDateReportModel(
			final DateBasedQueryOperation<ShopAccountChart> salesOps) {
		this.salesOps = salesOps;
		setOperation(salesOps);
		commulativesList = new LinkedList<>();
		setContainSummaryRow(false);
	}

	public AssetAccountsLedgerWithDateReportModel(
			DateBasedQueryOperation<ShopAccountChart> salesOps, ShopAccountType accType) {
		this.accType = accType;
		this.salesOps = salesOps;
		setOperation(salesOps);
		commulativesList = new LinkedList<>();
		setContainSummaryRow(false);
	}

	/**
	 * Rows are given directly, so salesOps stays null and the date setters change nothing.
	 */
	public AssetAccountsLedgerWithDateReportModel(List<ShopAccountChart> salesOps) {
		super(salesOps);
		commulativesList = new LinkedList<>();
		setContainSummaryRow(false);

	}

	public AssetAccountsLedgerWithDateReportModel() {
		commulativesList = new LinkedList<>();
		setContainSummaryRow(false);

	}

	/**
	 * Returns the stored date-based query rather than anything the base class holds, and null when
	 * built from a list.
	 */
	@Override
	public AbstractReadListOperation<ShopAccountChart> getListOps() {
		return salesOps;
	}

	@Override
	public void updateModelByParameters(Date start, Date end, Object parameterObj) {
		// Only the dates on the existing query change; the new range is not read until the data is
		// reloaded.
		if (salesOps != null) {
			salesOps.setStartDate(start);
			salesOps.setEndDate(end);
		}
		// parameterObj only decides whether totals are recomputed; its value is not passed on, and
		// they are computed from the rows already loaded.
		if (parameterObj != null) {
			generateTrialBalance(start, end);
		}
	}

	/**
	 * Same date change as updateModelByParameters, taken from a DateDimension, without recomputing
	 * totals.
	 */
	public void updateDateDimension(DateDimension dated) {
		if (salesOps != null) {
			salesOps.setStartDate(dated.getStartDate());
			salesOps.setEndDate(dated.getEndDate());
		}
	}

	public List<ShopAccountChart> getAccounts() {
		return getDataList();
	}

	/**
	 * Clears all totals first. Rows under header B with debits 200 and 0 and credits 0 and 75 give
	 * debitMap B=200 and creditMap B=75, and add 200 and 75 to the totals.
	 */
	public void generateTrialBalance(Date start, Date endDate) {
		totalCredit = 0;
		totalDebit = 0;
		accountSet = new ArrayList<>();
		debitMap = new EnumMap<>(ShopAccountType.class);
		creditMap = new EnumMap<>(ShopAccountType.class);
		final List<ShopAccountChart> charts = getDataList();
		for (final ShopAccountChart shopAccountChart : charts) {

			totalCredit += shopAccountChart.getCreditAmount();
			totalDebit += shopAccountChart.getDebitAmount();

			// The first row for a header stores its amount, and later rows add to it.
			if (debitMap.containsKey(shopAccountChart.getAccountHeader())) {

				final Long debitVal = debitMap.get(shopAccountChart.getAccountHeader());
				debitMap.put(shopAccountChart.getAccountHeader(),
						debitVal + shopAccountChart.getDebitAmount());

			} else {
				debitMap.put(shopAccountChart.getAccountHeader(),
						shopAccountChart.getDebitAmount());
			}

			if (creditMap.containsKey(shopAccountChart.getAccountHeader())) {

				final Long creditVal = creditMap.get(shopAccountChart.getAccountHeader());
				creditMap.put(shopAccountChart.getAccountHeader(),
						creditVal + shopAccountChart.getCreditAmount());

			} else {

				creditMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getCreditAmount());
			}

			if (!accountSet.contains(shopAccountChart.getAccountHeader())) {
				accountSet.add(shopAccountChart.getAccountHeader());
			}

		}

		// Headers end up in ascending cardinal index order; ties keep their first-seen order
		// because the list sort is stable.
		Collections.sort(accountSet, new Comparator<ShopAccountType>() {
			@Override
			public int compare(ShopAccountType o1, ShopAccountType o2) {
				return Integer.valueOf(o1.getCardinalIndex())
						.compareTo(o2.getCardinalIndex());
			}
		});

	}

	@Override
	public int getColumnCount() {
		return 8;
	}

	@Override
	public int getRowCount() {
		return super.getRowCount();
	}

	public void refreshRecords() {
		reloadModel();
	}

	/**
	 * Returns a comma-separated numeric triple per column; index 7 and above use the default.
	 */
	public String getColumnDimensions(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "70,170,200";
		case 1:
			return "50,450,650";
		case 2:
			return "110,170,680";
		case 3:
			return "50,110,180";
		case 4:
			return "50,110,180";
		case 5:
			return "50,120,150";
		case 6:
			return "50,170,200";
		default:
			return "50,110,180";
		}
	}

	public boolean isCheckAccountsMode() {
		return checkAccountsMode;
	}

	public void setCheckAccountsMode(boolean checkAccountsMode) {
		this.checkAccountsMode = checkAccountsMode;
	}

	@Override
	public String getImageUrl(int rowIndex, int columnIndex) {
		return "";
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		final ShopAccountChart inc = getDataList().get(rowIndex);
		return inc.getAccountName();
	}

	public PageParams getPage() {
		return page;
	}

	public void setPage(PageParams page, int pageViewSize) {
		this.page = page;
		this.pageViewSize = pageViewSize;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		// The totals row sits at index getActualRowCount and shows sums from the last
		// generateTrialBalance run.
		if (rowIndex == getActualRowCount()) {
			switch (columnIndex) {
			case 0:
				return "---";
			case 2:
				return "Totals";
			case 3:
				return CommonMathsUtil.formatToViewable(totalDebit);
			case 4:
				return CommonMathsUtil.formatToViewable(totalCredit);
			default:
				return "";
			}
		}

		final ShopAccountChart inc = get(rowIndex);

		// running balance up to this row
		commulativesList.clear();
		long running = 0;
		// Walks rows 0 to rowIndex for each cell: amounts 50, 20 and -90 give 50, 70 and -20.
		for (final ShopAccountChart row : getDataList().subList(0, rowIndex + 1)) {
			running += row.getAmount();
			commulativesList.add(running);
		}
		switch (columnIndex) {
		case 0:
			return CommonDateUtils.formatDateNTime(inc.getEntryTime());
		case 1:
			return inc.getEntryRemarks() + " (" + inc.getEntryTraceRef() + ")";
		case 2:
			return inc.getTransactionId();
		case 3:
			return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());
		case 4:
			return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());
		case 5:
			// A negative running balance is shown unbracketed and zero or positive in brackets, so
			// -20 shows as 20 and 70 as (70).
			final Long balance = commulativesList.get(rowIndex);
			if (balance < 0) {
				return CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance));
			}
			return "(" + CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance)) + ")";
		case 6:
			return getEntryDetails(inc);
		case 7:
			// "N/A" replaces the name when no salesperson is attached.
			if (inc.getSalesPerson() != null) {
				return inc.getSalesPerson().getFullname();
			}
			return "N/A";
		default:
			return "";
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public String getEntryDetails(ShopAccountChart inc) {
		return inc.getEntryId();
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Trans. Date";
		case 1:
			return "Transaction Details";
		case 2:
			return "Ref. Number";
		case 3:
			return "Deposit";
		case 4:
			return "Withdrawal";
		case 5:
			return "Balance";
		case 6:
			return "Ledger ID";
		case 7:
			return "User";
		default:
			return "";
		}
	}
}
