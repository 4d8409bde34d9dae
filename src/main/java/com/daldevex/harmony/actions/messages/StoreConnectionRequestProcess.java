/*
 * Handles TEAM_REQUEST objects, in which another store asks to connect. A request without a sender
 * exchange id is rejected. If a connection to the sender already exists, the request is
 * acknowledged positively and nothing changes. Otherwise the sender's store details are fetched
 * from the web service and saved as an unapproved, offline BRANCH ShopConnection without asking
 * the user. UI listeners then receive the raw remote object, and the acknowledgment reports
 * whether the save worked.
 */
package com.daldevex.harmony.actions.messages;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

public class StoreConnectionRequestProcess implements HarmonyObjectMessagingInterface {

    @Override
    public RemoteSpikeObjectType binder() {
        return RemoteSpikeObjectType.TEAM_REQUEST;
    }

    @Override
    public RemoteMessageAcknowledgment processingIncomingObject(RemoteSpikeObject remoteObj) {
        Global.log(this, "Message Received: " + remoteObj);
        String codeOfSender = remoteObj.getSenderExchangeId();
        String myCode = UIContext.get().getLicense().getDataExId();
        Global.log(this, "Store Code: " + remoteObj.getSenderExchangeId());
        HarmonyWebService service = UIContext.get().getHarmonyService();
        // Checked first, so a null or empty id never reaches the existence check or the web
        // service.
        if (codeOfSender == null || codeOfSender.isEmpty()) {
            return new RemoteMessageAcknowledgment(false, codeOfSender, new Date(), "Connection Request Not Received Properly");
        }
        LoadShopConnectionViaPushOperation.CheckConnectionExists checkExist
                = new LoadShopConnectionViaPushOperation.CheckConnectionExists(codeOfSender);
        Boolean connExists = checkExist.operate();
        if (connExists) {
            // A repeated request gets the same positive reply with the local code, and nothing is
            // saved again.
            return new RemoteMessageAcknowledgment(true, myCode, new Date(), "Connection Request Received");
        }
        SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get().getLicenseId(), codeOfSender);
        if (resp.getBoolStatus()) {
            String downloadedDataEx = resp.get("EXCH");
            // Returning null means the factory adds no acknowledgment when the request resolves to
            // this store itself.
            if (downloadedDataEx.equalsIgnoreCase(myCode)) {
                Global.log(this, "Same Store");
                return null;
            }
            ShopConnection supplier = new ShopConnection();
            supplier.setEntryDate(new Date());
            supplier.setEntryTime(new Date());
            supplier.setOnline(Boolean.FALSE);
            supplier.setShopName(resp.get("NAME"));
            supplier.setContactPersonName(resp.get("ADMIN"));
            supplier.setShopCountry(resp.get("COUNTRY"));
            supplier.setShopAddress(resp.get("ADDRESS"));
            supplier.setShopAdminMobileNo(resp.get("MOBILE"));
            supplier.setShopEmailAddress(resp.get("EMAIL"));
            supplier.setStoreLicenseId(resp.get("STORE_ID"));
            supplier.setShopState(resp.get("STATE"));
            supplier.setShopType("BRANCH");
            supplier.setStorePushId(codeOfSender);
            supplier.setVirtualPoint(Boolean.FALSE);
            supplier.setVirtualStoreId(codeOfSender);
            supplier.setApproved(Boolean.FALSE);
            supplier.setApprovedBy("");
            // Saved without prompting; the connection stays unapproved with an empty approver.
            boolean processOk = new DefaultUpdateDataOperation(supplier).operate();
            // Listeners are notified whether or not the save succeeded, since processOk is not
            // checked first.
            UIContext.get().propagateToUIListeners(remoteObj, UIPropagationMode.REMOTE_OBJECT);
            return new RemoteMessageAcknowledgment(processOk, myCode, new Date(), "Connection Request Received");
        } else {
            // A failed lookup replies negatively and echoes the sender's code rather than the
            // local one.
            return new RemoteMessageAcknowledgment(false, codeOfSender, new Date(), "Connection Request Not Received Properly");
        }
    }
}
