/*
 * Exercises the touch checkout against one store that is opened once for the whole class. It
 * covers the layout chosen by the till setting, barcode and scale scans, number-pad edits,
 * customer lookup, instant group promos, virtual stores, the customer display, cart-wide discounts
 * and online-sale editors. openStore creates shared items and four flat-priced group sales at 350
 * a can, which differ in volume, exact multiples and minimum spend; tests add their own items
 * under fresh barcodes. Items and settings persist across tests, but each test opens its panel
 * under its own session id, so carts stay apart. Panel work goes through Till.onEdt, and cart
 * changes that follow a scan are waited for with Till.await instead of being read at once.
 */
package com.daldevex.harmony.salespoint;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.OpenSalesModuleAction;
import com.daldevex.harmony.data.sales.SalesAutoDiscountUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.displaypool.SecondDisplayForm;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.inventory.promo.LoadGroupSaleForCodeOperation;
import com.daldevex.salespoint.operations.shopitems.AddGroupSaleToCategoryOperation;
import com.daldevex.salespoint.operations.shopitems.ListSalesPackForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Date;
import java.util.LinkedHashMap;

import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Touch checkout as the cashier uses it: the layout chosen in the settings, items scanned into
 * the cart, and cart lines edited.
 */
class CheckoutCartTest {

    /**
     * Static so that the one store created in openStore lives for every test in the class.
     */
    @TempDir
    static Path folder;

    /**
     * Staff key that every till item is created with.
     */
    private static UserKeys cashier;
    /**
     * Item 5001 at 400, kept for tests that need its id or its category.
     */
    private static ShopItemView malt;

    @BeforeAll
    static void openStore() {
        cashier = Till.open(folder, "CA1");
        // Barcode, then price and cost in minor units. 5001 sells at 400 and 5002 at 150, and the
        // cart totals below are built from these prices.
        malt = Till.item("5001", 400L, 250L, 20.0, cashier);
        Till.item("5002", 150L, 100L, 20.0, cashier);

        // "three cans for 350 each": a group sale the instant promo applies to the item of its code
        Till.item("5003", 400L, 250L, 20.0, cashier);
        // Volume of three, no minimum spend, any multiple.
        groupSale("CANS3", 3, 0L, false, "5003");

        // the same offer for exact multiples of three only
        Till.item("5004", 400L, 250L, 20.0, cashier);
        // Exact multiples only: three cans get the group price, but four do not.
        groupSale("CANS3X", 3, 0L, true, "5004");

        // the same offer for a spend of 15.00 or more only
        Till.item("5005", 400L, 250L, 20.0, cashier);
        // Minimum spend of 1500, so three cans at the shelf price of 1200 fall short.
        groupSale("CANS3MIN", 3, 1500L, false, "5005");

        // "four cans for 350 each" over two flavours of one category
        Till.item("5006", 400L, 250L, 20.0, cashier);
        Till.item("5007", 400L, 250L, 20.0, cashier);
        // Both barcodes join CANS4, so cans of either flavour count toward its volume of four.
        groupSale("CANS4", 4, 0L, false, "5006", "5007");
        // Sets the humanType of 5007 to the classOne of 5006, which puts the two flavours in one
        // category as the four-can offer expects.
        assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), StoreFixture.view("5007").getItemId(), "humanType", StoreFixture.view("5006").getClassOne()).operate());
    }

    /** Saves a flat-priced group sale at 350 a can and puts the items of the barcodes in it. */
    private static void groupSale(String code, int volumeMin, long minPurchase, boolean exactMultiplesOnly, String... barcodes) {
        GroupSale sale = new GroupSale();
        sale.setGroupCode(code);
        sale.setGroupVolumeMin(volumeMin);
        sale.setGroupPrice(350L);
        sale.setMinPurchase(minPurchase);
        // Only flat pricing is on. Discounts, value discounts and get-some-free are off, so the
        // cart price comes from the 350 group price alone.
        sale.setUseFlatPricing(true);
        sale.setUseDiscounts(false);
        sale.setUseDiscountsByValue(false);
        sale.setUseGetSomeFree(false);
        sale.setExactMultiplesOnly(exactMultiplesOnly);
        sale.setAutoEndGroup(false);
        // Saved before any item points at it.
        assertTrue(new DefaultSaveDataOperation<GroupSale>(sale).operate());
        for (String barcode : barcodes) {
            // Items join the sale through their promoGroupId, which holds the group code.
            assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), StoreFixture.view(barcode).getItemId(), "promoGroupId", code).operate());
        }
    }

    @AfterAll
    static void closeStore() {
        Till.close();
    }

    @Test
    void checkoutOpensTheLayoutSetForTheTill() throws Exception {
        // One action serves every layout, and which panel it builds is read from ui.sales.pos.type
        // on each call.
        OpenSalesModuleAction.OpenFasterPOSWindow open = new OpenSalesModuleAction.OpenFasterPOSWindow();
        Till.pointSetting("ui.sales.pos.type", "Mini");
        // Mini maps to SalesViewForItemsPanelTest, and Food-Touch, Table and Touch map to the
        // other three panel classes.
        assertInstanceOf(SalesViewForItemsPanelTest.class, Till.onEdt(open::getApplicationPanel));
        Till.pointSetting("ui.sales.pos.type", "Food-Touch");
        assertInstanceOf(SalesViewForFoodViewItemsPanel.class, Till.onEdt(open::getApplicationPanel));
        Till.pointSetting("ui.sales.pos.type", "Table");
        assertInstanceOf(SalesViewForStockTableViewItemsPanel.class, Till.onEdt(open::getApplicationPanel));
        Till.pointSetting("ui.sales.pos.type", "Touch");
        assertInstanceOf(SalesFastViewPOSWindowsItemsPanel.class, Till.onEdt(open::getApplicationPanel));

        // A newly opened touch panel starts an empty cart under the session id it was given.
        Till.touchPanel("ST0001-OPEN");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-OPEN");
        assertEquals("ST0001-OPEN", cart.getCurrentSalesSessionId());
        assertTrue(cart.isCartEmpty());
    }

    @Test
    void scannedBarcodeAddsTheItemAndAScanAgainAddsOneMore() throws Exception {
        // Set again in each scanning test instead of being relied on from an earlier one.
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-SCAN");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-SCAN");

        scan(panel, "5001");
        // The count is awaited instead of being read right after the scan.
        Till.await(() -> cart.getTotalItemsCountInCart() == 1.0, "the first scan in the cart");
        scan(panel, "5001");
        Till.await(() -> cart.getTotalItemsCountInCart() == 2.0, "the second scan in the cart");

        // A second scan of the same code raises the quantity of the existing line, which leaves
        // one line at 2 × 400 = 800.
        assertEquals(1, Till.onEdt(() -> cart.getListOfAllItemsInOutGoingCart().size()));
        assertEquals(800L, Till.onEdt(() -> cart.getTotalAmountReceivableInCart()));
    }

    @Test
    void expiredItemIsSoldWithTheExpiryWarning() throws Exception {
        Till.item("5008", 400L, 250L, 20.0, cashier);
        // Expiry date set two days in the past.
        assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), StoreFixture.view("5008").getItemId(), "expireDate",
                CommonDateUtils.nextNDays(-2)).operate());
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-EXP");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-EXP");

        scan(panel, "5008");
        Till.await(() -> cart.getTotalItemsCountInCart() == 1.0, "the expired item in the cart");
        // The item still goes into the cart; the warning appears only as a dialog, captured in
        // Till.DIALOGS.
        assertTrue(Till.DIALOGS.stream().anyMatch(d -> d.contains("Product marked as expired.")), Till.DIALOGS.toString());
    }

    @Test
    void itemPastItsExpiryHasLivedTooLong() {
        Till.item("5009", 400L, 250L, 20.0, cashier);
        Long id = StoreFixture.view("5009").getItemId();
        // entered ten days ago, expired two days ago: the standard till asks before selling it
        assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), id, "creationTime", CommonDateUtils.nextNDays(-10)).operate());
        assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), id, "expireDate", CommonDateUtils.nextNDays(-2)).operate());

        // Created ten days back and expired two days back, the item counts as having lived too
        // long.
        assertTrue(StoreFixture.view("5009").hasLivedTooLong());
    }

    @Test
    void scaleBarcodeAddsTheWeightItCarries() throws Exception {
        // The extra SCALE argument makes it a weighed item, priced so that 1.5 units of weight
        // cost 1500.
        Till.item("200123", "SCALE", 1000L, 600L, 10.0, cashier);
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-SCALE");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-SCALE");

        // product code 200123, 01500 grams, check digit 7: the till's default 6/12 scale layout
        scan(panel, "200123015007");
        // Emptiness is awaited instead of a count, because the quantity here is the weight.
        Till.await(() -> !cart.isCartEmpty(), "the weighed item in the cart");

        // The 01500 grams in the barcode become a quantity of 1.5, and 1.5 × 1000 = 1500.
        assertEquals(1.5, Till.onEdt(() -> cart.getTotalItemsCountInCart()));
        assertEquals(1500L, Till.onEdt(() -> cart.getTotalAmountReceivableInCart()));
    }

    @Test
    void numberPadAddsToTheLineAndDeleteTakesTheLineOut() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-PAD");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-PAD");
        scan(panel, "5002");
        scan(panel, "5001");
        Till.await(() -> cart.getTotalItemsCountInCart() == 2.0, "the scans in the cart");

        // the last scanned item is the one the pad acts on
        Till.onEdt(() -> {
            // Adds 3 to the malt line, giving 1 + 3 = 4 cans; with the single 5002 line that makes
            // 5 items.
            panel.onQuantityValue(3.0);
            return null;
        });
        Till.await(() -> cart.getTotalItemsCountInCart() == 5.0, "the pad quantity in the cart");
        // 4 × 400 + 1 × 150 = 1750.
        assertEquals(4 * 400L + 150L, Till.onEdt(() -> cart.getTotalAmountReceivableInCart()));

        // Cart table control read from the panel's private field, so that its delete can be called
        // directly.
        final OutgoingItemWindowDeductor outgoing = field(panel, "salesTableControl");
        final SalesPackBean maltLine = Till.onEdt(() -> cart.findByCode(malt.getItemId()));
        Till.onEdt(() -> {
            // The whole malt line goes, not one unit of it.
            outgoing.deleteSelection(maltLine, 0);
            return null;
        });
        assertEquals(1, Till.onEdt(() -> cart.getListOfAllItemsInOutGoingCart().size()));
        // Only the 5002 line at 150 is left.
        assertEquals(150L, Till.onEdt(() -> cart.getTotalAmountReceivableInCart()));
    }

    @Test
    void zeroOnTheNumberPadTakesTheHeldLineOut() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-PAD0");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-PAD0");
        scan(panel, "5002");
        scan(panel, "5001");
        Till.await(() -> cart.getTotalItemsCountInCart() == 2.0, "the scans in the cart");

        // the last scanned item is the one the pad acts on
        Till.onEdt(() -> {
            // A quantity of zero removes the held malt line, and the result is checked straight
            // away.
            panel.onQuantityValue(0.0);
            return null;
        });
        assertEquals(1, Till.onEdt(() -> cart.getListOfAllItemsInOutGoingCart().size()));
        assertEquals(150L, Till.onEdt(() -> cart.getTotalAmountReceivableInCart()));
    }

    @Test
    void tableLayoutCheckoutPutsAScannedItemInTheCart() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        // loaded as the window-loading worker loads the "Table" layout
        final SalesViewForStockTableViewItemsPanel panel = Till.onEdt(SalesViewForStockTableViewItemsPanel::new);
        // Settings are loaded between building the panel and loading its window, in the order the
        // loading worker uses.
        panel.initializeSettings();
        Till.onEdt(() -> {
            // An empty map starts the session with no lines.
            panel.loadSalesWindow("ST0001-TABLE", new LinkedHashMap<Long, SalesPackBean>());
            return null;
        });
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-TABLE");

        Till.onEdt(() -> {
            // Same path as a scan on the touch layout: the text goes into the search field, then
            // its action runs.
            panel.getISearchField().setText("5002");
            ((InventoryQuickSearchFieldAction) panel.getISearchField().getAction()).performAction(new NiceDialogInteractionManager());
            return null;
        });
        Till.await(() -> cart.getTotalItemsCountInCart() == 1.0, "the scanned item in the cart");
        assertEquals(150L, Till.onEdt(() -> cart.getTotalAmountReceivableInCart()));
    }

    @Test
    void cardNumberInTheCustomerFieldAttachesTheCustomerToTheSale() throws Exception {
        // Customer given a card number; the lookup below goes by that card number, not by the
        // customer's own code.
        Customer loyal = StoreFixture.customer("3000000001");
        loyal.setDabarSHCardNo("CARD-77");
        assertTrue(new DefaultUpdateDataOperation(loyal).operate());
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-CUST");

        final FadeTextField customerField = field(panel, "customerIDField");
        Till.onEdt(() -> {
            customerField.setText("CARD-77");
            ((CreateQuickContactAction) customerField.getAction()).performAction(new NiceDialogInteractionManager<String>());
            return null;
        });

        // The customer is attached to both the panel and the cart, and the field locks once a
        // customer is set.
        assertEquals(loyal.getId(), panel.getCurrentCustomer().getId());
        assertEquals(loyal.getId(), Till.cart("ST0001-CUST").getCustomer().getId());
        assertFalse(customerField.isEditable());
    }

    @Test
    void instantPromoPricesTheGroupOnceItsVolumeIsReached() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-PROMO");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-PROMO");

        scan(panel, "5003");
        scan(panel, "5003");
        // Two cans are below the volume of three, so the total is 2 × 400 = 800.
        Till.await(() -> cart.getTotalItemsCountInCart() == 2.0, "two cans in the cart");
        Till.await(() -> cart.getTotalAmountReceivableInCart() == 800L, "two cans at the shelf price");
        scan(panel, "5003");
        // The third can brings the group price to every can: 3 × 350 = 1050.
        Till.await(() -> cart.getTotalAmountReceivableInCart() == 1050L, "three cans at the group price");
    }

    @Test
    void anExactMultiplesPromoLeavesAFourthCanAtTheShelfPrice() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-EXACT");
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-EXACT");

        for (int can = 0; can < 3; can++) {
            scan(panel, "5004");
        }
        // Three cans are a multiple of three and take the group price: 1050.
        Till.await(() -> cart.getTotalAmountReceivableInCart() == 1050L, "three cans at the group price");
        scan(panel, "5004");
        // Four is not a multiple of three, so all four go back to 4 × 400 = 1600, not 3 × 350 +
        // 400 = 1450.
        Till.await(() -> cart.getTotalAmountReceivableInCart() == 1600L, "four cans at the shelf price");
    }

    @Test
    void aPromoWithAMinimumSpendLeavesCansBelowItAtTheShelfPrice() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-MINSPEND");
        final SalesShoppingCartPackTableModel cart = Till.cart("ST0001-MINSPEND");

        for (int can = 0; can < 3; can++) {
            scan(panel, "5005");
        }
        Till.await(() -> cart.getTotalItemsCountInCart() == 3.0, "three cans in the cart");
        // three cans reach the volume but spend 12.00: the checkout prices them as it posts
        final SalesSettings settings = field(panel, "generalSalesSettings");
        // The shelf spend of 3 × 400 = 1200 is below the 1500 minimum, so pricing the promo leaves
        // the cans at 1200 instead of 1050.
        assertEquals(1200L, Till.onEdt(() -> {
            cart.computePromoProducts(settings);
            return cart.getTotalAmountReceivableInCart();
        }));
    }

    @Test
    void aGroupPromoCountsEachCanOfTheCategoryOnce() throws Exception {
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-FLAVOURS");
        final SalesShoppingCartPackTableModel cart = Till.cart("ST0001-FLAVOURS");

        scan(panel, "5006");
        scan(panel, "5006");
        scan(panel, "5007");
        Till.await(() -> cart.getTotalItemsCountInCart() == 3.0, "three cans in the cart");
        // three cans of a four-can offer: the checkout leaves them at the shelf price
        final SalesSettings settings = field(panel, "generalSalesSettings");
        // Three cans across both flavours stay below the volume of four, so the total is 3 × 400 =
        // 1200.
        assertEquals(1200L, Till.onEdt(() -> {
            cart.computePromoProducts(settings);
            return cart.getTotalAmountReceivableInCart();
        }));
    }

    @Test
    void virtualStoreCheckoutSellsThatStoresItemsOnly() throws Exception {
        Till.item("5101", 300L, 200L, 10.0, cashier);
        // Item 5101 belongs to store VS-2, and 5001 has no store code set.
        assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), StoreFixture.view("5101").getItemId(), "storeCode", "VS-2").operate());
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final StoreCell branch = new StoreCell("VS-2", "Branch Store");
        final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-VS", branch);
        SalesShoppingCartPackTableModel cart = Till.cart("ST0001-VS");
        // The switch to the branch store is awaited before scanning, so the scans are checked
        // against the branch.
        Till.await(() -> branch.equals(cart.getDefaultStore()), "the checkout switched to the virtual store");

        // 5001 is not a branch item and stays out of the cart; only 5101 goes in.
        scan(panel, "5001");
        scan(panel, "5101");
        Till.await(() -> !cart.isCartEmpty(), "the virtual store's item in the cart");

        assertEquals(1, Till.onEdt(() -> cart.getListOfAllItemsInOutGoingCart().size()));
        assertEquals("5101", Till.onEdt(() -> cart.getListOfAllItemsInOutGoingCart().get(0).getBarcode()));
    }

    @Test
    void viewOptionsChosenAtTheTillComeBackWhenItOpensAgain() throws Exception {
        final SalesFastViewPOSWindowsItemsPanel first = Till.touchPanel("ST0001-VIEW1");
        // Each toggle is flipped once from whatever state it had, and the state after the click is
        // what must come back. Reading it back avoids depending on the starting value.
        Till.onEdt(() -> {
            ((JToggleButton) field(first, "enableInstantPromoCheck")).doClick();
            ((JToggleButton) field(first, "showCategoriesButton")).doClick();
            ((JToggleButton) field(first, "directScanToOutCheck")).doClick();
            return null;
        });
        boolean promo = ((JToggleButton) field(first, "enableInstantPromoCheck")).isSelected();
        boolean categories = ((JToggleButton) field(first, "showCategoriesButton")).isSelected();
        boolean direct = ((JToggleButton) field(first, "directScanToOutCheck")).isSelected();

        // A second panel under a new session must restore all three options.
        final SalesFastViewPOSWindowsItemsPanel again = Till.touchPanel("ST0001-VIEW2");
        assertEquals(promo, ((JToggleButton) field(again, "enableInstantPromoCheck")).isSelected());
        assertEquals(categories, ((JToggleButton) field(again, "showCategoriesButton")).isSelected());
        assertEquals(direct, ((JToggleButton) field(again, "directScanToOutCheck")).isSelected());
    }

    @Test
    void customerDisplayFollowsTheCartOfTheCheckout() throws Exception {
        // Built for the default screen and disposed in finally, so it does not outlive the test.
        final SecondDisplayForm display = Till.onEdt(() -> new SecondDisplayForm(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()));
        try {
            Till.userSetting("ui.sales.cartview.directscan", "true");
            final SalesFastViewPOSWindowsItemsPanel panel = Till.touchPanel("ST0001-DUO");
            final JLabel total = field(display, "outgoingCartItemTotalPriceLabel");
            // the checkout hands its sale number to the display on a background thread
            Till.await(() -> Till.cart("ST0001-DUO") == field(display, "salesShoppingCartModel"), "the display bound to the sale");

            scan(panel, "5002");
            scan(panel, "5002");
            // Two at 150 make 300, which the display shows as 3.00 with a count of 2.
            Till.await(() -> total.getText().contains("3.00 (2 Qtys)"), "the display's total; it shows " + total.getText());
        } finally {
            Till.onEdt(() -> {
                display.dispose();
                return null;
            });
        }
    }

    @Test
    void aDiscountOnTheWholeCartIsSharedByTheValueOfEachLine() {
        // Lines are built directly, without a panel, so the split is checked apart from the UI.
        SalesPackBean one = new SalesPackBean(malt);
        SalesPackBean ten = new SalesPackBean(StoreFixture.view("5002"));
        ten.setQuantity(10.0);
        LinkedHashMap<Long, SalesPackBean> cart = new LinkedHashMap<Long, SalesPackBean>();
        cart.put(1L, one);
        cart.put(2L, ten);
        // 950 off the 1 x 400 and 10 x 150 of the cart takes half of each line
        SalesAutoDiscountUtil.computeAutoDiscountMap(cart, 950L, 1900L);
        // Each line's share is its value over the cart value, times the discount: 400 / 1900 × 950
        // = 200 and 1500 / 1900 × 950 = 750.
        assertEquals(200L, one.getTotalDiscount());
        assertEquals(750L, ten.getTotalDiscount());
    }

    @Test
    void clearingUnusedWebCheckoutsKeepsTheItemsSales() {
        ShopItemView item = Till.item("5090", 400L, 250L, 20.0, cashier);
        Date when = new Date();
        // A sale of two at 800, paid in cash, gives the item stored sales packs to count.
        assertTrue(StoreFixture.sell("ST0001-WEB", cashier, StoreFixture.customer("4000000008"), item, 2.0, when,
                StoreFixture.pay(PaymentMethod.CASH, 800L, when)).getSuccess());
        // Number of packs before the clear.
        int packs = new ListSalesPackForShopItemOperation(item.getItemId()).operate().size();

        // what an online checkout of the item does once the service has taken it
        new CheckoutItemOnlinePlug(item, 1.0, "ST0001-WEB2").clearUnusedCheckouts();
        // The clear, run under another session id, must leave the completed sale's packs in place.
        assertEquals(packs, new ListSalesPackForShopItemOperation(item.getItemId()).operate().size());
    }

    @Test
    void removingAGroupSaleOnTheEditFormDeletesIt() {
        // Saved with no items in it.
        groupSale("GONE3", 3, 0L, false);
        // the edit form's sale: the stored code and no id
        GroupSale fromForm = new GroupSale();
        fromForm.setGroupCode("GONE3");
        // The form's sale has only the code and no id, so the delete must find the stored sale by
        // its code.
        assertTrue(new AddGroupSaleToCategoryOperation(fromForm, malt.getClassOne(), true).operate());
        // The code no longer resolves to a sale.
        assertNull(new LoadGroupSaleForCodeOperation.LoadGroupSaleForCodeOperationCheck("GONE3").operate());
    }

    @Test
    void salesEditorsAddAnItemSoldOnlineOnlyAfterItsOnlineCheckout() throws Exception {
        final ShopItemView padItem = onlineItem("5201");
        final ShopItemView rawItem = onlineItem("5202");
        // Each editor is built through Till.onEdt and then given its own customer and session
        // below.
        final OutgoingPadInputIntItemSalesInfoEditor pad = Till.onEdt(OutgoingPadInputIntItemSalesInfoEditor::new);
        final OutgoingRawMatItemSalesInfoEditor raw = Till.onEdt(OutgoingRawMatItemSalesInfoEditor::new);
        try {
            Till.onEdt(() -> {
                pad.setItemView(StoreFixture.customer("3000000011"), padItem, "ST0001-WEBPAD", new SalesSettings());
                raw.setItemView(StoreFixture.customer("3000000012"), rawItem, "ST0001-WEBRAW", new SalesSettings());
                return null;
            });
            // False means the add button was off and the editor did not take the line; this holds
            // for both editors.
            assertFalse(addsTwo(pad));
            assertFalse(addsTwo(raw));
        } finally {
            // Central checkout enforcement is switched back off, because the store and its
            // settings are shared with the other tests.
            HASettingsRegistry.get().saveSettingsUnit("sales.ecart.enforce.central.checkout", "false");
        }
    }

    /** An item in stock sold online, with central online checkout enforced for the till. */
    private static ShopItemView onlineItem(String barcode) {
        Till.item(barcode, 400L, 250L, 20.0, cashier);
        assertTrue(new DefaultPropertyWriteUpdateOperation(new ShopItem(), StoreFixture.view(barcode).getItemId(), "sellOnline", true).operate());
        // Turns on central online checkout, under which the editors are expected to refuse a
        // direct add.
        HASettingsRegistry.get().saveSettingsUnit("sales.ecart.enforce.central.checkout", "true");
        return StoreFixture.view(barcode);
    }

    /**
     * Types 2 into the editor's quantity and runs the add that Enter there runs: whether the add
     * button came on or the line was taken.
     */
    private static boolean addsTwo(final DataCapturingComponent<SalesPackBean> editor) throws Exception {
        return Till.onEdt(() -> {
            ((JTextComponent) field(editor, "quatityField")).setText("2");
            AbstractButton add = field(editor, "addToSaleButton");
            // The button state is read before the action runs.
            boolean on = add.isEnabled();
            ((HAExtendedUIPluginAction) add.getAction()).performAction(new NiceDialogInteractionManager());
            // If the button was on, the result is true and cancelAction is not called; otherwise
            // the result is the negation of cancelAction.
            return on || !editor.cancelAction();
        });
    }

    /** What the wedge scanner does: types the code into the search field and presses Enter. */
    private static void scan(final SalesFastViewPOSWindowsItemsPanel panel, final String barcode) throws Exception {
        Till.onEdt(() -> {
            panel.getISearchField().setText(barcode);
            ((InventoryQuickSearchFieldAction) panel.getISearchField().getAction()).performAction(new NiceDialogInteractionManager());
            return null;
        });
    }
}
