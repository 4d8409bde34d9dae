/*
 * Adds one shop item view to a shared basket list held in UIContext under the key "BASKET",
 * creating and storing the list on first use.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.LinkedList;
import java.util.List;

public class AddToBasketAction extends HAExtendedUIPluginAction {
    private ShopItemView view;

    public AddToBasketAction(ShopItemView v) {
        super("Add To Temporary Item List (Basket)");
        view = v;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The dialog is completed before the basket is touched, so it closes whether or not the
        // item was added.
        ops.complete();
        List<ShopItemView> itemsFound = (List<ShopItemView>) UIContext.get().openKey("BASKET");
        if (itemsFound != null) {
            // contains relies on ShopItemView equality, so an item already in the basket is not
            // added twice.
            if (!itemsFound.contains(view)) {
                itemsFound.add(view);
            }
        } else {
            // On first use the list is created and stored; later calls add to the list returned by
            // openKey without storing it again.
            itemsFound = new LinkedList<ShopItemView>();
            itemsFound.add(view);
            UIContext.get().putKey("BASKET", itemsFound);
        }
    }
}
