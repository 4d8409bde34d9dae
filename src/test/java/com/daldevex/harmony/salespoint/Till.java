package com.daldevex.harmony.salespoint;

import static com.daldevex.harmony.plugin.ScreenReading.find;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Test helper for the checkout: a store database with a cashier signed in the way a login leaves
 * the session (the "USER" and "SHOP_INFO" keys, the database marked ready), and checkout panels loaded the way the
 * window-loading worker loads them once the licensed action has started it.
 */
final class Till {

    private Till() {
    }

    /**
     * Dialogs that came up while a test ran. Till presses the button of the next answer queued with
     * answer() on each, or else closes it, so that no test waits on one.
     */
    static final List<String> DIALOGS = new CopyOnWriteArrayList<String>();

    private static final Queue<String> ANSWERS = new ConcurrentLinkedQueue<String>();

    /** Buttons to press on the next dialogs, in turn; "type:TEXT" types TEXT into the dialog's field. */
    static void answer(String... buttons) {
        ANSWERS.addAll(Arrays.asList(buttons));
    }

    private static Timer dialogCloser;

    static UserKeys open(Path folder, String cashierId) {
        dialogCloser = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    DIALOGS.add(texts(w));
                    String next = ANSWERS.peek();
                    JTextComponent field = next != null && next.startsWith("type:") ? textField(w) : null;
                    if (field != null) {
                        field.setText(ANSWERS.poll().substring(5));
                    }
                    AbstractButton button = ANSWERS.isEmpty() ? null : button(w, ANSWERS.peek());
                    if (button != null) {
                        ANSWERS.poll();
                        button.doClick();
                    } else {
                        w.dispose();
                    }
                }
            }
        });
        dialogCloser.start();
        StoreFixture.open(folder);
        UserKeys cashier = StoreFixture.staff(cashierId);
        ShopInfo shop = new ShopInfo();
        shop.setShopName("Corner Shop");
        shop.setDataExchangeId("STORE-1"); // the store code StoreFixture gives its items
        new DefaultSaveDataOperation<ShopInfo>(shop).operate();
        UIContext.get().putKey("USER", cashier);
        UIContext.get().putKey("SHOP_INFO", shop);
        UIContext.get().putKey("data-status", "OK");
        return cashier;
    }

    /**
     * An item in stock, with the far expiry date the item forms give an item that does not expire
     * and sold by the unit,
     * as the checkout lists it.
     */
    static ShopItemView item(String barcode, long price, long cost, double stock, UserKeys by) {
        return item(barcode, "STOCK", price, cost, stock, by);
    }

    /** The same, of a class type such as "SCALE" (sold by weight). */
    static ShopItemView item(final String barcode, final String classType, long price, long cost, double stock, UserKeys by) {
        ShopItemView view = StoreFixture.item(barcode, price, cost);
        new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                em.createQuery("UPDATE ShopItem s SET s.expireDate = :d, s.classType = :c, s.comesInCartons = false WHERE s.barCode = :b")
                        .setParameter("d", CommonDateUtils.nextNYears(80)).setParameter("c", classType)
                        .setParameter("b", barcode).executeUpdate();
            }
        }.operate();
        if (!StoreFixture.increaseStock(view, stock, by, StoreFixture.at(1, 8, 0))) {
            throw new IllegalStateException("No stock for " + barcode);
        }
        return StoreFixture.view(barcode);
    }

    static void close() {
        dialogCloser.stop();
        ANSWERS.clear();
        UIContext.get().removeKey("USER");
        UIContext.get().removeKey("data-status");
        UIContext.get().removeKey("SHOP_INFO");
        StoreFixture.close();
    }

    /** A setting of the signed-in cashier, stored under the key the "ByUser" readers look up. */
    static void userSetting(String key, String value) {
        HASettingsRegistry.get().saveSettingsUnit(UIContext.get().loadCurrentUser().getStaffId() + "." + key, value);
    }

    /** A setting of this till, stored under the key the "ByPointLicense" readers look up. */
    static void pointSetting(String key, String value) {
        HASettingsRegistry.get().saveSettingsUnit(UIContext.get().getHomeLicenseId() + "." + key, value);
    }

    /** The Touch checkout, with its settings read and its window loaded for the given sale number. */
    static SalesFastViewPOSWindowsItemsPanel touchPanel(final String cartNo) throws Exception {
        final SalesFastViewPOSWindowsItemsPanel panel = onEdt(SalesFastViewPOSWindowsItemsPanel::new);
        panel.initializeSettings();
        onEdt(() -> {
            panel.loadSalesWindow(cartNo, new LinkedHashMap<Long, SalesPackBean>());
            return null;
        });
        return panel;
    }

    /**
     * The Touch checkout opened for a virtual store, the way the virtual-store action and its
     * loading worker open it.
     */
    static SalesFastViewPOSWindowsItemsPanel touchPanel(final String cartNo, final StoreCell store) throws Exception {
        final SalesFastViewPOSWindowsItemsPanel panel = onEdt(SalesFastViewPOSWindowsItemsPanel::new);
        panel.setVirtualSellingStore(store);
        panel.hideItemControl();
        panel.initializeSettings();
        onEdt(() -> {
            panel.loadSalesWindow(cartNo, new LinkedHashMap<Long, SalesPackBean>(), store, false);
            return null;
        });
        return panel;
    }

    static SalesShoppingCartPackTableModel cart(String cartNo) {
        return UIContext.get().SESSION_MAP.get(cartNo);
    }

    private static JTextComponent textField(Container c) {
        return find(c, JTextComponent.class, JTextComponent::isEditable);
    }

    private static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> b.getText() != null && b.getText().contains(text));
    }

    private static String texts(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel) {
                b.append(((JLabel) k).getText()).append(' ');
            } else if (k instanceof JTextComponent) {
                b.append(((JTextComponent) k).getText()).append(' ');
            }
            if (k instanceof Container) {
                b.append(texts((Container) k));
            }
        }
        return b.toString();
    }

    static <T> T onEdt(final Callable<T> work) throws Exception {
        final Object[] out = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = work.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    /** Waits for background workers (their done() runs on the event thread) until the condition holds. */
    static void await(BooleanSupplier condition, String what) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // read on the event thread, where the cart's price workers change it
            if (onEdt(condition::getAsBoolean)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }
}
