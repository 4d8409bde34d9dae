package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InventoryPackInputForm;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stock brought in, taken out, balanced and erased from the inventory window.
 */
class InventoryStockTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static Customer customer;
    private static InventoryWindow window;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "SK1");
        staff = window.staff;
        customer = StoreFixture.customer("5000000001");
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    private static double flow(ShopItemView item) {
        return new StockFlowOperation.CountStockFlowForItemByParametersOperation(item.getItemId()).operate();
    }

    private static void basket(ShopItemView... items) {
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        for (ShopItemView item : items) {
            UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), item);
        }
    }

    /**
     * The purchase form as a user fills it: a quantity, the supplier and its invoice number.
     */
    private static Object purchase(InventoryPackInputForm form, String qty, String invoiceNo) {
        try {
            ((FadeTextField) field(form, "quantityField")).setText(qty);
            ((FadeTextField) field(form, "invoiceNoField")).setText(invoiceNo);
            ((JComboBox<?>) field(form, "supplierCombo")).setSelectedIndex(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return form.inputAfterSubmit();
    }

    @Test
    void purchaseBatchAddsStockOnceForAnInvoice() {
        ShopItemView item = InventoryWindow.stockItem("6401", 4.0, staff, s -> {
        });
        window.select(item);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        window.rowAction("Add from new purchase...(with invoice)")
                .performAction(ops.answerWith((InventoryPackInputForm f) -> purchase(f, "6", "PI-100")));
        assertTrue(ops.notices.contains("New items batch added to store successfully!"), ops.notices.toString());
        assertEquals(10.0, StoreFixture.view("6401").getVolume());
        assertEquals(10.0, flow(item));

        window.select(StoreFixture.view("6401"));
        AnsweringDialogs<Object> again = new AnsweringDialogs<>();
        window.rowAction("Add from new purchase...(with invoice)")
                .performAction(again.answerWith((InventoryPackInputForm f) -> purchase(f, "6", "PI-100")));
        assertTrue(again.notices.get(0).startsWith("An item with this same SKU number/barcode already exists"), again.notices.toString());
        assertEquals(10.0, StoreFixture.view("6401").getVolume());
    }

    /**
     * What the stock-out forms post once their issue number is made (from the licence's store
     * number): each listed item reduced by its quantity under the chosen kind of exit.
     */
    @Test
    void stockOutReducesTheStockByKind() {
        ShopItemView expired = InventoryWindow.stockItem("6501", 10.0, staff, s -> {
        });
        ShopItemView returned = InventoryWindow.stockItem("6502", 10.0, staff, s -> {
        });
        expired.setInvoiceVolume(3.0);
        assertTrue(new StockReductionOperation(staff, new StockReducer(AuditTypes.EXPIRED, "Past date", Arrays.asList(expired), at(14, 9, 0)),
                "SO-1", at(14, 9, 0), staff).operate());
        returned.setInvoiceVolume(4.0);
        assertTrue(new StockReductionOperation(staff, new StockReducer(AuditTypes.RETURNSUPPLIER, "Damaged", Arrays.asList(returned), at(14, 10, 0)),
                "SO-2", at(14, 10, 0), staff).operate());

        assertEquals(7.0, StoreFixture.view("6501").getVolume());
        assertEquals(7.0, flow(expired));
        assertEquals(6.0, StoreFixture.view("6502").getVolume());
        assertEquals(6.0, flow(returned));
    }

    @Test
    void recalculationSetsAnItemToItsStockFlowBalance() {
        ShopItemView drifted = InventoryWindow.stockItem("6601", 10.0, staff, s -> {
        });
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                em.find(ShopItem.class, drifted.getItemId()).setVolumeInStore(7.0);
            }
        }.operate());
        window.select(StoreFixture.view("6601"));

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        window.rowAction("Recalculate balance from Audit...").performAction(ops.reply(true));

        assertTrue(ops.notices.get(0).contains("10.0"), ops.notices.toString());
        assertTrue(ops.notices.contains("Item balanced successfully"), ops.notices.toString());
        assertEquals(10.0, StoreFixture.view("6601").getVolume());
    }

    private static ShopItem stored(ShopItemView item) {
        return (ShopItem) new DefaultLoadByIdentityOperation(item.getItemId(), ShopItem.class).operate();
    }

    @Test
    void erasingUnsoldItemsKeepsSoldOnesWhileErasingTheSelectionTakesAll() {
        ShopItemView sold = InventoryWindow.stockItem("6701", 5.0, staff, s -> {
        });
        ShopItemView unsold = InventoryWindow.stockItem("6702", 5.0, staff, s -> {
        });
        assertTrue(StoreFixture.sell("C-6701", staff, customer, sold, 1.0, at(15, 11, 0), pay(PaymentMethod.CASH, 500L, at(15, 11, 0))).getSuccess());

        basket(sold, unsold);
        InventoryWindow.action(window.menus.createGroupEditing(), "Erase All Unsold Items").performAction(new AnsweringDialogs<>().reply(true));
        assertNull(stored(unsold));
        assertNotNull(stored(sold));

        basket(sold);
        InventoryWindow.action(window.menus.createGroupEditing(), "Erase All Selected Items...(No Traces)").performAction(new AnsweringDialogs<>().reply(true));
        assertNull(stored(sold));
        assertTrue(UIContext.get().getGlobalBasket(window.model.getBasketTag()).isEmpty());
    }
}
