/*
 * Returns a user-chosen quantity of a shelf batch to the storage queue for users with the admin or
 * inventory role and the approve-purchases key. The pack's entry type must be ADDED_SUPPLIES,
 * DELEGATES or NEW_STOCK; otherwise the user is told and nothing changes. performAction then loads
 * the item view, asks for a quantity and runs the partial return operation. Success reloads the
 * released-stock table; failure shows the remarks the operation recorded. The action is marked to
 * run on the AWT thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDoubleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.StoreShelfReleasedStockReportTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForNewStockPackOperation;
import com.daldevex.salespoint.operations.store.ReturnSomeToBufferStockOperation;

import ha.lang.L;

@UIRole(
        roleName = {KeyType.ADMIN_KEY,
                    KeyType.INVENTORY_KEY},
        roleKeys = "INVENTORY_can_approve_purchases")
public class SimpleReturnSomeProductFromPurchaseAction extends HAExtendedUIPluginAction {

    private NewStockPack buffer;
    private StoreShelfReleasedStockReportTableModel imodel;

    public SimpleReturnSomeProductFromPurchaseAction(NewStockPack buffer,
            StoreShelfReleasedStockReportTableModel imodel) {
        super(L.say("Return shelf batch to store queue...", ""), "add_stock24.png");
        this.buffer = buffer;
        this.imodel = imodel;
        // Set in the constructor so the flag is in place before the framework first runs
        // performAction.
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        if(buffer!=null) {
            UserKeys user = getActionExecutedBy();
            AuditTypes audit = buffer.getEntryType();
            // The same three entry types are accepted as in the full-return action; the check runs
            // before any dialog opens.
            if(!(audit==AuditTypes.ADDED_SUPPLIES || audit == AuditTypes.DELEGATES || audit == AuditTypes.NEW_STOCK)) {
                ops.notifyBeforeContinue(L.say("Only stocks received from supplier or opening stock can be returned", ""));
                return;
            }
            ShopItemView item = new LoadShopItemForNewStockPackOperation.LoadShopItemViewForNewStockOperation(buffer.getId()).operate();

            SimpleDoubleInputField input = new SimpleDoubleInputField();
            // The #1 placeholder is filled with the item description, so the prompt names the
            // product being returned.
            input.setQuestion(L.say("Quantity of #1 to return to queue", item.getItemDescription()));
            Double amount = (Double) ops.takeInputBeforeContinue(input, 250, 250);

            // Kept in a variable so its remarks can be read after operate returns false.
            ReturnSomeToBufferStockOperation returnOperation
                    = new ReturnSomeToBufferStockOperation(amount, buffer, item.loadItemObject(), user);
            boolean released = returnOperation.operate();

            if(released) {
                imodel.reloadModel();
                ops.notifyBeforeClosing("Product successfully returned to storage queue!");
            } else {
                // Unlike the success path, the table is not reloaded here.
                ops.notifyBeforeClosing("Unable to complete this return: " + returnOperation.getOperationRemarks());
            }

        }
    }
}
