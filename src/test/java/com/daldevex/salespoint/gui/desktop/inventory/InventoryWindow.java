package com.daldevex.salespoint.gui.desktop.inventory;

import static com.daldevex.salespoint.StoreFixture.at;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Test helper: the inventory window as its menu opens it, on the local store as the store switch
 * sets it, with its table, its row context and the menu builder its menu groups come from; and
 * items of the kind the item forms create.
 */
final class InventoryWindow {

    final UserKeys staff;
    final InventoryTablePanel panel;
    final GenericInventoryTableModel model;
    final DefaultHATableContextManager<ShopItemView> control;
    final InventoryMenuCreator menus;

    @SuppressWarnings("unchecked")
    InventoryWindow(UserKeys staff) throws Exception {
        this.staff = staff;
        // The kind of shop, chosen in the store settings.
        HADataBinder.setObject("object.store.classification", ShopProfile.General);
        panel = new InventoryTablePanel();
        ShopConnection local = new ShopConnection();
        local.setShopName("Default Store");
        local.setLocalPoint(true);
        local.setStorePushId("STORE-1");
        local.setVirtualStoreId("STORE-1");
        panel.setCurrentStore(local);
        model = panel.configure();
        Field f = InventoryTablePanel.class.getDeclaredField("control");
        f.setAccessible(true);
        control = (DefaultHATableContextManager<ShopItemView>) f.get(panel);
        menus = new InventoryMenuCreator(null, panel.getInvetoryTable(), panel, control, model);
    }

    /**
     * Opens the store with a new staff member signed in, and the window.
     */
    static InventoryWindow open(Path folder, String staffId) throws Exception {
        return new InventoryWindow(StoreFixture.openSignedIn(folder, staffId));
    }

    /**
     * Closes the window the way its frame does, so that its table no longer holds the rows of
     * this store, and then the store, the staff member signed out.
     */
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
        panel.cleanUpResources();
        StoreFixture.closeSignedIn();
    }

    static HAExtendedUIPluginAction action(List<HAExtendedUIPluginAction> group, String name) {
        return group.stream().filter(a -> name.equals(a.getActionName())).findFirst().orElseThrow(() -> new AssertionError("No entry " + name));
    }

    /**
     * The entry of the row menu with the given name, as the window's row menu builder placed it.
     */
    HAExtendedUIPluginAction rowAction(String name) {
        HAExtendedUIPluginAction found = find(control.getNodeContext().getSubElements(), name);
        if (found == null) {
            throw new AssertionError("No row menu entry " + name);
        }
        return found;
    }

    private static HAExtendedUIPluginAction find(MenuElement[] elements, String name) {
        for (MenuElement e : elements) {
            if (e instanceof JMenuItem && ((JMenuItem) e).getAction() instanceof HAExtendedUIPluginAction
                    && name.equals(((HAExtendedUIPluginAction) ((JMenuItem) e).getAction()).getActionName())) {
                return (HAExtendedUIPluginAction) ((JMenuItem) e).getAction();
            }
            HAExtendedUIPluginAction in = find(e.getSubElements(), name);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /**
     * The row the user right-clicks.
     */
    void select(ShopItemView item) {
        control.setPresentObject(item);
    }

    /**
     * An item of class STOCK, as the item forms create them, with the given stock and a creation
     * time of its own; edit changes it further.
     */
    static ShopItemView stockItem(String barcode, double qty, UserKeys staff, Consumer<ShopItem> edit) {
        ShopItemView item = StoreFixture.item(barcode, 500L, 300L);
        if (qty > 0 && !StoreFixture.increaseStock(item, qty, staff, at(10, 9, 0))) {
            throw new IllegalStateException("No stock for " + barcode);
        }
        boolean changed = new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                ShopItem s = em.find(ShopItem.class, item.getItemId());
                s.setClassType("STOCK");
                s.setCreationTime(new Date(at(10, 9, 0).getTime() + s.getId()));
                edit.accept(s);
            }
        }.operate();
        if (!changed) {
            throw new IllegalStateException("Not changed: " + barcode);
        }
        return StoreFixture.view(barcode);
    }
}
