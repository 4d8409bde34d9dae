/*
 * Role-restricted action that, after an admin confirmation, runs a background plug asking the sync
 * API to delete every customer record held in the cloud for this store. The store is identified by
 * the license id from the UI context. Nothing happens if the confirmation is refused.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

/**
 * Declares the role names and role key tied to this action.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_delegate_items")
public class DeleteCustomerCloudDataAction extends HAExtendedUIPluginAction {

    public DeleteCustomerCloudDataAction() {
        super(L.say("Reset all cloud customer data...", new String[]{""}), "transfer24_cloud.png");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A false result ends the action without starting the plug.
        boolean allowed = NiceDialogInteractionManager.verifyAdminQuick("This will clear all records of the store customer from cloud to enable fresh sync. Continue?");
        if (allowed) {
            DeleteCustomerDataPlug onlinedel = new DeleteCustomerDataPlug();
            ops.runProcessAndClose(onlinedel, true);
        } 
    }

    // Background step that performs the cloud delete and reports progress through its started,
    // message and complete states.
    public static class DeleteCustomerDataPlug extends AbstractSpikeActivityPlug {

        public DeleteCustomerDataPlug() {
            super(false);
        }

        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cloudon32.png");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            setMessage("Removing customer data from cloud...");
            String storeId = UIContext.get().getLicenseId();
            HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
            SpikeResponseMap resp1 = web.deleteCustomerData(storeId);
            
            System.out.println("DELETE RESP:" + resp1);
            setComplete(true);

        }
    }
}
