/*
 * Clears every group sale configuration in the store in one step after a Yes/Cancel confirmation.
 * Access needs the admin role key for managing promotions plus a full license. On success, the
 * message reports how many configurations were removed, taken from the delete operation's
 * getTotalObjects after it runs.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.inventory.promo.DeleteGroupSaleOperation;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_manage_promotions"}, requiresFullLicense = true)
public class DeleteAllGroupSalesAction extends HAExtendedUIPluginAction {

    public DeleteAllGroupSalesAction() {
        super(L.say("Delete all group sales configurations...", ""), "cancel24.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Boolean ok = ops.askBeforeContinue(L.say("This will clear all group sale configurations in the store. Are you sure?", ""), "Yes", "Cancel");
        if (ok) {
            DeleteGroupSaleOperation.DeleteAllGroupSaleOperation deleteOperation = new DeleteGroupSaleOperation.DeleteAllGroupSaleOperation();
            boolean deleted = deleteOperation.operate();
            if (deleted) {
                // getTotalObjects is read only after operate() returns, so it reflects this run.
                ops.notifyAndContinue(L.say("All #1 group sale configurations Cleared", deleteOperation.getTotalObjects()));
            } else {
                ops.notifyAndContinue(L.say("Unable to clear group sale configurations. Please try again", ""));
            }
        }
    }
}
