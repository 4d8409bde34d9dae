/*
 * Runs against one store, opened once for the class in a temporary folder with staff member "SQ1"
 * signed in through the InventoryWindow helper, so all tests share its data and each uses barcodes
 * of its own (75xx, 76xx). The shelf test fills the window's basket and drives the new-shelf
 * action with a scripted form answer. The queue tests post purchase invoice lines held back with
 * holdOnInvoice, then either release one through the queue plugin's row menu and check the stock,
 * or read the stock record back and check its supplier.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewStockForItemOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryMenuCreator.CreateNewStoreShelfAccountAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShelfNumberingSchemeForm;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllVirtualStoreItemGroupOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.PostNewInvoiceEntryAndHoldOperation;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Shelves that basket items are put on, and purchased batches waiting in the store queue until
 * they are released to stock.
 */
class ShelvesAndQueueTest {

    /**
     * Static, so JUnit gives the whole class a single folder, which holds the store for every
     * test.
     */
    @TempDir
    static Path folder;

    /**
     * Taken from the window so that invoice lines are posted under the staff member who is signed
     * in.
     */
    private static UserKeys staff;
    private static InventoryWindow window;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "SQ1");
        staff = window.staff;
    }

    /**
     * Closing the window first clears its table of this store's rows before the store itself is
     * closed and the staff member signed out.
     */
    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    /**
     * Types the label into the form's private field by reflection, as the user would, and returns
     * what the form yields on submit; that value is the answer handed back to the action's dialog.
     */
    private static Object shelf(ShelfNumberingSchemeForm form, String label) {
        try {
            Field f = ShelfNumberingSchemeForm.class.getDeclaredField("shelfLabelField");
            f.setAccessible(true);
            ((JTextField) f.get(form)).setText(label);
        } catch (Exception e) {
            // Reflection throws checked exceptions, which the lambda given to answerWith cannot
            // pass on, so they are wrapped.
            throw new IllegalStateException(e);
        }
        return form.inputAfterSubmit();
    }

    /**
     * Fills in the rest of a purchase invoice line (its quantity set) and posts it held back, as the
     * purchase invoice form does.
     */
    private static boolean holdOnInvoice(ShopItemView item, Supplier supplier, NewStockPack pack, String batch, String invoice) {
        // The batch tag and invoice code are what tie several lines to one invoice; the prices 300
        // and 500 match the purchase and selling prices the items are created with.
        pack.setBatchUniqueTag(batch);
        pack.setItemArrivalCode(invoice);
        pack.setArrivalDate(new Date());
        pack.setNewStockDate(new Date());
        pack.setNewStockTime(new Date());
        pack.setUnitPurchasedPrice(300L);
        pack.setUnitSellingPrice(500L);
        pack.setUnitCartonPrice(0L);
        return new PostNewInvoiceEntryAndHoldOperation(item, supplier, pack, staff, staff, false).operate();
    }

    @Test
    void newShelfTakesTheBasketItems() {
        // Each item gets 2 units; 7503 is stocked but kept out of the basket, so the assertion
        // below shows that only basket items go onto the shelf.
        ShopItemView a = InventoryWindow.stockItem("7501", 2.0, staff, s -> {
        });
        ShopItemView b = InventoryWindow.stockItem("7502", 2.0, staff, s -> {
        });
        InventoryWindow.stockItem("7503", 2.0, staff, s -> {
        });
        // The basket lives in the shared UIContext under the model's tag, so it is emptied first
        // to hold exactly a and b.
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), a);
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), b);

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new CreateNewStoreShelfAccountAction(window.model, new SimpleTableInputPanel<>())
                .performAction(ops.answerWith((ShelfNumberingSchemeForm form) -> shelf(form, "A-01")));

        assertTrue(ops.notices.contains("Added successfully"), ops.notices.toString());
        // Sorted by barcode so that the comparison does not depend on the order the shelf lists
        // them in.
        List<String> onShelf = new ListAllVirtualStoreItemGroupOperation.ListItemsOnShelf("A-01").operate().stream()
                .map(ShopItemView::getBarcode).sorted().collect(Collectors.toList());
        assertEquals(List.of("7501", "7502"), onShelf);
        assertEquals("A-01", StoreFixture.view("7501").getShelf());
    }

    @Test
    void queuedPurchaseIsReleasedToStock() {
        // Starts with 3 units in stock; the held line below brings 8 more.
        ShopItemView item = InventoryWindow.stockItem("7601", 3.0, staff, s -> {
        });
        Supplier supplier = item.loadItemObject().getSupplier();
        // A purchase invoice line held back as the purchase invoice form posts it.
        NewStockPack pack = new NewStockPack();
        pack.setType(AuditTypes.NEW_STOCK_PENDING);
        pack.setQuantity(8.0);
        pack.setOrderedQty(8.0);
        assertTrue(holdOnInvoice(item, supplier, pack, "PB-7601", "PI-7601"));
        // A held line leaves the stock as it was until it is released.
        assertEquals(3.0, StoreFixture.view("7601").getVolume());

        StoreShelfQueueManagementPlugin queue = new StoreShelfQueueManagementPlugin();
        AbstractDataManagementTableModel<NewStockPack> model = queue.lazyLoadDataTableModel();
        // The queue's table model is built lazily and holds no rows until it is reloaded.
        reload(model);
        List<NewStockPack> queued = model.getCurrentItemList();
        assertEquals(1, queued.size());

        HAExtendedUIPluginAction release = null;
        // Entries are matched by the action's class name; if several match, the last one is kept.
        for (HAContextMenuInfo<NewStockPack> info : queue.loadContextMenuInfo(queued.get(0), null, null, model, null, null)) {
            if (info.getAction() != null && info.getAction().getClass().getSimpleName().equals("SimpleReleaseProductFromPurchaseAction")) {
                release = info.getAction();
            }
        }
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // reply(true) answers the release confirmation with yes.
        release.performAction(ops.reply(true));

        assertTrue(ops.notices.contains("Product queued batch released!"), ops.notices.toString());
        // 3 units in stock plus the 8 released gives 11.
        assertEquals(11.0, StoreFixture.view("7601").getVolume());
    }

    @Test
    void theSecondLineOfAPurchaseInvoiceKeepsItsSupplier() {
        // Taken from the first item and kept, so both lines name one supplier, as on one invoice.
        Supplier supplier = null;
        for (String barcode : new String[]{"7602", "7603"}) {
            // With quantity 0, stockItem skips increaseStock, so these items start with no stock.
            ShopItemView item = InventoryWindow.stockItem(barcode, 0.0, staff, s -> {
            });
            supplier = supplier == null ? item.loadItemObject().getSupplier() : supplier;
            // two lines of one invoice: same batch and invoice number
            NewStockPack pack = new NewStockPack();
            pack.setType(AuditTypes.ADDED_SUPPLIES);
            pack.setQuantity(4.0);
            pack.setBarcode(barcode);
            assertTrue(holdOnInvoice(item, supplier, pack, "PB-7602", "PI-7602"));
        }

        // Reads back the first stock record of 7603; a missing supplier is compared as null so the
        // assertion fails rather than throwing.
        NewStockPack second = new ListAllNewStockForItemOperation(StoreFixture.view("7603").getItemId()).operate().get(0);
        assertEquals(supplier.getId(), second.getSupplier() == null ? null : second.getSupplier().getId());
    }
}
