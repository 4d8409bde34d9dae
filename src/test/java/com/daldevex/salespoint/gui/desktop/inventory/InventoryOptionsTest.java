/*
 * Checks the inventory window's Options menu in two ways. Record ordering is applied to the
 * complete listing, and the product-search tweak is both set on the window's quick-search action
 * and saved as a user setting. The class opens one store with three items and reads the window
 * panel's quick-search action by reflection, so the Options actions and the test hold the same
 * instance.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The inventory window's "Options" menu: the order of the listed items and the search
 * algorithm kept for the user.
 */
class InventoryOptionsTest {

    /**
     * Static, so the store opened on it serves both tests.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static InventoryWindow window;
    private static InventoryQuickSearchFieldAction search;
    private static List<HAExtendedUIPluginAction> options;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "OP1");
        staff = window.staff;
        // Name order (Apple juice, Bread, Cola) differs from barcode order (7801, 7802, 7803), so
        // the two orderings checked below give different sequences.
        InventoryWindow.stockItem("7801", 2.0, staff, s -> s.setItemDescription("Cola"));
        InventoryWindow.stockItem("7802", 2.0, staff, s -> s.setItemDescription("Apple juice"));
        InventoryWindow.stockItem("7803", 2.0, staff, s -> s.setItemDescription("Bread"));
        // quicksearchAction is declared on InventoryTablePanel and read by reflection. The same
        // instance is handed to createSearches, so the tweak can be read back from it.
        Field f = InventoryTablePanel.class.getDeclaredField("quicksearchAction");
        f.setAccessible(true);
        search = (InventoryQuickSearchFieldAction) f.get(window.panel);
        // The two empty lists fill the other arguments of createSearches; only the returned
        // actions are used.
        options = window.menus.createSearches(new ArrayList<>(), search, new ArrayList<>());
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    private static InventorySortKey sortKey(String title) {
        // A new list model is searched for the key whose toString matches the title.
        InventorySortKeysListModel keys = new InventorySortKeysListModel();
        for (int i = 0; i < keys.getSize(); i++) {
            if (keys.getElementAt(i).toString().equals(title)) {
                return (InventorySortKey) keys.getElementAt(i);
            }
        }
        // A renamed or missing key fails the test, naming the title.
        throw new AssertionError("No sort key " + title);
    }

    @Test
    void chosenOrderingSortsTheListedItems() {
        // The ordering dialog is answered with the key found by title.
        InventoryWindow.action(options, "Set Record Ordering...").performAction(new AnsweringDialogs<>().answer(sortKey("Order By Item Name (A to Z)")));
        List<String> names = window.model.getCompleteListOperation().operate().stream().map(ShopItemView::getItemDescription)
                .collect(Collectors.toList());
        // Descriptions come back upper-cased and in A to Z order.
        assertEquals(List.of("APPLE JUICE", "BREAD", "COLA"), names);

        InventoryWindow.action(options, "Set Record Ordering...").performAction(new AnsweringDialogs<>().answer(sortKey("Order By Item Barcode (Z to A)")));
        List<String> codes = window.model.getCompleteListOperation().operate().stream().map(ShopItemView::getBarcode)
                .collect(Collectors.toList());
        // Z to A on barcode gives descending order, the reverse of how the items were stocked.
        assertEquals(List.of("7803", "7802", "7801"), codes);
    }

    @Test
    void chosenSearchAlgorithmIsUsedAndKeptForTheUser() {
        List<InventoryDeepSearchTweak> tweaks = InventoryDeepSearchTweakRegistry.get().getSearchesInfo();
        // The last registered tweak is taken, whichever it is, so the test depends on no named
        // entry.
        InventoryDeepSearchTweak chosen = tweaks.get(tweaks.size() - 1);

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        InventoryWindow.action(options, "Tweak product search behaviour").performAction(ops.answer(chosen));

        // The action sets the very tweak object chosen on the quick-search action.
        assertSame(chosen, search.getTweakops());
        // The choice is stored for the user under inventory.search.system; the second argument is
        // the value read back when nothing was stored.
        assertEquals(chosen.getSearchType(), HADataBinder.getByUser("inventory.search.system", "default"));
        assertTrue(ops.notices.get(0).startsWith("Algorithm tweaked to"), ops.notices.toString());
    }
}
