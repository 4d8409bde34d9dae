/*
 * Shows in the inventory table panel only the items held in a named global basket, with "BASKET"
 * as the default name. refreshItems reads that basket from the UIContext and copies it into a
 * fresh list. It then configures the panel in basket display mode and adds the basket summary
 * action and heading. performAction wraps this between a wait message and completion, runs on the
 * AWT thread and is bound to F3.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryViewDisplayMode;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public final class OpenBasketAction extends HAExtendedUIPluginAction {

    private InventoryTablePanel inventoryViewPanel;
    private String globalBasketName;

    public OpenBasketAction(InventoryTablePanel panel) {
        this(panel, "BASKET");
    }

    public OpenBasketAction(InventoryTablePanel panel, String basket) {
        super("List only items in basket (Basket)");
        setIconRes("basket24.png");
        // refreshItems changes Swing panel state directly, which belongs on the AWT event thread.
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
        // A null or empty basket name skips the lookup, so the panel is configured with an empty
        // list and zero is logged.
        if (globalBasketName != null && !globalBasketName.isEmpty()) {
            // The basket's items are added to a new list, and that list, not the basket's own
            // list, is what the panel receives.
            List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
            itemsFound.addAll(baskItems);
        }
        Global.log(this, "Basket Items: " + itemsFound.size());

        inventoryViewPanel.setImode(InventoryViewDisplayMode.BASKET);
        inventoryViewPanel.configureModelOnly(itemsFound);
        inventoryViewPanel.addBasketSummaryAction();
        inventoryViewPanel.setPanelHeading("Inventory Selection Basket");
    }

    @Override
    public String getKeyStrokesCodeStr() {
        return "F3";
    }

}
