/*
 * Acts on a single transfer record in a table of DelegateOps. After a quick admin check it runs
 * DeleteTransferBatchPlug to remove the batch from the cloud. If the plug reports success, the
 * record is marked DELETED, saved locally and the table repaints, then the user is asked about the
 * local audit trail. The nested TrackTransferBatchPlug asks the API to delete the pending
 * delegation for this licence's store, using the record's freight number as the batch id, and
 * stores whether the response status was true.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.DeleteTransferBatchPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.DirectCloudTrackNewStockIncomingPlug;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys = "INVENTORY_can_delegate_items")
public class TrackDelegateTransferAction extends HAExtendedUIPluginAction {

    private DelegateOps dops;
    private final AbstractDataManagementTableModel<DelegateOps> model;

    public TrackDelegateTransferAction(DelegateOps dops, AbstractDataManagementTableModel<DelegateOps> model) {
        super(L.say("Track This Transfer...", ""), "transfer24_cloud.png");
        this.dops = dops;
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        System.out.println("Opening details of " + dops);
        // If admin verification fails, nothing is changed in the cloud or locally.
        boolean allowed = NiceDialogInteractionManager.verifyAdminQuick("Deleting an inventory transfer from cloud");
        if (!allowed) return;

        /**
         * after admin verification, delete the whole batch from the cloud
         */
        DeleteTransferBatchPlug onlinedel = new DeleteTransferBatchPlug(dops, model);
        ops.runProcessAndClose(onlinedel, true);

        // The plug's success flag is read right after it has been run through the dialog manager.
        boolean done = onlinedel.isSuccessful();
        if (done) {
            // The status is set before the update so that the stored record and the refreshed
            // table both show DELETED.
            dops.setSentStatus("DELETED");
            new DefaultUpdateDataOperation(dops).operate();
            model.fireTableDataChanged();

            boolean removeS = ops.askBeforeContinue("The transfer request has been removed successfully. Do you want to delete and revert local audit trail?", "Yes, Revert To Inventory", "No, Leave Inventory Intact");
        }


    }


    public static class TrackTransferBatchPlug extends DirectCloudTrackNewStockIncomingPlug {
        private final DelegateOps inventoryDelegateGroupInfo;
        /**
         * Stays false until computeUpdate receives a true status from the delete call.
         */
        boolean successful;

        public TrackTransferBatchPlug(DelegateOps inventoryDelegateGroupInfo) {
            // The parent receives false and the freight number, which identifies the batch.
            super(false, inventoryDelegateGroupInfo.getFreightNo());
            this.inventoryDelegateGroupInfo = inventoryDelegateGroupInfo;


        }

        public boolean isSuccessful() {
            return successful;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {

            // setStarted here and setComplete at the end bracket the work for the executing model.
            setStarted(true);
            setMessage("Removing this batch from the cloud queue...");
            String batchId = inventoryDelegateGroupInfo.getFreightNo();
            String storeId = UIContext.get().getLicenseId();
            SpikeResponseMap resp1 = UIContext.get().getApiConnect().deletePendingDelegationForStore(storeId, batchId);
            System.out.println("DELETE RESP:" + resp1);

            // The assignment inside the condition stores the response status in successful; that
            // field is what isSuccessful returns.
            if (successful = resp1.getBoolStatus()) {
            }


            setComplete(true);
        }
    }
}
