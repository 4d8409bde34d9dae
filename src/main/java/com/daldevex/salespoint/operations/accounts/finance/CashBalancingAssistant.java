/*
 * Reconciles the cash a staff member counts against the day's recorded cash account balance and
 * posts the entries that explain any gap. Callers set the counted cash and the amounts put down to
 * unrecorded sales, expenses, bank deposits and handover to an admin, then call computeValues to
 * load the recorded balance and derive differenceInCash. postAll checks that those amounts net
 * exactly to the difference, then posts each positive amount through its own nested poster. The
 * remaining calculate methods query other sums for the same staff or date and leave the
 * reconciliation fields untouched.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.ObjectIDGenerator;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CashBalancingAssistant {

	/**
	 * Set only through computeValues, from the absolute cash account sum; it stays zero until
	 * computeValues has run.
	 */
	private long cashBalanceRecordedForStaff;
	private long cashAtHandNow;
	/**
	 * Counted cash minus recorded balance: negative means a shortage, zero means balanced,
	 * positive means a surplus.
	 */
	private long differenceInCash;
	private UserKeys staff;
	private Date date;

	/**
	 * The four explanation amounts default to zero, and postAll posts only those greater than
	 * zero.
	 */
	private long cashAmtFromUnrecordedSales;
	private long cashAmtDepositedAtBank;
	private long cashAmtGivenToAdmin;
	private long cashAmtExpended;
	private UserKeys adminStaff;
	private BankAccount bankAccount;

	public CashBalancingAssistant(UserKeys staff, Date date) {
		super();
		this.staff = staff;
		this.date = date;
	}

	/**
	 * The recorded balance must be loaded before calculateDifference runs, and setCashAtHandNow
	 * must come first, or the difference uses a stale counted amount.
	 */
	public void computeValues() {
		this.setCashBalanceRecordedForStaff(calculateAbsCashBalanceForStaff());
		calculateDifference();
	}

	/**
	 * Replaces the staff before computing, so a later postAll also posts against this new staff.
	 */
	public void computeValues(UserKeys s) {
		this.staff = s;
		this.setCashBalanceRecordedForStaff(calculateAbsCashBalanceForStaff());
		calculateDifference();
	}

	/**
	 * Example: counted 5000, recorded 6000, difference -1000, a shortage.
	 */
	public void calculateDifference() {
		this.differenceInCash = this.cashAtHandNow - cashBalanceRecordedForStaff;
	}

	public boolean isShortage() {
		return differenceInCash < 0;
	}

	public boolean isBalanced() {
		return differenceInCash == 0;
	}

	/**
	 * Unrecorded sales add cash while expenses, bank deposits and admin handovers remove it, so
	 * their net must equal counted minus recorded. Example: recorded 6000, counted 5000, sales
	 * 500, expended 1000, bank 500 gives 500 - 1500 = -1000, which matches -1000.
	 */
	public boolean isAccountConsistent() {
		return (this.cashAmtFromUnrecordedSales - (this.cashAmtExpended + this.cashAmtDepositedAtBank + this.cashAmtGivenToAdmin)) == (this.cashAtHandNow - this.cashBalanceRecordedForStaff);
	}

	/**
	 * Depends on differenceInCash from the last computeValues or calculateDifference. On a
	 * shortage the outflows are added back: difference -1000 with outflows 1500 gives 500.
	 * Otherwise unrecorded sales are removed: difference 300 with sales 300 gives 0.
	 */
	public Long getBalanceBroughtDown() {
		Long balanceBroughtDown = 0l;
		if (isShortage()) {
			balanceBroughtDown = this.differenceInCash + (this.cashAmtDepositedAtBank + this.cashAmtGivenToAdmin + this.cashAmtExpended);
		} else {
			balanceBroughtDown = this.differenceInCash - this.cashAmtFromUnrecordedSales;
		}
		return balanceBroughtDown;
	}

	/**
	 * Carries one success flag per posting step plus a message for the caller.
	 */
	public static final class ActionResponse {
		private boolean successSales;
		private boolean successMiscExpense;
		private boolean successBank;
		private boolean successTransfer;
		private String info;

		/**
		 * Leaves every flag at its default false, so isAllSuccess is false.
		 */
		public ActionResponse(String err) {
			this.info = err;
		}

		public ActionResponse(boolean allFalse, String err) {
			this.info = err;
			this.successSales = allFalse;
			this.successMiscExpense = allFalse;
			this.successBank = allFalse;
			this.successTransfer = allFalse;
		}

		public ActionResponse(boolean successSales, boolean successMiscExpense, boolean successBank, boolean successTransfer, String info) {
			super();
			this.successSales = successSales;
			this.successMiscExpense = successMiscExpense;
			this.successBank = successBank;
			this.successTransfer = successTransfer;
			this.info = info;
		}

		public String getInfo() {
			return info;
		}

		/**
		 * postAll starts each flag at true, so a step skipped for a zero amount counts as a
		 * success here.
		 */
		public boolean isAllSuccess() {
			return this.successSales && this.successMiscExpense && this.successBank && this.successTransfer;
		}

		public boolean isSuccessBank() {
			return successBank;
		}

		public boolean isSuccessMiscExpense() {
			return successMiscExpense;
		}

		public boolean isSuccessSales() {
			return successSales;
		}

		public boolean isSuccessTransfer() {
			return successTransfer;
		}

	}

	/**
	 * Steps run in the fixed order sales, expenses, bank, transfer, and each runs whatever the
	 * earlier ones returned; nothing here undoes an earlier post when a later one fails. If the
	 * amounts do not explain the difference, nothing is posted and every flag is false.
	 */
	public ActionResponse postAll() {
		boolean successSales = true;
		boolean successMiscExpense = true;
		boolean successBank = true;
		boolean successTransfer = true;
		if (isAccountConsistent()) {
			if (this.cashAmtFromUnrecordedSales > 0) {
				PostUnrecordedSale postSales = new PostUnrecordedSale(this.cashAmtFromUnrecordedSales, this.staff, this.date);
				successSales = postSales.operate();
			}
			if (this.cashAmtExpended > 0) {
				PostMiscExpenses postMisc = new PostMiscExpenses(this.staff, this.cashAmtExpended, this.date);
				successMiscExpense = postMisc.post();
			}
			if (this.cashAmtDepositedAtBank > 0) {
				// bankAccount is passed as set by setBankAccount, with no check in this class.
				PostMoneyToBank postBank = new PostMoneyToBank(this.bankAccount, this.staff, this.date, this.cashAmtDepositedAtBank);
				successBank = postBank.post();
			}
			if (this.cashAmtGivenToAdmin > 0) {
				GiveMoneyToAnotherStaff postAdmin = new GiveMoneyToAnotherStaff(this.staff, this.adminStaff, this.cashAmtGivenToAdmin, this.date);
				successTransfer = postAdmin.post();
			}
			return new ActionResponse(successSales, successMiscExpense, successBank, successTransfer, "OK");
		} else {
			return new ActionResponse(false, L.say("Inconsistent Posts", new String[] { "" }));
		}
	}

	/**
	 * Builds a cash-issued MISCELLANEOUS operating expense and hands it to
	 * CreateOfficeExpenseOperation against the cash account, with the staff passed both as the
	 * poster and as the last argument. A zero or negative amount posts nothing and returns false.
	 */
	public static class PostMiscExpenses {
		private UserKeys staff;
		private Long cashAmtExpended;
		private Date date;

		public PostMiscExpenses(UserKeys staff, Long cashAmtExpended, Date d) {
			this.staff = staff;
			this.cashAmtExpended = cashAmtExpended;
			this.date = d;
		}

		public boolean post() {
			if (this.cashAmtExpended > 0) {
				ShopExpense exp = new ShopExpense();
				exp.setClassOfExpense("MISCELLANEOUS");
				exp.setAmount(this.cashAmtExpended);
				exp.setDescription(L.say("Staff Spent Cash on MISCELLANEOUS", new String[] { "" }));
				// Expense date and time both take the balancing date, while the posted date is the
				// moment of posting.
				exp.setExpenseDate(date);
				exp.setExpenseTime(date);
				exp.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
				exp.setPostedDate(new Date());
				exp.setPosterInfo(staff.getFullname());
				exp.setTypeOfExpense("OPERATING");
				exp.setTracingId("");
				CreateOfficeExpenseOperation createExp = new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT, exp, staff, null, staff);
				return createExp.operate();
			} else {
				return false;
			}
		}
	}

	/**
	 * Wraps AccountsManager.ConvertCashMoneyToBank with a fixed description; a zero or negative
	 * amount returns false without calling it.
	 */
	public static class PostMoneyToBank {
		private BankAccount bankAccount;
		private UserKeys staff;
		private Date date;
		private Long cashAmtDepositedAtBank;

		public PostMoneyToBank(BankAccount bankAccount, UserKeys staff, Date date, Long cash) {
			super();
			this.bankAccount = bankAccount;
			this.staff = staff;
			this.date = date;
			this.cashAmtDepositedAtBank = cash;
		}

		public boolean post() {
			if (this.cashAmtDepositedAtBank > 0) {
				AccountsManager.ConvertCashMoneyToBank putMoneyIntoBank = new AccountsManager.ConvertCashMoneyToBank(this.bankAccount, "Money Deposited Into The Bank", this.cashAmtDepositedAtBank, this.date, this.staff);
				return putMoneyIntoBank.operate();
			} else {
				return false;
			}
		}

	}

	/**
	 * Records surplus cash as a sale using the EntityManager passed to performBusiness: a fully
	 * settled cash Sales row, a closed and confirmed cash PaymentTrack, then
	 * SalesBalanceAccounting for the staff's customer record. postAll runs it through operate()
	 * and uses the boolean that returns.
	 */
	public static class PostUnrecordedSale extends AbstractWriteDataOperation {
		private Long cashAmtFromUnrecordedSales;
		private UserKeys staff;
		private Date date;

		public PostUnrecordedSale(Long cashAmtFromUnrecordedSales, UserKeys staff, Date date) {
			super();
			this.cashAmtFromUnrecordedSales = cashAmtFromUnrecordedSales;
			this.staff = staff;
			this.date = date;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			if (this.cashAmtFromUnrecordedSales <= 0L) {
				return;
			}

			// The first ShopInfo returned is the context used to generate the sales id.
			ShopInfo info = new ListAllShopInfoOperation().performBusiness(em).get(0);
			ObjectIDGenerator generator = new ObjectIDGenerator();
			String salesId = generator.generate("SALES", info, this.staff, em);
			Sales s = new Sales();
			// Zero balance, zero discount and zero VAT with paid, paid-plus-change and aggregate
			// all equal to the amount mark the sale as fully paid with no change given.
			s.setBalance(0L);
			s.setSalesDate(this.date);
			s.setLastEvent("SALE");
			s.setSalesOriginTime(this.date);
			s.setTotalDiscount(0L);
			s.setTotalAmountPaid(this.cashAmtFromUnrecordedSales);
			s.setTotalPaidPlusChange(this.cashAmtFromUnrecordedSales);
			Long vatAmount = 0l;
			s.setTotalVatAmount(vatAmount);
			s.setSalesAggregate(this.cashAmtFromUnrecordedSales);
			s.setSynchedOnline(Boolean.FALSE);
			s.setCanInitiateReturn(Boolean.FALSE);
			s.setDormant(Boolean.FALSE);
			s.setDepositTransaction(Boolean.FALSE);
			// The generated salesId is the cart number here and the payment's tracking code below,
			// which is what links the payment to this sale.
			s.setCartNumber(salesId);
			em.persist(s);

			PaymentTrack track = new PaymentTrack();
			track.setAmountValid(this.cashAmtFromUnrecordedSales);
			track.setClosed(Boolean.TRUE);
			track.setConfirmed(true);
			track.setLodgementDate(this.date);
			track.setLodgementTime(this.date);
			track.setPaymentType(PaymentMethod.CASH);
			track.setPurposeOfPayment("Sales Balancing");
			track.setRemarks("Sales Balancing");
			track.setTrackingCode(salesId);

			// SalesBalanceAccounting takes a list of payments, so the single track is wrapped in
			// one.
			List<PaymentTrack> pps = new ArrayList<>();
			pps.add(track);
			for (PaymentTrack pp : pps) {
				em.persist(pp);
			}
			// The staff member stands in as the customer on the balancing sale.
			Customer c = new StaffAsCustomerOperation(this.staff).performBusiness(em);
			AccountsManager.SalesBalanceAccounting salesBalance = new AccountsManager.SalesBalanceAccounting(c, pps, "Sales Balancing", s);
			salesBalance.performBusiness(em);
		}
	}

	/**
	 * Moves cash from the balancing staff to the admin through
	 * AccountsManager.GiveCashToAnotherStaff, with a remark naming both by first name.
	 */
	public static class GiveMoneyToAnotherStaff {

		private UserKeys giver;
		private UserKeys taker;
		private Long cashAmtGivenToAdmin;
		private Date date;

		public GiveMoneyToAnotherStaff(UserKeys giver, UserKeys taker, Long cashAmtGivenToAdmin, Date date) {
			super();
			this.giver = giver;
			this.taker = taker;
			this.cashAmtGivenToAdmin = cashAmtGivenToAdmin;
			this.date = date;
		}

		public boolean post() {
			// Both giver and taker are read for the remark, so a positive amount needs the admin
			// set through setCashAmtGivenToAdmin.
			if (this.cashAmtGivenToAdmin > 0L) {
				String remark = L.say("Cash Transferred From #1 To #2", new String[] { this.giver.getFirstname(), this.taker.getFirstname() });
				AccountsManager.GiveCashToAnotherStaff cashToStaff = new AccountsManager.GiveCashToAnotherStaff(this.giver, this.taker, this.cashAmtGivenToAdmin, this.date, remark);
				return cashToStaff.operate();
			} else {
				return false;
			}
		}
	}

	public void setCashAmtDepositedAtBank(Long cashAmtDepositedAtBank) {
		this.cashAmtDepositedAtBank = cashAmtDepositedAtBank;
	}

	public void setCashAmtExpended(Long cashAmtExpended) {
		this.cashAmtExpended = cashAmtExpended;
	}

	public void setCashAmtFromUnrecordedSales(Long cashAmtFromUnrecordedSales) {
		this.cashAmtFromUnrecordedSales = cashAmtFromUnrecordedSales;
	}

	/**
	 * The only setter for adminStaff, so the amount and its recipient always change together.
	 */
	public void setCashAmtGivenToAdmin(Long l, UserKeys adminStaff) {
		this.cashAmtGivenToAdmin = l;
		this.adminStaff = adminStaff;
	}

	public void setBankAccount(BankAccount bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * Logs the raw and formatted amounts, then stores the value; the difference is not recomputed
	 * until computeValues or calculateDifference runs.
	 */
	public void setCashAtHandNow(Long cash) {
		Global.log(this, "Cash in hand: " + cash + ", Amt: " + CommonMathsUtil.formatToOrdinaryViewable(cash));
		this.cashAtHandNow = cash;
	}

	/**
	 * 
	 * @return Absolute cash balance
	 */
	public Long calculateAbsCashBalanceForStaff() {
		// Math.abs drops the sign of the account sum, so the recorded balance is never negative,
		// except for Long.MIN_VALUE. No entry yet today sums to null, which is a zero balance.
		Long l = new AccountsManager.SumAccountForTodayFromStaffAccount(ShopAccountType.CASH_ACCOUNT, staff, date).operate();
		return l == null ? 0L : Math.abs(l);
	}

	/**
	 * Passes the same date as both start and end, so the net cash sum covers this one day for this
	 * staff.
	 */
	public Long calculateActualCashBalanceForStaff() {
		return new ListPaymentReportsByGroupsForStaffOperation.SumNetCashForSingleOnly(staff, date, date).operate();
	}

	/**
	 * Sums the whole cash account for the date, not only this staff's entries.
	 */
	public Long calculateCash() {
		return new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CASH_ACCOUNT, date).operate();
	}

	public Long calculateTotalCashBalance() {
		return new AccountsManager.SumPhysicalCashOperation().operate();
	}

	/**
	 * Petty cash up to the stored date; the overload below sums a given start-to-end period
	 * instead.
	 */
	public Long calculateActualPettyCashBalanceForStaff(UserKeys istaff) {
		Long lpetty = new AccountsManager.SumPettyCashUserKeysTillDateOperation(istaff, date).operate();
		return lpetty;
	}

	public Long calculateActualPettyCashBalanceForStaff(UserKeys istaff, Date start, Date end) {
		Long lpetty = new AccountsManager.SumPettyCashUserKeysForPeriodOperation(istaff, start, end).operate();
		return lpetty;
	}

	/**
	 * Filters POS account entries by the given bank account's number between start and end for the
	 * staff.
	 */
	public Long calculateActualPOSBalanceForStaff(UserKeys istaff, BankAccount account, Date start, Date end) {
		AccountsManager.SumShopAccountByTraceInformationBtwDateForUserOperation sumall = new AccountsManager.SumShopAccountByTraceInformationBtwDateForUserOperation(ShopAccountType.POS_ACCOUNT, account.getAccountNo(), start, end, istaff);
		Long lpetty = sumall.operate();
		return lpetty;
	}

	/**
	 * POS balance for the staff up to the stored date, with no bank account filter.
	 */
	public Long calculateActualPOSBalanceForStaff(UserKeys istaff) {
		Long lpetty = new AccountsManager.SumPOSBalanceUserKeysTillDateOperation(istaff, date).operate();
		return lpetty;
	}

	/**
	 * Adds the admin cash and petty cash sums for the date and negates the total. Example: -4000
	 * cash and -1000 petty give 5000.
	 */
	public Long calculateActualCashBalanceForAdmin() {
		Long lcash = new AccountsManager.SumAccountForTodayForAdminAccount(ShopAccountType.CASH_ACCOUNT, date).operate();
		Long lpetty = new AccountsManager.SumAccountForTodayForAdminAccount(ShopAccountType.PETTY_CASH_ACCOUNT, date).operate();
		Long lbal = -(lcash + lpetty);
		return lbal;
	}

	public Long getCashBalanceRecordedForStaff() {
		return cashBalanceRecordedForStaff;
	}

	/**
	 * Private, so computeValues is the only way to set the recorded balance.
	 */
	private void setCashBalanceRecordedForStaff(Long cashSystemBalance) {
		this.cashBalanceRecordedForStaff = cashSystemBalance;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Changing the date does not refresh the recorded balance or difference; call computeValues
	 * again before postAll.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public Long getDifferenceInCash() {
		return differenceInCash;
	}

	public UserKeys getStaff() {
		return staff;
	}

	/**
	 * Changing the staff does not refresh the recorded balance; computeValues(UserKeys) sets the
	 * staff and recomputes in one call.
	 */
	public void setStaff(UserKeys staff) {
		this.staff = staff;
	}
}
