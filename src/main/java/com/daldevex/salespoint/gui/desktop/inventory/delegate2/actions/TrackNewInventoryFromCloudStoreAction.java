/*
 * Dashboard action, limited to inventory, admin and manager keys holding the accept-transfer role
 * key, that hands the whole receive flow to a DirectCloudAcceptNewStockIncomingPlug.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_accept_stock_transfer")
public class TrackNewInventoryFromCloudStoreAction extends HAExtendedUIPluginAction {

    public TrackNewInventoryFromCloudStoreAction() {
        super("Accept/Receive inventory transfer from remote store...", "cloud_sync24.png");

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DirectCloudAcceptNewStockIncomingPlug plug = new DirectCloudAcceptNewStockIncomingPlug();  
        // All acceptance logic lives in the plug; this action only starts it through the dialog
        // manager.
        ops.runProcessAndClose(plug, false);
    }
}
