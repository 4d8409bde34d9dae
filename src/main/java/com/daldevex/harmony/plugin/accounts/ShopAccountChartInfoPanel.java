/*
 * Builds the text shown in an info pane for account chart entries: setContextData lists one
 * entry's fields, and summrizeData writes debit, credit and balance totals per account id into a
 * summary table. Totals are grouped in two maps keyed by account id. The sign of each balance
 * follows the account class of the last entry seen for that id. The constructors fix the account
 * type, an optional user key and the record dates, while the period dates come only from
 * setDateStart and setDateEnd. When no rows are selected and the panel's type is the cash account,
 * it also queries AccountsManager for today's cash flow, either shop-wide or for one user.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @see AbstractItemInfoDisplayPanel This panel is the Context Info pane for
 * account chart entries.
 * 
 */
public class ShopAccountChartInfoPanel extends AbstractItemInfoDisplayPanel<ShopAccountChart> {


	/**
	 * Account type the panel was built for; it picks the total labels and decides whether the cash
	 * flow statement is added, whatever each entry's own account id is.
	 */
	private ShopAccountType accType;
	/**
	 * Optional user key; when null the cash flow statement covers the whole cash account,
	 * otherwise only that user's entries.
	 */
	private UserKeys ukey;
	/**
	 * Record dates shown for every entry in setContextData, set once by a constructor.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Period shown in the selected-rows summary; stays null unless its setter is called, and the
	 * period row needs both this and dateEnd.
	 */
	private Date dateStart;
	private Date dateEnd;

	/**
	 * Reads the operation's dates once here; ukey stays null, so any cash statement is shop-wide.
	 */
	public ShopAccountChartInfoPanel(ShopAccountType accType, DateBasedQueryOperation<ShopAccountChart> operation) {

		this.accType = accType;
		this.startDate = operation.getStartDate();
		this.endDate = operation.getEndDate();

	}

	/**
	 * Same as above but with a user key, which switches the cash statement to the per-staff
	 * queries.
	 */
	public ShopAccountChartInfoPanel(ShopAccountType accType, UserKeys ukey, DateBasedQueryOperation<ShopAccountChart> operation) {

		this.accType = accType;
		this.ukey = ukey;
		this.startDate = operation.getStartDate();
		this.endDate = operation.getEndDate();

	}

	public ShopAccountChartInfoPanel(ShopAccountType accType, Date startDate, Date endDate) {

		this.accType = accType;
		this.startDate = startDate;
		this.endDate = endDate;

	}

	public ShopAccountChartInfoPanel(ShopAccountType accType, UserKeys ukey, Date startDate, Date endDate) {

		this.accType = accType;
		this.ukey = ukey;
		this.startDate = startDate;
		this.endDate = endDate;

	}

	@Override
	public void setContextData(ShopAccountChart object, PlainWhiteEditableTablePanel contextSummaryTable) {
		contextSummaryTable.addString("Account Heading", ShopAccountType.getById(object.getAccountId()).getDescribeInfo());
		// These are the panel's constructor dates, not dates taken from this entry.
		contextSummaryTable.addTime(L.say("Record Start Date", ""), startDate);
		contextSummaryTable.addTime(L.say("Record End Date", ""), endDate);
		contextSummaryTable.addCash(L.say("Debit Entry", ""), object.getDebitAmount());
		contextSummaryTable.addCash(L.say("Credit Entry", ""), object.getCreditAmount());
		contextSummaryTable.addString(L.say("Entry Remarks", ""), object.getEntryRemarks());
		// Joins entry id and domain name with '@', so id 42 and domain sales give 42@sales.
		contextSummaryTable.addString(L.say("Tracing Info", ""), object.getEntryId() + "@" + object.getEntryDomainName());

	}

	public Date getDateStart() {
		return dateStart;
	}

	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}



	/**
	 * Summarizes the selected rows per account. When nothing is selected, all rows
	 * currently in the model are summarized instead, followed by a cash flow
	 * statement for the cash account.
	 *
	 */
	@Override
	public void summrizeData(ContextTableModel<ShopAccountChart> model, List<ShopAccountChart> selected,
	                PlainWhiteEditableTablePanel generalSummaryTable, Money money) {

		// Grand totals are reset on every call so repeated summaries do not accumulate.
		debitTotal = new Long(0);
		creditTotal = new Long(0);

		// Per-account debit and credit sums; both maps are always written together, so checking
		// only the credit map for a key is enough to know the debit map has it too.
		Map<String, Long> valMapdebitTotal = new HashMap<String, Long>();
		Map<String, Long> valMapcreditTotal = new HashMap<String, Long>();
		// last entry seen per account id, used to look up the account header
		Map<String, ShopAccountChart> vatagMap = new HashMap<String, ShopAccountChart>();
		if (!selected.isEmpty()) {
			debitTotal = new Long(0);
			for (ShopAccountChart shopAccountChart : selected) {
				debitTotal += shopAccountChart.getDebitAmount();
				creditTotal += shopAccountChart.getCreditAmount();

				if (valMapcreditTotal.containsKey(shopAccountChart.getAccountId())) {
					Long fmrCredit = valMapcreditTotal.get(shopAccountChart.getAccountId());
					Long fmrDebit = valMapdebitTotal.get(shopAccountChart.getAccountId());
					valMapcreditTotal.put(shopAccountChart.getAccountId(), fmrCredit + shopAccountChart.getCreditAmount());
					valMapdebitTotal.put(shopAccountChart.getAccountId(), fmrDebit + shopAccountChart.getDebitAmount());
				} else {
					valMapcreditTotal.put(shopAccountChart.getAccountId(), shopAccountChart.getCreditAmount());
					valMapdebitTotal.put(shopAccountChart.getAccountId(), shopAccountChart.getDebitAmount());
				}
				vatagMap.put(shopAccountChart.getAccountId(), shopAccountChart);
			}
			Set<String> keys = valMapcreditTotal.keySet();

			for (String shopAccountChart : keys) {

				generalSummaryTable.addString(L.say("Account Heading", ""), ShopAccountType.getById(shopAccountChart).getDescribeInfo());
				// The period row appears only when both setDateStart and setDateEnd were given
				// non-null dates.
				if (getDateStart() != null && getDateEnd() != null) {

					generalSummaryTable.addString(L.say("Account Period", ""),
					                L.say("From #1 to #2", CommonDateUtils.formatDateNTime(getDateStart()),
					                                CommonDateUtils.formatDateNTime(getDateEnd())));
				}
				Long accCredit = valMapcreditTotal.get(shopAccountChart);
				Long accDebit = valMapdebitTotal.get(shopAccountChart);
				// Labels use the panel's type, not the entry's: a BANK_ACCOUNT panel shows
				// Deposits and Withdrawals/Returns Checks, any other type shows Debit and Credit.
				generalSummaryTable.addCash(L.say("Total #1", getLayManExpressionForDebit(this.accType, 0)), accDebit);
				generalSummaryTable.addCash(L.say("Total #1", getLayManExpressionForDebit(this.accType, 1)), accCredit);

				ShopAccountType accountType = vatagMap.get(shopAccountChart).getAccountHeader();
				AccountClass ac = accountType.getAccClass();
				// Defaults to credit minus debit, which stays for any class the switch does not
				// list. Asset and expense accounts flip the sign: debits 500 and credits 200 give
				// 300 for an ASSET but -300 for a LIABILITY.
				Long balance = accCredit - accDebit;
				switch (ac) {
					case REVENUE:
						balance = accCredit - accDebit;
						break;
					case ASSET:
						balance = accDebit - accCredit;
						break;
					case LIABILITY:
						balance = accCredit - accDebit;
						break;
					case EXPENSES:
						balance = accDebit - accCredit;
						break;
					case EQUITY:
						balance = accCredit - accDebit;
						break;
				}
				generalSummaryTable.addCash(L.say("Balance", ""), balance);

			}

		} else {
			// With nothing selected every row currently in the model is summarized, and the labels
			// below include the account id.
			List<ShopAccountChart> items = model.getCurrentItemList();
			for (ShopAccountChart shopAccountChart : items) {
				debitTotal += shopAccountChart.getDebitAmount();
				creditTotal += shopAccountChart.getCreditAmount();

				if (valMapcreditTotal.containsKey(shopAccountChart.getAccountId())) {
					Long fmrCredit = valMapcreditTotal.get(shopAccountChart.getAccountId());
					Long fmrDebit = valMapdebitTotal.get(shopAccountChart.getAccountId());
					valMapcreditTotal.put(shopAccountChart.getAccountId(), fmrCredit + shopAccountChart.getCreditAmount());
					valMapdebitTotal.put(shopAccountChart.getAccountId(), fmrDebit + shopAccountChart.getDebitAmount());
				} else {
					valMapcreditTotal.put(shopAccountChart.getAccountId(), shopAccountChart.getCreditAmount());
					valMapdebitTotal.put(shopAccountChart.getAccountId(), shopAccountChart.getDebitAmount());
				}

				vatagMap.put(shopAccountChart.getAccountId(), shopAccountChart);
			}
			Set<String> keys = valMapcreditTotal.keySet();
			for (String shopAccountChart : keys) {

				generalSummaryTable.addString(L.say("Account Heading #1", ShopAccountType.getById(shopAccountChart).getAccountId()),
				                ShopAccountType.getById(shopAccountChart).getDescribeInfo());
				Long accCredit = valMapcreditTotal.get(shopAccountChart);
				Long accDebit = valMapdebitTotal.get(shopAccountChart);
				generalSummaryTable.addCash(L.say("Total Debit #1", ShopAccountType.getById(shopAccountChart).getAccountId()), accDebit);
				generalSummaryTable.addCash(L.say("Total Credit #1", ShopAccountType.getById(shopAccountChart).getAccountId()), accCredit);

				ShopAccountType accountType = vatagMap.get(shopAccountChart).getAccountHeader();
				AccountClass ac = accountType.getAccClass();
				Long balance = accCredit - accDebit;
				// Same class-based sign rule as for the selected rows.
				switch (ac) {
					case REVENUE:
						balance = accCredit - accDebit;
						break;
					case ASSET:
						balance = accDebit - accCredit;
						break;
					case LIABILITY:
						balance = accCredit - accDebit;
						break;
					case EXPENSES:
						balance = accDebit - accCredit;
						break;
					case EQUITY:
						balance = accCredit - accDebit;
						break;
				}
				generalSummaryTable.addCash(L.say("Balance #1", ShopAccountType.getById(shopAccountChart).getAccountId()), balance);

			}

			// The cash flow block runs only for a cash account panel with nothing selected, and
			// always for the current day.
			if (this.accType == ShopAccountType.CASH_ACCOUNT) {
				// Current date and time; the daily sums and the one-day-earlier net balance are
				// both keyed off it.
				Date cashBalanceDates = new Date();

				if (ukey == null) {
					// Credits to the cash account count as cash out and debits as cash in.
					AccountsManager.SumCreditForAccountForDateOperation cashCredit = new AccountsManager.SumCreditForAccountForDateOperation(ShopAccountType.CASH_ACCOUNT,
					                cashBalanceDates);
					Long cashOut = cashCredit.operate();
					AccountsManager.SumDebitForAccountForDateOperation cashDebit = new AccountsManager.SumDebitForAccountForDateOperation(ShopAccountType.CASH_ACCOUNT,
					                cashBalanceDates);
					Long cashIn = cashDebit.operate();
					// The net balance for the date one day earlier is shown as the opening
					// balance.
					AccountsManager.SumNetBalanceForAccountOperation cashNetOps = new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CASH_ACCOUNT,
					                CommonDateUtils.nextNDaysFromDate(cashBalanceDates, -1));
					Long cashNet = cashNetOps.operate();

					generalSummaryTable.addString(L.say("Cash Flow Statement", ""), CommonDateUtils.formatDate3(cashBalanceDates));
					generalSummaryTable.addCash(L.say("Cash Opening Balance ", ""), cashNet);
					generalSummaryTable.addCash(L.say("Total Cash In", ""), cashIn);
					generalSummaryTable.addCash(L.say("Total Cash Out", ""), cashOut);
					// Day balance is cash in minus cash out, and closing is opening plus that:
					// opening 1000, in 400 and out 150 give 250 and 1250.
					generalSummaryTable.addCash(L.say("Cash Balance For Date", ""), cashIn - cashOut);
					generalSummaryTable.addCash(L.say("Cash Closing Balance", ""), (cashNet + cashIn) - cashOut);

				} else {
					// Same statement limited to the user key, using the per-staff variants of the
					// three queries.
					AccountsManager.SumCreditForAccountForStaffForDateOperation cashCredit = new AccountsManager.SumCreditForAccountForStaffForDateOperation(
					                ShopAccountType.CASH_ACCOUNT, cashBalanceDates, ukey);
					Long cashOut = cashCredit.operate();
					AccountsManager.SumDebitForStaffAccountForDateOperation cashDebit = new AccountsManager.SumDebitForStaffAccountForDateOperation(ShopAccountType.CASH_ACCOUNT,
					                cashBalanceDates, ukey);
					Long cashIn = cashDebit.operate();
					AccountsManager.SumNetBalanceForAccountForStaffOperation cashNetOps = new AccountsManager.SumNetBalanceForAccountForStaffOperation(
					                ShopAccountType.CASH_ACCOUNT, CommonDateUtils.nextNDaysFromDate(cashBalanceDates, -1), ukey);
					Long cashNet = cashNetOps.operate();

					generalSummaryTable.addString(L.say("Your Cash Flow Statement", ""), CommonDateUtils.formatDate3(cashBalanceDates));
					generalSummaryTable.addCash(L.say("Your Cash Drawer (per/User)", ""), cashNet);
					generalSummaryTable.addCash(L.say("Cash In Today", ""), cashIn);
					generalSummaryTable.addCash(L.say("Cash Out Today", ""), cashOut);
					generalSummaryTable.addCash(L.say("Cash Balance For Date", ""), cashIn - cashOut);
					generalSummaryTable.addCash(L.say("Your Cash Closing Balance", ""), (cashNet + cashIn) - cashOut);

				}

			}
		}

	}

	/**
	 * Maps a side index to a label, 0 for debit and 1 for credit. BANK_ACCOUNT gets banking words,
	 * any other type uses Debit and Credit, and an index other than 0 or 1 gives an empty string.
	 */
	private String getLayManExpressionForDebit(ShopAccountType acc, int i) {
		switch (acc) {
			case BANK_ACCOUNT:
				if (i == 0) {
					return "Deposits";
				} else if (i == 1) {
					return "Withdrawals/Returns Checks";
				}
				break;
		}
		if (i == 0) {
			return "Debit";
		} else if (i == 1) {
			return "Credit";
		}
		return "";

	}

	/**
	 * Grand totals over all summarized rows, reset at the start of summrizeData.
	 */
	private Long debitTotal = new Long(0);
	private Long creditTotal = new Long(0);

}
