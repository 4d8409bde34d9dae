/*
 * Releases one queued new-stock pack to the shelf. The shop item for the pack is loaded by the
 * pack id, and the user is asked to confirm the ordered quantity with the item description. On
 * approval, ReleaseBufferStockOperation runs with the pack, the item's loaded object and the
 * executing user. A true result reloads the queue report model and shows a confirmation. Limited
 * to the admin or inventory key holding INVENTORY_can_approve_purchases.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfQueueNewStockReportTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import ha.lang.L;

/**
 * Releases a queued new stock pack to the shelf after the user confirms.
 *
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY},
        roleKeys = "INVENTORY_can_approve_purchases")
public class SimpleReleaseProductFromPurchaseAction extends HAExtendedUIPluginAction {

    // The single pack this action releases; fixed at construction.
    private NewStockPack buffer;
    // Reloaded after a successful release so the released pack's row reflects it.
    private StoreShelfQueueNewStockReportTableModel imodel;

    public SimpleReleaseProductFromPurchaseAction(NewStockPack buffer,
            StoreShelfQueueNewStockReportTableModel imodel) {
        super(L.say("Release queue to shelf", ""), "add_stock24.png");
        this.buffer = buffer;
        this.imodel = imodel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A null pack makes the action do nothing.
        if (buffer != null) {
            UserKeys user = getActionExecutedBy();
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(buffer.getId()).operate();
            Double aq = buffer.getOrderedQty();
            // #1 is the ordered quantity and #2 the item description.
            boolean approve = ops.askBeforeContinue(L.say("#1 will be released to shelf from queue for item #2, are you sure?",
                    aq, item.getItemDescription()), "Yes, Release", "No,Cancel");
            if (approve) {
                boolean released = new ReleaseBufferStockOperation(buffer, item.loadItemObject(), user).operate();
                // A false result leaves the model unchanged and shows no message.
                if (released) {
                    imodel.reloadModel();
                    ops.notifyBeforeClosing("Product queued batch released!");
                }
            }
        }

    }
}
