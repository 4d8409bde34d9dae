/*
 * Records capital outlays, prepaid expenses and loans as double-entry postings, and spreads a
 * capital amount over past days as daily expense entries. Each operation does its work in
 * performBusiness with an EntityManager passed in by the caller. It persists or merges the
 * ShopCapital, then builds AccountsPostingOperation objects and runs them in the same manager.
 * CreateCapitalExpenseOperation keeps a fixed order: save, credit cash or bank, debit through
 * postAccounts, then back-fill daily shares through executeCondition1, and
 * PostPrepaidExpenseOperation replaces only those two hooks. Daily expenses carry the tracing id
 * "CAP-" plus the capital id, which the list and delete operations use to find them again.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateCapitalExpenseOperation extends AbstractWriteDataOperation{

	protected ShopCapital capitalExpense;
	protected UserKeys keys;
	protected boolean startFromInception;
	/**
	 * Only compared with zero; it is unboxed there, so it must not be null.
	 */
	protected Long currentValue;
	/**
	 * Read from the capital's tracing id at construction and passed to every posting this
	 * operation and its subclass make.
	 */
	protected String transactionId;
	
	
	public CreateCapitalExpenseOperation(ShopCapital expense, UserKeys keys, Long currentValue, boolean startFromInception){
		this.keys=keys;
		this.capitalExpense=expense;
		this.startFromInception = startFromInception;
		this.currentValue = currentValue;
		this.transactionId = expense.getTracingId();
	}
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		// A new capital gets today's posted date and is persisted, while an existing one is
		// merged; the merged managed copy replaces the field so the setters below reach the
		// persistence context.
		if(capitalExpense.getId()==null){
			capitalExpense.setPostedDate(new Date());
			// With a zero currentValue the remaining amount starts equal to the full amount, which
			// makes diffAmount zero below.
			if(currentValue==0){
				capitalExpense.setCurrentAmount(capitalExpense.getAmount());
			}
			em.persist(capitalExpense);
		}else{
			capitalExpense = em.merge(capitalExpense);
		}
		// The managed user is stored as poster, while the postings below receive the caller's keys
		// object.
		UserKeys mkeys = em.find(UserKeys.class, keys.getId());
		capitalExpense.setPostedBy(mkeys);
		cloudSync(em, capitalExpense);
		// The comparison ignores case: CASH credits the cash account, CHECK credits the bank
		// account under the issuing bank number, and any other issue type gets no credit, only the
		// debit from postAccounts. A null issue type throws.
		if(capitalExpense.getIssueType().equalsIgnoreCase("CASH")){
		AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, capitalExpense.getAmount(), AccountsManager.AccountMode.CREDIT, 
				capitalExpense.getClassOfExpense(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
				capitalExpense.getExpenseTime(), keys, transactionId);
		acash1.performBusiness(em);
		}
		if(capitalExpense.getIssueType().equalsIgnoreCase("CHECK")){
			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, capitalExpense.getAmount(), AccountsManager.AccountMode.CREDIT, 
			capitalExpense.getClassOfExpense(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getIssueBankNo(), 
			capitalExpense.getExpenseTime(), keys, transactionId);
			acash1.performBusiness(em);
		}
		postAccounts(em);
		// Example: amount 1000 with current amount 1000 gives 0, and each day goes to
		// CreateExpenseFromCapitalOperation; with current amount 400 it gives 600, which is split
		// across the days through executeCondition1.
		long diffAmount = capitalExpense.getAmount() - capitalExpense.getCurrentAmount();
		// When false, no past days are back-filled and only the postings above are made.
		if(startFromInception){
			Date startOfExp = capitalExpense.getExpenseTime();
			Date yesterday = CommonDateUtils.nextNDays(-1);
			// The period ends at whichever comes first, this computed end of the spread or the day
			// before today.
			Date ending = CommonDateUtils.getDateFromPastDate(capitalExpense.getExpenseTime(), capitalExpense.getSpreadFreqMetric(), capitalExpense.getSpreadFreqValue());
			if(ending.before(yesterday)){
				yesterday=ending;
			}
			List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startOfExp, yesterday);
			// If the start date falls after the end date and no days come back, nothing is
			// back-filled.
			if(!daysPast.isEmpty()){
					if(diffAmount==0){
						for (Date date : daysPast) {
							CreateExpenseFromCapitalOperation createExp = new CreateExpenseFromCapitalOperation(date, capitalExpense, keys);
							createExp.performBusiness(em);
						}
					}
					if(diffAmount>0){
						for (Date date : daysPast) {
							// The per-day share is cut down to a whole number, and the remainder is
							// added to the last day. For example, 1000 over 3 days gives 333, 333
							// and 334. A negative diffAmount posts nothing at all.
							Double amountPerDay = new Double(diffAmount)/new Double(daysPast.size());
							long share = amountPerDay.longValue();
							if(date.equals(daysPast.get(daysPast.size()-1))){
								share += diffAmount - amountPerDay.longValue()*daysPast.size();
							}
							executeCondition1(date, share, em);
						}
					}
			}
			
		}
	}
	/**
	 * Debits the property account with the full amount, as the counterpart of the cash or bank
	 * credit; the prepaid subclass overrides this.
	 */
	protected void postAccounts(EntityManager em)throws Exception{
		AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.PPE_ACCOUNT, capitalExpense.getAmount(), AccountsManager.AccountMode.DEBIT, 
				capitalExpense.getDescription(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
				capitalExpense.getExpenseTime(), keys, transactionId);
		acash1.performBusiness(em);
	}
	
	/**
	 * Makes one accrual expense for the day and a balanced pair of postings: a debit to
	 * depreciation and a credit to the property account for the same amount.
	 */
	protected void executeCondition1(Date date, Long amount, EntityManager em) throws Exception {
        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(date);
        // The admin user is looked up again for every day, and that user, not the caller, is
        // recorded as poster of the daily entries.
        UserKeys adminUser = (new LoadAdminUserOperation()).performBusiness(em);
		expense.setExpIssueType(ShopExpense.ExpenseIssueType.ACCRUAL);
        expense.setExpenseDate(date);
        expense.setAmount(amount);
		expense.setPostedDate(capitalExpense.getPostedDate());
		// This tracing id is the key that ListAllShopExpensesDepreciatedFromCapitalOperation and
		// the delete operation match on.
		expense.setTracingId("CAP-"+capitalExpense.getId());
        expense.setClassOfExpense(capitalExpense.getClassOfExpense());
		expense.setDescription(L.say("#1 Depreciation Expense", capitalExpense.getClassOfExpense()));
		// The expense is managed after persist, so the poster set on the next line is still saved.
		em.persist(expense);
        expense.setPostedBy(adminUser);
		AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.DEPRECIATION_ACCOUNT, amount, AccountsManager.AccountMode.DEBIT, 
				expense.getDescription(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
				date, adminUser, transactionId);
		acash.performBusiness(em);
		AccountsPostingOperation adep = new AccountsPostingOperation(ShopAccountType.PPE_ACCOUNT, amount, AccountsManager.AccountMode.CREDIT, 
				expense.getDescription(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
				date, adminUser, transactionId);
		adep.performBusiness(em);
	}
	
	/**
	 * Runs the same flow as its parent, but the first debit goes to prepaid expenses and each
	 * daily share moves from prepaid expenses to running expense.
	 */
	public static class PostPrepaidExpenseOperation extends CreateCapitalExpenseOperation{
		public PostPrepaidExpenseOperation(ShopCapital expense, UserKeys keys, Long currentValue, boolean startFromInception) {
			super(expense, keys, currentValue, startFromInception);
		}
		@Override
		protected void executeCondition1(Date date, Long amount, EntityManager em) throws Exception {
	        ShopExpense expense = new ShopExpense();
	        expense.setExpenseTime(date);
	        UserKeys adminUser = (new LoadAdminUserOperation()).performBusiness(em);
            expense.setExpenseDate(date);
	        expense.setAmount(amount);
	        expense.setExpIssueType(ShopExpense.ExpenseIssueType.ACCRUAL);
	   		expense.setPostedDate(capitalExpense.getPostedDate());
	   		expense.setTracingId("CAP-"+capitalExpense.getId());
	        expense.setClassOfExpense(capitalExpense.getClassOfExpense());
	   		// The capital's own description is copied as it is, where the parent builds a
	   		// localized depreciation text.
	   		expense.setDescription(capitalExpense.getDescription());
	   		em.persist(expense);
	        expense.setPostedBy(adminUser);
			AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.RUNNING_EXPENSE, amount, AccountsManager.AccountMode.DEBIT, 
					expense.getDescription(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
					date, adminUser, transactionId);
			acash.performBusiness(em);
			AccountsPostingOperation adep = new AccountsPostingOperation(ShopAccountType.PREPAID_EXPENSES, amount, AccountsManager.AccountMode.CREDIT, 
					expense.getDescription(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
					date, adminUser, transactionId);
			adep.performBusiness(em);
		}
		@Override
		protected void postAccounts(EntityManager em)throws Exception{
			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.PREPAID_EXPENSES, capitalExpense.getAmount(), AccountsManager.AccountMode.DEBIT, 
					capitalExpense.getDescription(), ShopCapital.class, capitalExpense.getId(), capitalExpense.getClassOfExpense(), 
					capitalExpense.getExpenseTime(), keys, transactionId);
			acash1.performBusiness(em);
		}
	}
	
	/**
	 * Removes every account entry linked to a capital and every daily expense traced to it, then
	 * does the same for a second capital found by tracing id. The capital row itself stays, and
	 * only its poster link is cleared.
	 */
	public static class DeleteLoanEntryOperation extends AbstractWriteDataOperation{

		private ShopCapital expense;
		
		public DeleteLoanEntryOperation(ShopCapital expense) {
			this.expense = expense;
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// find returns null for an unknown id, which makes the next line throw.
			ShopCapital managedCap = em.find(ShopCapital.class, expense.getId());
			managedCap.setPostedBy(null);
			
			//delete all accounts posted by capital or using capital as posterInfo For transaction
			
			AccountsManager.ListAllRelatedAccountEntries allCharts = new AccountsManager.ListAllRelatedAccountEntries(ShopCapital.class,managedCap.getId());
			List<ShopAccountChart> charts = allCharts.performBusiness(em);
			for (ShopAccountChart shopAccountChart : charts) {
				shopAccountChart.setSalesPerson(null);
				em.remove(shopAccountChart);
			}
			
			//delete all expenses generated from the capital
			
			List<ShopExpense> expenses = new ListAllShopExpensesDepreciatedFromCapitalOperation(managedCap).performBusiness(em);
			// Found by the same "CAP-" tracing id that executeCondition1 writes.
			for (ShopExpense shopExpense : expenses) {
				shopExpense.setPostedBy(null);
				em.remove(shopExpense);
			}
			
			//delete expenses generated from the related interest capital
			
				try{
					// getSingleResult throws when no row or more than one row matches, and the
					// empty catch below swallows that, so the earlier removals still happen in the
					// same transaction.
					ShopCapital interestCap= (ShopCapital) getQuery(em,"SELECT i FROM ShopCapital i WHERE i.tracingId=:tid").setParameter("tid", managedCap.getId()).getSingleResult();
					
					ShopCapital managedinterestCap = em.find(ShopCapital.class, interestCap.getId());
					managedinterestCap.setPostedBy(null);
					List<ShopExpense> expenses1 = new ListAllShopExpensesDepreciatedFromCapitalOperation(interestCap).performBusiness(em);
					for (ShopExpense shopExpense : expenses1) {
						shopExpense.setPostedBy(null);
						em.remove(shopExpense);
					}
				}catch(Exception e){}
		}
		
	}
	
	/**
	 * Returns the daily expenses generated from a capital by matching the "CAP-" tracing id; an
	 * empty list means none were made.
	 */
	public static final class ListAllShopExpensesDepreciatedFromCapitalOperation extends AbstractReadListOperation<ShopExpense>{

		private ShopCapital expense;
		
		public ListAllShopExpensesDepreciatedFromCapitalOperation(ShopCapital expense) {
			this.expense = expense;
		}
		
		@Override
		public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
			return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.tracingId=:trace").setParameter("trace", "CAP-"+expense.getId()).getResultList();
		}
	}
	
	/**
	 * Records a long-term loan: the money received is debited to cash or bank and credited to the
	 * loan account. A positive interest amount also creates a separate interest capital.
	 */
	public static class CreateLoanCapitalExpenseOperation extends AbstractWriteDataOperation{
		

		private ShopCapital expense;
		private UserKeys keys;
		private ShopCapital loanexpense;
		
		
		public CreateLoanCapitalExpenseOperation(ShopCapital expense, UserKeys keys){
			this.keys=keys;
			this.expense=expense;
		}
		
		
		/**
		 * Stays null unless performBusiness has just created an interest capital for a new loan.
		 */
		public ShopCapital getLoanexpense() {
			return loanexpense;
		}
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			UserKeys mkeys = em.find(UserKeys.class, keys.getId());
			if(expense.getId()==null){
				// The tracing id is read before persist and passed to the three postings of this
				// loan.
				String transactionId = expense.getTracingId(); 
				em.persist(expense);
				expense.setPostedBy(mkeys);
				expense.setPostedDate(new Date());
				// Only CASH, ignoring case, goes to the cash account; every other issue type
				// debits the bank under the issuing bank number.
				if(expense.getIssueType().equalsIgnoreCase("CASH")){
					AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, expense.getAmount(), AccountsManager.AccountMode.DEBIT, 
							"Loan Principal Posted To Cash", ShopCapital.class, expense.getId(), expense.getClassOfCapital(), 
							expense.getExpenseTime(), mkeys, transactionId);
					acash.performBusiness(em);
				}
				else{
					AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, expense.getAmount(), AccountsManager.AccountMode.DEBIT, 
							"Loan Principal Posted To Bank", ShopCapital.class, expense.getId(), expense.getIssueBankNo(), 
							expense.getExpenseTime(), mkeys, transactionId);
					acash.performBusiness(em);
				}
				// The credit equals the debit above, so the loan entry balances.
				AccountsPostingOperation a3 = new AccountsPostingOperation(ShopAccountType.LOAN_ACCOUNT, expense.getAmount(), 
						AccountsManager.AccountMode.CREDIT, "Long Term Debt", ShopCapital.class, expense.getId(),
						expense.getClassOfCapital(), expense.getExpenseTime(), keys, transactionId);
				a3.performBusiness(em);
				//interest posting
				if(expense.getInterestAmount()>0){
					loanexpense= new ShopCapital();
					
					loanexpense.setExpenseTime(expense.getExpenseTime());
					loanexpense.setExpenseDate(expense.getExpenseDate());					
					loanexpense.setTracingId("6700");
					loanexpense.setAmount(expense.getInterestAmount());
					loanexpense.setCapitalClass(ShopCapital.CapitalClass.INTEREST);
					loanexpense.setClassOfExpense("INTEREST PAYABLE");
					loanexpense.setPosterInfo(expense.getPosterInfo());
					loanexpense.setDescription("Loan Interest Payable To "+expense.getClassOfExpense());
					loanexpense.setType("ACCRUE");
					loanexpense.setSpread(Boolean.TRUE);
					loanexpense.setSpreadFreqMetric(expense.getSpreadFreqMetric());
					loanexpense.setSpreadDuration(expense.getSpreadDuration());
					loanexpense.setSpreadFreqValue(expense.getSpreadFreqValue());					
					loanexpense.setRateValue(expense.getRateValue());
					loanexpense.setRateBased(expense.getRateBased());
					loanexpense.setAutoDeductDaily(expense.getAutoDeductDaily());
					loanexpense.setCurrentAmount(expense.getInterestAmount());
                    loanexpense.setLoanService(Boolean.FALSE);
                    loanexpense.setIssueType("CASH");
					em.persist(loanexpense);
					loanexpense.setPostedBy(mkeys);
					
					cloudSync(em, loanexpense);
				}
			}else{
				expense.setPostedBy(mkeys);
				em.merge(expense);
				cloudSync(em, expense);
			}
		}
		
	}
	
	/**
	 * Same as the long-term loan flow, except the credit goes to the short-term loan account, no
	 * interest capital is made and nothing is synced.
	 */
	public static class CreateShortTermLoanOperation extends AbstractWriteDataOperation{
		

		private ShopCapital expense;
		private UserKeys keys;
		
		
		public CreateShortTermLoanOperation(ShopCapital expense, UserKeys keys){
			this.keys=keys;
			this.expense=expense;
		}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			UserKeys mkeys = em.find(UserKeys.class, keys.getId());
			if(expense.getId()==null){
				String transactionId = expense.getTracingId();
				em.persist(expense);
				expense.setPostedBy(mkeys);
				expense.setPostedDate(new Date());
				if(expense.getIssueType().equalsIgnoreCase("CASH")){
					AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, expense.getAmount(), AccountsManager.AccountMode.DEBIT, 
							"Loan Principal Posted To Cash", ShopCapital.class, expense.getId(), expense.getClassOfCapital(), 
							expense.getExpenseTime(), mkeys, transactionId);
					acash.performBusiness(em);
				}
				else{
					AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, expense.getAmount(), AccountsManager.AccountMode.DEBIT, 
							"Loan Principal Posted To Bank", ShopCapital.class, expense.getId(), expense.getIssueBankNo(), 
							expense.getExpenseTime(), mkeys, transactionId);
					acash.performBusiness(em);
				}
				AccountsPostingOperation a3 = new AccountsPostingOperation(ShopAccountType.LOAN_SHORT_TERM, expense.getAmount(), 
						AccountsManager.AccountMode.CREDIT, "Debt Recorded For Borrowed Money", ShopCapital.class, expense.getId(),
						expense.getClassOfCapital(), expense.getExpenseTime(), keys, transactionId);
				a3.performBusiness(em);
			}else{
				expense.setPostedBy(mkeys);
				em.merge(expense);
			}
		}
		
	}
}
