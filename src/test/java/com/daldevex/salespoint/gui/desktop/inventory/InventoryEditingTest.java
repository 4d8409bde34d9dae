/*
 * Opens an inventory window over a fresh store in a temporary folder and changes items the way the
 * window offers: row-menu actions on the selected item, form actions, and the group-editing menu
 * acting on items in the window's global basket. Each prompt is answered in advance through
 * AnsweringDialogs. Each result is checked by reloading the stored ShopItem or a fresh view. All
 * tests share the window, store and basket, so each one uses its own barcodes and clears the
 * basket before filling it.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ConvertDirectToRawItemAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ModifyItemPropertiesAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewItemProductionWithMarkupPriceForm;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Changes to items from the inventory window: one item through its row menu, and the basket's
 * items through the "Adjust" menu.
 */
class InventoryEditingTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static InventoryWindow window;

    @BeforeAll
    static void openStore() throws Exception {
        window = InventoryWindow.open(folder, "ED1");
        staff = window.staff;
    }

    @AfterAll
    static void closeStore() throws Exception {
        window.close();
    }

    /**
     * Reloads the item by id, so assertions see what was saved and not the view's copy. It gives
     * null once the item is erased.
     */
    private static ShopItem stored(ShopItemView item) {
        return (ShopItem) new DefaultLoadByIdentityOperation(item.getItemId(), ShopItem.class).operate();
    }

    @Test
    void rowMenuTurnsAnItemIntoRawMaterialThenDormantAndErasesAnUnsoldOne() throws Exception {
        ShopItemView flour = InventoryWindow.stockItem("6201", 5.0, staff, s -> {
        });
        window.select(flour);
        // Offered on the row menu of classic accounts.
        new ConvertDirectToRawItemAction(window.control, window.model).performAction(new AnsweringDialogs<>().answer("kg"));
        assertEquals("RAW", stored(flour).getClassType());
        assertEquals("kg", stored(flour).getUnitOfMeasure());

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // reply(true) confirms the prompt, which makes the item STALE.
        window.rowAction("Set as dormant/stale stock item").performAction(ops.reply(true));
        assertEquals("STALE", stored(flour).getClassType());

        // Stocked with 0 units and never sold, so the full erase can remove it.
        ShopItemView unsold = InventoryWindow.stockItem("6202", 0.0, staff, s -> {
        });
        window.select(unsold);
        AnsweringDialogs<Object> erase = new AnsweringDialogs<>();
        // The store has no licence, so the cloud delete fails, and the user is told.
        try (AnsweringDialogs.DialogCloser alerts = AnsweringDialogs.closeOthers(null)) {
            window.rowAction("Delete Item Completely (Full Erase)").performAction(erase.reply(true));
            assertTrue(alerts.awaitText("Could not delete this item from cloud"), alerts.texts.toString());
        }
        // The local erase still goes ahead after the cloud failure: the notice is shown and the
        // reload gives null.
        assertTrue(erase.notices.contains("Deleted Completely From Stock"), erase.notices.toString());
        assertNull(stored(unsold));
    }

    @Test
    void modifiedPropertiesAreSavedWhenCartonsAreRefusedAndTheDiscountSetupIsKept() {
        // Stocked with 25 units, not in cartons, with automatic discount on and an upper discount
        // range of 50.
        ShopItemView item = InventoryWindow.stockItem("6221", 25.0, staff, s -> {
            s.setComesInCartons(false);
            s.setQtyPerCarton(1.0);
            s.getPrice().setAppliDiscountAuto(true);
            s.getPrice().setDiscountRangeHigh(50L);
        });
        window.select(item);
        // The form is filled in, and returning true approves it.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>().answerWith(form -> {
            ((JTextField) field(form, "itemDescriptionField")).setText("MALT TIN");
            ((JCheckBox) field(form, "comesInCartonsCheck")).setSelected(true);
            // 25 in stock does not split into cartons of 12
            ((JTextField) field(form, "qtyPerCartonField")).setText("12");
            return true;
        });
        new ModifyItemPropertiesAction(window.model, window.control).performAction(ops);

        ShopItem stored = stored(item);
        assertEquals("MALT TIN", stored.getItemDescription());
        // 25 units do not divide into cartons of 12, so the carton change is refused while the new
        // description is still saved.
        assertFalse(stored.getComesInCartons());
        UnitPrice price = stored.getPrice();
        // The discount setup from stocking must survive the modify: automatic on, not enforced,
        // upper range 50.
        assertTrue(price.getAppliDiscountAuto());
        assertFalse(price.getDiscountEnforced());
        assertEquals(Long.valueOf(50), price.getDiscountRangeHigh());
    }

    @Test
    void theAgriculturalCreateSimilarFormStartsFromTheSelectedItem() throws Exception {
        ShopItemView maize = InventoryWindow.stockItem("6211", 5.0, staff, s -> {
        });
        window.select(maize);

        // Only the capture form is built and the action is not performed, so its type field can be
        // read directly.
        CreateNewItemProductionWithMarkupPriceForm form = (CreateNewItemProductionWithMarkupPriceForm)
                new CreateNewInventorySimilarForAgricAction(window.control, window.panel, window.model).getCaptureForm();

        JTextField type = field(form, CreateNewItemProductionWithMarkupPriceForm.class, "itemTypeField");
        // Both sides are upper-cased, so only the letters of the type name must match.
        assertEquals(maize.getTypeName().toUpperCase(), type.getText().toUpperCase());
    }

    @Test
    void adjustMenuRaisesThePricesOfBasketItemsByAPercentage() {
        ShopItemView a = InventoryWindow.stockItem("6301", 5.0, staff, s -> {
        });
        ShopItemView b = InventoryWindow.stockItem("6302", 5.0, staff, s -> {
        });
        ShopItemView other = InventoryWindow.stockItem("6303", 5.0, staff, s -> {
        });
        // Clearing first keeps items that earlier tests left in the shared basket out of this
        // change.
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), a);
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), b);

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // A 10 % rise on the stocked price of 500 gives 550, and reply(true) confirms the change.
        InventoryWindow.action(window.menus.createGroupEditing(), "Hike/Raise Prices of Listed Items By Percent...").performAction(ops.answer(10.0).reply(true));

        assertTrue(ops.notices.contains("Price Modification Completed!"), ops.notices.toString());
        assertEquals(Long.valueOf(550), StoreFixture.view("6301").getUnitPrice());
        assertEquals(Long.valueOf(550), StoreFixture.view("6302").getUnitPrice());
        // 6303 was never put in the basket, so it keeps 500.
        assertEquals(Long.valueOf(500), StoreFixture.view("6303").getUnitPrice());
    }

    @Test
    void aCostAndSalesPriceHikeLeavesOneAuditRowForTheChange() {
        ShopItemView item = InventoryWindow.stockItem("6321", 5.0, staff, s -> {
        });
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), item);
        // The audit row count before the change, kept for comparison.
        int before = new ListUnitPriceAuditForItemOperation(item).operate().size();

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        InventoryWindow.action(window.menus.createGroupEditing(), "Hike/Raise Product Cost/Sales Prices By Percent...").performAction(ops.answer(10.0).reply(true));

        assertTrue(ops.notices.contains("Price Modification Completed!"), ops.notices.toString());
        // Raising both the cost and the sales price must add exactly one audit row, not one for
        // each price.
        assertEquals(before + 1, new ListUnitPriceAuditForItemOperation(StoreFixture.view("6321")).operate().size());
    }

    @Test
    void bulkModifyLeavesPreOrderAsItWasWhenItsChoiceIsLeftOnDefault() {
        ShopItemView item = InventoryWindow.stockItem("6311", 5.0, staff, s -> s.setSupportPreOrder(false));
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), item);

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // the form approved as it opens, its pre-order choice on "DEFAULT"
        InventoryWindow.action(window.menus.createGroupEditing(), "Bulk Modify Properties...").performAction(ops.answer(true));

        assertTrue(ops.notices.contains("Completed!"), ops.notices.toString());
        // Boolean.FALSE, and not null or TRUE, shows that the DEFAULT choice left the stored value
        // as it was.
        assertEquals(Boolean.FALSE, stored(item).getSupportPreOrder());
    }

    @Test
    void variantUpdateIsNotSavedForAStaffMemberWhoFailsThePermissionPrompt() throws Exception {
        // Two items entered by staff at the same time. Only the second goes in the basket, to
        // become a variant of the selected first item.
        ShopItemView item = StoreFixture.entered("6401", 500L, "I-6401", 5.0, staff, StoreFixture.at(10, 9, 0));
        ShopItemView variant = StoreFixture.entered("6402", 500L, "I-6402", 5.0, staff, StoreFixture.at(10, 9, 0));
        UIContext.get().clearGlobalBasket(window.model.getBasketTag());
        UIContext.get().addOrRemoveGlobalBasket(window.model.getBasketTag(), variant);
        window.select(item);
        ShopInfo shop = new ShopInfo();
        shop.setDataExchangeId("STORE-1");
        // The variant form runs with a shop that has a data exchange id in the context. The
        // finally block removes it again.
        UIContext.get().putKey("SHOP_INFO", shop);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        window.rowAction("Add Basket Items as Variants this...").performAction(ops);
        // The update form that the row action opened.
        VariantOnlyUpdateShopItemDetailsPanel form = ops.view(VariantOnlyUpdateShopItemDetailsPanel.class);
        // The parent barcode before the update, kept to compare against after the save is refused.
        String parent = stored(item).getParentBarCode();
        ((JTextField) field(form, "groupStyleCodeField")).setText("GRP-6401");

        // A new, activated user with the inventory role becomes the current USER, so the save is
        // tried as this clerk and not as the setup staff.
        UserKeys clerk = new UserKeys();
        clerk.setStaffId("S-ivy");
        clerk.setUsername("ivy");
        clerk.setPassword("pw-ivy");
        clerk.setRoleName(KeyType.INVENTORY_KEY);
        clerk.setActivated(true);
        assertTrue(new DefaultSaveDataOperation<UserKeys>(clerk).operate());
        UIContext.get().putKey("USER", clerk);
        // the permission prompt is closed without approval; the question after it is answered yes
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(null)) {
            ((JButton) field(form, "saveAllUpdatesButton")).doClick();
        } finally {
            // Restores the staff user and drops the shop info even if the click throws, so later
            // tests run with the context they expect.
            UIContext.get().putKey("USER", staff);
            UIContext.get().removeKey("SHOP_INFO");
        }

        // An unchanged parent barcode shows that the variant update was not saved.
        assertEquals(parent, stored(item).getParentBarCode());
    }
}
