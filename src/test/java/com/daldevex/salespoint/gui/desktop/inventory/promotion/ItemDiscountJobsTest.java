/*
 * Tests a percentage promo price on basket items and how it ends. CreatePromoPricesForItemAction
 * is confirmed, and its input form is filled through percentOff, which sets a private field by
 * reflection and submits the form. The item's stored unit price is then checked. EndPromoAction,
 * also confirmed, puts the promo price back to the normal price and turns off the automatic
 * discount.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A percentage off the prices of the basket items, and its end.
 */
class ItemDiscountJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "DS1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Reads the unit price record again from storage, so each check sees what was stored.
     */
    private static UnitPrice price(ShopItemView item) {
        return new LoadUnitPriceForShopItemOperation(item.getItemId()).operate();
    }

    /**
     * The form's percentField is private, so it is set through reflection before inputAfterSubmit
     * builds the answer that the action uses.
     */
    private static Object percentOff(Object input, double percent) {
        try {
            Field field = input.getClass().getDeclaredField("percentField");
            field.setAccessible(true);
            ((FadeDecimalTextField) field.get(input)).setDoubleValue(percent);
        } catch (ReflectiveOperationException ex) {
            // A missing or unreachable field fails the test.
            throw new AssertionError(ex);
        }
        return ((ItemPromoEnableInputField) input).inputAfterSubmit();
    }

    @Test
    void basketItemsGetTheirPromoPriceUntilThePromoIsEnded() {
        ShopItemView item = StoreFixture.item("8301", 120000L, 80000L);
        GenericInventoryTableModel inventory = new GenericInventoryTableModel(Arrays.asList(item));
        inventory.setBasketTag("DISCOUNT-BASKET");
        // The item is put in the basket whose tag the model uses, so the action applies to it.
        UIContext.get().addToGlobalBasket("DISCOUNT-BASKET", item);

        // reply(true) confirms the action, and answerWith fills the form that it shows with 25
        // percent.
        new CreatePromoPricesForItemAction(inventory).performAction(new AnsweringDialogs<>().reply(true).answerWith(form -> percentOff(form, 25)));

        UnitPrice discounted = price(item);
        // 25 percent off 120000 is 120000 × 0.75 = 90000.
        assertEquals(90000L, discounted.getPromoUnitPrice());
        assertTrue(discounted.getAppliDiscountAuto());

        new CreatePromoPricesForItemAction.EndPromoAction(inventory).performAction(new AnsweringDialogs<>().reply(true));

        // The item is looked up again by barcode before its price is reloaded.
        UnitPrice ended = price(StoreFixture.view("8301"));
        // Once the promo ends, the promo price equals the normal price of 120000 again.
        assertEquals(120000L, ended.getPromoUnitPrice());
        assertFalse(ended.getAppliDiscountAuto());
    }
}
