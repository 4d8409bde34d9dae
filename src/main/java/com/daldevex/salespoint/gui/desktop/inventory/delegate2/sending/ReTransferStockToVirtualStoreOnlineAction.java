/*
 * Asks for confirmation and then moves a stored transfer record into a virtual store account by
 * running StockTransferToLogicalStoreProcessPlug with the acting user. Declining the confirmation
 * does nothing. A record whose virtual-store request flag is not set is refused with a notice. The
 * class also labels transfer records for a choice list, with one destination-shop lookup per
 * label.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionForDelegateOperation;

import ha.lang.L;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY }, roleKeys = { "INVENTORY_can_delegate_items" })
public class ReTransferStockToVirtualStoreOnlineAction extends HAExtendedUIPluginAction implements SimpleJListChoiceInputPanel.ChoiceItemRenderer<DelegateOps> {

	private DelegateOps dops;

	public ReTransferStockToVirtualStoreOnlineAction(DelegateOps dops) {
		super(L.say("Re-transfer to virtual store now...", new String[] { "" }), "transfer24_cloud.png");
		this.dops = dops;
	}

	public ReTransferStockToVirtualStoreOnlineAction(DelegateOps dops, String name, String icon) {
		super(name, icon);
		this.dops = dops;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		boolean transfer = ops.askBeforeContinue(L.say("Are you sure you want to transfer items to virtual store account", new String[] { "" }), "Yes, Transfer",
				"No, Cancel");
		if (transfer) {
			// Only records flagged as virtual store requests reach the plug; any other record gets
			// a notice instead.
			if (dops.getVirtualStoreRequest()) {
				ops.runProcessAndClose(new StockTransferToLogicalStoreProcessPlug(getActionExecutedBy(), dops), false);
			} else {
				ops.notifyAndContinue(L.say("This is not a virtual store transfer request", new String[] { "" }));
			}
		}

	}

	@Override
	public String renderItem(DelegateOps dops) {
		// Uses the same label format as the online resend action: item total, formatted date and
		// time, shop name and freight number.
		ShopConnection dest = new LoadShopConnectionForDelegateOperation(dops.getId()).operate();
				return dops.getTotalItems() + " sent on " + CommonDateUtils.formatDateNTime(dops.getDelegationDate()) + " to " + dest.getShopName()
						+ ". ID: " + dops.getFreightNo();
	}

}
