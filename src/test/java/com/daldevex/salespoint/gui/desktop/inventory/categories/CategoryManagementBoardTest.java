/*
 * Drives the category board as the inventory window opens it: a new top category, new
 * sub-categories under a selected category, a rename that carries over to its items, a search, and
 * the board's printed report. The tests act as a user would: they select a row through the board's
 * controller, then run the actions behind its menu items and buttons with dialog answers supplied
 * in advance. The board's rows are read on the Swing event thread, so the read sees model swaps
 * already posted there. The tests expect a fixture item with barcode N to sit under a top category
 * named GROUP N with a DRINKS sub-category.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.humantype.ListItemTypeForHumanOperation;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The category board: a new top category, a sub-category under it, and a renamed category whose
 * items take the new name.
 */
class CategoryManagementBoardTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "CT1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Clicks the category's row on the board, which wires its row menu.
     */
    private static void select(CategoryManagementBoard board, GenericItemCategoryViewPresenter presenter) throws Exception {
        // onSelectionMade is private to the controller, so it is found and called by reflection
        // with the presenter as the selected row. The row-menu actions work on this selection, so
        // select has to run before them.
        Object control = board.getController();
        Method selected = control.getClass().getDeclaredMethod("onSelectionMade", Object.class);
        selected.setAccessible(true);
        selected.invoke(control, presenter);
    }

    private static HAExtendedUIPluginAction menu(CategoryManagementBoard board, String item) throws Exception {
        // Reads the named private field of the board as a button and returns its action, so the
        // test runs what a click on it would run.
        return (HAExtendedUIPluginAction) ((AbstractButton) field(board, item)).getAction();
    }

    /**
     * The category names in the rows the board shows, read on the event thread, where the table
     * takes each new model after the swaps already posted.
     */
    private static List<String> shown(CategoryManagementBoard board) {
        List<String> rows = new ArrayList<>();
        try {
            // invokeAndWait queues behind any model swaps already posted to the event thread, so
            // the model read here is the latest one. The test thread blocks until the read is
            // done.
            SwingUtilities.invokeAndWait(() -> {
                ItemCategoriesInventoryTableModel model = (ItemCategoriesInventoryTableModel) board.getCurrentTableModel();
                for (int row = 0; row < model.getRowCount(); row++) {
                    // Column 1 of each row gives the category name that is compared below.
                    rows.add(model.loadContextHeadingFor(row, 1));
                }
            });
        } catch (Exception ex) {
            // Any exception from the event-thread read, including an interrupt, fails the test as
            // an assertion error.
            throw new AssertionError(ex);
        }
        return rows;
    }

    @Test
    void aNewSubCategoryShowsAmongTheChildrenOfItsCategory() throws Exception {
        StoreFixture.item("6903", 500L, 300L);
        CategoryManagementBoard board = new CategoryManagementBoard(false, new InventoryTablePanel(), new Date(), new Date());
        // The rows can fill after construction, so the test waits until its own category is shown.
        await(() -> shown(board).contains("GROUP 6903"), "the top categories shown");

        // Selecting GROUP 6903 gives the sub-category action a parent to create under.
        select(board, new SimpleHumanGDPFactory().makePresenter(new LoadHumanTypeByNameOperation("GROUP 6903").operate()));
        menu(board, "createSubCatItem").performAction(new AnsweringDialogs<>().answer("POUCHES"));
        List<String> rows = shown(board);
        // Two rows are expected after creating POUCHES: the DRINKS sub-category the item already
        // sits in, and the new POUCHES. This shows the board now lists the children of the
        // selected category.
        assertEquals(2, rows.size(), rows.toString());
        assertTrue(rows.contains("DRINKS") && rows.contains("POUCHES"), rows.toString());
    }

    @Test
    void aNewTopCategoryShowsAfterASearch() throws Exception {
        StoreFixture.item("6904", 500L, 300L);
        CategoryManagementBoard board = new CategoryManagementBoard(false, new InventoryTablePanel(), new Date(), new Date());
        await(() -> shown(board).contains("GROUP 6904"), "the top categories shown");
        ((JTextComponent) field(board, "searchField")).setText("GROUP 6904");
        assertEquals(List.of("GROUP 6904"), shown(board));

        menu(board, "createCatButton").performAction(new AnsweringDialogs<>().answer("HATS"));
        // HATS has to appear even though it does not contain the search text GROUP 6904.
        await(() -> shown(board).contains("HATS"), "the new category shown");
    }

    @Test
    void categoriesAreCreatedNestedAndRenamedWithTheirItems() throws Exception {
        ShopItemView item = StoreFixture.item("6901", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 3.0, staff, new Date()));
        // The description is made to start with the category name, which the rename later replaces
        // inside it.
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                em.find(ShopItem.class, item.getItemId()).setItemDescription("GROUP 6901 DRINKS MALT CAN 33CL");
            }
        }.operate());
        // The board as the inventory window opens it for its categories.
        CategoryManagementBoard board = new CategoryManagementBoard(false, new InventoryTablePanel(), new Date(), new Date());

        menu(board, "createCatButton").performAction(new AnsweringDialogs<>().answer("SHOES"));
        // The new category is checked through a fresh database listing, not through the board's
        // rows.
        List<String> tops = new ListHumanTypeOperation().operate().stream().map(HumanType::getHumanType).collect(Collectors.toList());
        assertTrue(tops.contains("SHOES"), tops.toString());

        HumanType shoes = new LoadHumanTypeByNameOperation("SHOES").operate();
        select(board, new SimpleHumanGDPFactory().makePresenter(shoes));
        menu(board, "createSubCatItem").performAction(new AnsweringDialogs<>().answer("SNEAKERS"));
        List<ItemType> under = new ListItemTypeForHumanOperation(shoes.getId()).operate();
        assertEquals(1, under.size());
        assertEquals("SNEAKERS", under.get(0).getWearType());
        // Creating SNEAKERS a second time under the same parent is refused, and the name-used
        // notice is the first notice recorded.
        AnsweringDialogs<Object> twice = new AnsweringDialogs<>();
        menu(board, "createSubCatItem").performAction(twice.answer("SNEAKERS"));
        assertEquals("Unable To Create This Category. Name Already Used", twice.notices.get(0));

        HumanType group = new LoadHumanTypeByNameOperation("GROUP 6901").operate();
        select(board, new SimpleHumanGDPFactory().makePresenter(group));
        AnsweringDialogs<Object> rename = new AnsweringDialogs<>();
        // Renaming GROUP 6901 to BEVERAGES changes the item's category name and the start of its
        // description. GROUP 6901 DRINKS MALT CAN 33CL becomes BEVERAGES DRINKS MALT CAN 33CL.
        menu(board, "renameGroup").performAction(rename.answer("BEVERAGES"));
        assertTrue(rename.notices.contains("Re-categorization completed"), rename.notices.toString());
        ShopItemView renamed = StoreFixture.view("6901");
        assertEquals("BEVERAGES", renamed.getHumanName());
        assertEquals("BEVERAGES DRINKS MALT CAN 33CL", renamed.getItemDescription());
    }

    @Test
    void theBoardsReportWithGraphsPrintsItsCategories() throws Exception {
        assertTrue(StoreFixture.increaseStock(StoreFixture.item("6902", 500L, 300L), 3.0, staff, new Date()));
        // The report runs under a licence with exchange id EXCH-CT and a null second argument,
        // where the transfer tests pass a cloud address.
        StoreFixture.licensed("EXCH-CT", null);
        // The test printer is saved as the default report printer so the report is recorded in
        // JOBS. The finally block switches it off even if the wait fails.
        HASettingsRegistry.getHardwareSetting().saveDefaultReportPrintingName(TestLabelPrinter.switchOn());
        try {
            CategoryManagementBoard board = new CategoryManagementBoard(false, new InventoryTablePanel(), new Date(), new Date());
            ((AbstractButton) field(board, "printResultsButton")).doClick();
            // The job can appear after doClick returns, so the test waits until one is recorded.
            await(() -> !TestLabelPrinter.JOBS.isEmpty(), "the report printed");
        } finally {
            TestLabelPrinter.switchOff();
        }

        // JOBS is read after switchOff, and its first page has to list the category of the item
        // stocked above.
        List<String> page = TestLabelPrinter.JOBS.get(0).pages.get(0);
        assertTrue(page.contains("GROUP 6902"), page.toString());
    }
}
