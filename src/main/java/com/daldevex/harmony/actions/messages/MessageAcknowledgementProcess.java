/*
 * Handles ACKNOWLEDGE objects: when a peer store acknowledges a connection, it offers to add that
 * store as a local peer. It acts only on payloads whose class id names
 * RemoteMessageAcknowledgment. It does nothing if a connection to the sender's exchange id already
 * exists or if the looked-up store carries this installation's own exchange id. Otherwise the
 * store details fetched from the web service fill an unapproved, offline BRANCH ShopConnection,
 * and the user is asked whether to add it. The connection is saved only if the user agrees. Every
 * path returns null, so this processor adds no acknowledgment to the factory's result list.
 */
package com.daldevex.harmony.actions.messages;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;

public class MessageAcknowledgementProcess implements HarmonyObjectMessagingInterface {

    @Override
    public RemoteSpikeObjectType binder() {
        return RemoteSpikeObjectType.ACKNOWLEDGE;
    }

    @Override
    public RemoteMessageAcknowledgment processingIncomingObject(RemoteSpikeObject remoteObj) {
        // The sender's exchange id drives the duplicate check and the store lookup, and is stored
        // as both push id and virtual store id.
        String codeOfpeer = remoteObj.getSenderExchangeId();
        Global.log(this, "Store Code: " + remoteObj.getSenderExchangeId());
        HarmonyWebService service = UIContext.get().getHarmonyService();
        String myCode = UIContext.get().getLicense().getDataExId();
        String objectName = remoteObj.getObjectClassId();
        // Case-insensitive match on the fully qualified class name; any other payload class falls
        // through to return null.
        if (objectName.equalsIgnoreCase(RemoteMessageAcknowledgment.class.getName())) {
            LoadShopConnectionViaPushOperation.CheckConnectionExists checkExist
                    = new LoadShopConnectionViaPushOperation.CheckConnectionExists(codeOfpeer);
            Boolean connExists = checkExist.operate();
            // An existing connection to this sender ends processing silently, so a repeated
            // acknowledgment never prompts the user again.
            if (connExists) {
                return null;
            }
            // Looks up the peer by this installation's license id and the sender's code; the
            // response map supplies the store fields read below.
            SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get().getLicenseId(), codeOfpeer);
            if (resp.getBoolStatus()) {
                String downloadedDataEx = resp.get("EXCH");
                // Compared case-insensitively so this store is never added as its own peer when
                // the lookup resolves to the local exchange id.
                if (downloadedDataEx.equalsIgnoreCase(myCode)) {
                    Global.log(this, "Same Store");
                    return null;
                }
                ShopConnection parentPoint = new ShopConnection();
                parentPoint.setEntryDate(new Date());
                parentPoint.setEntryTime(new Date());
                parentPoint.setOnline(Boolean.FALSE);
                parentPoint.setShopName(resp.get("NAME"));
                parentPoint.setContactPersonName(resp.get("ADMIN"));
                parentPoint.setShopCountry(resp.get("COUNTRY"));
                parentPoint.setShopAddress(resp.get("ADDRESS"));
                parentPoint.setShopAdminMobileNo(resp.get("MOBILE"));
                parentPoint.setShopEmailAddress(resp.get("EMAIL"));
                parentPoint.setStoreLicenseId(resp.get("STORE_ID"));
                parentPoint.setShopState(resp.get("STATE"));
                // New peers always start as unapproved, offline BRANCH entries with an empty
                // approver, whatever the response contains.
                parentPoint.setShopType("BRANCH");
                parentPoint.setStorePushId(codeOfpeer);
                parentPoint.setVirtualPoint(Boolean.FALSE);
                parentPoint.setVirtualStoreId(codeOfpeer);
                parentPoint.setApproved(Boolean.FALSE);
                parentPoint.setApprovedBy("");
                RemoteMessageAcknowledgment env = (RemoteMessageAcknowledgment) remoteObj.getObjectMessage();
                // One manager per acknowledgment, used for both the question and the success
                // notice.
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                boolean addBack = ops.askBeforeContinue(L.say(
                        "Remote Connection Acknowledgement Received From #1 #2, Mobile: #3. Would you like to add them to your peer list?",
                        new String[]{resp.get("NAME"), resp.get("ADDRESS"), resp.get("MOBILE")}),
                        L.say("Add", new String[]{""}),
                        L.say("Cance", new String[]{""}));
                if (addBack) {
                    boolean processOk = new DefaultUpdateDataOperation(parentPoint).operate();
                    // The confirmation appears only when operate() reports success; a failed save
                    // shows nothing.
                    if (processOk) {
                        ops.notifyBeforeClosing(L.say("Connection Business Peer Added", new String[]{""}));
                    }
                }
                return null;
            } else {
                // No store found for the sender; the method only logs and still returns null.
                Global.log(this, "Could Not Locate Any Store With the Following ID");
            }
        }
        return null;
    }
}
