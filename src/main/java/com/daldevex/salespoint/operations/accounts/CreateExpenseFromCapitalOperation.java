/*
 * Posts one period's share of a capital item as an expense and moves that share between two ledger
 * accounts. performBusiness divides the capital's current amount by a day count to get the
 * per-period amount and lowers the capital by it. It then persists a ShopExpense and runs one
 * debit and one credit AccountsPostingOperation, chosen by the capital class. The two amounts it
 * derives are kept in fields and read back through getCurrentAmount and getPostedAmount, which
 * return null until performBusiness has run. computePayment is a separate annuity formula that
 * reads and writes no field.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateExpenseFromCapitalOperation extends AbstractWriteDataOperation {

    /**
     * The capital being drawn down; performBusiness changes its current amount and last posted
     * date and merges it.
     */
    private final ShopCapital capital;
    /**
     * Date written as the expense time, the expense date, the capital's last posted date and the
     * date of every posting.
     */
    private Date valueDate;
    /**
     * Only its id is used, to load the managed user recorded as poster and passed to every
     * posting.
     */
    private final UserKeys userKey;
    /**
     * Capital amount left after this run's share is taken off; performBusiness sets it even when
     * no expense is created.
     */
    private Long nValue;
    /**
     * Amount of each run: the capital's current amount divided by the day count. The expense and
     * all postings use it.
     */
    private Long ratePerday;

    public CreateExpenseFromCapitalOperation(Date date, ShopCapital capital,
            UserKeys uk) {
        this.capital = capital;
        this.valueDate = date;
        this.userKey = uk;
    }

    /**
     * Computes the monthly loan repayment. loanAmt = loan amount, rate =
     * interest rate per annum, numPeriods = number of years of the loan. The
     * computed period amount is returned as a negative value.
     */
    public double computePayment(double loanAmt, double rate, int numPeriods) {
        double periodAmt = 0.0;
        // Years become monthly periods, so a 2-year loan gives 24 payments.
        numPeriods = 12 * numPeriods;

        // Rates at or below 0.01 are handled as interest-free and the loan is spread evenly: 12000
        // over 1 year gives -1000 per month.
        if (rate > .01) {
            double i = rate / 100.00;    // percent per period
            i = i / 12; // percent per month
            // Annuity factor (1 - (1+i)^-n) / i. For 12000 at 12 percent over 1 year, i is 0.01,
            // the factor is about 11.2551 and the payment about -1066.19.
            double partial1 = Math.pow((1 + i), (0 - numPeriods));
            double denominator = (1 - partial1) / i;

            periodAmt = -1.00 * (loanAmt) / denominator;
        } else {

            // With numPeriods 0 this double division gives an infinite or NaN result rather than
            // throwing.
            double denominator = (numPeriods);
            periodAmt = -1.00 * (loanAmt) / denominator;
        }

        return periodAmt;
    }

    public Long getCurrentAmount() {
        return nValue;
    }

    /**
     * Returns the per-run amount held in ratePerday, not a separate total.
     */
    public Long getPostedAmount() {
        return ratePerday;
    }

    /**
     * Runs in this order: derive the per-run amount, lower the capital, persist the expense, merge
     * the capital, then post. Nothing is persisted when the type check fails or the capital is
     * already at or below zero.
     */
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        Long totalValue = capital.getCurrentAmount();
        // Day count for the capital's spread metric and value, as CommonDateUtils.countDaysWithin
        // returns it.
        Long days = CommonDateUtils.countDaysWithin(capital
                .getSpreadFreqMetric(), capital.getSpreadFreqValue());
        // Long division truncates: 1000 over a count of 3 posts 333 and leaves 667. A count of 0
        // throws ArithmeticException. An amount smaller than the count gives 0, and a zero expense
        // is still posted.
        ratePerday = totalValue / days;
        // Loads a managed copy of the user, so the expense and the postings refer to a managed
        // entity.
        UserKeys adminUser = em.find(UserKeys.class, userKey.getId());
        nValue = new Long(0);
        // Example: current amount 3000 and a 30-day count give ratePerday 100 and nValue 2900.
        nValue = capital.getCurrentAmount() - ratePerday;
        // Only these four type strings, compared ignoring case, lead to an expense; any other type
        // returns without persisting anything. The branch taken below is chosen separately, by
        // getCapitalClass.
        Boolean depreciate = capital.getType().equalsIgnoreCase(
                "DEPRECIATE")
                || capital.getType().equalsIgnoreCase(
                        "ACCRUE")
                || capital.getType()
                        .equalsIgnoreCase("PREPAID")
                || capital.getType()
                        .equalsIgnoreCase("LOAN");

        if (depreciate) {
            // A capital already at zero or below is skipped, so repeated runs stop once it is used
            // up.
            if (capital.getCurrentAmount() <= 0) {
                return;
            }
            ShopExpense expense = new ShopExpense();
            expense.setExpenseTime(valueDate);
            expense.setExpenseDate(valueDate);
            expense.setAmount(ratePerday);
            expense.setPostedDate(new Date());
            expense.setTracingId(capital.getTracingId());
            // The new amount is set here and written by the merge that follows the expense
            // persist.
            capital.setCurrentAmount(nValue);
            expense.setClassOfExpense(capital.getClassOfExpense());
            String remarks = "";
            // remarks2 is filled only for LOAN, where it labels the long-term debit; the other
            // classes use remarks for both postings.
            String remarks2 = "";

            ShopCapital.CapitalClass clazz = capital.getCapitalClass();
            // Sets description, expense type and issue type by capital class; LOAN sets no
            // description. A null class throws NullPointerException here, and a class without a
            // case leaves remarks empty.
            switch (clazz) {
                case LOAN:
                    remarks = "Current Portion of Long Term Debt Payable To "
                            + capital.getClassOfExpense();
                    remarks2 = "Transfer Of Current Portion From Long Term Debt "
                            + capital.getClassOfExpense();
                    expense.setExpIssueType(ShopExpense.ExpenseIssueType.ACCRUAL);
                    break;
                case INTEREST:
                    expense.setDescription(L
                            .say("#1: Loan Servicing", new String[]{capital
                                    .getDescription()}));
                    expense.setTypeOfExpense("INTEREST EXPENSE");
                    remarks = "Interest Expenses; " + capital
                            .getDescription();
                    expense.setExpIssueType(ShopExpense.ExpenseIssueType.ACCRUAL);
                    break;
                case PPE:
                    expense.setExpIssueType(ShopExpense.ExpenseIssueType.DEPRECIATION);
                    expense.setDescription(L.say("#1: #2 Depreciated", new String[]{capital
                                .getClassOfExpense(),capital
                                .getDescription()}));
                    remarks = "Asset Depreciation of " + capital
                            .getDescription();
                    break;
                case PREPAID:
                    expense.setDescription(L
                            .say("#1: Prepaid Expense", new String[]{capital
                                    .getDescription()}));
                    expense.setTypeOfExpense("PREPAID EXPENSE");
                    remarks = "Prepaid Expenses; " + capital
                            .getDescription();
                    expense.setExpIssueType(ShopExpense.ExpenseIssueType.PREPAID);
                    break;
            }
            em.persist(expense);

            // The last posted date is valueDate, not the current time.
            capital.setLastPostedDate(valueDate);
            em.merge(capital);

            // Set after persist; the expense is managed by then, so the poster is still written
            // when the context flushes.
            expense.setPostedBy(adminUser);
            String transactionId = capital.getTracingId();
            // Each class posts ratePerday twice, one debit and one credit. Both carry the
            // capital's tracing id and are tied to the capital by the ShopCapital class and the
            // capital's id.
            switch (clazz) {
                case PREPAID:
                    //Create Running debit as we transfer our Prepaid Expenses
                    AccountsPostingOperation runningExpensePosting = new AccountsPostingOperation(
                            ShopAccountType.RUNNING_EXPENSE, ratePerday,
                            AccountsManager.AccountMode.DEBIT, remarks,
                            ShopCapital.class, capital.getId(), expense
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    runningExpensePosting.performBusiness(em);

                    AccountsPostingOperation prepaidExpensePosting = new AccountsPostingOperation(
                            ShopAccountType.PREPAID_EXPENSES, ratePerday,
                            AccountsManager.AccountMode.CREDIT, remarks,
                            ShopCapital.class, capital.getId(), expense
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    prepaidExpensePosting.performBusiness(em);
                    break;
                case PPE:

                    AccountsPostingOperation depreciationPosting = new AccountsPostingOperation(
                            ShopAccountType.DEPRECIATION_ACCOUNT, ratePerday,
                            AccountsManager.AccountMode.DEBIT, remarks,
                            ShopCapital.class, capital.getId(), capital
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    depreciationPosting.performBusiness(em);

                    AccountsPostingOperation ppeAccountPosting = new AccountsPostingOperation(
                            ShopAccountType.PPE_ACCOUNT, ratePerday,
                            AccountsManager.AccountMode.CREDIT, remarks,
                            ShopCapital.class, capital.getId(), capital
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    ppeAccountPosting.performBusiness(em);

                    break;

                case LOAN:
                    //We don't affect Running Account when this is a LOAN Entry

                    AccountsPostingOperation loanAccountPosting = new AccountsPostingOperation(
                            ShopAccountType.LOAN_ACCOUNT, ratePerday,
                            AccountsManager.AccountMode.DEBIT, remarks2,
                            ShopCapital.class, capital.getId(), capital
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    // The debit carries remarks2 and the credit remarks, so the two entries read
                    // as a transfer out of long-term debt and a current payable.
                    loanAccountPosting.performBusiness(em);

                    AccountsPostingOperation loanCurrentPosting = new AccountsPostingOperation(
                            ShopAccountType.LOAN_CURRENT_ACCOUNT, ratePerday,
                            AccountsManager.AccountMode.CREDIT, remarks,
                            ShopCapital.class, capital.getId(), capital
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    loanCurrentPosting.performBusiness(em);
                    break;
                // Interest is booked as an expense debit against an interest payable credit.
                case INTEREST:
                    AccountsPostingOperation interestExpensePosting = new AccountsPostingOperation(
                            ShopAccountType.INTEREST_EXPENSE, ratePerday,
                            AccountsManager.AccountMode.DEBIT, remarks,
                            ShopCapital.class, capital.getId(), capital
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    interestExpensePosting.performBusiness(em);

                    AccountsPostingOperation interestPayablePosting = new AccountsPostingOperation(
                            ShopAccountType.INTEREST_PAYABLE, ratePerday,
                            AccountsManager.AccountMode.CREDIT, remarks,
                            ShopCapital.class, capital.getId(), capital
                                    .getClassOfExpense(), valueDate, adminUser,
                            transactionId);
                    interestPayablePosting.performBusiness(em);
                    break;

            }

        }
    }
}
