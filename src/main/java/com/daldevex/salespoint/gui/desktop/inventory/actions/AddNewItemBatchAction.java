/*
 * Opens the store-item creation form in batch mode, seeded with an existing item view and the
 * inventory panel, and waits for it to close. A non-null result makes the panel list recent items
 * again. A true result also shows a notice before the dialog closes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public class AddNewItemBatchAction extends HAExtendedUIPluginAction{
    private ShopItemView view;
    private InventoryTablePanel inventoryTablePanel1;
    public AddNewItemBatchAction(ShopItemView view, InventoryTablePanel inventoryTablePanel1) {
        super(L.say("Add A New Batch Of This Item Into Store", ""));
        this.view = view;
        this.inventoryTablePanel1 = inventoryTablePanel1;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        CreateNewStoreItemForm frm = new CreateNewStoreItemForm("", true);
        frm.init(view, inventoryTablePanel1);
        // A null result skips both the refresh and the notice. A false result still refreshes the
        // panel but shows no notice.
        Boolean retVal = (Boolean)ops.takeInputBeforeContinue(frm, 580, 640, false);
        if(retVal != null){
            inventoryTablePanel1.configure(new ListShopItemsForInventoryOperation.ListRecentShopItemForInventoryOperations());
            if(retVal){
                ops.notifyBeforeClosing(L.say("Item New Arrival Batch Added To Stock", ""));
            }
        }
    }
}
