/*
 * Checks the stock flow log against a store that the fixture opens once in a temporary folder and
 * shares across every test. Each test makes its own item and cart codes, raises the stock, posts
 * sales through the fixture, and reads the results back with the StockFlowOperation count
 * operations. The counts come from the log's entries for one item: all of them, those up to a day,
 * or those before it. The strict-inventory setting that the last test turns off is saved in the
 * shared store, and nothing here turns it back on.
 */
package com.daldevex.salespoint.inventory.flows;

import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.SalesPostFeedback;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stock flow log as the stock increase and the sales posting write it, and its counts.
 */
class StockFlowOperationTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static Customer customer;

    /**
     * Runs once before any test, so the staff member and customer below are reused by every test.
     */
    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        staff = StoreFixture.staff("ST1");
        customer = StoreFixture.customer("1000000001");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Counts the item's whole flow log with no date limit, so increases add and sales subtract: 10
     * in and 4 sold gives 6.
     */
    private static double stock(ShopItemView item) {
        return new StockFlowOperation.CountStockFlowForItemByParametersOperation(item.getItemId()).operate();
    }

    @Test
    void increaseAndSaleMoveTheStock() {
        // Each test uses its own item code so that flows from other tests sharing the store never
        // enter its counts.
        ShopItemView item = StoreFixture.item("8001", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 10.0, staff, at(5, 9, 0)));
        assertEquals(10.0, stock(item));

        assertTrue(StoreFixture.sell("C-8001", staff, customer, item, 4.0, at(5, 11, 0), pay(PaymentMethod.CASH, 2000L, at(5, 11, 0))).getSuccess());

        // The item view's volume must agree with the log, and the sold count sees only the sale:
        // 10 − 4 = 6 in stock, 4 sold.
        assertEquals(6.0, stock(item));
        assertEquals(6.0, StoreFixture.view("8001").getVolume());
        assertEquals(4.0, new StockFlowOperation.CountStockSoldForItemByParametersOperation(item.getItemId()).operate());
    }

    @Test
    void openingAndClosingStockCountByDay() {
        // The increase is on day 3 and the sale on day 5, which leaves day 4 with no flows so both
        // day boundaries can be checked.
        ShopItemView item = StoreFixture.item("8002", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 10.0, staff, at(3, 9, 0)));
        assertTrue(StoreFixture.sell("C-8002", staff, customer, item, 4.0, at(5, 11, 0), pay(PaymentMethod.CASH, 2000L, at(5, 11, 0))).getSuccess());

        Long id = item.getItemId();
        // Opening counts the days before the given day, closing counts up to and including it.
        assertEquals(10.0, new StockFlowOperation.CountStockFlowForItemForOpeningByParametersOperation(id, at(5, 0, 0)).operate());
        // Closing on day 5 takes the 11:00 sale: 10 − 4 = 6.
        assertEquals(6.0, new StockFlowOperation.CountStockFlowForItemByParametersOperation(id, at(5, 0, 0)).operate());
        // Closing on day 4 comes before the sale, so only the 10 from day 3 counts.
        assertEquals(10.0, new StockFlowOperation.CountStockFlowForItemByParametersOperation(id, at(4, 0, 0)).operate());
        // Opening on day 3 excludes the increase made that same day, so nothing has been counted
        // yet.
        assertEquals(0.0, new StockFlowOperation.CountStockFlowForItemForOpeningByParametersOperation(id, at(3, 0, 0)).operate());
    }

    @Test
    void saleBeyondTheStockIsRefusedUnlessStrictStockIsOff() {
        ShopItemView item = StoreFixture.item("8003", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 3.0, staff, at(5, 9, 0)));

        // Five units are asked for with three in stock: the feedback is ERROR, no sale is stored
        // under the cart, and the stock stays at 3.
        PostSalesOuput refused = StoreFixture.sell("C-8003A", staff, customer, item, 5.0, at(5, 11, 0), pay(PaymentMethod.CASH, 2500L, at(5, 11, 0)));
        assertEquals(SalesPostFeedback.ERROR, refused.getFeedback());
        assertNull(new LoadSalesByCartNumber("C-8003A").operate());
        assertEquals(3.0, stock(item));

        // Writes the setting inside a write operation, and the test expects operate to report
        // true.
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                new HarmonySettings().saveSettingsUnit(em, "admin.policy.enable.strict.inventory", Boolean.FALSE);
            }
        }.operate());
        // With the setting off, the same oversell goes through and the count goes negative: 3 − 5
        // = −2.
        assertTrue(StoreFixture.sell("C-8003B", staff, customer, item, 5.0, at(5, 12, 0), pay(PaymentMethod.CASH, 2500L, at(5, 12, 0))).getSuccess());
        assertEquals(-2.0, stock(item));
    }
}
