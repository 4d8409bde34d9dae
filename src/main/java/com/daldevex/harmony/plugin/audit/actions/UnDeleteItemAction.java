/*
 * Asks the user to confirm, then restores the deleted stock recorded by one audit entry, which
 * updates the current item's quantity. Only a successful restore is reported back to the user.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.inventory.RestoreDeletedStocktoStoreOperation;

import ha.lang.L;

public class UnDeleteItemAction extends HAExtendedUIPluginAction {

    /**
     * The audit entry whose deleted stock is restored; it is handed as is to the restore
     * operation.
     */
    private AuditBean bean;

    public UnDeleteItemAction(AuditBean bean) {
	this.bean = bean;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
	boolean ok = ops
		.askBeforeContinue(
			L
				.say(
					"This will update the Qty of The Current Item. Are you Sure You Want To Undo This Deleted Stock",
					""), L.say("Yes, Undo", ""), L.say("No, Cancel", ""));
	// Declining the prompt ends the method without building or running any operation.
	if (ok) {

	    boolean mustAudit = false;
	    // The executing user from getActionExecutedBy is passed along with the entry and mustAudit
	    // set to false.
	    RestoreDeletedStocktoStoreOperation res = new RestoreDeletedStocktoStoreOperation(
		    bean, getActionExecutedBy(), mustAudit);
	    // operate returns whether the restore worked; a false result shows no message.
	    if (res.operate()) {
		ops.notifyAndContinue(L.say("Item Restored", ""));
	    }

	}

    }

}
