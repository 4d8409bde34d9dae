/*
 * Fills the inventory table panel with the items of a named global basket, with "BASKET" as the
 * default name, and adds the basket summary action and heading. Unlike OpenBasketAction,
 * refreshItems leaves the panel's display mode unchanged, and the action is bound to F11. It runs
 * on the AWT thread behind a wait message.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public final class OpenNotBasketAction extends HAExtendedUIPluginAction {

    private InventoryTablePanel inventoryViewPanel;
    private String globalBasketName;

    public OpenNotBasketAction(InventoryTablePanel panel) {
        this(panel, "BASKET");
    }

    public OpenNotBasketAction(InventoryTablePanel panel, String basket) {
        super("List items not currently in basket (Basket)");
        setIconRes("basket24.png");
        setRunInAwtThread(true);
        this.inventoryViewPanel = panel;
        this.globalBasketName = basket;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        refreshItems();
        ops.complete();
    }

    public final void refreshItems() {

        List<ShopItemView> itemsFound = new ArrayList<>();
        // With a null or empty name nothing is looked up, the panel gets an empty list and zero
        // basket items are logged.
        if (globalBasketName != null && !globalBasketName.isEmpty()) {
            List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
            itemsFound.addAll(baskItems);
        }
        Global.log(this, "Basket Items: " + itemsFound.size());

        // No display mode is set, so the panel keeps whatever mode it last had.
        inventoryViewPanel.configureModelOnly(itemsFound);
        inventoryViewPanel.addBasketSummaryAction();
        inventoryViewPanel.setPanelHeading("Inventory Selection Basket");
    }

    @Override
    public String getKeyStrokesCodeStr() {
        return "F11";
    }

}
