/*
 * Uploads a re-supply request as compressed JSON. computeUpdate turns each item with a positive
 * invoice volume into a ShopItemFlow marked as a stock supply order under the delegate id. Each
 * flow is paired with the item's online record, and the pairs are gathered into a
 * DelegateCollectionPack. The pack is serialized with Gson, zipped and streamed to the /delegate
 * endpoint, with onTransportStatus moving the progress index against the zipped length. The result
 * is stored in sent and shown in an alert; any exception becomes an error message and alert
 * instead.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.InventoryOnlineRecordWrapper;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Implements the transport tracker so that it can be passed as the progress listener of its own
 * upload.
 */
public class StockRemoteReOrderMessageSenderPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final List<ShopItemView> outgoingStuffs;

    private final String delegateId;

    private boolean sent;

    /**
     * Each flow placed in the payload, in item order, added as the loop runs.
     */
    private final List<ShopItemFlow> delegatesCompleted;

    public StockRemoteReOrderMessageSenderPlug(List<ShopItemView> outgoingStuffs, UserKeys staff, String delegateId) {
        super(true, delegateId);
        this.delegateId = delegateId;
        this.outgoingStuffs = outgoingStuffs;
        this.delegatesCompleted = new ArrayList<>();
    }

    @Override
    public String getEventName() {
        return "Stock Transfer Process";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);
        setMessage("Uploading Inventory List to Store...Please Wait");

        try {

            HarmonyWebService web = getWebService();
            String storeId = getStoreId();

            List<DelegateCollection> itemsWrapper = new ArrayList<>();
            ArrayList<ShopItemFlow> delegates = new ArrayList<>();

            for (ShopItemView view : outgoingStuffs) {

                // Items with no volume, or with zero or negative volume, are skipped.
                Double qtyReduced = view.getInvoiceVolume();
                if (qtyReduced == null || qtyReduced <= 0) {
                    continue;
                }

                ShopItemFlow flow = new ShopItemFlow();
                flow.setFlowDate(new Date());
                flow.setRemarks(view.getItemDescription());
                flow.setBatchCode(view.getBatchCode());
                flow.setItembarcode(view.getBarcode());
                flow.setQtyFlow(qtyReduced);
                flow.setCardinal(0.0);
                flow.setCostPrice(view.getCostPrice());

                flow.setExchangeRate(view.getExchRates());
                flow.setCurrency(view.getCurrency());
                flow.setType(AuditTypes.STOCK_SUPPLY_ORDER);
                flow.setGroupId(delegateId);
                // The destination is read per item, so one request can cover items from several
                // stores.
                flow.setDestStoreId(view.getStoreWithEmId());

                flow.setMode(AuditMode.PROCESS);

                // The flow carries no item object; the item's data travels beside it in the
                // DelegateCollection's item field.
                flow.setItem(null);

                delegates.add(flow);

                InventoryOnlineRecordWrapper itemwrapper = view.getItemOnlineInfo();

                // The wrapper gets the local store id (the license code) and the item's own store.
                ShopItemFlowWrapper wrapper = new ShopItemFlowWrapper(view, flow, storeId, view.getStoreWithEmId());

                wrapper.setDestStore(view.getStoreWithEmId());
                // A null online record makes this line throw. Control then goes to the catch block
                // and nothing is uploaded.
                wrapper.setLocalItemId(itemwrapper.getUniqueWebId());

                // Each flow leaves unapproved.
                wrapper.setTransApproved(Boolean.FALSE);
                
                DelegateCollection dc = new DelegateCollection();
                dc.flow = wrapper;
                dc.item = itemwrapper;
                
                itemsWrapper.add(dc);

                delegatesCompleted.add(flow);
                // Refreshes this plug's cell after each item, so progress shows item by item.
                executorModel.fireTableCellUpdated(row, col);
            }

            DelegateCollectionPack dcpack = new DelegateCollectionPack();
            dcpack.dcLists = itemsWrapper;
            // The pack-level destination is left empty; each flow carries its own destination.
            dcpack.destStore = "";
            
            // Dates such as the flow date are written with seconds and a numeric zone offset.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            
            String dataStr = gson.toJson(dcpack);

            setMessage("Uploading Re-Supply Request...Please Wait");

            // Progress below counts these zipped bytes, not JSON characters.
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

            setProcessStartIndex(0L);
            // For example, a 4,000-byte zipped payload has a total of 4,000, and the current index
            // climbs from 0 as onTransportStatus reports parts.
            setProcessTotalIndex(dataByte.length);

            // Passing this as the tracker routes upload progress to onTransportStatus.
            SpikeResponseMap resp = web.invokeStreamActivity("/delegate", dataByte, this);

            System.out.println("Response: " + resp);
            // sent comes from getBoolStatus, while the alert below branches on isSuccess; the two
            // are read separately from the same response.
            sent = resp.getBoolStatus();

            if (resp.isSuccess()) {
                NiceDialogInteractionManager.alertInfo("Re-Supply Request Sent Successfully");
            } else {
                NiceDialogInteractionManager.alertInfo("Unable to post Re-Supply Request due to unknown errors");
            }

        } catch (Exception e) {
            // If the failure comes before the response is read, sent keeps its default of false.
            Global.log(this, e);
            setMessage("Unable to post Re-Supply Request");
            NiceDialogInteractionManager.alertInfo("Unable to post Re-Supply Request: " + e.getMessage());
        }

        // Reached after success and failure alike, so the plug is always marked complete.
        setComplete(true);
        removeFromEventView(1);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * Returns the license code as the store id. If getLicense returns null this throws, inside the
     * try block of computeUpdate.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    /**
     * Gson writes the field names destStore and dcLists into the JSON, so renaming them changes
     * the payload.
     */
    public static final class DelegateCollectionPack {

        private String destStore;
        private List<DelegateCollection> dcLists;

        public String getDestStore() {
            return destStore;
        }

        public void setDestStore(String destStore) {
            this.destStore = destStore;
        }

        public List<DelegateCollection> getDcLists() {
            return dcLists;
        }

        public void setDcLists(List<DelegateCollection> dcLists) {
            this.dcLists = dcLists;
        }
        
        
    }

    /**
     * One entry per uploaded item, pairing its online record with its flow wrapper. computeUpdate
     * sets the fields directly rather than through the setters.
     */
    public static final class DelegateCollection {

        private InventoryOnlineRecordWrapper item;
        private ShopItemFlowWrapper flow;

        public void setItem(InventoryOnlineRecordWrapper item) {
            this.item = item;
        }

        public void setFlow(ShopItemFlowWrapper flow) {
            this.flow = flow;
        }

        public InventoryOnlineRecordWrapper getItem() {
            return item;
        }

        public ShopItemFlowWrapper getFlow() {
            return flow;
        }

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    @Override
    public void onTransportStatus(long total, long current) {
        setProcessCurrentIndex(current);
        System.out.println("Part Sent: " + current + " of " + total);
   }

}
