/*
 * Runs as a repeating background round that waits for a ten-minute boundary, then uploads every
 * shop item returned by the UpdatedSynched query together with its unsynched flow records and all
 * purchase invoices, as one zipped JSON pack to "/inventorygate". While packing, it queues a
 * property update setting synchedOnline to true for each flow, item and purchase. These updates
 * run only after the server reports success, so after a failed upload the records keep their flag
 * and are sent again in a later round. The transport calls onTransportStatus to drive byte
 * progress during the upload. After each round the plug pauses until the next full hour and calls
 * refreshEventPlug. The exit and restore-mode checks end the plug without that call.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class RealtimeInventorySyncOnlinePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Sets the message shown in the event view before the first round starts.
     */
    public RealtimeInventorySyncOnlinePlug() {
        setMessage("Tracking unsynched products....");
    }

    @Override
    public String getEventName() {
        return "Inventory Sync. Manager 1";
    }

    @Override
    public void onTransportStatus(long total, long current) {
        setProcessCurrentIndex(current);
        setProcessTotalIndex(total);
        setProcessStartIndex(0);
        System.out.println("Part Sent: " + total + " of " + current);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, final int row, final int col) throws Exception {
        setStarted(true);
        // Blocks the executing thread until the time returned by nextFullNminute(10), so each
        // round begins on that boundary.
        pauseTill(CommonDateUtils.nextFullNminute(10));
        // On exit the plug completes, removes itself from the event view and returns without
        // pausing or refreshing, so it does not run again.
        if (UIContext.get().isExitInvoked()) {
            setComplete(true);
            removeFromEventView(0);
            return;
        }
        // Restore mode ends the plug the same way as exit.
        if (UIContext.get().isInRestoreMode()) {
            setComplete(true);
            removeFromEventView(0);
            return;
        }
        LINT l = UIContext.get().getLicense();
        // Any exception in querying, packing, uploading or flag writing is only logged, so the
        // hourly pause and refresh below still happen.
        try {
            ListAllAvailableShopItemViewFromStoreOperation.UpdatedSynched listwaste = new ListAllAvailableShopItemViewFromStoreOperation.UpdatedSynched();
            List<ShopItemView> outgoingStuffs = listwaste.operate();
            setMessage("Sending " + outgoingStuffs.size() + " unsynched products to cloud...store...");
            HarmonyWebService web = getWebService();
            String storeId = getStoreId();
            String destStore = l.getDataExId();
            List<InventoryOnlinePostCollection> itemsWrapper = new ArrayList<>();
            System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
            setProcessStartIndex(0);
            setProcessTotalIndex(outgoingStuffs.size());
            int i = 0;
            // Deferred flag writes, kept separate from the payload so nothing is marked synched
            // before the server accepts it.
            List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();
            for (ShopItemView iView : outgoingStuffs) {
                // A break here only stops adding items; the purchases below are still gathered and
                // the pack is still uploaded with the items collected so far.
                if (UIContext.get().isExitInvoked()) {
                    setComplete(true);
                    break;
                }
                //items count
                setProcessCurrentIndex(i++);
                setMessage("Adding..." + iView.getItemDescription() + ", Please Be Patient...");

                InventoryItemWrapper itemwrapper = new InventoryItemWrapper(iView, storeId, destStore);
                // Only flows not yet synched are sent, unlike the daily activity, which sends the
                // full audit report.
                List<ShopItemFlow> allFlows = iView.getUnSynchedAuditReport();
                List<ShopItemFlowWrapper> allFlowsReport = new ArrayList<>();
                for (ShopItemFlow shopItemFlowWrapper : allFlows) {
                    ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView, shopItemFlowWrapper, storeId);
                    allFlowsReport.add(flowWrapper);
                    //Queue marking the transaction as synched, applied once the upload succeeds
                    DefaultPropertyUpdateOperation nngread = new DefaultPropertyUpdateOperation(shopItemFlowWrapper, shopItemFlowWrapper.getId(), "synchedOnline", true);
                    bulkSalesUpdate.add(nngread);
                }
                InventoryOnlinePostCollection dc = new InventoryOnlinePostCollection();
                dc.item = itemwrapper;
                dc.flowReport = allFlowsReport;
                itemsWrapper.add(dc);
                // The item's own flag update is queued after those of its flows, so they are
                // applied in that order.
                DefaultPropertyUpdateOperation nngread = new DefaultPropertyUpdateOperation(iView.loadItemObject(), iView.getItemId(), "synchedOnline", true);
                bulkSalesUpdate.add(nngread);
                paramContextTableModel.fireTableCellUpdated(row, col);
            }     //update each items

            // Every invoice returned by ListAllPurchaseInvoicesOperation is packed and queued for
            // marking.
            List<StoreSupply> purchasesList = new ListAllPurchaseInvoicesOperation().operate();
            List<PurchaseDataCollection> purchasePacks = new ArrayList<>();
            for (StoreSupply storeSupply : purchasesList) {
                PurchaseDataCollection cio = new PurchaseDataCollection(l, storeSupply);
                purchasePacks.add(cio);
                //Queue marking the purchase as synched, applied once the upload succeeds
                DefaultPropertyUpdateOperation nngread = new DefaultPropertyUpdateOperation(storeSupply, storeSupply.getId(), "synchedOnline", true);
                bulkSalesUpdate.add(nngread);
            }
            // The pack is uploaded even when both lists are empty, and staffId and adminPass are
            // sent blank.
            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.dcLists = itemsWrapper;
            dcpack.purchaseLists = purchasePacks;
            dcpack.destStore = destStore;
            dcpack.staffId = "";
            dcpack.adminPass = "";
            dcpack.mode = "save";
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait...updating ");
            // The zipped bytes are what gets streamed, so the progress total is the compressed
            // length, not the JSON length.
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            setProcessTotalIndex(dataByte.length);
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, RealtimeInventorySyncOnlinePlug.this);
            System.out.println("Response: " + resp);
            //mark local records as synched once the server accepted them
            if (resp.isSuccess()) {
                //update all
                for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
                    Integer r = nngread.operate();
                    System.out.println("inventory stock write: " + r);
                }
            }
        } catch (Exception e) {
            Global.log(this, e);
        }
        // Waits until the next full hour, then calls refreshEventPlug before the next round.
        setMessage("Stock items synched To Cloud: queued till " + CommonDateUtils.nextFullHour());
        pauseTill(CommonDateUtils.nextFullHour());
        refreshEventPlug();
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Gson serializes these private fields by reflection, so fields without accessors, such as
     * purchaseLists, staffId, adminPass and mode, are still written; the outer class sets them
     * directly as a nested class.
     */
    private static final class InventoryCollectionPack {

        private String destStore;
        private String staffId;
        private String adminPass;
        private String mode;
        //list of item to be post
        private List<InventoryOnlinePostCollection> dcLists;

        private List<PurchaseDataCollection> purchaseLists;

        public String getDestStore() {
            return destStore;
        }

        public void setDestStore(String destStore) {
            this.destStore = destStore;
        }

        public List<InventoryOnlinePostCollection> getDcLists() {
            return dcLists;
        }

        public void setDcLists(List<InventoryOnlinePostCollection> dcLists) {
            this.dcLists = dcLists;
        }

    }
}
