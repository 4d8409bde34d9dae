/*
 * Toggles the table's current row in or out of the global "BASKET" basket and repaints only that
 * row; the action is bound to F7.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public final class AddItemToBasketAction extends HAExtendedUIPluginAction{

    private TableContextManager<ShopItemView> control;
    
    private GenericInventoryTableModel model;

    public AddItemToBasketAction(TableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
        super(L.say("Add Item To Basket (Mark)", new String[]{""}));
        this.model = model;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The dialog is closed first; the basket toggle and the row repaint follow without any
        // further dialog interaction.
        ops.complete(); 
        UIContext.get().addOrRemoveGlobalBasket("BASKET", control.getPresentObject());
        // The selected row index is passed as both the first and the last row, so the update
        // covers that single row; for example, row 4 gives fireTableRowsUpdated(4, 4).
        model.fireTableRowsUpdated(control.getRowSelected(), control.getRowSelected());
    }

    @Override
    public String getKeyStrokesCodeStr() {
        return "F7";
    }     
}
