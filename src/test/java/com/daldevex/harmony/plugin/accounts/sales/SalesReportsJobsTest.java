/*
 * Opens a store in a temporary folder once for the class and posts two sales of item 8001 today: 2
 * units paid 10.00 in cash and 6 units paid 30.00 by card, 40.00 in all. The tests then read the
 * Sales Invoices table and its breakdown, the cashier, attendant, item and daily aggregates, the
 * outgoing items analysis and the last-profit lookup, all against those shared sales. Report
 * actions get their periods from an AnsweringDialogs. It is handed one answer per action run and
 * collects the views the actions open, in order, in its views list. Models that fill in the
 * background are awaited or polled before their cells are read.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.column;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.LoadedTables;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AnalysisBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.analysis.AnalyzeOutgoingItemsOperation;
import com.daldevex.salespoint.audit.profit.ListLastProfitForItemOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sales reports of the admin reports module (Sales Invoices and its report menu), run the way
 * their menu actions run them over sales posted at the till today.
 */
class SalesReportsJobsTest {

    /**
     * Because the field is static, JUnit creates the folder once before all tests and removes it
     * after closeStore, so every test sees the same store data.
     */
    @TempDir
    static Path folder;

    /**
     * Set once in openStore and read by every test; the cashier rings up both sales.
     */
    private static UserKeys cashier;
    private static UserKeys attendant;
    private static Customer customer;
    private static ShopItemView item;
    private static Date now;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        cashier = StoreFixture.staff("CA1");
        attendant = StoreFixture.staff("AT1");
        customer = StoreFixture.customer("3000000001");
        // The expected totals read 500 as a unit price of 5.00 and 300 as a cost of 3.00, both in
        // minor units.
        item = StoreFixture.item("8001", 500L, 300L);
        // One timestamp is shared by both sales and their payments, so both fall in the today()
        // range.
        now = new Date();
        // The 100 units are dated at the start of the day, before either sale, so the aggregates
        // expect 100 − 8 = 92 left.
        assertTrue(StoreFixture.increaseStock(item, 100.0, cashier, CommonDateUtils.beginningOfTheDayFromMidnight()));
        // two sales rung up by the cashier, one of them served by the attendant
        assertTrue(StoreFixture.sell("ST0001R100", cashier, customer, item, 2.0, now, pay(PaymentMethod.CASH, 1000L, now)).getSuccess());
        // Posted through the local helper so the attendant can be recorded as serving it: 6 × 5.00
        // = 30.00, paid with 3000 by card.
        assertTrue(sell("ST0001R101", cashier, attendant, 6.0, pay(PaymentMethod.ECARD, 3000L, now)));
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Posts a one-line cart of the shared item to the shared customer through PostSalesOperation
     * directly, with servedBy allowed to differ from the seller, and returns only the operation's
     * success flag.
     */
    private static boolean sell(String cart, UserKeys by, UserKeys servedBy, double quantity, PaymentTrack payment) {
        SalesPackBean line = new SalesPackBean(item);
        line.setQuantity(quantity);
        return new PostSalesOperation(new HarmonySettings(), by.getId(), servedBy.getId(), customer.getId(),
                new ArrayList<SalesPackBean>(Arrays.asList(line)), now, new ArrayList<PaymentTrack>(Arrays.asList(payment)), cart,
                CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, 0L, "STORE-1", "STORE-1").operate().getSuccess();
    }

    /**
     * A fresh instance per call, so one test's queued answers and collected views never reach
     * another test.
     */
    private static AnsweringDialogs<Object> dialogs() {
        return new AnsweringDialogs<>();
    }

    /**
     * Spans today from midnight to the end of the day, the period each report prompt is answered
     * with.
     */
    private static DateDimension today() {
        return new DateDimension(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
    }

    @Test
    void salesInvoicesListTodaysSalesAndTheirBreakdownShowsTheItemsSold() throws Exception {
        ShopSalesLedgerHAPlugin ledger = new ShopSalesLedgerHAPlugin();
        // The lazy load returns before the rows are in, so the await below is needed or the column
        // reads could see an empty table.
        AbstractDataManagementTableModel<Sales> invoices = ledger.lazyLoadDataTableModel();
        LoadedTables.await(invoices);

        // Column 11 holds the cart numbers; containsAll checks both carts without relying on row
        // order.
        List<String> carts = column(invoices, 11);
        assertTrue(carts.containsAll(Arrays.asList("ST0001R100", "ST0001R101")), carts.toString());
        // The card sale's row shows its 30.00 total (6 × 5.00) in both column 3 and column 6.
        int row = carts.indexOf("ST0001R101");
        assertEquals("30.00", invoices.getValueAt(row, 3));
        assertEquals("30.00", invoices.getValueAt(row, 6));

        // each sale is a heading row and a row per item line
        DetailedSalesBreakdownReportTableModel breakdown = new DetailedSalesBreakdownReportTableModel(invoices.getCurrentItemList());
        // SKU column 4 shows 8001 once per item line, so the two sales give a count of 2, and the
        // last such line is expected to belong to cart R101.
        List<String> skus = column(breakdown, 4);
        int line = skus.lastIndexOf("8001");
        assertEquals(2, skus.stream().filter("8001"::equals).count(), skus.toString());
        assertEquals("ST0001R101", breakdown.getValueAt(line, 2));
        // The quantity is parsed from the shown text and compared as a double, so "6" and "6.0"
        // both pass.
        assertEquals(6.0, Double.parseDouble(String.valueOf(breakdown.getValueAt(line, 5))));
        // The line value is 6 × 5.00 = 30.00.
        assertEquals("30.00", breakdown.getValueAt(line, 8));
    }

    @Test
    void cashierAndAttendantReportsGroupTheDaysSalesByStaff() {
        // Two today() answers, one for each of the two actions run below through the same ops.
        AnsweringDialogs<Object> ops = dialogs().answer(today(), today());

        new ShopSalesLedgerHAPlugin.OpenSalesAggregatesByCashierStaffGroups().performAction(ops);
        new ShopSalesLedgerHAPlugin.OpenSalesAggregatesByAttendStaffGroups().performAction(ops);

        // Views are stored in the order the actions ran: index 0 is the cashier report, index 1
        // the attendant report.
        ContextTableModel byCashier = ((PlainTableReportNoOptionsPlainPanel) ops.views.get(0)).getTableView().getCurrentModel();
        // A single cashier row, since CA1 rang both sales: 10.00 + 30.00 = 40.00, a 100.0% share.
        assertEquals(Arrays.asList("Staff CA1"), column(byCashier, 1));
        assertEquals("40.00", byCashier.getValueAt(0, 3));
        assertEquals("100.0%", byCashier.getValueAt(0, 8));

        ContextTableModel byAttendant = ((PlainTableReportNoOptionsPlainPanel) ops.views.get(1)).getTableView().getCurrentModel();
        List<String> attendants = column(byAttendant, 1);
        // Two attendant groups are expected; AT1 served only the card sale, 30.00 of 40.00 =
        // 75.0%.
        assertEquals(2, attendants.size(), attendants.toString());
        int row = attendants.indexOf("Staff AT1");
        assertEquals("30.00", byAttendant.getValueAt(row, 3));
        assertEquals("75.0%", byAttendant.getValueAt(row, 8));
    }

    @Test
    void salesAggregatesShowEachItemsCheckoutsQuantityPriceSalesAndStockLeft() throws Exception {
        // One period answer for the one action run here.
        AnsweringDialogs<Object> ops = dialogs().answer(today());

        new ShopSalesLedgerHAPlugin.OpenSalesAggregatesByDateGroups().performAction(ops);

        ContextTableModel aggregates = ((PlainTableReportPlainPanel) ops.views.get(0)).getTableView().getCurrentModel();
        // The panel fills its model after the action returns, so the test polls until both the
        // item row and the summary row are present.
        await(() -> aggregates.getRowCount() == 2, "the item's row and the summary");
        // 2 and 6 of item 8001 at 5.00, out of 100 in stock
        assertEquals(Arrays.asList("8001", "2", "8", "5.00", "40.00", "92"), rows(aggregates).get(0).subList(2, 8));
        // The item row's columns 2 to 7 read SKU, checkouts (2 sales), quantity 2 + 6 = 8, price,
        // sales 8 × 5.00 = 40.00 and stock 100 − 8 = 92. The summary row at index 1 repeats the
        // 40.00 in column 6.
        assertEquals("40.00", aggregates.getValueAt(1, 6));
    }

    @Test
    void dailySalesReportSumsEachDaysNetSalesAndPaymentsByMethod() throws Exception {
        AnsweringDialogs<Object> ops = dialogs().answer(today());

        new ShopSalesLedgerHAPlugin.OpenSalesReportByDateGroups().performAction(ops);

        ContextTableModel days = ((PlainTableReportPlainPanel) ops.views.get(0)).getTableView().getCurrentModel();
        // There is one row for the one day in the period.
        assertEquals(1, days.getRowCount());
        // Polls for up to 10 seconds while the net sales cell still shows "Computing...". If it is
        // still computing at the deadline, the assertion below fails with that text.
        long until = System.currentTimeMillis() + 10000;
        while ("Computing...".equals(days.getValueAt(0, 1)) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        // Net sales of 40.00 split into 10.00 in the cash column 3 and 30.00 in the card column 4.
        assertEquals("40.00", days.getValueAt(0, 1));
        assertEquals("10.00", days.getValueAt(0, 3));
        assertEquals("30.00", days.getValueAt(0, 4));
    }

    @Test
    void aReportPeriodWithItsStartDayClearedIsNotTakenOnOk() throws Exception {
        // the period a report table is run again for (PlainTableReportPlainPanel's date button)
        DateTimeRangeInputSelectionForm period = new DateTimeRangeInputSelectionForm();
        // The private start date picker and OK button are reached below by field name, so renaming
        // either field in the form breaks this test.
        period.setParentUI(new JDialog());
        ((DatePicker) field(period, "startDateField")).setDate(null);
        ((AbstractButton) field(period, "okButton")).doClick();
        // cancelAction() returning true after the OK click shows that the period with no start day
        // was not accepted.
        assertTrue(period.cancelAction());
    }

    @Test
    void outgoingItemsAnalysisListsTheItemSoldWithItsSalesCount() {
        // The analysis covers the whole store, where only 8001 has been sold (8002 from another
        // test is never sold). That gives one bean, whose flow count of 2 matches the two sales.
        List<AnalysisBean> sold = new AnalyzeOutgoingItemsOperation().operate();
        assertEquals(1, sold.size());
        assertEquals(2L, sold.get(0).getFlowCount());
    }

    @Test
    void lastRestockBeforeASaleIsTheNewStockOfAnEarlierDay() {
        // A separate item, so the pack added below is its only stock.
        ShopItemView fresh = StoreFixture.item("8002", 500L, 300L);
        NewStockPack pack = new NewStockPack();
        pack.setQuantity(10.0);
        // The pack is dated one day back, so the restock comes before now.
        pack.setNewStockDate(CommonDateUtils.nextNDays(-1));
        assertTrue(new AddNewStockPackOperation(cashier, cashier, pack, AuditTypes.NEW_STOCK, fresh, "Opening",
                pack.getNewStockDate(), "B8002-1").operate());
        // Exactly one last-profit entry is found as of now, taken from the previous day's pack.
        assertEquals(1, new ListLastProfitForItemOperation(fresh.getItemId(), now).operate().size());
    }
}
