/*
 * Uploads a chosen set of shop items to the cloud store, then passes the same items to the Shopify
 * and WooCommerce bridges when their settings are on. computeUpdate builds an
 * InventoryCollectionPack through the inherited getUploadData, serializes it with Gson, zips it
 * and sends it with updateSelected, with this plug as the transfer tracker. A successful response
 * removes the plug from the event view and completes it. A failed response or an exception instead
 * pauses and refreshes the plug without marking it complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemListUpdatesToWooCommercePlug;
import com.daldevex.harmony.processplugs.hamarketplace.ShopifyBridgeVariantUploadPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * The class to perform Inventory sync
 *
 */
public class InventorySyncManagerCustomListPlug extends InventoryAbstractSyncOperationsPlug implements SpikeBinaryTransportStatusTracker {

    private final List<ShopItemView> outgoingStuffs;

    public InventorySyncManagerCustomListPlug(List<ShopItemView> outgoingStuffs) {
        // The list constructors default to "save" mode; the mode string goes to the superclass.
        super("save");
        this.outgoingStuffs = outgoingStuffs;
    }

    public InventorySyncManagerCustomListPlug(List<ShopItemView> outgoingStuffs, String mode) {
        super(mode);
        this.outgoingStuffs = outgoingStuffs;
    }

    public InventorySyncManagerCustomListPlug(ShopItemView outitem, String mode) {
        super(mode);
        this.outgoingStuffs = new ArrayList<>();
        this.outgoingStuffs.add(outitem);
    }

    public String getEventName() {
        return "Inventory Sync. Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        this.setStarted(true);
        this.setParamContextTableModel(contextTableModel);
        this.setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");
        try {

            //generate the dcpack for sending

            InventoryCollectionPack dcpack = getUploadData(outgoingStuffs, contextTableModel, row, col);

            // Dates are written as year-month-day, a literal T, hours:minutes:seconds and a
            // numeric zone offset, the same pattern the other sync plugs use.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);

            this.setMessage(L.say("Synching this updated item to cloud... #1", new Object[]{outgoingStuffs.size()}));

            // Progress is measured in compressed bytes: the total is set to the zipped length
            // before updateSelected receives this plug as its transport tracker.
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            setProcessTotalIndex(dataByte.length);
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap resp = api.updateSelected(dataByte, this);
            System.out.println("Response Update Prices: " + resp);


            // The bridge plugs are queued whether or not the cloud update succeeded, but not when
            // an earlier step threw.
            Boolean gatewayAdded = HADataBinder.getBool("settings.shopify.credentials.added", false);

            if (gatewayAdded) {
                this.setMessage(L.say("Shopify Linking found...Updating shopify gateway with changes...", new String[]{""}));
                addNewEventView(new ShopifyBridgeVariantUploadPlug(outgoingStuffs));
            }

            Boolean enabledwoo = HADataBinder.getBool("settings.woocommerce.enabled", false);
            if (enabledwoo) {
                addNewEventView(new PublishItemListUpdatesToWooCommercePlug(outgoingStuffs));
            }

            // Success returns early, which skips the pause and refresh at the end of the method.
            if (resp.isSuccess())

            {
                this.setMessage(L.say("Successfully updated..!", new String[]{""}));

                removeFromEventView(3);
                this.setComplete(true);
                return;
            }


        } catch (Exception e) {
            // The exception is only logged. The message keeps its last value, and control falls
            // through to the pause and refresh.
            Global.log(this, e);

        }
        pausePlugSignal(10);
        this.refreshEventPlug();


    }

    @Override
    public ImageIcon getIcon() {

        return ImageResources.get().findImageIcon("sync32.png");

    }
}
