/*
 * Exercises the store's handling of remote orders against one signed-in store, opened once for the
 * class in a shared temporary folder and closed after all tests, so records made by one test stay
 * in place for the others. A web order is recorded through
 * CreateOrderWithItemsWithPaymentsOperation with a due time in the past. It must then appear under
 * the pending orders plugin's due-for-collection listing, and that plugin's context-menu action
 * cancels it. Two further tests give SellOnlineOrdersPlug a cart parsed by Gson: one must refuse a
 * paid cart with a line short of stock, the other must pick the customer by phone.
 */
package com.daldevex.harmony.salespoint.deposit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.data.orders.CreateOrderWithItemsWithPaymentsOperation;
import com.daldevex.harmony.data.orders.OrderStatus;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.processplugs.hamarketplace.OnlineCartOrder;
import com.daldevex.harmony.processplugs.hamarketplace.SellOnlineOrdersPlug;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import com.google.gson.Gson;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Remote orders as the order monitor records them, listed and handled in the pending orders
 * window.
 */
class RemoteOrdersJobsTest {

    @TempDir
    static Path folder;

    /**
     * The signed-in user returned by the fixture, used both as the two users of the order
     * operation and as the seller of online orders.
     */
    private static UserKeys staff;
    private static Customer customer;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "OR1");
        customer = StoreFixture.customer("3000000001");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Records a web order of one line the way the remote order monitor does for a downloaded
     * cart, due for collection an hour ago.
     */
    private static SalesDeposit webOrder(String cartRef, ShopItemView item, double qty) {
        SalesPackBean line = new SalesPackBean(item);
        line.setItem(item, qty);
        SalesDeposit order = new SalesDeposit();
        order.setDepositId(cartRef);
        // A fixed total of 25 * 100 = 2500, set independently of the line's item and quantity.
        order.setTotalAmountOfOrder(25L * 100L);
        order.setMobileTrackingId(cartRef);
        order.setOrderStatus(OrderStatus.PENDING);
        order.setCostOfShipping(0L);
        order.setOrderDate(new Date());
        order.setTreated(Boolean.FALSE);
        order.setDepositType("WEB");
        // Now minus 3,600,000 ms, one hour back, so the order is already due when the
        // due-for-collection listing runs.
        Date due = new Date(System.currentTimeMillis() - 3600_000L);
        // A modifiable ArrayList around the single line, rather than the immutable singleton list
        // itself, is what the operation receives.
        List<SalesPackBean> lines = new ArrayList<>(Collections.singletonList(line));
        CreateOrderWithItemsWithPaymentsOperation place = new CreateOrderWithItemsWithPaymentsOperation(cartRef, order, new Date(), staff, staff,
                lines, customer, "", new ArrayList<>(), "WEB", due);
        // The order only counts as recorded when the operation reports success; otherwise the test
        // fails here, before a record is returned.
        assertTrue(place.operate().getOperationSuccess());
        return place.getDepositOrderObject();
    }

    @Test
    void dueWebOrderIsListedForCollectionAndCanBeCancelled() throws Exception {
        ShopItemView item = StoreFixture.item("9101", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 10.0, staff, new Date()));
        // Orders 2 of the 10 units just stocked, using a view of the item read after the stock
        // increase.
        SalesDeposit order = webOrder("CART-1", StoreFixture.view("9101"), 2.0);

        DepositManagementHAPlugin plugin = new DepositManagementHAPlugin();
        AbstractDataManagementTableModel<SalesDeposit> model = plugin.lazyLoadDataTableModel();
        // Global actions come back grouped by menu key, so the lookup below flattens every group
        // and picks the action by its name alone.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menus = plugin.loadGlobalMenuOptionsInfo(new HashMap<>(), null, null, null, model, null);
        HAExtendedUIPluginAction due = menus.values().stream().flatMap(List::stream)
                .filter(a -> "List By Orders Due For Collection".equals(a.getActionName())).findFirst().orElseThrow(AssertionError::new);
        // No replies are queued, so the listing runs without any answered prompt.
        due.performAction(new AnsweringDialogs<>());
        // The table reloads on its own thread.
        for (int i = 0; i < 100 && model.getCurrentItemList().isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<SalesDeposit> listed = model.getCurrentItemList();
        assertEquals(1, listed.size());
        assertEquals("CART-1", listed.get(0).getDepositId());

        HAExtendedUIPluginAction cancel = null;
        for (HAContextMenuInfo<SalesDeposit> info : plugin.loadContextMenuInfo(listed.get(0), null, null, model, null, null)) {
            if (info.getAction() != null && "Cancel Order".equals(info.getAction().getActionName())) {
                cancel = info.getAction();
            }
        }
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // reply(true) answers the cancel confirmation with yes.
        cancel.performAction(ops.reply(true));
        assertTrue(ops.notices.contains("Order Cancelled"), ops.notices.toString());
        // The order is reloaded by id, so the check reads the stored status rather than the
        // in-memory object.
        SalesDeposit cancelled = (SalesDeposit) new DefaultLoadByIdentityOperation(order.getId(), SalesDeposit.class).operate();
        assertEquals(OrderStatus.CANCELLED, cancelled.getOrderStatus());
    }

    @Test
    void aPaidOnlineOrderWithALineShortOfStockIsNotSoldInPart() throws Exception {
        for (String code : new String[]{"9111", "9112"}) {
            ShopItemView item = StoreFixture.item(code, 25000L, 20000L);
            // The web track id "W-" plus the code is what the cart's itemId values ("W-9111",
            // "W-9112") refer to.
            new DefaultPropertyUpdateOperation<ShopItem>(ShopItem.class, item.getItemId(), "uniqueItemWebTrackId", "W-" + code).operate();
        }
        // Stock is 5 for 9111 but only 1 for 9112, while the cart asks for 2 of each, so exactly
        // one line is short by one unit.
        assertTrue(StoreFixture.increaseStock(StoreFixture.view("9111"), 5.0, staff, new Date()));
        assertTrue(StoreFixture.increaseStock(StoreFixture.view("9112"), 1.0, staff, new Date()));
        HADataBinder.set("sales.ecart.enforce.central.checkout", Boolean.TRUE);
        // totalPaid 100000 equals 2 * 25000 + 2 * 25000, so the cart is fully paid and only the
        // stock shortage can stop the sale.
        OnlineCartOrder order = new Gson().fromJson("{\"order\":{\"cartRef\":\"CART-11\",\"postedFrom\":\"WEB\",\"totalPaid\":100000},"
                + "\"items\":[{\"itemId\":\"W-9111\",\"itemBarcode\":\"9111\",\"itemQty\":2.0,\"itemUnitPrice\":25000},"
                + "{\"itemId\":\"W-9112\",\"itemBarcode\":\"9112\",\"itemQty\":2.0,\"itemUnitPrice\":25000}],"
                + "\"customer\":{\"onlineId\":\"C-11\",\"userMobile\":\"08030000011\"}}", OnlineCartOrder.class);
        SellOnlineOrdersPlug sell = new SellOnlineOrdersPlug(order, staff);

        // A false result together with no online invoice shows that the in-stock line was not sold
        // on its own either.
        assertFalse(sell.sellOutOrderNow(null, new SalesShippingInfo(), staff));
        assertFalse(sell.onlineInvoiceExists());
        // Puts the central-checkout setting back off so later tests see its usual value.
        HADataBinder.set("sales.ecart.enforce.central.checkout", Boolean.FALSE);
    }

    @Test
    void anOnlineOrderGoesToTheCustomerWithItsPhoneThoughTheyHaveAnotherOnlineId() {
        Customer known = StoreFixture.customer("3000000052");
        // The stored online id becomes "C-OTHER" while the cart carries "C-52", so the id alone
        // cannot match and only the mobile number can.
        new DefaultPropertyUpdateOperation<Customer>(Customer.class, known.getId(), "omniChannelId", "C-OTHER").operate();
        OnlineCartOrder order = new Gson().fromJson("{\"order\":{\"cartRef\":\"CART-52\"},\"items\":[],"
                + "\"customer\":{\"onlineId\":\"C-52\",\"userMobile\":\"08033000000052\"}}", OnlineCartOrder.class);
        assertEquals(known.getId(), new SellOnlineOrdersPlug(order, staff).getCustomer().getId());
    }
}
