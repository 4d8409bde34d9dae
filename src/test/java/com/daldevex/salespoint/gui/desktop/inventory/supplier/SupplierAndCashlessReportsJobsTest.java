/*
 * Checks the admin reports module's supplier products report and cashless payments report, each
 * driven through the action its list panel uses to fetch the table for a chosen report and period.
 * A single store is opened for the whole class, and `openStore` builds the shared data: a card
 * terminal, stock for one item, and one card-paid sale of three units made today. The two table
 * tests read rows back from the returned models through `column`, which waits for data-managed
 * models to finish loading first. The last test checks that reports marked for the daily e-mail
 * are visible from both report actions.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.LoadedTables;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.plugin.ScreenReading;
import com.daldevex.harmony.plugin.accounts.statements.CardPaymentsTracksReportModule;
import com.daldevex.harmony.plugin.accounts.statements.ProductAggregateReportForSupplierModule;
import com.daldevex.harmony.plugin.accounts.statements.VATPayableReportModule;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The supplier products reports and the cashless payments reports of the admin reports module, as
 * their list panels ask the actions for the table of a chosen report and period.
 */
class SupplierAndCashlessReportsJobsTest {

    @TempDir
    static Path folder;

    /**
     * Shared by every test: the signed-in cashier serves as both staff arguments of the report
     * queries, and `today` is the period they cover.
     */
    private static UserKeys cashier;
    private static ShopItemView item;
    private static PaymentTermConfig terminal;
    private static DateDimension today;

    @BeforeAll
    static void openStore() {
        cashier = StoreFixture.openSignedIn(folder, "CA1");
        item = StoreFixture.item("5001", 800L, 500L);
        terminal = new PaymentTermConfig();
        // The card payment made below carries this same terminal id, which is how the cashless
        // report for this terminal finds it.
        terminal.setTerminalId("2058TID1");
        terminal.setTerminalLabel("Counter POS");
        terminal.setBankName("First Bank");
        terminal.setEnabled(Boolean.TRUE);
        assertTrue(new DefaultSaveDataOperation<PaymentTermConfig>(terminal).operate());
        // The period runs from midnight to midnight, so both the stock dated at the start of the
        // day and the sale dated `now` fall inside it.
        today = new DateDimension(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
        Date now = new Date();
        // sales post what is owed to the item's supplier
        assertTrue(HADataBinder.set("admin.policy.enable.postvendor.payable", Boolean.TRUE));
        // Twenty units are received at the start of the day, so the sale of three that follows has
        // stock to draw on.
        assertTrue(StoreFixture.increaseStock(item, 20.0, cashier, CommonDateUtils.beginningOfTheDayFromMidnight()));
        // 2400 matches three units at the item's price of 800; the report later shows it as
        // "24.00".
        PaymentTrack card = pay(PaymentMethod.ECARD, 2400L, now);
        card.setTerminalId("2058TID1");
        assertTrue(StoreFixture.sell("ST0001S100", cashier, StoreFixture.customer("5000000001"), item, 3.0, now, card).getSuccess());
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Models that extend `AbstractDataManagementTableModel` are awaited through `LoadedTables`
     * before reading, so the read does not catch a table that is still filling; any other model is
     * read at once.
     */
    private static List<String> column(ContextTableModel model, int column) throws InterruptedException {
        if (model instanceof AbstractDataManagementTableModel) {
            LoadedTables.await((AbstractDataManagementTableModel<?>) model);
        }
        return ScreenReading.column(model, column);
    }

    @Test
    void supplierLedgerListsWhatIsOwedForItsItemsSold() throws Exception {
        // Takes the first stored supplier, which the test expects to be the one tied to item 5001;
        // in this store that item is the only source of a supplier.
        Supplier supplier = new DefaultListDataOperation<Supplier>(Supplier.class).operate().get(0);
        ContextTableModel ledger = new LoadSupplierSalesReportsFullAction().getModelForSelection(
                new ProductAggregateReportForSupplierModule(supplier), today, cashier, cashier, true,
                Map.of("index", 0));

        assertEquals("5001", column(ledger, 2).get(0));
        assertEquals("3", column(ledger, 3).get(0));
        assertEquals("ST0001S100", column(ledger, 8).get(0));
        // Three units at the item's cost of 500 give 1500, shown as "15.00". Commas are removed so
        // that grouping separators in the cell text would not affect the comparison.
        assertEquals("15.00", String.valueOf(ledger.getValueAt(0, 6)).replace(",", ""));
    }

    @Test
    void cashlessReportListsTheCardPaymentsTakenOnTheTerminal() throws Exception {
        ContextTableModel payments = new LoadBankSalesReportsFullAction().getModelForSelection(
                new CardPaymentsTracksReportModule(terminal), today, cashier, cashier, true, Collections.emptyMap());

        List<String> receipts = column(payments, 1);
        // The whole receipts column is passed as the failure message, so a mismatch shows what the
        // report actually listed.
        assertEquals("ST0001S100", receipts.get(0), receipts.toString());
        assertEquals("24.00", String.valueOf(payments.getValueAt(0, 2)).replace(",", ""));
    }

    @Test
    void reportsAnAdminMarksForTheDailyEmailAreKeptTogether() {
        LoadSupplierSalesReportsFullAction suppliers = new LoadSupplierSalesReportsFullAction();
        LoadBankSalesReportsFullAction cashless = new LoadBankSalesReportsFullAction();
        CardPaymentsTracksReportModule cards = new CardPaymentsTracksReportModule(terminal);
        VATPayableReportModule vat = new VATPayableReportModule();

        // Runs the "add_reports" command on a module selected in a list, the way an admin marks a
        // report for the daily e-mail.
        cashless.onActionExecutedOnSelected(cards, "add_reports");
        suppliers.onActionExecutedOnSelected(vat, "add_reports");

        assertTrue(cashless.isInReportsTrigger(cards));
        assertTrue(suppliers.isInReportsTrigger(vat));
        // The card report was marked through the cashless action, yet the supplier action sees it
        // too. The marks must therefore live in state shared by both action types rather than in
        // one action instance.
        assertTrue(suppliers.isInReportsTrigger(cards));
    }
}
