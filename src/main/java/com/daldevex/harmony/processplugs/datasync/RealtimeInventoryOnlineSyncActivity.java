/*
 * Collects every shop item updated between the start and end of the current day, wraps each item
 * with its full audit flow records, and uploads everything as one zipped JSON pack to the
 * "/inventorygate" endpoint. computeUpdate runs the whole round in order: query, wrap, serialize,
 * compress, send. The progress bar first counts items, then is rescaled to the payload's byte
 * length. Store id and destination store come from the license in UIContext, and the admin user's
 * staff id and password travel inside the pack.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class RealtimeInventoryOnlineSyncActivity extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    @Override
    public String getEventName() {
        return "Inventory Sync Manager";
    }

    @Override
    public void onTransportStatus(long total, long current) {

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, final int row, final int col) throws Exception {
        setStarted(true);
        // The window is the current calendar day as computed by CommonDateUtils, so items last
        // updated before today are not sent.
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        Date endDate = CommonDateUtils.endOfTheDayFromMidnight();
        List<ShopItemView> outgoingStuffs = new ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw(startDate, endDate).operate();
        setMessage("Updating Inventory Record..." + "From " + startDate + " to " + endDate + " found " + outgoingStuffs.size() + " items");
        UIContext.get().getLicenseId();
        UserKeys uk = new LoadAdminUserOperation().operate();
        HarmonyWebService web = getWebService();
        String storeId = getStoreId();
        String destStore = UIContext.get().getLicense().getDataExId();
        // Holds one entry per item, in the same order as outgoingStuffs, each pairing the item
        // wrapper with its flow wrappers.
        List<InventoryOnlinePostCollection> itemsWrapper = new ArrayList<>();
        System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
        setProcessStartIndex(0);
        setProcessTotalIndex(outgoingStuffs.size());
        // The current index is set before the increment, so with 3 items it goes 0, 1, 2 and never
        // reaches the total of 3.
        int i = 0;
        for (ShopItemView iView : outgoingStuffs) {
            //items count
            setProcessCurrentIndex(i++);
            setMessage("Adding..." + iView.getItemDescription());

            // Takes the item's full audit report, synched or not, and every flow is wrapped with
            // the item and the store id.
            List<ShopItemFlow> allFlows = iView.getAuditReport();

            InventoryItemWrapper itemwrapper = new InventoryItemWrapper(iView, storeId, destStore);
            List<ShopItemFlowWrapper> allFlowsReport = new ArrayList<>();
            //flow values
            for (ShopItemFlow shopItemFlowWrapper : allFlows) {
                ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView, shopItemFlowWrapper, storeId);
                allFlowsReport.add(flowWrapper);
            }
            InventoryOnlinePostCollection dc = new InventoryOnlinePostCollection();
            dc.item = itemwrapper;
            dc.flowReport = allFlowsReport;
            itemsWrapper.add(dc);
            // Refreshes the executor's cell after each item so the new message and progress show
            // while the loop runs.
            paramContextTableModel.fireTableCellUpdated(row, col);
        }     //update each items

        // With no items, nothing is serialized or uploaded, but the activity is still marked
        // complete below.
        if (outgoingStuffs.isEmpty()) {
            setMessage("No items found at the moment...");
        } else {
            setMessage(outgoingStuffs.size() + " items found and updated.");
            InventoryOnlineCollectionPack dcpack = new InventoryOnlineCollectionPack();
            dcpack.dcLists = itemsWrapper;
            dcpack.destStore = destStore;
            dcpack.staffId = uk.getStaffId();
            // The admin credentials loaded by LoadAdminUserOperation go into the JSON payload
            // alongside the items.
            dcpack.adminPass = uk.getPassword();
            dcpack.mode = "save";
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            // The JSON is zipped before sending, and progress is reset to count bytes of the
            // compressed payload.
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            setProcessTotalIndex(dataByte.length);
            // Passes this object as the transport tracker; its onTransportStatus body is empty, so
            // the progress values stay as just set during the upload.
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, RealtimeInventoryOnlineSyncActivity.this);
            Global.log(this, "Realtime Inventory Update: " + resp);
            // The response is logged either way; on failure the message stays at "Moving Records
            // To Cloud Store".
            if (resp.isSuccess()) {
                setMessage("Updated...tracking inventory updates");
            }
        }
        // Completion is set whatever the upload result; an exception from any earlier step leaves
        // the method before this line, since computeUpdate declares throws Exception.
        setComplete(true);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    /**
     * The license code serves as the source store id written into each item and flow wrapper.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
