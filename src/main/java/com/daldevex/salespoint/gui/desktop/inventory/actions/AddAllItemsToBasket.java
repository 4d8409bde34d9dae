/*
 * Marks a whole group of inventory rows in one step. The items the table context manager reports
 * as grouped are added to the global basket stored under the key "BASKET", which is the same key
 * the single-item toggle action uses. The table model is then told that all its data changed, so
 * every row's basket marking is redrawn.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public final class AddAllItemsToBasket extends HAExtendedUIPluginAction{

    private GenericInventoryTableModel model;
    
    private TableContextManager<ShopItemView> controls;

    public AddAllItemsToBasket(GenericInventoryTableModel model, TableContextManager<ShopItemView> controls) {
        super("Add All Selected Items To Basket");
        this.model = model;
        this.controls = controls;
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        UIContext.get().addAllToGlobalBasket("BASKET", controls.getGroupedItems());
        model.fireTableDataChanged();
        ops.complete();
    }     
}
