/*
 * Shows the items in the table model's current list that are not in a named basket. refreshItems
 * asks the model for both lists, keeps the current items that the basket lacks, and configures the
 * panel in basket display mode with a summary action and heading. The action runs on the AWT
 * thread behind a wait message and is bound to F3.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryViewDisplayMode;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

public final class OpenNotInBasketAction extends HAExtendedUIPluginAction {

    private InventoryTablePanel inventoryViewPanel;
    private String globalBasketName;
    private GenericInventoryTableModel model;

    public OpenNotInBasketAction(InventoryTablePanel panel, GenericInventoryTableModel model) {
        this(panel, "BASKET", model);
    }

    /**
     * Being private, this constructor is reachable only through the public one, so the basket name
     * is always "BASKET".
     */
    private OpenNotInBasketAction(final InventoryTablePanel panel, final String basket, final GenericInventoryTableModel model) {
        super("List items NOT in (Basket)");
        setIconRes("basket24.png");
        setRunInAwtThread(true);
        this.inventoryViewPanel = panel;
        this.globalBasketName = basket;
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        refreshItems();
        ops.complete();
    }

    public final void refreshItems() {

        List<ShopItemView> itemsFoundInBasket = model.getCurrentItemsInBasket(globalBasketName);
        List<ShopItemView> itemsRemains = new ArrayList<>();
        List<ShopItemView> availableItems = model.getCurrentItemList();
        // Matching uses List.contains, so ShopItemView equality decides membership and each check
        // scans the basket list; e.g. current items A, B, C with basket B leaves A and C in their
        // original order. Repeated entries that are absent from the basket are all kept.
        for (ShopItemView shopItemView : availableItems) {
            if (itemsFoundInBasket.contains(shopItemView)) {
                continue;
            }
            itemsRemains.add(shopItemView);
        }

        inventoryViewPanel.setImode(InventoryViewDisplayMode.BASKET);
        inventoryViewPanel.configureModelOnly(itemsRemains);
        inventoryViewPanel.addBasketSummaryAction();
        inventoryViewPanel.setPanelHeading("Inventory Selection Basket");
    }

    @Override
    public String getKeyStrokesCodeStr() {
        return "F3";
    }

}
