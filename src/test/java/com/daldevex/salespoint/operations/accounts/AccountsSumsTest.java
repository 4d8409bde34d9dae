/*
 * Posts ledger entries the way the capital and payment actions post them, then sums them per
 * account with the AccountsManager operations. One sum covers a range of days and the other covers
 * everything up to a date; both take the whole of a day whatever its time. All tests share one
 * store and ledger. They stay apart by account and by day (cash, bank and equity on day 5, petty
 * cash on days 9 to 11, prepaid expenses on day 12), so no sum picks up another test's entries.
 */
package com.daldevex.salespoint.operations.accounts;

import static com.daldevex.salespoint.StoreFixture.at;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.finance.BalanceSheetBuilder;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Ledger entries posted the way the capital and payment actions post them, summed per account as
 * the statements sum them: for a date range, and up to a date.
 */
class AccountsSumsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        staff = StoreFixture.staff("AC1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Nets the account's entries from the start day through the end day, with both days taken
     * whole.
     */
    private static long net(ShopAccountType account, Date start, Date end) {
        return new AccountsManager.SumNetBalanceForDateAccountOperation(account, start, end).operate();
    }

    /**
     * The issue type picks the account: the first test finds "CASH" capital in the cash account
     * and "BANK" capital in the bank account, and both in owner equity. The tracing id is built
     * from the amount, so calls with different amounts get different ids.
     */
    private static boolean capital(String issueType, long amount, Date when) {
        ShopCapital capital = new ShopCapital();
        capital.setIssueType(issueType);
        capital.setIssueBankNo("0123456789");
        capital.setAmount(amount);
        capital.setCurrentAmount(amount);
        capital.setExpenseTime(when);
        capital.setTracingId("EQ-" + amount);
        return new PostToCashOperation(capital, staff).operate();
    }

    /**
     * Builds its transaction id from the amount, and every amount posted in this class is
     * different.
     */
    private static boolean post(ShopAccountType account, long amount, AccountsManager.AccountMode mode, Date when) {
        return new AccountsPostingOperation(account, amount, mode, "Entry", ShopItem.class, 1L, "REF", when, staff, "TX-" + amount)
                .operate();
    }

    @Test
    void capitalPostedToCashAndBankSumsPerAccount() {
        assertTrue(capital("CASH", 50000L, at(5, 10, 0)));
        assertTrue(capital("BANK", 20000L, at(5, 11, 0)));

        // A range from day 5 to day 5 takes both the 10:00 and the 11:00 capital entries.
        assertEquals(50000L, net(ShopAccountType.CASH_ACCOUNT, at(5, 0, 0), at(5, 0, 0)));
        assertEquals(20000L, net(ShopAccountType.BANK_ACCOUNT, at(5, 0, 0), at(5, 0, 0)));
        // Equity is credit-normal, cash and bank are debit-normal: all three sum positive.
        assertEquals(70000L, net(ShopAccountType.OWNER_EQUITY, at(5, 0, 0), at(5, 0, 0)));
        // The cumulative sum up to day 5 equals the day's sum, because the cash account has no
        // earlier entry.
        assertEquals(50000L, (long) new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CASH_ACCOUNT, at(5, 0, 0)).operate());
    }

    @Test
    void rangeTakesTheWholeEndDayAndNothingOutsideIt() {
        ShopAccountType petty = ShopAccountType.PETTY_CASH_ACCOUNT;
        // The entries sit around day 10: one late on day 9, three inside day 10 (one of them a
        // credit), and one early on day 11.
        assertTrue(post(petty, 100L, AccountsManager.AccountMode.DEBIT, at(9, 23, 0)));
        assertTrue(post(petty, 200L, AccountsManager.AccountMode.DEBIT, at(10, 0, 0)));
        assertTrue(post(petty, 50L, AccountsManager.AccountMode.CREDIT, at(10, 12, 0)));
        assertTrue(post(petty, 400L, AccountsManager.AccountMode.DEBIT, at(10, 23, 30)));
        assertTrue(post(petty, 800L, AccountsManager.AccountMode.DEBIT, at(11, 0, 30)));

        // The day-10 range gives 200 − 50 + 400 = 550, because credits reduce this debit-normal
        // account. The 08:00 end time still lets the 23:30 entry in, while day 9's 100 and day
        // 11's 800 stay out.
        assertEquals(550L, net(petty, at(10, 0, 0), at(10, 8, 0)));
        // Up to day 10 adds day 9's entry: 100 + 550 = 650. The 23:30 entry counts even though the
        // date given is 08:00.
        assertEquals(650L, (long) new AccountsManager.SumNetBalanceForAccountOperation(petty, at(10, 8, 0)).operate());
    }

    @Test
    void balanceSheetTakesTheEntriesUpToItsOwnDate() {
        assertTrue(post(ShopAccountType.PREPAID_EXPENSES, 300L, AccountsManager.AccountMode.DEBIT, at(12, 9, 0)));
        // The sheet is dated 00:00 on day 12 yet takes the 09:00 entry from that day, so its date
        // also covers the whole day.
        BalanceSheetBuilder sheet = new BalanceSheetBuilder(1L, at(12, 0, 0));
        sheet.buildReports();
        assertEquals(300L, sheet.getPrepaidExpenses());
    }
}
