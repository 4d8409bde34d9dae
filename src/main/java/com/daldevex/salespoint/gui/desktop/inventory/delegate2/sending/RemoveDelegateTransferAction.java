/*
 * Deletes a transfer from the network and can then put its stock back into local inventory. After
 * a quick admin check, performAction runs DeleteTransferBatchPlug. Only when that plug reports
 * success is the record's sent status set to DELETED, saved and shown through a table refresh. The
 * user is then asked whether to revert, and a yes runs ReverseDelegateTransferOperation with the
 * acting user in both user arguments. A failed online delete leaves the record and inventory
 * untouched and shows a server error.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.DeleteTransferBatchPlug;
import com.daldevex.salespoint.inventory.delegation.ReverseDelegateTransferOperation;

import ha.lang.L;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, roleKeys = { "INVENTORY_can_delete_delegate_items" })
public class RemoveDelegateTransferAction extends HAExtendedUIPluginAction {

	private DelegateOps dops;
	private final AbstractDataManagementTableModel<DelegateOps> model;

	public RemoveDelegateTransferAction(DelegateOps dops, AbstractDataManagementTableModel<DelegateOps> model) {
		super(L.say("Delete & Revert This Transfer...", new String[] { "" }), "transfer24_cloud.png");
		this.dops = dops;
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		System.out.println("Opening details of " + dops);
		// A refused check ends the action without any message.
		boolean allowed = NiceDialogInteractionManager.verifyAdminQuick("Deleting an inventory transfer from cloud");

		if (allowed) {
			// remove from the network
			DeleteTransferBatchPlug onlinedel = new DeleteTransferBatchPlug(dops, model);
			ops.runProcessAndClose(onlinedel, true);
			// The plug's result is read after runProcessAndClose returns, and it decides whether
			// anything changes locally.
			boolean done = onlinedel.isSuccessful();

			if (done) {
				onlinedel.getItemsDeleted();
				
				// Delegate status and audit
				dops.setSentStatus("DELETED");
				new DefaultUpdateDataOperation(dops).operate();
				model.fireTableDataChanged();

				// Answering no keeps the DELETED status already saved and leaves stock as it was,
				// so status and inventory change independently.
				boolean revertLocalAudit = ops
						.askBeforeContinue("The transfer request has been removed successfully. Do you want to revert the items to inventory?",
								"Yes, Revert To Inventory", "No, Leave Inventory Intact");

				if (revertLocalAudit) {
					// revert vol and cost
					Boolean reversed = new ReverseDelegateTransferOperation(dops, getActionExecutedBy(), getActionExecutedBy()).operate();
					// A false result ends quietly, with no message.
					if (reversed) {
						ops.notifyBeforeClosing(L.say("Transfer reverted to inventory", new String[] { "" }));
					}

				}

			} else {
				ops.notifyBeforeClosing(L.say("Server Error. Could not remove this transfer. Check your connection or transfer may have been accepted by destination", new String[] { "" }));
			}

		}
	}

}
