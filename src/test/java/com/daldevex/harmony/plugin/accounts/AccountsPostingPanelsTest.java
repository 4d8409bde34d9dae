/*
 * Drives the accounts posting forms directly, without showing them. Fields are set through
 * reflection by their names, buttons and check boxes are found by their text and clicked, and
 * results are read from labels, from the entity a form returns, or from account sums. The store
 * opens once in a temporary folder with one signed-in staff member, saved as active, and a licence
 * is set for it. AnsweringDialogs answers or closes the dialogs raised while a form posts, and the
 * print test reads the model of the table inside the view the action shows.
 */
package com.daldevex.harmony.plugin.accounts;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.printers.SimplePrintingDataTable;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;

import java.nio.file.Path;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The accounts forms that balance a staff member's cash and POS takings, the journal entry form
 * and the old sales ledger print.
 */
class AccountsPostingPanelsTest {

    /**
     * Shared by all tests, since the store stays open for the whole class.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "AP1");
        // active, as the staff form saves it, so the forms' staff lists hold it
        staff.setActivated(Boolean.TRUE);
        staff.setFired(Boolean.FALSE);
        // Saved, so the flags reach the store and not only this object.
        assertTrue(new DefaultUpdateDataOperation<UserKeys>(staff).operate());
        // the journal form draws transaction numbers from the store's licence
        StoreFixture.licensed("EXCH-AP", null);
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void cashShortageSentToTheBankIsDepositedInTheChosenBank() throws InterruptedException {
        // The bank that index 0 picks below; its number is the one summed at the end.
        StoreFixture.bankAccount(staff, "BANK", "First Bank", "0123456789", 0L);
        Date today = new Date();
        // 1,000 taken in cash today under the staff's account, none of it left in the safe
        assertTrue(new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, 100000L, AccountsManager.AccountMode.DEBIT, "Sales",
                UserKeys.class, staff.getId(), "", today, staff, "TX-26").operate());
        BalanceCashPanel form = new BalanceCashPanel(staff, today);
        find(form, JCheckBox.class, "Deposited In The Bank").doClick();
        JComboBox<?> banks = field(form, "bankListCombo");
        banks.setSelectedIndex(0);
        ((FadeDecimalTextField) field(form, "cashInbankField")).setText("1000");
        // Closes the dialogs the post raises while the test waits for the completion message; if
        // that message never comes, the texts seen become the failure message.
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(null)) {
            find(form, JButton.class, "Confirm And Post Cash Balance").doClick();
            assertTrue(alerts.awaitText("Cash Posting Completed For Today"), alerts.texts.toString());
        }
        // All 1,000 is recorded against the bank, which is found by its account number.
        assertEquals(Long.valueOf(100000L), new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, "0123456789").operate());
    }

    @Test
    void anExcessEditedOnThePOSFormShowsOnItsLabel() {
        ClosePOSForCashierPostingPanel form = new ClosePOSForCashierPostingPanel(staff);
        // nothing recorded on the staff's POS account, so 1,000 confirmed is all excess
        ((FadeDecimalTextField) field(form, "posConfirmedAmountField")).setText("1000");
        ((FadeDecimalTextField) field(form, "excessPOSAmountField")).setText("400");
        // The 400 entered shows as its 40,000 hundredths, formatted for viewing.
        assertEquals(CommonMathsUtil.formatToOrdinaryViewable(40000L), ((JLabel) field(form, "excessCashAmountLabel")).getText());
    }

    @Test
    void aBalancingJournalEntryKeepsTheTransactionCodeOfTheEntryItBalances() {
        ShopAccountChart entry = new ShopAccountChart();
        entry.setTransactionId("TX-28");
        entry.setAccountType(ShopAccountType.CASH_ACCOUNT);
        entry.setEntryTime(new Date());
        // The form is given the entry being balanced and returns a new entry, which must carry the
        // same transaction code.
        assertEquals("TX-28", new JournalEntryFormPanel(entry).inputAfterSubmit().getTransactionId());
    }

    @Test
    void theOldSalesPrintShowsTheLedgerOfItsPanel() {
        ShopSalesLedgerHAPlugin ledger = new ShopSalesLedgerHAPlugin();
        // Built with only the ledger plugin; nulls fill the other arguments.
        SalesLedgerTablePanel panel = new SalesLedgerTablePanel(ledger, null, null, null);
        SalesAccountTableModel sales = (SalesAccountTableModel) ledger.lazyLoadDataTableModel();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new OldPrintReportAction(panel, sales).performAction(ops);
        // The print view's table must use the very model handed to the action, not a copy or a
        // fresh load.
        assertSame(sales, table(ops.view(SimplePrintingDataTable.class)));
    }
}
