/*
 * Uploads changed inventory to the cloud store as one compressed JSON batch and, only after the
 * server reports success, flags the sent records as synched. computeUpdate walks the given item
 * views, wrapping each item with its unsynched stock flows, unit price audit history and optional
 * web write-up, while queuing a synchedOnline update for each flow and item. The batch goes into
 * InventoryCollectionPack, is serialized, zipped and streamed to /inventorygate, with
 * onTransportStatus driving progress during the upload. The license code is the source store; the
 * getDataExId value is the destination.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryPricesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class PartialInventorySyncOnlinePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Items to send, fixed at construction; the list is iterated as given, so its order is the
     * upload order.
     */
    private final List<ShopItemView> outgoingStuffs;
    private Date startDate;
    private Date endDate;
    private String mode;
    private boolean nodialog;

    public PartialInventorySyncOnlinePlug(List<ShopItemView> outgoingStuffs, Date start, Date end) {
        super(true);
        this.outgoingStuffs = outgoingStuffs;
        this.startDate = start;
        this.endDate = end;
    }

    @Override
    public String getEventName() {
        return "Inventory Sync. Manager";

    }

    /**
     * Called by the web service while streaming; it switches progress from item counts to byte
     * counts of the zipped payload.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        setProcessCurrentIndex(current);
        setProcessTotalIndex(total);
        setProcessStartIndex(0);
        System.out.println("Part Sent: " + current + " of " + total);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");
        try {
            HarmonyWebService web = getWebService();
            String storeId = getStoreId();

            String destStore = UIContext.get().getLicense().getDataExId();
            List<InventoryOnlinePostCollection> itemsWrapper = new ArrayList<InventoryOnlinePostCollection>();
            System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
            setProcessStartIndex(0);
            setProcessTotalIndex(outgoingStuffs.size());
            int i = 0;
            // Property updates are only collected here and run after a successful upload, so a
            // failed send leaves every flow and item unsynched for the next run.
            List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();

            for (ShopItemView iView : outgoingStuffs) {

                iView.refreshRecords();
                // Progress is 0-based and set before the item is processed: with three items it
                // shows 0, 1 and 2 out of 3.
                setProcessCurrentIndex(i++);
                setMessage("Adding..." + iView.getItemDescription() + ", Please Be Patient...");
//setup item
                InventoryItemWrapper itemwrapper = new InventoryItemWrapper(iView, storeId, destStore);
                System.out.println(itemwrapper);

                List<ShopItemFlow> allFlows = iView.getUnSynchedAuditReport();
                System.out.println("Found " + allFlows.size() + " unsynched inventory audits");
                List<ShopItemFlowWrapper> allFlowsReport = new ArrayList<ShopItemFlowWrapper>();
                for (ShopItemFlow shopItemFlowWrapper : allFlows) {
                    ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView, shopItemFlowWrapper, storeId);
                    flowWrapper.setDestStore(shopItemFlowWrapper.getDestStoreId());
                    // Each flow takes its expiry date from the item wrapper, not from the flow
                    // record.
                    flowWrapper.setExpireDate(itemwrapper.getExpireDate());
                    flowWrapper.setShelfPrice(shopItemFlowWrapper.getShelfPrice());
                    flowWrapper.setCurrency(shopItemFlowWrapper.getCurrency());
                    flowWrapper.setExchRates(shopItemFlowWrapper.getExchangeRate());
                    flowWrapper.setShelfPrice(shopItemFlowWrapper.getShelfPrice());
                    allFlowsReport.add(flowWrapper);
                    // Queued per flow, so each flow sent in this batch is marked synched online
                    // once the server accepts it.
                    bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(shopItemFlowWrapper, shopItemFlowWrapper.getId(), "synchedOnline", true));

                }
                List<InventoryPricesWrapper> prices = new ArrayList<InventoryPricesWrapper>();
                List<UnitPriceAudit> upAuditList = new ListUnitPriceAuditForItemOperation(iView).operate();
                for (UnitPriceAudit unitPriceAudit : upAuditList) {
                    // Each price row carries the item wrapper's unique web id alongside the store
                    // id.
                    InventoryPricesWrapper pwrapper = new InventoryPricesWrapper(storeId, itemwrapper.getUniqueWebId(), unitPriceAudit);
                    pwrapper.fill(unitPriceAudit);
                    System.out.println(pwrapper);
                    prices.add(pwrapper);
                }
                InventoryOnlinePostCollection dc = new InventoryOnlinePostCollection();

                ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(itemwrapper.getInternalCode()).operate();

                // Items without stored web info keep a null write-up.
                if (webInfoObj != null) {
                    dc.productWriteUp = webInfoObj.getWebInfo();
                }

                dc.item = itemwrapper;
                dc.flowReport = allFlowsReport;
                dc.priceWrapper = prices;
                itemsWrapper.add(dc);

                bulkSalesUpdate.add(
                        new DefaultPropertyUpdateOperation(iView.loadItemObject(), iView.getItemId(), "synchedOnline", true));
                // Refreshes this plug's cell in the executor table after each item, so progress
                // shows during the loop.
                paramContextTableModel.fireTableCellUpdated(row, col);
            }

            // The nested pack type is used here; Gson reads its private fields through reflection,
            // and fields left null, such as purchaseLists, are omitted under Gson's default
            // settings.
            final InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.dcLists = itemsWrapper;
            dcpack.destStore = destStore;
            dcpack.staffId = "";
            dcpack.adminPass = "";
            dcpack.mode = "save";
            // Dates serialize as year-month-day, a T, hours:minutes:seconds and a numeric zone
            // offset such as +0100.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            // The progress total becomes the compressed byte length, matching the byte counts
            // onTransportStatus reports.
            setProcessTotalIndex(dataByte.length);
            // Passing this as the tracker routes upload progress to onTransportStatus.
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, this);//stream
            System.out.println("Response: " + resp);
            // An unsuccessful response skips every queued update; nothing needs undoing because
            // nothing was written yet.
            if (resp.isSuccess()) {
                // mark the sent items and flows as synched
                for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
                    Integer r = nngread.operate();
                    System.out.println("inventory stock write: " + r);
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown by a queued update midway, is only logged; updates
            // that already ran stay applied.
            Global.log(this, e);
        }
        // Runs whether or not the upload succeeded, since the catch above does not rethrow.
        setComplete(true);
        removeFromEventView(1);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        // The license code serves as the source store id stamped on every wrapper.
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Top-level payload sent to /inventorygate: the item batch, the destination store, empty staff
     * and password strings, and the save mode.
     */
    public static final class InventoryCollectionPack {

        private String destStore;
        private String staffId;
        private String adminPass;
        private String mode;
        private List<InventoryOnlinePostCollection> dcLists;
        private List<PurchaseDataCollection> purchaseLists;

        public InventoryCollectionPack() {
        }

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

    /**
     * Pairs one wrapped item with a destination store id, with accessors only.
     */
    public static final class InventoryCollection {

        private InventoryItemWrapper item;
        private String destStore;

        public InventoryCollection() {
        }

        public InventoryItemWrapper getItem() {
            return item;
        }

        public void setItem(InventoryItemWrapper item) {
            this.item = item;
        }

        public String getDestStore() {
            return destStore;
        }

        public void setDestStore(String destStore) {
            this.destStore = destStore;
        }
    }
}
