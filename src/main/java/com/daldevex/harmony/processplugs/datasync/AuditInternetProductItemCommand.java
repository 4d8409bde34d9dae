/*
 * Links a local shop item to an online-store product in response to an ONLINE_SHOPIFY_ITEM cloud
 * command. The JSON metadata is parsed into InventoryQty, and its barcode is used to find the
 * local items. A ShopItemWebInfo record for that barcode is created or updated with the remote
 * product, variant and inventory item ids. CreateOnlineStoreProductItemOperation then runs over
 * all matching items, and its result decides success.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.CreateOnlineStoreProductItemOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

public class AuditInternetProductItemCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "ONLINE_SHOPIFY_ITEM";
    }

    /**
     * Any license and user are accepted for this command.
     */
    @Override
    public Boolean isAuthorized(LINT licence, UserKeys user) {

        return true;
    }

    /**
     * Gson fills these fields by name from the metadata JSON. handleCommand reads barcode,
     * productId, variantId and inventoryItemId from it.
     */
    public static class InventoryQty {

        private Double quantity;
        private String itemId;
        private String barcode;
        private String websiteItemId;
        private String productId;
        private String variantId;
        private String inventoryItemId;
        private Long sellPrice;
        private Long cartonPrice;
        private String expireDate;

    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) throws RemoteCommandException {

        String dpakstr = commandPacket.getCommandMetaData();
        // The date format only affects Date-typed fields, and expireDate is a String, so Gson
        // keeps it as text.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        InventoryQty dpack = gson.fromJson(dpakstr, InventoryQty.class);
        System.out.println("Data: " + dpack);
        // Gson returns null for empty or null input, which is reported as "NO WEB DATA FOUND".
        if (dpack == null) {

            return new CloudCommandResponse(false, "NO WEB DATA FOUND", commandPacket);

        }

        // Several local items can share one barcode. The first supplies the code and remarks for
        // the web info, but the whole list is passed on and returned.
        List<ShopItemView> sviews = new LocateShopItemViewByBarCodeOperation(dpack.barcode).operate();
        if (sviews.isEmpty()) {
            System.out.println("ERROR....");
            return new CloudCommandResponse(false, "ITEM NOTFOUND LOCALLY", commandPacket);
        }

        ShopItemView item = sviews.get(0);
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(dpack.barcode).operate();
        // No existing web info means a new record is saved; otherwise the existing one is updated
        // with the same fields.
        if (webInfoObj == null) {

            webInfoObj = new ShopItemWebInfo();
            webInfoObj.setInternalItemCode(item.getBarcode());
            webInfoObj.setProductRemarks(item.getComment());
            webInfoObj.setShopifyItemId(dpack.inventoryItemId);
            webInfoObj.setShopifyVariantId(dpack.variantId);
            webInfoObj.setShopifyProductId(dpack.productId);
            new DefaultSaveDataOperation(webInfoObj).operate();

        } else {

            webInfoObj.setInternalItemCode(item.getBarcode());
            webInfoObj.setProductRemarks(item.getComment());

            webInfoObj.setShopifyItemId(dpack.inventoryItemId);
            webInfoObj.setShopifyVariantId(dpack.variantId);
            webInfoObj.setShopifyProductId(dpack.productId);
            new DefaultUpdateDataOperation(webInfoObj).operate();

        }

        CreateOnlineStoreProductItemOperation createv = new CreateOnlineStoreProductItemOperation(item, webInfoObj, sviews, "shopify");
        boolean doneall = createv.operate();
        // Success marks the packet EXECUTED and returns every matching view with the
        // multiple-items flag set. Failure returns SYSTEM_DB_ERROR and leaves the packet's status
        // unchanged.
        if (doneall) {

            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            CloudCommandResponse ccr = new CloudCommandResponse(true, "OK", sviews, commandPacket);
            ccr.setMultipleItems(true);
            return ccr;

        } else {
            System.out.println("ERROR....");
            return new CloudCommandResponse(false, "SYSTEM_DB_ERROR", commandPacket);
        }

    }

}
