/*
 * Tests discount coupons against a signed-in store. create() fills the voucher form field by field
 * through reflection, builds the Promotion from it and stores the promotion with its items and
 * customers. The tests then look coupons up by code to check the coupon table, the deactivate,
 * activate and delete actions, a round trip through the form for editing, the label queued for
 * items a coupon covers, and the sales promo action limited to basket items. Each test uses its
 * own coupon code.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllLabellingAwaitingPrintingOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Discount coupons: created from the voucher form, listed, switched off and on again, and
 * deleted.
 */
class CouponJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        // Every test in the class shares this one store, so each uses its own coupon code and
        // barcodes.
        StoreFixture.openSignedIn(folder, "CP1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Creates a coupon the way "Create Discount Vouchers..." does once its form is submitted: the
     * voucher form, filled as a user would for a rate off from three days ago for thirteen days on the given
     * items (all items when none), gives the promotion that is stored with its items and
     * customers. (The action's own form needs the licence for its item table.)
     */
    private static Promotion create(String code, float rate, List<ShopItemView> items) {
        // The form's item and customer lists are set directly; an empty item list gives a coupon
        // that covers all items.
        SalesPromotionDetailsForm form = new SalesPromotionDetailsForm();
        form.specificItems = new ArrayList<>(items);
        form.selectedCustomers = new ArrayList<>();
        try {
            ((FadeTextField) field(form, "promotionTitleField")).setText("Promo " + code);
            ((FadeTextField) field(form, "couponCodeField")).setText(code);
            ((DatePicker) field(form, "promotionStartDateField")).setDate(CommonDateUtils.nextNDays(-3));
            ((DatePicker) field(form, "promotionEndDateField")).setDate(CommonDateUtils.nextNDays(10));
            ((FadeDecimalTextField) field(form, "specialDiscountField")).setDoubleValue((double) rate);
            ((JCheckBox) field(form, "useDiscountRateCheck")).setSelected(true);
            ((JCheckBox) field(form, "multipleCheck")).setSelected(true);
            ((JCheckBox) field(form, "appliesToAllCheck")).setSelected(true);
            ((JCheckBox) field(form, "autoStartPromotionCheck")).setSelected(true);
        } catch (Exception ex) {
            // Any reflection failure on a form field is turned into a test failure.
            throw new AssertionError(ex);
        }
        Promotion coupon = form.inputAfterSubmit();
        // Stores the built promotion together with the form's items and customers; a false result
        // fails the test.
        assertTrue(new PromoOperationManager.AddItemsToPromotion(coupon, form.getSpecificItems(), form.getSelectedCustomers()).operate());
        return coupon;
    }

    @Test
    void couponIsCreatedListedSwitchedOffAndOnAndDeleted() {
        create("SAVE10", 10f, new ArrayList<>());
        // the coupon table as the coupons plugin loads it
        AbstractDataManagementTableModel<Promotion> coupons = new PromotionSystemTableModel(new PromoOperationManager.PromoSelectionOperation());
        // A table context over a bare JTable with both other arguments null, passed to the actions
        // below.
        TableContextManager<Promotion> control = new TableContextManager<>(new JTable(), null, null);

        Promotion coupon = new PromoOperationManager.LoadPromoByCodeOperation("SAVE10").operate();
        // The coupon starts active because the auto-start box was ticked.
        assertTrue(coupon.getActive());
        assertEquals(10f, coupon.getDeductionRateOnPrice());
        // create() was given no items, so the coupon covers all items.
        assertEquals(PromoStockType.ALL_ITEMS_COVERED, coupon.getPromoStockType());
        // The table loads while await polls, until the new code is listed.
        await(() -> coupons.getCurrentItemList().stream().anyMatch(p -> "SAVE10".equals(p.getCouponCode())), "the coupon listed");

        // reply(true) confirms the action; the reload shows that the change was stored and not
        // only held in memory.
        new DeactivatePromotionAction(coupon, control, coupons).performAction(new AnsweringDialogs<>().reply(true));
        assertFalse(new PromoOperationManager.LoadPromoByCodeOperation("SAVE10").operate().getActive());

        new ActivatePromotionAction(coupon, control, coupons).performAction(new AnsweringDialogs<>().reply(true));
        Promotion again = new PromoOperationManager.LoadPromoByCodeOperation("SAVE10").operate();
        assertTrue(again.getActive());
        // After it is activated again, the coupon still ends after the current date.
        assertTrue(again.getEndDate().after(new Date()));

        // The delete action is an inner class of the plugin, so it is built on a new plugin
        // instance; it runs without any dialog answers.
        new PromoManagerHAPlugin().new DeleteCouponTimelineAction(again, control, coupons).performAction(new AnsweringDialogs<>());
        // Loading by code returns null once the coupon is deleted.
        assertNull(new PromoOperationManager.LoadPromoByCodeOperation("SAVE10").operate());
    }

    @Test
    void aCouponOpenedForEditingIsSubmittedWithItsOwnDiscountTypeManualDisableAndCreationDate() {
        create("EDIT5", 5f, new ArrayList<>());
        Promotion stored = new PromoOperationManager.LoadPromoByCodeOperation("EDIT5").operate();
        Date created = stored.getCreationDate();

        SalesPromotionDetailsForm form = new SalesPromotionDetailsForm();
        // Fills the form from the stored coupon, so the submit below rebuilds it from those values
        // only.
        form.initResources(stored);
        Promotion edited = form.inputAfterSubmit();

        assertEquals(PromoDiscountType.RATE, edited.getPromoDiscountType());
        assertFalse(edited.getManualCancel());
        // The creation date comes back unchanged, so editing a coupon keeps its original creation
        // date.
        assertEquals(created, edited.getCreationDate());
    }

    @Test
    void couponForBasketItemsQueuesTheirShelfLabelsWithTheOffer() {
        ShopItemView item = StoreFixture.item("8201", 1000L, 500L);
        create("MALT15", 15f, Arrays.asList(item));

        Promotion coupon = new PromoOperationManager.LoadPromoByCodeOperation("MALT15").operate();
        // A non-empty item list makes the coupon cover only the selected items.
        assertEquals(PromoStockType.SELECTED_ITEMS_COVERED, coupon.getPromoStockType());
        List<LabelPrintSchedule> queued = new ListAllLabellingAwaitingPrintingOperation().operate();
        // This is the only label in the queue, and it belongs to the covered item.
        assertEquals(1, queued.size());
        assertEquals("8201", queued.get(0).getItemBarCode());
        // The rate 15f is written into the comment as "15.0%".
        assertEquals("SALES 15.0% OFF", queued.get(0).getComments());
    }

    @Test
    void salesPromoForSelectedItemsCoversOnlyTheBasketItems() {
        ShopItemView picked = StoreFixture.item("8211", 1000L, 500L);
        ShopItemView other = StoreFixture.item("8212", 1000L, 500L);
        GenericInventoryTableModel listed = new GenericInventoryTableModel(Arrays.asList(picked, other));
        listed.setBasketTag("PROMO-BASKET");
        // Only one of the two listed items is in the basket whose tag the model uses.
        UIContext.get().addToGlobalBasket("PROMO-BASKET", picked);

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new CreateSalesPromoForItemsAction(listed).performAction(ops);

        // The notice counts 1 item, the basket item, not the 2 items in the table.
        assertTrue(ops.notices.contains("Sales Promo Code Created For 1 items in store"), ops.notices.toString());
        // The item outside the basket is loaded from storage and has no promotion.
        assertNull(((ShopItem) new DefaultLoadByIdentityOperation(other.getItemId(), ShopItem.class).operate()).getPromotion());
    }
}
