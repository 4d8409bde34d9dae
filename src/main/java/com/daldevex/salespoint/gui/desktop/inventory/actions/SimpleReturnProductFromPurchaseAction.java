/*
 * Returns a whole shelf batch to the storage queue for users with the admin or inventory role and
 * the approve-purchases key. Only packs whose entry type is ADDED_SUPPLIES, DELEGATES or NEW_STOCK
 * pass the check. For those, performAction loads the pack's item view, runs the return operation
 * for the full pack, and on success reloads the released-stock table model and shows a closing
 * notice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfReleasedStockReportTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.salespoint.operations.store.ReturnToBufferStockOperation;

import ha.lang.L;

@UIRole(
        roleName = {KeyType.ADMIN_KEY,
                    KeyType.INVENTORY_KEY},
        roleKeys = "INVENTORY_can_approve_purchases")
public class SimpleReturnProductFromPurchaseAction extends HAExtendedUIPluginAction {

    private NewStockPack buffer;
    private StoreShelfReleasedStockReportTableModel imodel;

    public SimpleReturnProductFromPurchaseAction(NewStockPack buffer, StoreShelfReleasedStockReportTableModel imodel) {
        super(L.say("Return shelf batch to queue", ""), "add_stock24.png");
        this.buffer = buffer;
        this.imodel = imodel;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if(buffer!=null) {
            UserKeys user = getActionExecutedBy();
            AuditTypes audit = buffer.getEntryType();
            // Any other entry type stops here with a notice, before any item is loaded or stock
            // changed.
            if(!(audit==AuditTypes.ADDED_SUPPLIES || audit == AuditTypes.DELEGATES || audit == AuditTypes.NEW_STOCK)) {
                ops.notifyBeforeContinue(L.say("Only stocks received from supplier can be returned", ""));
                return;
            }
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(buffer.getId()).operate();
            // No quantity is asked, so the pack is returned as a whole for the executing user.
            boolean released = new ReturnToBufferStockOperation(buffer, item.loadItemObject(), user).operate();
            // A false result leaves the table as it was and shows nothing.
            if(released) {
                imodel.reloadModel();
                ops.notifyBeforeClosing("Product successfully returned to storage queue!");
            }
        }
    }
}
