/*
 * Runs a cloud command that moves an audited shop item's volume to another store.
 * handleAuditCommand reads TRANSFER_ID and DEST_STORE from the command metadata and loads the
 * delegate invoice and the destination connection. If no connection exists, createNewCloudStore
 * builds one from store info fetched through the web service. A transfer record keyed by transfer
 * id and item id marks an item as already sent, and in that case the method returns early.
 * Otherwise DelegateItemsConfirmToOtherStoreOperation does the transfer, and its result decides
 * whether the packet is stamped EXECUTED or ERROR.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItemTransfer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsConfirmToOtherStoreOperation;
import com.daldevex.salespoint.inventory.delegation.LoadDelegateInvoiceByIdOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.LoadTransferObjectOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AuditDelegateDownCommand extends AbstractShopItemAuditCommand {

    public AuditDelegateDownCommand() {

        // DELEGATE_DOWN is the command string handed to the shared audit base class;
        // AuditDownCommand passes AUDIT_DOWN the same way.
        super("DELEGATE_DOWN");

    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {

        // The metadata is a key-value string parsed by MadexParserUtils, and only the TRANSFER_ID
        // and DEST_STORE entries are read from the resulting map.
        Map<String, String> cred = MadexParserUtils.stringToHashTable(commandPacket.getCommandMetaData());

        String delegateId = cred.get("TRANSFER_ID");
        String deststoreId = cred.get("DEST_STORE");
        // The audit action is set before any lookup, so the view carries DELEGATED even on the
        // error returns below.
        view.setAuditAction(AuditTypes.DELEGATED);
        // A null result is allowed here and is only replaced after the destination connection has
        // been resolved.
        DelegateOps delops = new LoadDelegateInvoiceByIdOperation(delegateId).operate();

        ShopConnection connect = new LoadShopConnectionViaPushOperation(deststoreId).operate();
        // When no stored connection matches the destination id, one is built from the web
        // service's store info. If that also yields null, the command fails.
        if (connect == null) {

            connect = createNewCloudStore(deststoreId);
            if (connect == null) {
                // This failure returns the packet without the view, and its status text "ERROR"
                // differs from the later "SYSTEM_ERROR" case.
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                view.setComment("ERROR");
                Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
                return new CloudCommandResponse(false, "ERROR", commandPacket);

            }
        }

        // A missing invoice is replaced by a blank DelegateOps whose freight number is the
        // transfer id, so the transfer operation always receives a non-null invoice.
        if (delops == null) {
            delops = new DelegateOps();
            delops.setFreightNo(delegateId);

        }

        // The transfer operation takes a list, so the single view is wrapped in one here.
        List<ShopItemView> delegates = new ArrayList<>();

        view.setInvoiceVolume(commandPacket.getAdjustVol());
        view.setDeststoreId(deststoreId);
        view.setStore(connect);
        delegates.add(view);
        final DelegateItemsConfirmToOtherStoreOperation reduceOperation;
        // The transfer record key joins transfer id and item id, e.g. transfer "T9" and item "42"
        // give "T9-42".
        String fid = delegateId + "-" + view.getItemId();
        ShopItemTransfer sign = new LoadTransferObjectOperation(fid).operate();
        // An existing record means this item was already sent under this transfer. Returning
        // success with transferItem false stops a repeated command from running the transfer a
        // second time.
        if (sign != null) {

            System.out.println("Already entered transfer out..." + view);
            CloudCommandResponse cc = new CloudCommandResponse(true, "OK. ALREADY", view, commandPacket);
            cc.setTransferItem(false);
            return cc;

        } else {

            // The source address is this store's data exchange id, taken from UIContext.
            String sourceAddress = UIContext.get().getStoreDataExchangeId();

            reduceOperation = new DelegateItemsConfirmToOtherStoreOperation(connect, delops, delegates, approvals, new Date(), sourceAddress);

        }

        boolean reducedUp = reduceOperation.operate();

        if (reducedUp) {

            // The delegate id is set only after success, and the other fields are set again so the
            // returned view carries the full transfer details.
            view.setDelegateId(delegateId);
            view.setDeststoreId(deststoreId);
            view.setInvoiceVolume(commandPacket.getAdjustVol());
            view.setStore(connect);
            Global.log(this, "Completed cloud triggered audit of item: " + view);
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            CloudCommandResponse cc = new CloudCommandResponse(true, "OK", view, commandPacket);
            // transferItem true marks a fresh transfer, unlike the already-entered response, which
            // returns false.
            cc.setTransferItem(true);
            return cc;

        } else {

            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);

        }

    }

    /**
     * Asks HarmonyWebService for the destination store's info under this installation's license
     * id. It returns null if the call reports failure, if the store LEVEL is below 2, or if the
     * store's EXCH value is this installation's own data exchange id. Otherwise it returns a new
     * ShopConnection that this method does not save.
     */
    private ShopConnection createNewCloudStore(String destination) {

        HarmonyWebService service = UIContext.get().getHarmonyService();
        LINT l = UIContext.get().getLicense();
        Global.log(this, "Fnding Store: " + destination + ", source: " + UIContext.get().getLicenseId());
        SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get().getLicenseId(), destination);
        System.out.println("Resp: " + resp);
        if (resp.getBoolStatus()) {
            //get the store level
            int storeLevel = resp.getAsInt("LEVEL");
            // A LEVEL of 1 is rejected, while 2 or higher continues.
            if (storeLevel < 2) {
                return null;
            }
            String downloadedDataEx = resp.get("EXCH");
            //we cant get from our datapapace
            if (downloadedDataEx.equalsIgnoreCase(l.getDataExId())) {
                return null;
            }

            // The new connection starts offline, not virtual and not approved, with type BRANCH.
            // It uses the downloaded exchange id as both its push id and its virtual store id.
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
            supplier.setShopState(resp.get("STATE"));
            supplier.setShopType("BRANCH");
            supplier.setStorePushId(downloadedDataEx);
            supplier.setVirtualPoint(Boolean.FALSE);
            supplier.setVirtualStoreId(downloadedDataEx);
            supplier.setApproved(Boolean.FALSE);
            supplier.setApprovedBy("");

            return supplier;
        }
        return null;
    }

}
