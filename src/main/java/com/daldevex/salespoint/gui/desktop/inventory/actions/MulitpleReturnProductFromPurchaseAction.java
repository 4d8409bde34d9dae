/*
 * Returns a batch of received stock packs to the store queue in one batched write. performAction
 * first checks each pack's entry type. It then builds one ReturnToBufferStockOperation per pack
 * from that pack's loaded shop item and hands the whole list to AbstractBridgeOperation in batch
 * mode. View selections and the report model are refreshed only after the write reports success.
 * The UIRole annotation limits access to admin or inventory roles that hold the approve-purchases
 * key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.WritingDataOperation;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfReleasedStockReportTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.salespoint.operations.store.ReturnToBufferStockOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_approve_purchases")
public class MulitpleReturnProductFromPurchaseAction extends HAExtendedUIPluginAction {

    // Holds the packs exactly as passed in; the count shown in the action's label is read from
    // this list once, at construction, so later changes to the list do not update the label.
    private List<NewStockPack> bufferlist;
    private StoreShelfReleasedStockReportTableModel imodel;
    private HAGenericViewControl viewControl;

    public MulitpleReturnProductFromPurchaseAction(HAGenericViewControl viewControl, List<NewStockPack> buffer, StoreShelfReleasedStockReportTableModel imodel) {
        super(L.say("Return #1 shelf batch to store queue", buffer.size()), "add_stock24.png");
        this.bufferlist = buffer;
        this.imodel = imodel;
        this.viewControl = viewControl;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // An empty selection does nothing and shows no message.
        if (bufferlist.isEmpty()) {
            return;
        }

        UserKeys user = getActionExecutedBy();
        List<WritingDataOperation> opslist = new ArrayList<>();
        for (NewStockPack buffer : bufferlist) {

            AuditTypes audit = buffer.getEntryType();
            System.out.println("audit: " + audit.getAuditName());
            // Any pack whose entry type is neither added supplies nor delegates cancels the whole
            // action before anything is written, even when earlier packs passed; e.g. with three
            // packs where only the second is rejected, no operation is written at all.
            if (audit != AuditTypes.ADDED_SUPPLIES
                    && audit != AuditTypes.DELEGATES) {
                ops.notifyBeforeContinue(L.say("Only stocks received from supplier can be returned",""));
                return;
            }

            // Each pack's shop item is loaded by the pack id, so the return operation receives the
            // item object together with the pack and the executing user.
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(buffer.getId()).operate();
            opslist.add(new ReturnToBufferStockOperation(buffer, item.loadItemObject(), user));
        }

        AbstractBridgeOperation db = new AbstractBridgeOperation();
        // Batch mode makes writeAll submit all return operations together, and the refresh below
        // depends on its single boolean result.
        db.setBatchMode(true);
        boolean saved = db.writeAll(opslist);
        // On a false result the method ends without clearing selections, reloading the model or
        // notifying the user.
        if (saved) {
            viewControl.clearSelections(enabled);
            imodel.reloadModel();
            ops.notifyBeforeClosing("Product batch returned successfully!");
        }
    }



}
