/*
 * Deletes one sales record behind two checks: a yes/no confirmation and a fresh admin
 * verification. Only when both pass is the user action logged and a DeleteSalesOperation run with
 * the executing user and the sale's ID, and the outcome is reported in a notice. Every branch ends
 * by calling ops.complete(), including a null sale, a declined prompt and a failed verification.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.DeleteSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;

/**
 * Deletes a sales record after admin verification
 */
@UIRole(roleName = KeyType.ADMIN_KEY)
public final class MarkAsDormantAction extends HAExtendedUIPluginAction {

    private Sales sales;

    public MarkAsDormantAction(ContextTableModel<Sales> model, Sales sales) {
        super("Expunge this sales invoice...", model);
        setTooltip(L.say("Remove traces from your records",""));
        this.sales = sales;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        if (sales != null) {

            boolean sure = ops.askBeforeContinue("This is used to remove"
                    + " inconsistent sales record from your system. This can obscure your audit"
                    + " process. Are you sure you want to proceed?", "Yes", "No, cancel");

            if (sure) {
                // The admin check is a static call on NiceDialogInteractionManager, made only
                // after the user has answered Yes.
                boolean adminOk = NiceDialogInteractionManager.verifyAdmin(L.say("Please verify your admin account again",""));
                if (adminOk) {

                    // The log entry is written before the delete runs, so it is recorded even when
                    // the deletion fails.
                    logUserAction("Sales delete from the system by admin authorization");

                    DeleteSalesOperation soo = new DeleteSalesOperation(getActionExecutedBy(), sales.getId());
                    PostSalesOuput success = soo.operate();

                    // The notice reports whether the operation succeeded; the dialog completes either way.
                    if (success.getSuccess()) {
                        ops.notifyBeforeClosing("Sales marked dormant");
                        ops.complete();
                    } else {
                        ops.notifyBeforeClosing("Sales could not be deleted");
                        ops.complete();
                    }
                } else {
                    ops.notifyBeforeClosing("Admin verification failed");
                    ops.complete();
                }
            } else {
                ops.complete();
            }
        }

        else {
            // A null sale ends the dialog at once, without any prompt.
            ops.complete();
        }

    }
}
