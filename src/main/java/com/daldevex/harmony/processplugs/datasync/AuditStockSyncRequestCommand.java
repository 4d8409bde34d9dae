/*
 * Handles a "FULL_SYNC" cloud command by running InventorySyncToCloudViaRemoteCommandPlug once on
 * the calling thread to push stock changes to the cloud. The response is OK when computeUpdate
 * returns normally. Any exception prints its stack trace and yields a failed "ERROR" response. The
 * packet itself is never modified.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;

public class AuditStockSyncRequestCommand extends AbstractCloudCommandProcessor {


    public AuditStockSyncRequestCommand() {
    }

    @Override
    public String getCommandHandle() {
        return "FULL_SYNC";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user,
                                          UserKeys approvals, CloudCommand commandPacket) {

    	  //add all stock changes to cloud
    	InventorySyncToCloudViaRemoteCommandPlug ds = new 
		InventorySyncToCloudViaRemoteCommandPlug();
       try {
		// A fresh executor model is created for each request, so no state carries over between
		// syncs.
		ds.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
        return new CloudCommandResponse(true, "OK",  commandPacket);
       	} catch (Exception e) {
			e.printStackTrace();
			return new CloudCommandResponse(false, "ERROR",  commandPacket);
		}
    	
    }

	
}
