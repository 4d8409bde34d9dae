/*
 * Reloads the inventory table panel from a read-list operation of shop item views, by default the
 * inventory listing operation. refreshItems returns the panel to its table view, turns off the
 * zero-search flag, clears the model name, sets database display mode and hands the operation to
 * the panel. The panel-only constructor marks the action as the refreshing variant bound to F5.
 * The three-argument constructor takes any name and operation and leaves refreshing false, which
 * binds it to F6.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryViewDisplayMode;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public final class OpenDefaultStockAction extends HAExtendedUIPluginAction {

    private InventoryTablePanel inventoryViewPanel;
    private AbstractReadListOperation<ShopItemView> views;
    /**
     * Set only by the panel-only constructor; it decides both the log line in performAction and
     * the key stroke.
     */
    private boolean refreshing;

    public OpenDefaultStockAction(InventoryTablePanel panel) {
        super("List All Available Stock Items - Page 1");
        setIconRes("database24.png");
        this.inventoryViewPanel = panel;
        // A raw cast lets the concrete listing operation fit the generically typed field.
        this.views = (AbstractReadListOperation) new ListShopItemsForInventoryOperation();
        refreshing = true;
    }

    public OpenDefaultStockAction(String name, InventoryTablePanel panel, AbstractReadListOperation<ShopItemView> views) {
        super(name);
        setIconRes("database24.png");
        this.inventoryViewPanel = panel;
        this.views = views;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if (refreshing) {
            Global.log(this, "Refreshing Items...");
        }
        refreshItems();
    }

    @Override
    public String getKeyStrokesCodeStr() {
        if (refreshing) {
            return "F5";
        } else {
            return "F6";
        }
    }

    public final void refreshItems() {

        inventoryViewPanel.returnToTableView();
        inventoryViewPanel.setSearchZero(false);
        inventoryViewPanel.setImode(InventoryViewDisplayMode.DATABASE);
        inventoryViewPanel.setInventoryModelName("");
        // The panel receives the read operation object itself rather than a list of items.
        inventoryViewPanel.configureModelOnly(views);

    }

}
