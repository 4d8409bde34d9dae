/*
 * Tests one gift card from stock to spending: a stock item is turned into a card item, sold for
 * cash, found through the gift-card listing action, and then used to pay for a second item. The
 * temporary store folder, the signed-in staff keys and one customer are shared by the class, set
 * up once before the tests and closed after them. giftCardStock must run after that setup, because
 * it records stock under the staff keys. The listing's table model is read by reflection, and the
 * card's remaining balance is computed at the end.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Gift cards kept as stock: selling one issues a card with its wallet value, the card is listed,
 * and paying with it spends from that value.
 */
class GiftCardJobsTest {

    /**
     * JUnit creates this static folder before the BeforeAll method runs, so openStore can open the
     * store inside it.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;
    private static Customer customer;

    @BeforeAll
    static void openStore() {
        // The returned keys are the user passed to the stock and sale calls below.
        staff = StoreFixture.openSignedIn(folder, "GC1");
        customer = StoreFixture.customer("2000000001");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * A gift-card stock item as "Create Gift Cards (as stock)" stores it (class CARDS, the card's
     * wallet value as carton price); its form needs the licence, so the item is made here.
     */
    private static ShopItemView giftCardStock(String barcode, long shelfValue, long walletValue) {
        // An ordinary item is made first and then changed in its own write operation. The id is
        // held in a local so the anonymous operation can capture it and find the stored row.
        Long id = StoreFixture.item(barcode, shelfValue, 0L).getItemId();
        new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                ShopItem card = em.find(ShopItem.class, id);
                card.setClassType("CARDS");
                card.setExpireDate(CommonDateUtils.nextNDays(90));
                // The carton selling price holds the wallet value, so a card shelved at 4500 can
                // carry 5000 to spend.
                card.getPrice().setCartonSellingPrice(walletValue);
            }
        }.operate();
        // The view is loaded after the write so increaseStock sees the changed item. It is loaded
        // again after stocking so the caller gets the new volume.
        ShopItemView view = StoreFixture.view(barcode);
        assertTrue(StoreFixture.increaseStock(view, 10.0, staff, new Date()));
        return StoreFixture.view(barcode);
    }

    private static ContextTableModel<?> model(TableReportPlainPanel panel) {
        try {
            // flowModel is a private field of the panel and is read by reflection. If the field
            // cannot be found or read, the test fails with an AssertionError instead of a checked
            // exception.
            Field field = TableReportPlainPanel.class.getDeclaredField("flowModel");
            field.setAccessible(true);
            return (ContextTableModel<?>) field.get(panel);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    @Test
    void soldGiftCardIsListedAndSpentFrom() {
        ShopItemView card = giftCardStock("GC-5000", 4500L, 5000L);
        // One card is sold for 4500 in cash, its shelf value. The issued card is expected to carry
        // the 5000 wallet value, not the amount paid.
        assertTrue(StoreFixture.sell("C-GC1", staff, customer, card, 1.0, new Date(), pay(PaymentMethod.CASH, 4500L, new Date())).getSuccess());

        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new ListGiftCardsAction().performAction(ops);
        ContextTableModel<?> cards = model(ops.view(TableReportPlainPanel.class));
        // The listing's model can fill after performAction returns, so the test waits for one row
        // before reading it.
        await(() -> cards.getRowCount() == 1, "the gift card listed");
        StoreGiftCard issued = (StoreGiftCard) cards.getCurrentItemList().get(0);
        assertEquals(5000L, issued.getCardWalletValue());
        // This code links the card sale to the later payment made with the card.
        String code = issued.getGiftCardCode();

        ShopItemView malt = StoreFixture.item("GC-MALT", 2000L, 1000L);
        assertTrue(StoreFixture.increaseStock(malt, 5.0, staff, new Date()));
        PaymentTrack byCard = pay(PaymentMethod.GIFT_CARD, 2000L, new Date());
        // The card code goes in as the payment type id, which names the card the 2000 is drawn
        // from.
        byCard.setPaymentTypeId(code);
        assertTrue(StoreFixture.sell("C-GC2", staff, customer, StoreFixture.view("GC-MALT"), 1.0, new Date(), byCard).getSuccess());

        // The wallet value of 5000 minus the 2000 malt payment leaves 3000.
        assertEquals(3000L, new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(code).operate());
    }
}
