/*
 * Opens one store in a temporary folder with item 6001 stocked 40 today, sold 5 today and sold 2
 * three days ago, then checks the audit table models and report parts built over those records.
 * openStore runs once before every test, and its static item and threeDaysAgo are read by the
 * tests, so they all share one data set. Each table model is read only after LoadedTables.await,
 * so background loads have finished first. The transfer test adds item 6002 and its own transfer
 * to that shared store.
 */
package com.daldevex.harmony.plugin.audit;

import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.LoadedTables;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.ScreenReading;
import com.daldevex.harmony.plugin.audit.actions.ShowOutgoingAuditOfSelectedItemForPeriodAction;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.outgoing.SearchSalesPackDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockAuditFlowPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockFlowTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TransferredStockReportMode;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stock audit trails: today's stock increases and reductions as their audit tables list them,
 * and the movement of stock out over a period queried from the reductions table.
 */
class StockAuditTrailsJobsTest {

    /**
     * JUnit creates this folder once for the class before openStore runs, and the fixture keeps
     * the store's data in it.
     */
    @TempDir
    static Path folder;

    /**
     * Item 6001. Its third fixture argument, 250, is the unit cost: the transfer test's two units
     * of an item made the same way give 2 x 250 = 500.
     */
    private static ShopItemView item;
    /**
     * The date of the older sale, reused as a one-day query range and as the change log's start
     * date.
     */
    private static Date threeDaysAgo;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        UserKeys keeper = StoreFixture.staff("ST1");
        UIContext.get().putKey("data-status", "OK");
        Customer customer = StoreFixture.customer("6000000001");
        item = StoreFixture.item("6001", 400L, 250L);
        Date now = new Date();
        // An offset of -3 days puts this sale outside today's audit lists but inside the seven-day
        // window used below.
        threeDaysAgo = CommonDateUtils.getDateFromPastDate(now, "Days", -3);
        // Stock is raised to 40 before the sales are run, and each receipt number is distinct.
        assertTrue(StoreFixture.increaseStock(item, 40.0, keeper, now));
        assertTrue(StoreFixture.sell("ST0001A100", keeper, customer, item, 5.0, now, pay(PaymentMethod.CASH, 2000L, now)).getSuccess());
        assertTrue(StoreFixture.sell("ST0001A099", keeper, customer, item, 2.0, threeDaysAgo,
                pay(PaymentMethod.CASH, 800L, threeDaysAgo)).getSuccess());
    }

    @AfterAll
    static void closeStore() {
        UIContext.get().removeKey("data-status");
        StoreFixture.close();
    }

    /**
     * Waits for the load, then formats column 1 and column 4 of each row, for example "MALT 6001
     * x40.0"; the quantity prints as a double.
     */
    private static List<String> rows(AbstractDataManagementTableModel<AuditBean> model) throws InterruptedException {
        LoadedTables.await(model);
        List<String> rows = new ArrayList<String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            rows.add(model.getValueAt(row, 1) + " x" + model.getValueAt(row, 4));
        }
        return rows;
    }

    @Test
    void todaysIncreasesAndReductionsAreListedInTheirAuditTables() throws Exception {
        AbstractDataManagementTableModel<AuditBean> increases = new ShopStockIncreaseAuditTablePlugin(AuditTypes.UPDATE_STOCK)
                .lazyLoadDataTableModel();
        AbstractDataManagementTableModel<AuditBean> reductions = new ShopStockReductionAuditTablePlugin(AuditTypes.SOLD)
                .lazyLoadDataTableModel();

        // Only today's records are listed: the 40 added, and the 5 sold today but not the 2 sold
        // three days ago.
        assertEquals(List.of("MALT 6001 x40.0"), rows(increases));
        assertEquals(List.of("MALT 6001 x5.0"), rows(reductions));
    }

    @Test
    void stockOutOverAPeriodListsEachSaleInIt() throws Exception {
        AbstractDataManagementTableModel<AuditBean> reductions = new ShopStockReductionAuditTablePlugin(AuditTypes.SOLD)
                .lazyLoadDataTableModel();
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();

        // Without an item, the seven-day window covers both sales; the second action adds the item
        // and narrows the range to one day. Both actions reload the same model, so the rows are
        // read after each one.
        new ShowOutgoingAuditOfSelectedItemForPeriodAction(reductions,
                new DateDimension(CommonDateUtils.getDateFromPastDate(new Date(), "Days", -7), new Date()), AuditTypes.SOLD).performAction(ops);
        List<String> week = rows(reductions);
        new ShowOutgoingAuditOfSelectedItemForPeriodAction(reductions, new DateDimension(threeDaysAgo, threeDaysAgo), item,
                AuditTypes.SOLD).performAction(ops);
        List<String> thatDay = rows(reductions);

        assertEquals(2, week.size(), week.toString());
        // Order is not checked, only which rows are present.
        assertTrue(week.containsAll(List.of("MALT 6001 x5.0", "MALT 6001 x2.0")), week.toString());
        assertEquals(List.of("MALT 6001 x2.0"), thatDay);
    }

    @Test
    void summaryOfStockSentToABranchGivesItsCostPriceAsTheTotalCostPrice() throws Exception {
        UserKeys keeper = StoreFixture.staff("ST2");
        // Ten units are stocked so that sending 2 can succeed; at 250 each their cost is 500.
        assertTrue(StoreFixture.increaseStock(StoreFixture.item("6002", 400L, 250L), 10.0, keeper, threeDaysAgo));
        ShopItemView sent = StoreFixture.view("6002");
        sent.setInvoiceVolume(2.0);
        DelegateOps transfer = new DelegateOps();
        transfer.setFreightNo("TRF-6002");
        transfer.setUseCompose(Boolean.FALSE);
        assertTrue(new DelegateItemsToOtherStoreOperation(StoreFixture.branch("Ikeja Branch", "STORE-2"), transfer, List.of(sent), keeper,
                new Date(), "STORE-1").operate());
        ShopStockReductionAuditTablePlugin transfers = new ShopStockReductionAuditTablePlugin(AuditTypes.DELEGATED);
        PlainWhiteEditableTablePanel<Object> summary = new PlainWhiteEditableTablePanel<Object>();

        // as the audit screen's summary pane totals the listed entries when none is selected
        ((StockAuditContextInfoPanel) transfers.getHAContextDataViewingComponent()).summrizeData(
                LoadedTables.await(transfers.lazyLoadDataTableModel()), List.of(), summary, null);

        // The expected text is built with the same finance formatting the summary uses.
        assertTrue(summary.dataToString().contains("Total Cost Price of Items\t" + CommonMathsUtil.formatToFinanceStandard(500L)),
                summary.dataToString());
    }

    @Test
    void anItemsChangeLogFooterGivesTheDatesItCovers() {
        StockAuditFlowPanel log = new StockAuditFlowPanel();
        log.configureForItem(item, threeDaysAgo, new Date());
        // The private flowModel field is read by reflection.
        StockFlowTableModel flows = ScreenReading.field(log, "flowModel");

        // as the printed report reads its footer
        flows.initializeParams(new HashMap<>());

        // The first "Query Info" line should carry the formatted start date of the range.
        String info = flows.getReportFooterBodyMap().get("Query Info").get(0);
        assertTrue(info.contains(CommonDateUtils.formatDate3(threeDaysAgo)), info);
    }

    @Test
    void transferListWithoutTheBranchSalesCountsTotalsNothingSold() {
        StoreFixture.licensed("EXCH-AU", null);
        // the branch's sales counts did not come back from the cloud
        GenericInventoryTableModel sent = new GenericInventoryTableModel(List.of(item));
        // A null argument here stands for the branch's missing sales counts.
        sent.setInventoryModelEngine(new TransferredStockReportMode(null));

        // Row 1, column 7 must show "0.0" rather than fail when the counts are missing.
        assertEquals("0.0", sent.getValueAt(1, 7));
    }

    @Test
    void searchingTheStockExitReportFindsTheSalesOfTheItem() {
        // as the stock exit report's search runs it for a typed term
        assertEquals(2, new SearchSalesPackDataOperation("6001").operate().size());
    }
}
