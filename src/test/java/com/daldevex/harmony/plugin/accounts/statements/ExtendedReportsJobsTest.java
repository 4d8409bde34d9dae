/*
 * Opens a signed-in store with saved H2 connection settings and sells 3 units of item 9001 for
 * 15.00 cash today. The tests run the extended report modules over today's range, either through
 * LoadDetailedReportsFullAction's selection path or straight through each module's
 * buildReportModel. Built tables are read through the local rows helper or by column, after
 * awaiting where the model loads in the background. Several tests first add data of their own: a
 * customer update, a cash refund, card terminal responses or a raw-material item. One test builds
 * every module in a fixed list and gathers all failures; others check the list panel, the chart
 * data and the daily email marks.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.column;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.LoadedTables;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.datasources.DataTypes;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.audit.SimpleSalesVatReportModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.customer.LoadFirstCustomerWithPhoneOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The extended reports (Reports › Extended Reports...): the list of report modules the action
 * shows, and the report tables the modules build for a period, as the list panel asks for them.
 */
class ExtendedReportsJobsTest {

    /**
     * Static, so JUnit creates the folder once and the store persists across all tests.
     */
    @TempDir
    static Path folder;

    /**
     * Both are set once in openStore and passed as staff and period to every report.
     */
    private static UserKeys cashier;
    private static DateDimension today;

    @BeforeAll
    static void openStore() {
        // as the database plug marks the store's data ready, and the admin logged in
        cashier = StoreFixture.openSignedIn(folder, "CA1");
        // Saves connection settings for an H2 database named "store"; closeStore saves null back
        // so the setting does not outlast the class.
        UIContext.get().saveDatabaseSettings(new DatabaseConnectSettings("store", "sa", "", "localhost", DataTypes.H2), false);
        ShopItemView item = StoreFixture.item("9001", 500L, 300L);
        Date now = new Date();
        // Today's range, from midnight to the end of the day, used as every test's report period.
        today = new DateDimension(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
        // 50 units dated at the start of the day, before the sale.
        assertTrue(StoreFixture.increaseStock(item, 50.0, cashier, CommonDateUtils.beginningOfTheDayFromMidnight()));
        // 3 × 5.00 = 15.00 in cash, paid with 1500.
        assertTrue(StoreFixture.sell("ST0001X100", cashier, StoreFixture.customer("4000000001"), item, 3.0, now,
                pay(PaymentMethod.CASH, 1500L, now)).getSuccess());
    }

    @AfterAll
    static void closeStore() {
        // Clears the saved settings before the store closes, undoing openStore in reverse order.
        UIContext.get().saveDatabaseSettings(null, false);
        StoreFixture.closeSignedIn();
    }

    /**
     * Flattens each row into one string with every cell followed by '|', so a two-column row reads
     * "Net Sales|15.00|". Cells become text through StringBuilder.append, so a null cell shows as
     * "null".
     */
    private static List<String> rows(ContextTableModel model) {
        List<String> rows = new ArrayList<String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            StringBuilder line = new StringBuilder();
            for (int col = 0; col < model.getColumnCount(); col++) {
                line.append(model.getValueAt(row, col)).append('|');
            }
            rows.add(line.toString());
        }
        return rows;
    }

    /**
     * The modules the registry lists, but for those made per payment terminal or bank account and
     * those whose tables read the licence (the stock performance and expiry tables, and the daily
     * list, which looks its modules up in the registry: the registry itself is built behind the
     * licence, as it reads the licence's renewal date).
     */
    private static List<ReportingModule> modules() {
        // Builds new module instances on every call. CashflowReportModule and
        // SupplierPaymentsReportModule appear once per period word, and LowStockReportModule
        // appears once plain and once with a supplier reorder engine.
        return Arrays.<ReportingModule>asList(
                new GeneralInfoReportModule(),
                new ProductAggregateReportModule(),
                new UniqueProductAggregateReportModule(),
                new DetailsOfAggregatePaymentReportModule(),
                new PaymentsByCashierReportModule(),
                new PaymentReportModule(),
                new SalesInvoiceReportModule(),
                new DetailsOfBankPaymentsModule(),
                new ProductCategoryAgregateReport(),
                new SalesByCashierReportGroup(),
                new SalesByAttendantsReportGroup(),
                new com.daldevex.harmony.plugin.accounts.sales.CashByCashierReportModule(),
                new ReturnPaymentsByCashierReportModule(),
                new CardPaymentsReportModule(),
                new CardsTerminalReportModule(),
                new ShortagesByCashierReportModule(),
                new CustomerReportModule(),
                new CustomerWalletReportModule(),
                new CustomerLoyaltyEntriesReportModule(),
                new CustomerWalletEntriesReportModule(),
                new CustomerSalesReportModule(),
                new CashFlowFromCashierReportModule(),
                new DetailsOfBankAccountsReportModule(),
                new BestCustomerByTransactionsModule(),
                new BestCustomerByGrossModule(),
                new DetailsOfIOUAggregatePaymentReportModule(),
                new DetailsOfSoldItemsReportModule(),
                new DetailsOfSoldItemsExtraReportModule(),
                new CashierCartViewModule(),
                new CancelledCashierCartViewModule(),
                new CartCancellationReportModule(),
                new DetailsOfPaymentsReportModule(),
                new CashReportModule(),
                new PendingInvoicesReportModule(),
                new PendingOrdersReportModule(),
                new AddedInventoryReportModule(),
                new MovementReportModule(),
                new MovementAllStockReportModule(),
                new TransfersMovementReportModule(),
                new StockTransferMovementReportModule(),
                new QueuedInventoryReportModule(),
                new QueuedOperationLogsReportModule(),
                new WastageReportModule(),
                new MisalignedStockReportModule(),
                new WastageDetailsReportModule(),
                new DeletedStockDetailsReportModule(),
                new CustomerDebtProfileReportModule(),
                new InventoryBasicAuditReportModule(),
                new ExpensesReportModule(),
                new SageUpdateAggregateReportModule(),
                new SalesDueInvoiceReportModule(),
                new RawMaterialsReportModule(),
                new GeneratedGiftCardsReportModule(),
                new UsedGiftCardsReportModule(),
                new GeneratedPromoCodesReportModule(),
                new com.daldevex.salespoint.gui.desktop.inventory.supplier.PurchasesInvoiceReporttModule(),
                new CashflowReportModule("Day"),
                new CashflowReportModule("Week"),
                new CashflowReportModule("Month"),
                new SupplierPaymentsReportModule("Day"),
                new SupplierPaymentsReportModule("Week"),
                new SupplierPaymentsReportModule("Month"),
                new SupplierPayableReportModule(),
                new SupplierReturnsReportModule(),
                new ExpiredStockReportModule(),
                new LowStockReportModule(),
                new LowStockReportModule(new com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine()),
                new LoyaltyPointsByCashierReportModule(),
                new VATPayableReportModule(),
                new BasicIncomeStatementReportModule());
    }

    @Test
    void generalSummaryChosenInTheExtendedReportsListGivesTheDaysSales() {
        LoadDetailedReportsFullAction action = new LoadDetailedReportsFullAction();

        // The general module is built for today, with the cashier in both staff places, true as
        // the flag and no options. Its rows are read at once with no await.
        ContextTableModel summary = action.getModelForSelection(new GeneralInfoReportModule(), today, cashier, cashier, true,
                Collections.emptyMap());

        List<String> rows = rows(summary);
        // 15.00 net from the cash sale and a volume of 3.0; contains checks the rows without
        // depending on their order.
        assertTrue(rows.contains("Net Sales|15.00|"), rows.toString());
        assertTrue(rows.contains("Volume Sold Out|3.0|"), rows.toString());
    }

    @Test
    void topCustomerReportsShowTheCountAndTheValueOfTheSalesUnderTheirHeadings() throws Exception {
        // the buyer as the customer form saves one: not a staff sales account
        Customer buyer = new LoadFirstCustomerWithPhoneOperation("08034000000001").operate();
        // The flag is set to FALSE and saved through an update, so the best-customer modules read
        // the change from the store.
        buyer.setSalesCustProxy(Boolean.FALSE);
        assertTrue(new DefaultUpdateDataOperation<Customer>(buyer).operate());
        List<List<String>> tables = new ArrayList<List<String>>();
        // Both modules are built the same way; for each, the headings of columns 3 and 4 are
        // recorded together with the first row.
        for (ReportingModule module : List.of(new BestCustomerByTransactionsModule(), new BestCustomerByGrossModule())) {
            ContextTableModel model = module.buildReportModel(cashier, cashier, today.getStartDate(), today.getEndDate(), true,
                    Collections.emptyMap());
            // Both modules are expected to return a loading table model; the await blocks until
            // its rows are in.
            LoadedTables.await((AbstractDataManagementTableModel<?>) model);
            tables.add(List.of(model.getColumnName(3) + "|" + model.getColumnName(4) + "|", rows(model).get(0)));
        }
        // The transactions module shows the count 1 before the value 15.00; the gross module shows
        // the value first. Both rank the buyer 1.
        assertEquals(List.of("No of Transactions|Value of Transactions|", "1|Customer 4000000001|08034000000001|1|15.00|"), tables.get(0));
        assertEquals(List.of("Value Purchases|No of Transactions|", "1|Customer 4000000001|08034000000001|15.00|1|"), tables.get(1));
    }

    @Test
    void everyModuleBuildsAReadableTableForThePeriod() {
        // Every failing module is gathered instead of stopping at the first, so one run reports
        // them all.
        List<String> failures = new ArrayList<String>();
        for (ReportingModule module : modules()) {
            try {
                ContextTableModel model = module.buildReportModel(cashier, cashier, today.getStartDate(), today.getEndDate(), true,
                        Collections.emptyMap());
                // Only loading models are awaited; other models are read directly.
                if (model instanceof AbstractDataManagementTableModel) {
                    LoadedTables.await((AbstractDataManagementTableModel<?>) model);
                }
                // A null model is not counted as a failure; rows reads every cell, so a cell that
                // throws fails its module.
                if (model != null) {
                    rows(model);
                }
            } catch (Exception | Error ex) {
                // Errors are caught as well as exceptions, so a linkage error from one module is
                // recorded with its report key and class name.
                failures.add(module.getReportKey() + " (" + module.getClass().getSimpleName() + "): " + ex);
            }
        }
        // Comparing with an empty list prints every gathered failure in the message.
        assertEquals(Collections.emptyList(), failures);
    }

    @Test
    void printingOrExportingAfterPickingAnotherReportTakesThePickedReport() throws Exception {
        SimpleDetailReportsLoadingTablePanel<ReportingModule> panel = new SimpleDetailReportsLoadingTablePanel<ReportingModule>();
        // The panel gets two modules, the general summary at index 0 and the VAT report at index
        // 1, plus the action that builds their models.
        panel.setModels(Arrays.asList(new GeneralInfoReportModule(), new VATPayableReportModule()), new LoadDetailedReportsFullAction());
        // "Show Query Results" with nothing picked shows the general summary; then the VAT report is picked
        SwingUtilities.invokeAndWait(() -> find(panel, JButton.class, "Show Query Results").doClick());
        // The click runs on the event thread through invokeAndWait, but the model is built
        // afterwards, so currentModel is polled until it is set.
        await(() -> field(panel, "currentModel") != null, "the general summary");
        // itemsList is reached by field name and its selection is changed on the event thread.
        JList<?> list = field(panel, "itemsList");
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));

        // loadModelData must give the VAT report's model for the newly picked entry, not the
        // general summary built before.
        assertTrue(panel.loadModelData() instanceof SimpleSalesVatReportModel, panel.loadModelData().getClass().getName());
    }

    @Test
    void cashByCashierTakesTheCashRefundedOffTheNetCash() throws Exception {
        // A RETURN_CASH payment of −500, that is 5.00 paid back, saved directly with the cashier
        // as its staff.
        PaymentTrack refund = StoreFixture.pay(PaymentMethod.RETURN_CASH, -500L, new Date());
        refund.setStaff(cashier);
        assertTrue(new DefaultSaveDataOperation<PaymentTrack>(refund).operate());

        // await returns the model it waited on, so the result is read straight from it.
        AbstractDataManagementTableModel<?> cash = LoadedTables.await((AbstractDataManagementTableModel<?>) new CashFlowFromCashierReportModule()
                .buildReportModel(cashier, cashier, today.getStartDate(), today.getEndDate(), true, Collections.emptyMap()));

        assertEquals("Net Cash", cash.getColumnName(5));
        // Net cash in column 5 of the first row is 15.00 − 5.00 = 10.00.
        assertEquals("10.00", cash.getValueAt(0, 5));
    }

    @SuppressWarnings("unchecked")
    @Test
    void cashReportChartShowsTheCashCollected() throws Exception {
        AbstractDataManagementTableModel<?> cash = LoadedTables.await((AbstractDataManagementTableModel<?>) new CashReportModule()
                .buildReportModel(cashier, cashier, today.getStartDate(), today.getEndDate(), true, Collections.emptyMap()));
        // Collects the second argument of each plotting call the model makes.
        List<Map<String, Long>> pies = new ArrayList<Map<String, Long>>();

        // The dynamic proxy implements TablePlotingPanel and answers every method call by adding
        // args[1], cast to a map, to pies. Each call the model makes must therefore pass a map
        // second.
        cash.plotTableOn((TablePlotingPanel) Proxy.newProxyInstance(TablePlotingPanel.class.getClassLoader(),
                new Class<?>[] {TablePlotingPanel.class}, (chart, method, args) -> pies.add((Map<String, Long>) args[1])));

        // The first pie holds 1500 under "Cash collected (Sales)", the 15.00 cash sale in minor
        // units.
        assertEquals(1500L, pies.get(0).get("Cash collected (Sales)"), pies.toString());
    }

    @Test
    void cardPaymentsForOneCashierListOnlyThatCashiersPayments() throws Exception {
        // Saves one successful terminal response for the signed-in cashier's staff id and one for
        // a second id, CA2, each 10.0 with a 0.05 fee.
        for (String staffId : List.of(cashier.getStaffId(), "CA2")) {
            PaymentTermResponse response = new PaymentTermResponse();
            response.setCashierId(staffId);
            response.setCashierName("Cashier " + staffId);
            response.setRequestDate(new Date());
            response.setPaymentSuccess(Boolean.TRUE);
            response.setAmount(10.0);
            response.setFeeAmount(0.05);
            assertTrue(new DefaultSaveDataOperation<PaymentTermResponse>(response).operate());
        }

        // Built through the action's selection path with false as the flag, then awaited.
        AbstractDataManagementTableModel<?> cards = LoadedTables.await((AbstractDataManagementTableModel<?>) new LoadDetailedReportsFullAction()
                .getModelForSelection(new CardPaymentsReportModule(), today, cashier, cashier, false, Collections.emptyMap()));

        // Only the first getActualRowCount rows are compared, leaving out any rows past the data.
        // Column 10 must name only this cashier, so CA2's response is left out.
        assertEquals(List.of("Cashier " + cashier.getStaffId()), column(cards, 10).subList(0, cards.getActualRowCount()));
    }

    @Test
    void rawMaterialsReportShowsTheStockLeftAsTheBalance() throws Exception {
        // A separate item, so its usage and balance are not mixed with 9001's sale.
        ShopItemView flour = StoreFixture.item("9002", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(flour, 20.0, cashier, CommonDateUtils.beginningOfTheDayFromMidnight()));
        // Reloaded after the stock increase, then given 5 as the volume the reduction takes off.
        flour = StoreFixture.view("9002");
        flour.setInvoiceVolume(5.0);
        // A RAW_PROCESSING reduction of 5 under "Baking", the usage the report counts.
        assertTrue(new StockReductionOperation(cashier, new StockReducer(AuditTypes.RAW_PROCESSING, "Baking", List.of(flour), new Date()),
                "SO-9002", new Date(), cashier).operate());

        ContextTableModel raw = new RawMaterialsReportModule().buildReportModel(cashier, cashier, today.getStartDate(), today.getEndDate(), true,
                Collections.emptyMap());
        // The table load is awaited first, then the per-cell computation of column 7 until it no
        // longer shows "Computing...".
        LoadedTables.await((AbstractDataManagementTableModel<?>) raw);
        await(() -> !"Computing...".equals(raw.getValueAt(0, 7)), "the item's volumes");

        assertEquals(List.of("Total Used", "Total Waste", "Balance"), List.of(raw.getColumnName(4), raw.getColumnName(6), raw.getColumnName(7)));
        // Used 5, waste 0 and balance 20 − 5 = 15, with row 0 expected to be the flour.
        assertEquals(List.of("5", "0", "15"), List.of(raw.getValueAt(0, 4), raw.getValueAt(0, 6), raw.getValueAt(0, 7)));
    }

    @Test
    void staffProductsReportShowsTheCashFiguresAndThePeriodUnderTheirOwnHeadings() {
        // The module is built for the cashier over today; the await waits until the table holds
        // more than one row.
        ContextTableModel products = new StaffProductsManagementReportModule(cashier).buildReportModel(cashier, cashier, today.getStartDate(),
                today.getEndDate(), true, Collections.emptyMap());
        await(() -> products.getRowCount() > 1, "the items the cashier sold");

        List<String> headings = new ArrayList<String>();
        for (int col = 0; col < products.getColumnCount(); col++) {
            headings.add(products.getColumnName(col));
        }
        // Start Date is found by its heading, not by a fixed index, and must come after the first
        // ten columns.
        int start = headings.indexOf("Start Date");
        assertTrue(start > 9, headings.toString());
        // Row 0 must show today's start and end formatted with formatDate3 under the Start Date
        // and End Date headings.
        assertEquals(List.of(CommonDateUtils.formatDate3(today.getStartDate()), CommonDateUtils.formatDate3(today.getEndDate())),
                List.of(products.getValueAt(0, start), products.getValueAt(0, headings.indexOf("End Date"))));
    }

    @Test
    void reportsAnAdminMarksForTheDailyEmailAreKeptTogetherAndCanBeUnmarked() {
        // One action instance holds the marks, so every call below goes to it.
        LoadDetailedReportsFullAction action = new LoadDetailedReportsFullAction();
        ReportingModule general = new GeneralInfoReportModule();
        ReportingModule vat = new VATPayableReportModule();

        // The "add_reports" command marks a module for the daily email; "remove_reports" unmarks
        // it.
        action.onActionExecutedOnSelected(general, "add_reports");
        action.onActionExecutedOnSelected(vat, "add_reports");
        assertTrue(action.isInReportsTrigger(general));
        assertTrue(action.isInReportsTrigger(vat));

        // Removing the general summary leaves the VAT report marked, so removal affects only the
        // module named.
        action.onActionExecutedOnSelected(general, "remove_reports");
        assertFalse(action.isInReportsTrigger(general));
        assertTrue(action.isInReportsTrigger(vat));
    }
}
