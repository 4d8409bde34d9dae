/*
 * Handles the cloud CREATE_INVOICE command: the command metadata is JSON for a MobileOrderRequest,
 * which MobileOrderToLocalSalesManager turns into a local sale under the approving user. On
 * success UI listeners get an invoice alert for the order's client session; on failure the parsed
 * request is returned as the response object.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.web.activities.MobileOrderToLocalSalesManager;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderResponse;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.google.gson.Gson;

public class CreateInvoiceAuditCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "CREATE_INVOICE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) throws RemoteCommandException {
        final String metaData = commandPacket.getCommandMetaData();
        // Metadata that does not parse as a MobileOrderRequest makes Gson throw, and this method
        // does not catch it.
        MobileOrderRequest invoiceData = new Gson().fromJson(metaData, MobileOrderRequest.class);
        System.out.println("Received Order: " + invoiceData);
        MobileOrderToLocalSalesManager salesManager = new MobileOrderToLocalSalesManager(invoiceData);
        // The order is placed with the approvals keys; the user argument is not read.
        MobileOrderResponse response =  salesManager.doOrder(approvals);
        if(response.getStatus()){
            UIContext.get().propagateToUIListeners(invoiceData.getClientSessionId(), UIPropagationMode.INVOICE_ALERT);
            return new CloudCommandResponse(true, "OK", commandPacket);
        } else{
            return new CloudCommandResponse(false, "ERROR", invoiceData, commandPacket);
        }
    }
}
