/*
 * Opens an inventory window over a store in a temporary folder and stocks three items with 20
 * units each. One cash sale of each item is made to the same customer at 11:00 on the 20th. The
 * tests then run the revenue-contributors report through the window's list menu and the profit
 * operation for item 7901. Dialog prompts are answered in advance by AnsweringDialogs, and the
 * window is closed after all tests.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.harmony.plugin.ScreenReading.find;
import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.inventory.analysis.StoreAnalysisOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Container;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Analyses of the items' sales from the inventory window.
 */
class InventoryAnalysesTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static InventoryWindow window;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "AN1");
        staff = window.staff;
        Customer customer = StoreFixture.customer("6000000001");
        // Sales of 5000, 2000 and 1000 on the 20th.
        sold("7901", 10.0, customer);
        sold("7902", 4.0, customer);
        sold("7903", 2.0, customer);
    }

    private static void sold(String barcode, double qty, Customer customer) {
        ShopItemView item = InventoryWindow.stockItem(barcode, 20.0, staff, s -> {
        });
        // The amount paid is qty × 500: 10 gives 5000, 4 gives 2000 and 2 gives 1000, all exact
        // before the cast.
        long amount = (long) (qty * 500);
        // Each sale id is built from the barcode, and the payment is timed the same as the sale.
        assertTrue(StoreFixture.sell("C-" + barcode, staff, customer, item, qty, at(20, 11, 0), pay(PaymentMethod.CASH, amount, at(20, 11, 0))).getSuccess());
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    @Test
    void topContributorsAreTheItemsThatMakeUpEightyPercentOfRevenue() throws Exception {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The action asks for a date range, and the answer covers the whole 20th, from 00:00 to
        // 23:59.
        InventoryWindow.action(window.menus.createListItemsGroup(), "List highest revenue contributors (80%)...")
                .performAction(ops.answer(new DateDimension(at(20, 0, 0), at(20, 23, 59))));

        // The report's table is set up on the event thread.
        SwingUtilities.invokeAndWait(() -> {
        });
        // The report is the first view shown through the answering dialogs, and its table's model
        // holds the chosen items.
        GenericInventoryTableModel report = (GenericInventoryTableModel) find((Container) ops.views.get(0), JTable.class).getModel();
        // Shares of 62.5 % and 25 % reach the 80 %; the third item is left out.
        List<String> top = report.getCurrentItemList().stream().map(ShopItemView::getBarcode).collect(Collectors.toList());
        // Of 8000 in total, 7901 alone gives 62.5 % and adding 7902 gives 87.5 %, which passes 80
        // %, so the list stops at two, highest revenue first. The first item's volume is its 10
        // units sold.
        assertEquals(List.of("7901", "7902"), top);
        assertEquals(10.0, report.getCurrentItemList().get(0).getVolume());
    }

    @Test
    void profitOfAnItemTakesTheCostOfEveryUnitSold() {
        // 10 sold at 500 with a cost of 300 each: 5000 - 3000.
        Long profit = new StoreAnalysisOperations.CalculateProfitForPackBetweenDatesOperation(
                StoreFixture.view("7901").getItemId(), at(20, 0, 0), at(20, 23, 59)).operate();
        assertEquals(2000L, profit);
    }
}
