package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementBuilder;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class AccountsManager {
	
	/**
	 * Marks the side of an entry; the net-profit posting derives it from a chart's debit flag.
	 */
	public enum AccountMode {
		DEBIT, CREDIT
	}
	
	/**
	 * Lists the entries of an account for a specific customer over a date range.
	 */
	public static class ForCustomer extends ListAllEntriesByDateForAccount{
		
			private Customer c;

			/**
			 * Like the parent, this leaves both dates unset until the setters are called.
			 */
			public ForCustomer(Customer c, ShopAccountType accountType) {
				super(accountType);
				this.c = c;
			}

			@Override
			public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
				// The customer is matched by id alone, with no check on the entry's domain name.
				return getQuery(em,
						"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTraceDbId=:ref AND s.entryDate BETWEEN :startDate AND :endDate ORDER BY s.entryTime ASC")
						.setParameter("type", getAccountType().getAccountId())
						.setParameter("ref", c.getId())
						.setParameter("startDate", getStartDate())
						.setParameter("endDate", getEndDate())
						.getResultList();
			}

		}
	
	
	/**
	 * Lists all account entries over a date range for an account.
	 */
	public static class ListAllEntriesByDateForAccount extends DateBasedQueryOperation<ShopAccountChart> {

		private ShopAccountType accountType;
		private Date startDate;
		private Date endDate;
		

		/**
		 * No dates are set here, so a caller must use the setters before running the query unless
		 * a subclass overrides the date getters.
		 */
		public ListAllEntriesByDateForAccount(ShopAccountType accountType) {
			this.accountType = accountType;
		}
		
		public ListAllEntriesByDateForAccount(ShopAccountType accountType,Date startDate, Date endDate) {
			this.accountType = accountType;
			this.startDate = startDate;
			this.endDate = endDate;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {

			// The dates come from the getters rather than the fields so that subclasses overriding
			// them, such as the monthly variants, change the query range. BETWEEN includes both
			// ends.
			return getQuery(em,
					"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryDate BETWEEN :startDate AND :endDate ORDER BY s.entryTime ASC")
					.setParameter("type", accountType.getAccountId())
					.setParameter("startDate", getStartDate())
					.setParameter("endDate", getEndDate())
					.getResultList();

		}

		public ShopAccountType getAccountType() {
			return accountType;
		}

		public void setAccountType(ShopAccountType accountType) {
			this.accountType = accountType;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public Date getStartDate() {
			return startDate;
		}

		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		
		
	}
	

	/**
	 * Searches the entries of an account by their remarks.
	 */
	public final static class SearchAccountsEntriesOperation extends
			AbstractReadListOperation<ShopAccountChart> {

		private String search;
		private ShopAccountType chart;

		public SearchAccountsEntriesOperation(String search,ShopAccountType chart) {
			this.search = search;
			this.chart = chart;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			// The search text is wrapped in wildcards for a substring match, so any % or _ it
			// contains also act as wildcards, and a null search becomes the literal text "null".
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s WHERE s.accountId=:type1 AND s.entryRemarks LIKE :search ORDER BY s.entryTime ASC")
					.setParameter("type1", chart.getAccountId())
					.setParameter("search", "%" + search + "%")
					.getResultList();
		}

	}
	
	/**
	 * Searches the entries of all accounts by their remarks.
	 */
	public final static class SearchAllAccountsEntriesOperation extends
			AbstractReadListOperation<ShopAccountChart> {

		private String search;

		public SearchAllAccountsEntriesOperation(String search) {
			this.search = search;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s WHERE s.entryRemarks LIKE :search ORDER BY s.entryTime ASC")
					.setParameter("search", "%" + search + "%")
					.getResultList();
		}

	}
	
	/**
	 * Searches the account entries of a customer by their remarks.
	 */
	public final static class SearchAccountsEntriesForCustomerOperation extends
			AbstractReadListOperation<ShopAccountChart> {

		private String search;
		private Customer customer;

		public SearchAccountsEntriesForCustomerOperation(String search, Customer customer) {
			this.search = search;
			this.customer = customer;
		}

		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			return getQuery(
					em,
					"SELECT s FROM ShopAccountChart s WHERE s.entryRemarks LIKE :search AND s.entryTraceDbId=:ref ORDER BY s.entryTime ASC")
					.setParameter("search", "%" + search + "%")
					.setParameter("ref", customer.getId())
					.getResultList();
		}

	}
	
	/**
	 * Lists the entries of an account for a specific customer from the start of the current month up to now.
	 */
	public static final class ForCustomerForMonth extends ForCustomer{



		public ForCustomerForMonth(Customer c, ShopAccountType accountType) {
			super(c, accountType);
		}

		@Override
		public Date getEndDate(){
			return new Date();
		}

		@Override
		public Date getStartDate(){
			// The calendar uses the default time zone and locale, so the start is midnight on the
			// 1st of the current month in that zone.
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(java.util.Calendar.DATE, 1);
			c.set(java.util.Calendar.HOUR_OF_DAY, 0);
			c.set(java.util.Calendar.MINUTE, 0);
			c.set(java.util.Calendar.SECOND, 0);
			c.set(java.util.Calendar.MILLISECOND, 0);
			java.util.Date startOfMonth = c.getTime();
			return startOfMonth;
		}
	}
	

	/**
	 * Lists all account entries up to date for specific account.
	 */
	public static final class ListAllEntriesForTheMonthForAccount extends ListAllEntriesByDateForAccount {

		public ListAllEntriesForTheMonthForAccount(ShopAccountType accountType) {
			super(accountType);
		}
		
		@Override
		public Date getEndDate(){
			return new Date();
		}

		@Override
		public Date getStartDate(){
			// Same computation as in ForCustomerForMonth: midnight on the 1st of the current month
			// in the default time zone, recalculated on every call.
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(java.util.Calendar.DATE, 1);
			c.set(java.util.Calendar.HOUR_OF_DAY, 0);
			c.set(java.util.Calendar.MINUTE, 0);
			c.set(java.util.Calendar.SECOND, 0);
			c.set(java.util.Calendar.MILLISECOND, 0);
			java.util.Date startOfMonth = c.getTime();
			return startOfMonth;
		}
		
		
	}	
	
	/*
	 * Lists the account entries traced to a shop capital.
	 */
	public static final class ListAllAccountsForShopCapitalOperation extends
			AbstractReadListOperation<ShopAccountChart> {
		
		private ShopCapital capital;
		

		public ListAllAccountsForShopCapitalOperation(ShopCapital capital) {
			this.capital = capital;
		}

		@Override
		@SuppressWarnings("unchecked")
		public List<ShopAccountChart> performBusiness(EntityManager em)
				throws Exception {
			// The domain name is compared with the runtime class's simple name, so an instance of
			// a subclass of ShopCapital matches only entries recorded under that subclass's name.
			return getQuery(
					em,
					"SELECT a FROM ShopAccountChart a WHERE a.entryTraceDbId=:ref AND a.entryDomainName=:type")
					.setParameter("ref", capital.getId())
					.setParameter("type", capital.getClass().getSimpleName())
					.getResultList();
		}

	}
	
	/**
	 * Changes an account chart ShopAccountType.
	 */
	public static final class ChangeAccountTypeOperation extends AbstractWriteDataOperation{
		
		private Long subjectId;
		private ShopAccountType newType;
		private String remarks;

		public ChangeAccountTypeOperation(Long subjectId,
				ShopAccountType newType, String rem) {
			this.subjectId = subjectId;
			this.newType = newType;
			this.remarks = rem;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// subjectId must identify an existing chart; find returns null otherwise and the next
			// line throws a NullPointerException.
			ShopAccountChart chart =	em.find(ShopAccountChart.class,subjectId);
			// Header, type, id and name are all taken from the new type so the entry stays
			// consistent with queries that filter on accountId.
			chart.setAccountHeader(newType);
			chart.setAccountType(newType);
			chart.setAccountId(newType.getAccountId());
			chart.setAccountName(newType.getDescribeInfo());
			// A null or empty remark keeps the entry's existing remarks.
			if(remarks!=null&&!remarks.isEmpty()){
				chart.setEntryRemarks(remarks);
			}
		}
		
	}
	
	/**
	 * Posts the month's net profit, dividends payable and retained earnings to the accounts,
	 * updating the existing entries of the month if they were already posted.
	 */
	
	public static final class PostNetProfitToToAccounts extends AbstractWriteDataOperation{
		
		private Date dateOfPosting;
		private float dividendPercentageOfEarnings;
		private double taxRate;
		private long totalShares;
		private UserKeys userKey;

		public PostNetProfitToToAccounts(Date dateOfPosting, float dividendPercentageOfEarnings, double taxRate, long totalShares, UserKeys userKey) {
			this.dateOfPosting = dateOfPosting;
			this.dividendPercentageOfEarnings = dividendPercentageOfEarnings;
			this.taxRate = taxRate;
			this.totalShares = totalShares;
			this.userKey = userKey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			Date startdate = CommonDateUtils.getFirstDateForMonthOfDate(dateOfPosting);
			Date endDate = CommonDateUtils.getLastDateForMonth(dateOfPosting);
			// The month's first and last dates joined together form the transaction id shared by
			// all entries of one posting run, so a second run for any date in the same month finds
			// those entries and rewrites them instead of posting again.
			String transactId = CommonDateUtils.formatDate2(startdate)+CommonDateUtils.formatDate2(endDate);
			IncomeStatementBuilder incomeBuilder = new IncomeStatementBuilder(totalShares,taxRate,startdate,endDate);
			Long netIncome = incomeBuilder.getNetprofit();
			Long dividends = CommonMathsUtil.calculateXPercentageOfValueNegative(dividendPercentageOfEarnings, netIncome);
			// Whatever dividends comes out as is taken from net income, so with a net income of
			// 1000 and dividends of 300, retained earnings are 700.
			long retEarn = netIncome - dividends;
			List<Long> charts = getQuery(em, "SELECT s.id FROM ShopAccountChart s WHERE s.transactionId = :bcode1").setParameter("bcode1", transactId).getResultList();
			// Existing entries keep their debit or credit side; only their amounts are
			// recalculated from the current figures.
			if(!charts.isEmpty()){
				for(Long  shopAccountChartId: charts){
					ShopAccountChart shopChart = em.find(ShopAccountChart.class, shopAccountChartId);
					ShopAccountType sType = shopChart.getAccountHeader();
					// A chart whose debit flag is false is treated as a credit.
					AccountMode amode = shopChart.getDebit()?AccountMode.DEBIT:AccountMode.CREDIT;
					switch(sType){
						case RETAINED_EARNING: 
							switch(amode){
									// A credit entry stores a positive amount and a debit entry
									// stores its negation, the same rule in all three cases below.
									case CREDIT:
										shopChart.setCredit(true);
										shopChart.setDebit(false);
										shopChart.setCreditAmount(retEarn);
										shopChart.setDebitAmount(0L);
										shopChart.setAmount(retEarn);
										break;
									case DEBIT:
										shopChart.setCredit(false);
										shopChart.setDebit(true);
										shopChart.setCreditAmount(0L);
										shopChart.setDebitAmount(retEarn);
										shopChart.setAmount(0L - retEarn);
										break;
							} 
							break;
						case DIVIDEND_PAYABLE: 
							switch(amode){
								case CREDIT:
									shopChart.setCredit(true);
									shopChart.setDebit(false);
									shopChart.setCreditAmount(dividends);
									shopChart.setDebitAmount(0L);
									shopChart.setAmount(dividends);
									break;
								case DEBIT:
									shopChart.setCredit(false);
									shopChart.setDebit(true);
									shopChart.setCreditAmount(0L);
									shopChart.setDebitAmount(dividends);
									shopChart.setAmount(0L - dividends);
									break;
						} 
							break;
						case P_L_STATEMENT: 
							switch(amode){
								case CREDIT:
									shopChart.setCredit(true);
									shopChart.setDebit(false);
									shopChart.setCreditAmount(netIncome);
									shopChart.setDebitAmount(0L);
									shopChart.setAmount(netIncome);
									break;
								case DEBIT:
									shopChart.setCredit(false);
									shopChart.setDebit(true);
									shopChart.setCreditAmount(0L);
									shopChart.setDebitAmount(netIncome);
									shopChart.setAmount(0L-netIncome);
									break;
						} 
							break;
						// Other account types sharing the transaction id are left untouched.
						default:break;
					}
				}	
			}else{
				// A net income of exactly zero, with nothing posted yet for the month, posts
				// nothing.
				if(netIncome>0){
					// All three postings run on the same EntityManager and carry the same
					// transaction id, which is what lets a later run find them.
					AccountsPostingOperation vatd = new AccountsPostingOperation(ShopAccountType.P_L_STATEMENT, netIncome, AccountMode.DEBIT, "Profit & Loss Posting For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vatd.performBusiness(em);
					AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.DIVIDEND_PAYABLE, dividends, AccountMode.CREDIT, "Dividends Payable To Business Owners For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vat.performBusiness(em);
					AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.RETAINED_EARNING, retEarn, AccountMode.CREDIT, "Retained Earnings For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vate.performBusiness(em);
				}
				// For a loss the sides are reversed relative to a profit, and the signed values
				// are passed on unchanged.
				if(netIncome<0){
					AccountsPostingOperation vatd = new AccountsPostingOperation(ShopAccountType.P_L_STATEMENT, netIncome, AccountMode.CREDIT, "Profit & Loss Posting For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vatd.performBusiness(em);
					AccountsPostingOperation vat = new AccountsPostingOperation(ShopAccountType.DIVIDEND_PAYABLE, dividends, AccountMode.DEBIT, "Dividends Payable To Business Owners For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vat.performBusiness(em);
					AccountsPostingOperation vate = new AccountsPostingOperation(ShopAccountType.RETAINED_EARNING, retEarn, AccountMode.DEBIT, "Retained Earnings For The Month Of "+CommonDateUtils.getMonthNameForPresentDate(endDate)+", "+CommonDateUtils.getYearForDate(endDate),UserKeys.class, userKey.getId(), ""+totalShares,dateOfPosting,userKey,transactId);
					vate.performBusiness(em);
				}	
			}
			
		}
		
	}
	
}
