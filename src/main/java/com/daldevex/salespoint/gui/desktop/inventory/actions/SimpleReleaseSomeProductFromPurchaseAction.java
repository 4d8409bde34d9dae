/*
 * Lets a user holding the admin or inventory role, with the approve-purchases key, move part of a
 * queued stock pack onto the shelf. performAction loads the shop item view for the pack, asks for
 * a quantity in a dialog, and passes the pack, the item object, the executing user and that
 * quantity to the release operation. On success it reloads the queue table model so the report
 * shows the new state. An action built with a null pack does nothing when performed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDoubleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfQueueNewStockReportTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.salespoint.operations.store.ReleaseSomeItemFromBufferStockOperation;

import ha.lang.L;

@UIRole(
        roleName = {KeyType.ADMIN_KEY,
                    KeyType.INVENTORY_KEY},
        roleKeys = "INVENTORY_can_approve_purchases")
public class SimpleReleaseSomeProductFromPurchaseAction extends HAExtendedUIPluginAction {

    private NewStockPack buffer;
    private StoreShelfQueueNewStockReportTableModel imodel;


    public SimpleReleaseSomeProductFromPurchaseAction(NewStockPack buffer,
            StoreShelfQueueNewStockReportTableModel imodel) {
        // The label goes through L.say for translation and the action uses the stock icon.
        super(L.say("Release quantity from queue to shelf...", ""), "add_stock24.png");
        this.buffer = buffer;
        this.imodel = imodel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if(buffer!=null) {
            UserKeys user = getActionExecutedBy();
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(buffer.getId()).operate();

            SimpleDoubleInputField input = new SimpleDoubleInputField();
            input.setQuestion(L.say("Quantity to release to shelf", ""));
            // The dialog value is cast to Double and handed unchanged to the release operation.
            Double amount = (Double) ops.takeInputBeforeContinue(input, 250, 250);

            boolean released = new ReleaseSomeItemFromBufferStockOperation(buffer, item.loadItemObject(), user,
                    amount).operate();
            // When the operation reports false, no message is shown and the table is not reloaded.
            if(released) {
                imodel.reloadModel();
                ops.notifyBeforeClosing("Product queued batch released!");
            }

        }
    }
}
