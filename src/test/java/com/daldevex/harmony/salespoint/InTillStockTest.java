/*
 * Checks two stock tasks a cashier can do from the checkout. A shelf label typed into a dialog
 * must reach both the item's view in memory and the stored item. The stock list's quantity column
 * must move down and back up when units leave and return. One store and cashier are opened once in
 * a temporary folder and shared by both tests.
 */
package com.daldevex.harmony.salespoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.actions.UpdateItemShelfLocationInfoAtSalesAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorTableModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stock tasks the cashier does from the checkout's item menu.
 */
class InTillStockTest {

    @TempDir
    static Path folder;

    private static UserKeys cashier;

    @BeforeAll
    static void openStore() {
        cashier = Till.open(folder, "CA1");
    }

    @AfterAll
    static void closeStore() {
        Till.close();
    }

    @Test
    void shelfLabelTypedAtTheTillIsStoredOnTheItem() throws Exception {
        final ShopItemView soap = Till.item("9001", 250L, 150L, 5.0, cashier);

        // The dialog replies are queued before the action runs: first the typed shelf text, then
        // OK to confirm it.
        Till.answer("type:AISLE 4 / SHELF B", "OK");
        Till.onEdt(() -> {
            new UpdateItemShelfLocationInfoAtSalesAction(soap).performAction(new NiceDialogInteractionManager());
            return null;
        });

        // The first check reads the object passed to the action; the second reloads the item from
        // the store.
        assertEquals("AISLE 4 / SHELF B", soap.getShelf());
        assertEquals("AISLE 4 / SHELF B", StoreFixture.view("9001").getShelf());
    }

    @Test
    void stockListShowsTheSameStockAfterASaleIsReturned() throws Exception {
        Till.item("9002", 250L, 150L, 5.0, cashier);
        final SalesOfficerInventoryNavigatorTableModel stock = SalesOfficerInventoryNavigatorTableModel.getInstance("ST0001-STOCK",
                new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitles("GROUP 9002"));
        // The list loads asynchronously, so the test waits until it holds the item before reading
        // row 0.
        Till.await(() -> stock.getItemSize() == 1, "the item in the stock list");

        final ShopItemView soap = stock.getFirstItem();
        stock.deductQuantity(soap, 2.0, 0, 3);
        // The item starts at 5 units; taking 2 shows "3" in row 0, column 3, and adding 2 back
        // returns it to "5".
        assertEquals("3", stock.getValueAt(0, 3));
        stock.addQuantity(soap, 2.0, 0, 3);
        assertEquals("5", stock.getValueAt(0, 3));
    }
}
