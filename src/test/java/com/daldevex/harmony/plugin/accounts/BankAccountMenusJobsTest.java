/*
 * Checks two bank account context-menu actions against the ledger by running them through
 * AnsweringDialogs, which fills in or confirms each dialog an action opens. One action moves cash
 * between accounts and the other deletes a bank ledger entry. The store is opened once per class
 * in a temporary folder with one signed-in staff member shared by both tests. Each test creates
 * its own accounts with distinct account numbers, so the balances one test reads are not changed
 * by the other.
 */
package com.daldevex.harmony.plugin.accounts;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.named;
import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The context menus of the cash and bank accounts list and of a bank's ledger, used on money
 * already in the books.
 */
class BankAccountMenusJobsTest {

    /**
     * JUnit creates one directory for the whole class because the field is static, so it already
     * exists when openStore runs.
     */
    @TempDir
    static Path folder;

    /**
     * Set once in openStore and used as the poster of every account and entry the tests create.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        // Opens the store's files in the class folder and signs in the staff member labelled BM1
        // before any account is created.
        staff = StoreFixture.openSignedIn(folder, "BM1");
        // the edit form a cash account's menu builds shows the store's name from its licence
        StoreFixture.licensed("EXCH-BM", null);
    }

    @AfterAll
    static void closeStore() {
        // Closes the store opened in openStore once every test of the class has run.
        StoreFixture.closeSignedIn();
    }

    /**
     * Sums the BANK_ACCOUNT entries traced to the account number, so a fresh account opened with
     * 500000 and then sending 200000 reads 300000; the drawer, though of kind SUB, is read through
     * this same type.
     */
    private static long balance(BankAccount account) {
        return new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, account.getAccountNo()).operate();
    }

    @Test
    void cashTransferredFromASubCashAccountLeavesThatAccount() {
        // Amounts are in minor units, so 500000 is 5,000.00 opening cash and the bank below starts
        // empty.
        BankAccount drawer = StoreFixture.bankAccount(staff, "SUB", "Back Office Drawer", "SUB-01", 500000L);
        BankAccount bank = StoreFixture.bankAccount(staff, "BANK", "Store Current", "0123456789", 0L);
        BankAccountsManagementPlugin plugin = new BankAccountsManagementPlugin();
        // named picks the menu item by its label; the form callback sets the amount on the dialog
        // and returns the receiving account as the dialog's answer.
        named(plugin.loadContextMenuInfo(drawer, null, null, plugin.lazyLoadDataTableModel(), null, null), "Transfer Cash to Another Account...")
                .performAction(new AnsweringDialogs<>().answerWith(form -> {
                    FadeDecimalTextField amount = field(form, "cashField");
                    amount.setCashValue(200000L);
                    return bank;
                }));
        // 500000 opened minus 200000 sent leaves 300000, and the bank goes from 0 to 200000.
        assertEquals(300000L, balance(drawer));
        assertEquals(200000L, balance(bank));
    }

    @Test
    void aBankPostingIsDeletedFromTheBankLedgerMenu() {
        BankAccount bank = StoreFixture.bankAccount(staff, "BANK", "Store Savings", "0987654321", 0L);
        // Puts a single 100000 entry on the fresh account under transaction id TX-9, so the ledger
        // holds exactly one row.
        assertTrue(new AccountsManager.PostCashSweepOperation(staff, 100000L, bank, new Date(), "TX-9", "").operate());
        BankLedgerReportForAccountsTablePlugin ledger = new BankLedgerReportForAccountsTablePlugin(bank);
        AbstractDataManagementTableModel<ShopAccountChart> book = ledger.lazyLoadDataTableModel();
        // The lazily loaded model has no rows until it is reloaded.
        reload(book);
        ShopAccountChart posting = book.getDataList().get(0);
        assertEquals("TX-9", posting.getTransactionId());
        // reply(true) answers yes to the delete confirmation.
        named(ledger.loadContextMenuInfo(posting, null, null, book, null, null), "Delete Bank Transaction Entry")
                .performAction(new AnsweringDialogs<>().reply(true));
        // Deleting the only entry brings the account back to its opening 0.
        assertEquals(0L, balance(bank));
    }
}
