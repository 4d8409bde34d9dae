/*
 * Handles an "APPROVE_TRANSFER" cloud command whose metadata is a JSON InventoryDelegateGroupInfo
 * describing a stock transfer. A transfer whose group id already has a StoreSupply record is
 * treated as a duplicate and skipped. Otherwise the source shop connection is loaded,
 * TransfersBundleProcessing builds the bundle and imports it with conflicts updated directly, and
 * on success an acknowledgement plug runs through the dialog manager. Every return after parsing
 * clears the packet's metadata.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.PostTransferAcknowledgementPlug;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TransferRequestBundle;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TransfersBundleProcessing;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuditTransferApprovalCommand extends AbstractCloudCommandProcessor {


    public AuditTransferApprovalCommand() {
    }

    @Override
    public String getCommandHandle() {
        return "APPROVE_TRANSFER";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user,
                                          UserKeys approvals, CloudCommand commandPacket) {

    	String transferData= commandPacket.getCommandMetaData();
    	// Dates in the JSON must match year-month-day 'T' hour:minute:second, with no zone or
    	// fraction.
    	Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        // Gson returns null for null or empty input, which makes getGroupId below throw outside
        // the try block.
        InventoryDelegateGroupInfo inventoryDelegateGroupInfo = gson.fromJson(transferData, InventoryDelegateGroupInfo.class);
        System.out.println("Loading by Invoice ID: " + transferData);
        System.out.println(inventoryDelegateGroupInfo);
        
        
        //detect duplicate supply
    	String batchId = inventoryDelegateGroupInfo.getGroupId();
        StoreSupply suppli = new LoadStoreSupplyOperation(batchId).operate();
        // A duplicate is reported as success with DUPLICATE_TRANSFER, and nothing is imported.
        if (suppli != null) {
        	commandPacket.setCommandMetaData("");
        	return new CloudCommandResponse (true, "DUPLICATE_TRANSFER", commandPacket);
        }
        
        UIContext.get().getHarmonyService();
        
        //load the source shop connection
        String storeSourceId = inventoryDelegateGroupInfo.getSourceStoreId();
       	ShopConnection source = new LoadShopConnectionViaPushOperation(storeSourceId).operate();
       	// Without a source connection nothing is imported, and the command fails with STORE
       	// ACCOUNT MISSING.
       	if (source == null) {
       		commandPacket.setCommandMetaData("");
       		return new CloudCommandResponse(false, "STORE ACCOUNT MISSING", commandPacket);
       	}
      
       	TransfersBundleProcessing proc = new TransfersBundleProcessing(source,  inventoryDelegateGroupInfo , 
       			StockImportConflictOption.UPDATE_DIRECTLY, user, approvals);
   
       	try {
			TransferRequestBundle  bundle = proc.getTransferBundle(null);
			Boolean added = proc.acceptAndProcess(bundle);
			
			
    		// A null result fails when unboxed here, and the catch below turns that into a failed
    		// response.
    		if (added) {			
				// The acknowledgement runs only after the bundle has been accepted and processed.
				ops.runProcessAndClose(new PostTransferAcknowledgementPlug(proc));
				commandPacket.setCommandMetaData("");
				return new CloudCommandResponse(true, "OK", commandPacket);
			}
    		
    		commandPacket.setCommandMetaData("");
			// Only the first error entry is named, e.g. "Rice 5kg items causing issue"; with no
			// error entries the message is empty.
			return new CloudCommandResponse(false, 
					(bundle.getErrlbundle() != null && !bundle.getErrlbundle().isEmpty()) 
					? bundle.getErrlbundle().get(0).getItemDescriptionStr() +
							" items causing issue": "",
		    		commandPacket);
				
       	}catch (Exception exception) {
       		commandPacket.setCommandMetaData("");
       		// The exception message becomes the response text and may be null.
       		return new CloudCommandResponse(false, exception.getMessage(), commandPacket);
       	}
	}

	
}
