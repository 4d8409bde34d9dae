/*
 * Runs the touch checkout panel end to end against one store opened in a temporary folder.
 * Barcodes are typed into the panel's search field, and the resulting cart is saved as an unpaid
 * order through the Save Order action. The stored invoice is then loaded back and reopened in a
 * second panel. Another path places a two-line deposit order directly and checks the total the
 * sellout action's payment panel shows. The cashier and items 6001 and 6002 are created once and
 * shared by every test, so later tests rely on their prices.
 */
package com.daldevex.harmony.salespoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.CreateOrderWithItemsWithPaymentsOperation;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.salespoint.actions.SaveOrderOnlyAction;
import com.daldevex.harmony.salespoint.actions.SelloutOrderAction;
import com.daldevex.harmony.salespoint.forms.SalesCompletionReceiptPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Orders kept at the till to be paid later: the cart saved as an order, and the order opened again
 * at a till to check it out.
 */
class CheckoutOrdersTest {

    @TempDir
    static Path folder;

    /**
     * Set once in openStore and used as the acting user by every test, including as both users of
     * the placed order.
     */
    private static UserKeys cashier;

    @BeforeAll
    static void openStore() {
        cashier = Till.open(folder, "CA1");
        // Unit amount 400 for 6001 and 150 for 6002; the 950 and 2000 totals in the tests below
        // are built from these.
        Till.item("6001", 400L, 250L, 20.0, cashier);
        Till.item("6002", 150L, 100L, 20.0, cashier);
    }

    @AfterAll
    static void closeStore() {
        Till.close();
    }

    @Test
    void savedOrderKeepsTheCartAndOpensAgainForCheckout() throws Exception {
        final Customer buyer = StoreFixture.customer("4000000001");
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel till = Till.touchPanel("ST0001-ORD1");
        final SalesShoppingCartPackTableModel cart = Till.cart("ST0001-ORD1");
        Till.onEdt(() -> {
            till.onCustomerInfo(buyer);
            return null;
        });
        scan(till, "6001");
        scan(till, "6001");
        scan(till, "6002");
        // The scans are only requested on the event thread, so the test waits for the cart count
        // (a double) to reach three units before saving.
        Till.await(() -> cart.getTotalItemsCountInCart() == 3.0, "the cart");

        // the Save Order button's action, with the order number its generator would give
        new SaveOrderOnlyAction(true, cashier, Till.onEdt(cart::getListOfAllItemsInOutGoingCart), till.getCurrentCustomer(), "INV-100", null,
                buyer.getCustomerName(), PaymentMethod.CASH).performAction(new NiceDialogInteractionManager());

        CustomerInvoice order = new InvoiceOperations.LoadInvoiceByReferenceNoOperation("INV-100").operate();
        assertNotNull(order);
        // Two units of 6001 at 400 plus one of 6002 at 150 gives 800 + 150 = 950.
        assertEquals(950L, order.getTotalCostofItems());
        assertEquals(3.0, order.getTotalItemsUnitCount());
        // A saved order is not yet treated, which is what lets it be opened again for checkout.
        assertFalse(order.getTreated());
        // Three units but two sales packs: the second scan of 6001 adds to its existing line
        // rather than making a new one.
        assertEquals(2, new InvoiceOperations.ListSalesPackForInvoiceOperation(order).operate().size());

        final SalesFastViewPOSWindowsItemsPanel later = Till.touchPanel("ST0001-ORD2");
        Till.onEdt(() -> {
            // A separate panel, so the reopened cart cannot be the first cart still in memory.
            later.processInvoiceItem(order, InvoiceProcessType.FAST_CHECKOUT);
            return null;
        });
        // The reopened cart is looked up by the order's reference number, not by the new panel's
        // id.
        final SalesShoppingCartPackTableModel reopened = Till.cart("INV-100");
        assertEquals(3.0, Till.onEdt(reopened::getTotalItemsCountInCart));
        assertEquals(950L, Till.onEdt(reopened::getTotalAmountReceivableInCart));
        // Compared by id, since the customer on the panel comes from the loaded order rather than
        // the same object.
        assertEquals(buyer.getId(), later.getCurrentCustomer().getId());
    }

    @Test
    void savedOrderCarriesTheVatOfEveryUnitOnALine() throws Exception {
        // Created here rather than in openStore, so only this test sees a taxable item.
        Till.item("6003", 1100L, 500L, 20.0, cashier);
        // priced with 10% VAT included, as the item form keeps a taxable item
        assertTrue(new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                // getSingleResult fails the write if the barcode matches no item or more than one.
                ShopItem item = em.createQuery("SELECT s FROM ShopItem s WHERE s.barCode = :b", ShopItem.class)
                        .setParameter("b", "6003").getSingleResult();
                item.getPrice().setTaxable(Boolean.TRUE);
                item.getPrice().setPercentTax(10f);
            }
        }.operate());
        final Customer buyer = StoreFixture.customer("4000000002");
        Till.userSetting("ui.sales.cartview.directscan", "true");
        final SalesFastViewPOSWindowsItemsPanel till = Till.touchPanel("ST0001-ORD3");
        final SalesShoppingCartPackTableModel cart = Till.cart("ST0001-ORD3");
        Till.onEdt(() -> {
            till.onCustomerInfo(buyer);
            return null;
        });
        scan(till, "6003");
        scan(till, "6003");
        Till.await(() -> cart.getTotalItemsCountInCart() == 2.0, "the cart");

        new SaveOrderOnlyAction(true, cashier, Till.onEdt(cart::getListOfAllItemsInOutGoingCart), till.getCurrentCustomer(), "INV-101", null,
                buyer.getCustomerName(), PaymentMethod.CASH).performAction(new NiceDialogInteractionManager());

        CustomerInvoice order = new InvoiceOperations.LoadInvoiceByReferenceNoOperation("INV-101").operate();
        assertNotNull(order);
        // Two units at 1100 each give 2200, since the VAT is inside the price, not added to it.
        assertEquals(2200L, order.getTotalCostofItems());
        // With 10% included, each 1100 holds 1100 × 10 / 110 = 100 of VAT, so two units carry 200;
        // counting the line once would give only 100.
        assertEquals(200L, order.getTotalVat());
    }

    @Test
    void orderWithTwoLinesOfOneItemIsCheckedOutWithBoth() {
        ShopItemView item = StoreFixture.view("6001");
        List<SalesPackBean> lines = new ArrayList<>();
        // Two separate lines of the same item, with 2 and 3 units, rather than one merged line of
        // 5.
        for (double qty : new double[]{2.0, 3.0}) {
            SalesPackBean line = new SalesPackBean(item);
            line.setItem(item, qty);
            lines.add(line);
        }
        SalesDeposit order = new SalesDeposit();
        order.setDepositId("ORD-59");
        // 5 units of 6001 at 400 make 2000, matching the sum of both lines.
        order.setTotalAmountOfOrder(2000L);
        order.setOrderStatus(OrderStatus.PENDING);
        order.setCostOfShipping(0L);
        order.setOrderDate(new Date());
        order.setTreated(Boolean.FALSE);
        CreateOrderWithItemsWithPaymentsOperation place = new CreateOrderWithItemsWithPaymentsOperation("ORD-59", order, new Date(), cashier,
                cashier, lines, StoreFixture.customer("4000000059"), "", new ArrayList<>(), "TILL", new Date());
        // The placed order is read back through getDepositOrderObject below, so placing it must
        // succeed first.
        assertTrue(place.operate().getOperationSuccess());

        // "Checkout An Order/Reservation" (a licensed store numbers the sale): the payment panel opens on both lines
        StoreFixture.licensed("EXCH-CO", null);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        new SelloutOrderAction(place.getDepositOrderObject(), null).performAction(ops);
        // 2000 is only reached if both lines reach the payment panel; the first line alone would
        // give 800.
        assertEquals(2000L, ops.view(SalesCompletionReceiptPanel.class).getTotalOfSalesAmount());
    }

    /**
     * Mimics a scanner: fills the search field and fires its action. Both steps run on the event
     * thread because they touch Swing components.
     */
    static void scan(final SalesFastViewPOSWindowsItemsPanel panel, final String barcode) throws Exception {
        Till.onEdt(() -> {
            panel.getISearchField().setText(barcode);
            ((InventoryQuickSearchFieldAction) panel.getISearchField().getAction()).performAction(new NiceDialogInteractionManager());
            return null;
        });
    }
}
