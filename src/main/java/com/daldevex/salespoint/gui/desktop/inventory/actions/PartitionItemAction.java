/*
 * Opens the store-item creation form in partition mode for an existing item, with the given entry
 * listener, in a view-only dialog. Once the dialog returns, the table model is redrawn whatever
 * the outcome.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public final class PartitionItemAction extends HAExtendedUIPluginAction{
    private ShopItemView view;
    private  GenericInventoryTableModel model;
    private InventoryDataEntryActionListener listener;

    public PartitionItemAction(InventoryDataEntryActionListener listener, GenericInventoryTableModel model, ShopItemView view) {
        super("Cut Out A New Batch From This Batch");
        this.view = view;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        CreateNewStoreItemForm frm = new CreateNewStoreItemForm(true);
        frm.init(listener);
        frm.setItemToPartition(view);
        // The dialog's return value is not inspected, so the table refresh below always runs after
        // the dialog closes.
        ops.viewDataBeforeContinue(frm, 580, 740, false);
        // Tells the table's listeners that every row may have changed, so the whole table is
        // redrawn.
        model.fireTableDataChanged();
        ops.complete();
    }
    
}
