/*
 * Runs the accounts module's books end to end against a store opened in a temporary folder. One
 * bank account is made before all tests. Capital, a cash sweep, a credit sale and
 * POS-to-petty-cash moves are then posted through actions, operations and fixtures, and the rows
 * are read back from the plugins' table models as their cells show them. Amounts are in
 * hundredths, so 5000000 shows as 50,000.00. Book models fill their rows on loader threads, so
 * each book goes through reload, which waits for that background load to end, and the account list
 * is polled until its balances replace the loading text.
 */
package com.daldevex.harmony.plugin.accounts;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.column;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.accounts.actions.AddEquityCashAction;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateBankAccountOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The accounts module's bank/cash account list and record books over money put in as capital,
 * taken from cash to the bank, and taken at the till on a credit sale today. The cash-to-bank form
 * draws its transaction number from the store's licence, so its posting is run with a number of
 * the test's.
 */
class AccountsBooksJobsTest {

    /**
     * Shared by every test, since the store stays open for the whole class; JUnit fills it before
     * openStore runs.
     */
    @TempDir
    static Path folder;

    /**
     * The signed-in staff member who posts every transaction and runs every action in these tests.
     */
    private static UserKeys staff;
    /**
     * The bank that the sweep deposits into and that the POS move picks as its source, found again
     * by its account number.
     */
    private static BankAccount bank;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "AB1");
        bank = new BankAccount();
        bank.setBankName("First Bank");
        bank.setAccountName("Store Current");
        bank.setAccountNo("0123456789");
        bank.setAccountType("BANK");
        bank.setActive(Boolean.TRUE);
        bank.setOpeningBalance(0L);
        bank.setCreationDate(new Date());
        // Saved once for the class, so every test's books and forms see this account.
        assertTrue(new CreateBankAccountOperation(staff, bank).operate());
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /** The rows of a record book posted under one transaction: remarks, ref, debit, credit, balance. */
    private static List<List<String>> entries(AbstractDataManagementTableModel<ShopAccountChart> book, String transactionId) {
        // Waits for the book's own first load to end before loading again, so two loads never fill
        // its rows at once.
        reload(book);
        List<List<String>> found = new ArrayList<List<String>>();
        for (List<String> row : rows(book)) {
            // Column 2 holds the transaction reference, so postings made by other tests in the
            // shared store are left out.
            if (row.get(2).equals(transactionId)) {
                // Keeps columns 1 to 5 only; column 0 is never compared.
                found.add(row.subList(1, 6));
            }
        }
        return found;
    }

    @Test
    void capitalAndCashTakenToTheBankShowInTheAccountListAndTheCashAndBankBooks() throws Exception {
        ShopCapital capital = new ShopCapital();
        capital.setIssueType("CASH");
        // 5,000,000 hundredths is the 50,000.00 that the notice reports.
        capital.setAmount(5000000L);
        capital.setCurrentAmount(5000000L);
        capital.setExpenseTime(new Date());
        capital.setTracingId("EQ-1");
        capital.setDescription("Owner's money");
        // No table model is passed; the capital the action asks for is the one answered below.
        AddEquityCashAction equity = new AddEquityCashAction((AbstractDataManagementTableModel<ShopCapital>) null);
        equity.setActionExecutedBy(staff);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().answer(capital);
        equity.performAction(ops);
        // The action raised exactly one notice, and this is it.
        assertEquals(List.of("Amount Posted TO Bank: 50,000.00"), ops.notices);

        // the cash-to-bank form's work, with the transaction number it draws
        assertTrue(new AccountsManager.PostCashSweepOperation(staff, 2000000L, bank, new Date(), "TX-1", "").operate());

        // Built straight from the plugin, with no screen shown.
        BankAccountTableModel accounts = (BankAccountTableModel) new BankAccountsManagementPlugin().lazyLoadDataTableModel();
        // Three rows are expected: the bank plus the cash at hand and petty cash accounts.
        // Balances arrive after the rows and read as Loading until then.
        await(() -> accounts.getRowCount() == 3 && !rows(accounts).toString().contains("Loading"), "the balances");
        List<List<String>> list = rows(accounts);
        assertEquals(List.of("First Bank", "0123456789", "Store Current"), list.get(0).subList(1, 4));
        // Of the 50,000.00 capital taken in cash, the 20,000.00 swept is now in the bank, and
        // 50,000.00 minus 20,000.00 leaves 30,000.00 as cash at hand.
        assertEquals("20,000.00", list.get(0).get(5));
        assertEquals(List.of("Cash at Hand", "30,000.00"), List.of(list.get(1).get(1), list.get(1).get(5)));
        assertEquals("Petty Cash", list.get(2).get(1));

        // The one sweep posts once to each book. It is credited 20,000.00 out of cash at hand,
        // leaving 30,000.00, and debited 20,000.00 into the bank, making 20,000.00.
        assertEquals(List.of(List.of("Cash deposited to bank (0123456789)", "TX-1", "0.00", "20,000.00", "30,000.00")),
                entries(new CashHandReportTablePlugin().lazyLoadDataTableModel(), "TX-1"));
        assertEquals(List.of(List.of("Cash deposited to bank (0123456789)", "TX-1", "20,000.00", "0.00", "20,000.00")),
                entries(new BankBookReportTablePlugin(bank).lazyLoadDataTableModel(), "TX-1"));
    }

    @Test
    void aLedgerScrolledStraightToALowerRowShowsThatRowsBalance() {
        List<ShopAccountChart> entries = new ArrayList<ShopAccountChart>();
        // In hundredths these give running balances of 200.00, -300.00 and -200.00, with negatives
        // shown in parentheses.
        for (long amount : new long[]{20000L, -50000L, 10000L}) {
            ShopAccountChart entry = new ShopAccountChart();
            entry.setAmount(amount);
            entries.add(entry);
        }
        ShopAccountTableModel ledger = new ShopAccountTableModel(entries);
        // the table paints the last row before the rows above it
        assertEquals("(200.00)", ledger.getValueAt(2, 4));
        // Read in order afterwards, the same three balances come out, so reading row 2 first
        // changed nothing.
        assertEquals(List.of("200.00", "(300.00)", "(200.00)"), column(ledger, 4));
    }

    @Test
    void aCreditSaleShowsInTheReceivablesTheCashiersCashAndTheVatBooks() throws Exception {
        // A fresh item and customer, so these postings share nothing with the sweep test.
        ShopItemView item = StoreFixture.item("9001", 500L, 300L);
        Customer customer = StoreFixture.customer("5000000001");
        Date now = new Date();
        assertTrue(StoreFixture.increaseStock(item, 100.0, staff, now));
        // Only 10.00 is paid at the sale; the rest stays owed by the customer, which makes it a
        // credit sale.
        assertTrue(StoreFixture.sell("K-1", staff, customer, item, 4.0, now, StoreFixture.pay(PaymentMethod.CASH, 1000L, now)).getSuccess());

        // Two receivable entries sit under the sale: the 20.00 sale debited, then the 10.00 paid
        // credited, leaving 10.00 owed.
        assertEquals(List.of(List.of("Pending Sales Balance (08035000000001)", "K-1", "20.00", "0.00", "20.00"),
                List.of("Pending Sales Balance (08035000000001)", "K-1", "0.00", "10.00", "10.00")),
                entries(new AccountRecievableReportTablePlugin().lazyLoadDataTableModel(), "K-1"));
        // The 10.00 taken in cash lands in the petty cash book of the staff member who sold.
        assertEquals(List.of(List.of("10.00 Cash collected (Sales) For Sale K-1 (K-1)", "K-1", "10.00", "0.00", "10.00")),
                entries(new PettyCashReportTablePlugin(staff).lazyLoadDataTableModel(), "K-1"));

        AbstractDataManagementTableModel<ShopAccountChart> vat = new VATReportTablePlugin().lazyLoadDataTableModel();
        // The whole VAT book is compared unfiltered, so it must hold only this sale's two lines.
        reload(vat);
        // an untaxed item: the sale's VAT and cost rebate lines carry nothing
        List<String> vatLines = new ArrayList<String>();
        for (List<String> row : rows(vat)) {
            // Reference, item line, debit and credit, joined so each row is compared as one
            // string.
            vatLines.add(row.get(5) + " | " + row.get(6) + " | " + row.get(2) + " | " + row.get(3));
        }
        assertEquals(List.of("K-1 | VAT on Sale MALT 90019001 | 0.00 | 0.00", "K-1 | COG Rebate MALT 90019001 | 0.00 | 0.00"), vatLines);
    }

    @Test
    void posCashMovedToPettyCashWithNoPosBankChosenIsRefused() {
        // No book is given, and the form below is left with no bank chosen, only an amount.
        WithdrawPOSToPettyCashAction move = new WithdrawPOSToPettyCashAction(staff, null, null);
        move.setActionExecutedBy(staff);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().answerWith((POSToPettyCashPostingPanel form) -> {
            ((FadeDecimalTextField) field(form, "amountToTransferField")).setCashValue(100000L);
            return form.inputAfterSubmit();
        });
        move.performAction(ops);
        // With no source bank the posting fails, and the failure comes back as this single notice.
        assertEquals(List.of("Unable to post Transaction !"), ops.notices);
    }

    /** Picks the combo's entry with that account number or staff id, as the user does. */
    private static void choose(JComboBox<?> combo, String id) {
        // Every entry is checked, so the last match wins. Any entry that is not a bank account is
        // read as a staff member.
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            if (id.equals(item instanceof BankAccount ? ((BankAccount) item).getAccountNo() : ((UserKeys) item).getStaffId())) {
                combo.setSelectedIndex(i);
            }
        }
    }

    @Test
    void posCashMovedToPettyCashGoesToTheStaffChosenAsDestination() {
        // Two more staff, so that the till and the receiving cashier both differ from the
        // signed-in staff who posts.
        UserKeys till = StoreFixture.activeStaff("AB2");
        UserKeys cashier = StoreFixture.activeStaff("AB3");
        // The cashier's own petty cash book, handed to the action and read back afterwards.
        AbstractDataManagementTableModel<ShopAccountChart> book = new PettyCashReportTablePlugin(cashier).lazyLoadDataTableModel();
        WithdrawPOSToPettyCashAction move = new WithdrawPOSToPettyCashAction(staff, book, null);
        move.setActionExecutedBy(staff);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().answerWith((POSToPettyCashPostingPanel form) -> {
            // Source bank, till staff and destination staff are all chosen, and the test checks
            // that the destination's book receives the money.
            choose(field(form, "sourceBankListCombo"), bank.getAccountNo());
            choose(field(form, "sourceStaffChoiceCombo"), till.getStaffId());
            choose(field(form, "destinationStaffAccountCombo"), cashier.getStaffId());
            ((FadeDecimalTextField) field(form, "amountToTransferField")).setCashValue(100000L);
            return form.inputAfterSubmit();
        });
        move.performAction(ops);
        assertEquals(List.of("Transaction successful!"), ops.notices);
        // Waits for any load the action started before reading the rows.
        reload(book);
        // Column 3 is the debit: the 1,000.00 moved shows in the chosen cashier's book as its
        // first row.
        assertEquals("1,000.00", rows(book).get(0).get(3));
    }

    @Test
    void aRecordBookKeepsItsRunningBalanceWhenARowIsRedrawn() {
        List<ShopAccountChart> entries = new ArrayList<ShopAccountChart>();
        // Running sums of 100.00, 70.00 and 120.00, which this book shows each in parentheses.
        for (long amount : new long[] {10000L, -3000L, 5000L}) {
            ShopAccountChart entry = new ShopAccountChart();
            entry.setAmount(amount);
            entries.add(entry);
        }
        AssetAccountsLedgerReportModel book = new AssetAccountsLedgerReportModel(entries);
        assertEquals(List.of("(100.00)", "(70.00)", "(120.00)"), column(book, 5));

        // selecting the first row redraws it
        book.getValueAt(0, 5);
        // Drawing row 0 again after the last row has been read leaves row 2 at its 120.00 balance.
        assertEquals("(120.00)", book.getValueAt(2, 5));
    }
}
