/*
 * Runs the entries of the inventory window's Lists menu, the item-form description search, the
 * pick panels' page-size change and the complex query, and checks which items the window's table
 * model then holds. The store is set up once for the class: five items are chosen to fall into
 * different filters, and one unit of 5101 is sold on the 12th. Every test works against the same
 * window, model and Lists actions. The helpers listed, barcodes and awaitRows read results as
 * sorted collections or wait for the table's rows to reach a count, so the checks depend neither
 * on row order nor on timing.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.ScreenReading;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.aquery.InventorySearchCriteriaPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchSystemOperation;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The inventory window's list filters, as its "Lists" menu runs them on the window's table.
 */
class InventoryListsTest {

    /**
     * Static, so the store opened on it serves every test of the class.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static Customer customer;
    private static InventoryWindow window;
    private static GenericInventoryTableModel model;
    /**
     * These actions are built once, and each test looks its entry up by menu title through
     * InventoryWindow.action.
     */
    private static List<HAExtendedUIPluginAction> lists;

    @BeforeAll
    static void openStore() throws Exception {
        staff = StoreFixture.openSignedIn(folder, "LS1");
        customer = StoreFixture.customer("4000000001");

        // 5101 and 5102 are in stock and 5103 is out of stock; the filters below tell them apart
        // by these quantities.
        stocked("5101", 10.0);
        stocked("5102", 10.0);
        stocked("5103", 0.0);
        // 5104 is the only RAW class item and 5105 the only service, with no stock.
        change("5104", 4.0, s -> s.setClassType("RAW"));
        change("5105", 0.0, s -> s.setServices(true));
        // One unit of 5101 is sold on the 12th at 11:00 and paid 500, that is 5.00. This sale is
        // what separates the 12th from the 13th in the not-sold filter.
        assertTrue(StoreFixture.sell("C-5101", staff, customer, StoreFixture.view("5101"), 1.0, at(12, 11, 0),
                pay(PaymentMethod.CASH, 500L, at(12, 11, 0))).getSuccess());

        window = new InventoryWindow(staff);
        model = window.model;
        lists = window.menus.createListItemsGroup();
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    private static void stocked(String barcode, double qty) {
        // The empty edit leaves the item as stockItem makes it.
        change(barcode, qty, s -> {
        });
    }

    private static void change(String barcode, double qty, Consumer<ShopItem> edit) {
        InventoryWindow.stockItem(barcode, qty, staff, edit);
    }

    /**
     * Runs the named "Lists" entry and gives the barcodes the table then loads and pages through.
     */
    private static Set<String> listed(String name, AnsweringDialogs<Object> ops) {
        // The Lists action is looked up by title and run with the given answers.
        InventoryWindow.action(lists, name).performAction(ops);
        // The model's complete-list operation is read afresh, rather than the rows already on
        // screen, so the result does not wait for the table's reload.
        List<ShopItemView> rows = model.getCompleteListOperation().operate();
        // The pages bar counts the same rows.
        assertEquals(Long.valueOf(rows.size()), model.getCompleteListOperation().getResultCounter().operate());
        // The barcodes are collected into a TreeSet, so the comparison ignores the order the
        // operation returns rows in; duplicates collapse.
        return rows.stream().map(ShopItemView::getBarcode).collect(Collectors.toCollection(TreeSet::new));
    }

    private static List<String> barcodes(List<?> items) {
        // The barcodes are sorted but not de-duplicated, so a barcode listed twice would fail an
        // equality check with List.of.
        return items.stream().map(i -> ((ShopItemView) i).getBarcode()).sorted().collect(Collectors.toList());
    }

    private static void awaitRows(int count) throws InterruptedException, InvocationTargetException {
        // Polls at most 200 times, each time flushing pending event-thread work and then sleeping
        // 25 ms, about five seconds in all. It must not be called from the event thread, where
        // invokeAndWait throws.
        for (int i = 0; i < 200 && model.getCurrentItemList().size() != count; i++) {
            SwingUtilities.invokeAndWait(() -> {
            });
            Thread.sleep(25);
        }
        // The count is asserted after the loop, so a timeout fails with the count actually
        // reached.
        assertEquals(count, model.getCurrentItemList().size());
    }

    @Test
    void listedItemsGoToTheBasketAndASavedListBringsThemBack() throws Exception {
        // The lists are kept under log/inventory of the working folder.
        File log = new File("log");
        // Remembered so that cleanup removes the log folders only if this test made them;
        // File.delete leaves a folder that still holds other files.
        boolean hadLog = log.exists();
        File saved = new File("log/inventory/basket-e2.ilog");
        try {
            // By pages lists 5101, 5102 and 5104, the three in-stock goods.
            listed("List items by pages - F5", new AnsweringDialogs<>());
            awaitRows(3);
            // Emptied, so the basket holds only what the next entry adds.
            UIContext.get().clearGlobalBasket("BASKET");
            listed("Add items to selection basket - Ctrl + A", new AnsweringDialogs<>());
            assertEquals(List.of("5101", "5102", "5104"), barcodes(UIContext.get().getGlobalBasket("BASKET")));
            awaitRows(3);

            // The answer is the list name typed in the save prompt, and it becomes basket-e2.ilog.
            listed("Save The Current List For Later", new AnsweringDialogs<>().answer("basket-e2"));
            assertTrue(saved.isFile());
            UIContext.get().clearGlobalBasket("BASKET");
            // Switches the table to 5103 alone, so reopening the saved list is seen to bring the
            // three back.
            listed("List all Out-of-Stock items", new AnsweringDialogs<>());
            awaitRows(1);

            // Opening the saved list restores both the basket and the table's rows to the saved
            // three.
            listed("Open Saved Inventory List", new AnsweringDialogs<>().answer("basket-e2"));
            assertEquals(List.of("5101", "5102", "5104"), barcodes(UIContext.get().getGlobalBasket("BASKET")));
            awaitRows(3);
            assertEquals(List.of("5101", "5102", "5104"), barcodes(model.getCurrentItemList()));
        } finally {
            // The saved list is removed even when an assertion fails.
            saved.delete();
            if (!hadLog) {
                new File(log, "inventory").delete();
                log.delete();
            }
        }
    }

    @Test
    void itemsSoldBetweenDatesAreEachListedWithTheirQuantities() throws Exception {
        // Two items checked out once each on the 14th, 2 of 5101 and 3 of 5102, at 5.00.
        assertTrue(StoreFixture.sell("C-5101-14", staff, customer, StoreFixture.view("5101"), 2.0, at(14, 10, 0),
                pay(PaymentMethod.CASH, 1000L, at(14, 10, 0))).getSuccess());
        // Payments are in hundredths: 1000 for 2 units and 1500 for 3 units are each 5.00 a unit.
        assertTrue(StoreFixture.sell("C-5102-14", staff, customer, StoreFixture.view("5102"), 3.0, at(14, 11, 0),
                pay(PaymentMethod.CASH, 1500L, at(14, 11, 0))).getSuccess());
        // The date answer spans the whole of the 14th, from 00:00 to 23:59.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>().answer(new DateDimension(at(14, 0, 0), at(14, 23, 59)));

        InventoryWindow.action(lists, "List items sold on...").performAction(ops);

        // The report comes back as the first view in ops, and its table cells are read as strings,
        // one list per row.
        List<List<String>> sold = rows(table(ops.views.get(0)));
        // Only the first two rows are items. Columns 2 to 5 hold the barcode, the times sold, the
        // quantity and the unit price, and as a set the two rows may come in either order.
        Set<List<String>> items = sold.subList(0, 2).stream().map(r -> r.subList(2, 6)).collect(Collectors.toSet());
        assertEquals(Set.of(List.of("5101", "1", "2", "5.00"), List.of("5102", "1", "3", "5.00")), items);
        // The window's table draws its rows, images included, as the screen would.
        JTable shown = ScreenReading.find((Container) ops.views.get(0), JTable.class);
        // Painting runs on the event thread into an off-screen image; there is no assertion, so
        // the test fails here only if drawing a row throws.
        SwingUtilities.invokeAndWait(() -> {
            shown.setSize(900, 100);
            shown.paint(new BufferedImage(900, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
        });
    }

    @Test
    void aDescriptionTypedInAnItemFormListsTheItemsWithThoseWords() {
        // as an item form passes on the description being typed
        window.panel.onItemTypeRecorded("malt 5102");
        // The typed description replaces the model's current data operation, which then yields
        // 5102 alone.
        assertEquals(List.of("5102"), barcodes(model.getCurrentDataOperation().operate()));
    }

    @Test
    void aPageSizePickedAfterASearchKeepsTheItemsFound() {
        // Both pick panels are checked the same way; the raw-material panel is built with null
        // arguments.
        for (Container picks : List.of(new InventoryRawMatPicksTablePanel(null, null), new InventoryItemPickTablePanel())) {
            GenericInventoryTableModel shown = ScreenReading.field(picks, "quickModel");
            ((JTextField) ScreenReading.field(picks, "searchStockField")).setText("5102");

            // the search action's own run is refused here, for want of a licence; its alert is closed
            try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(null)) {
                ((JComboBox<?>) ScreenReading.field(picks, "pageComboBox")).setSelectedItem("50");
            }

            // After the page size changes, the model's data operation must still be a deep search,
            // even though the search action's own run was refused above.
            assertTrue(shown.getCurrentDataOperation() instanceof InventoryDeepSearchSystemOperation);
        }
    }

    @Test
    void aUniqueCodeTypedInTheComplexQueryListsTheItemWithIt() {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // Opens the complex-query dialog; its criteria panel is found among the views collected in
        // ops.
        InventoryWindow.action(lists, "List by complex query...").performAction(ops);
        JTextField code = ScreenReading.field(ops.view(InventorySearchCriteriaPanel.class), "itemUniqueCodeField");

        code.setText("5102");
        // postActionEvent fires the field's action listeners as pressing Enter would, which runs
        // the query.
        code.postActionEvent();

        // The query narrows the complete listing to the one item with that code.
        assertEquals(List.of("5102"), barcodes(model.getCompleteListOperation().operate()));
    }

    @Test
    void listFiltersShowTheMatchingItems() {
        // 5103 has no stock and 5105 is a service, so by pages lists the other three.
        assertEquals(Set.of("5101", "5102", "5104"), listed("List items by pages - F5", new AnsweringDialogs<>()));
        // 5105 also has no stock, but as a service it is not listed here.
        assertEquals(Set.of("5103"), listed("List all Out-of-Stock items", new AnsweringDialogs<>()));
        assertEquals(Set.of("5104"), listed("List available raw materials", new AnsweringDialogs<>()));
        assertEquals(Set.of("5105"), listed("List services items", new AnsweringDialogs<>()));
        // On the 12th only 5101 sold, so the other three goods are listed; 5105, the service, is
        // left out.
        assertEquals(Set.of("5102", "5103", "5104"), listed("List items not sold btw...",
                new AnsweringDialogs<>().answer(new DateDimension(at(12, 0, 0), at(12, 23, 59)))));
        // There was no sale on the 13th, so all four goods are listed.
        assertEquals(Set.of("5101", "5102", "5103", "5104"), listed("List items not sold btw...",
                new AnsweringDialogs<>().answer(new DateDimension(at(13, 0, 0), at(13, 23, 59)))));
    }
}
