/*
 * Builds a role-restricted action that sends an acknowledgement for an online transfer, but only
 * after it has been received and processed locally. performAction finds the local incoming message
 * for the group id. If there is none, or it is not processed, it shows one shared notice and
 * stops. Otherwise it runs PostTransferAcknowledgementPlug with that message and asks the user to
 * refresh the list from the server.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.PostTransferAcknowledgementPlug;

import ha.lang.L;

/**
 * Only users holding the inventory, admin or manager key together with the stock management
 * permission key can use this action.
 */
@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY,
		KeyType.MANAGER_KEY }, roleKeys = { "INVENTORY_can_manage_stock" })
public class PostAcknowledgementAction extends HAExtendedUIPluginAction {

	final InventoryDelegateGroupInfo item;

	public PostAcknowledgementAction(InventoryDelegateGroupInfo item) {
		super("Mark as Acknowledged: " + item.getGroupId());
		this.item = item;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		System.out.println("Opening details of " + item);

		String delegateId = item.getGroupId();
		// The local incoming message is found by its freight number, matched against the group id.
		DelegateIncomingMessage message = (DelegateIncomingMessage) new DefaultLoadByMemberDataOperation(
				DelegateIncomingMessage.class, "freightNo", delegateId)
				.operate();
		// Both a missing message and an unprocessed message end with the same notice and send
		// nothing.
		if (message == null) {

			ops.notifyBeforeContinue(
					L.say("This message cannot be marked as acknowledged from here since it has not been received locally", new String[] { "" }));
			return;
		}
		if (!message.getProcessed()) {

			ops.notifyBeforeContinue(
					L.say("This message cannot be marked as acknowledged from here since it has not been received locally", new String[] { "" }));
			return;
		}
		// The acknowledgement plug receives the stored local message, not the group info, so it
		// works from what was actually received.
		PostTransferAcknowledgementPlug onlinedel = new PostTransferAcknowledgementPlug(
				message);
		ops.runProcessAndClose(onlinedel, true);
		// The list shown to the user is not refreshed here; the notice tells the user to reload it
		// from the server.
		ops.notifyBeforeContinue(
				L.say("Acknowledgement message sent. Please refresh list from server", new String[] { "" }));
	}

}
