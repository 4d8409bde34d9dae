/*
 * Approves one purchase invoice given at construction and releases its stock into inventory, once
 * the user confirms. It reuses the store-saving action as its base, passing a translated label and
 * a true flag, and then swaps in its own icon. On confirmation, the executing user and the invoice
 * go to the approve-and-release operation, and its boolean result picks the success or failure
 * notice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.inventory.procurement.ApproveAndReleasePurchaseInvoiceOperation;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "INVENTORY_can_approve_purchases")
public class PostPurchaseOrderToInventoryAction extends SaveItemsIntoStoreAction {

    private GenericInventoryTableModel ipanel;
    /**
     * The purchase invoice that performAction approves and releases.
     */
    private StoreSupply poorder;

    public PostPurchaseOrderToInventoryAction(StoreSupply poorder, GenericInventoryTableModel ipanel) {
        
        super(L.say("Confirm Purchase Invoice and Release Stock to Inventory...", new String[]{""}), true);
        this.poorder = poorder;
        this.ipanel = ipanel;

        setIconRes("add_stock24.png");

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        boolean postnow = ops.askBeforeContinue("Post purchase to inventory now...", "Yes, Post", "No, cancel");
        
        // Starts as true, so declining the prompt leaves it unchanged and produces no notice.
        boolean alldone = true;

        if (postnow) {
            UserKeys poster = getActionExecutedBy();
            // The user who ran the action is recorded as the approver passed to the operation.
            alldone = new ApproveAndReleasePurchaseInvoiceOperation(poorder, poster).operate();
            
            if (alldone) {
                ops.notifyAndContinue("Posting done successfully!");
            } else {
                ops.notifyAndContinue("Could not complete posting successfully!");
            }
        }

    }

}
