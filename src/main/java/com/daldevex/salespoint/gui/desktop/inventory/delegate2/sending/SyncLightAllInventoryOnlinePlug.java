/*
 * Sends a lighter inventory snapshot to the same /inventorygate service: each item goes with its
 * unit price audit history instead of its flow history, and the pack also carries five store-wide
 * stock totals. computeUpdate builds one InventoryOnlinePostCollection per ShopItemView and fills
 * the pack's identity fields. It then calls fillParameters for the totals, serializes the pack to
 * JSON, compresses it and streams the bytes with this plug as the progress tracker. Progress first
 * counts items and is then reset to count bytes sent. Errors are logged and the activity still
 * ends as complete.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryPricesWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryOnlinePostCollection;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SyncLightAllInventoryOnlinePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {


    /**
     * Items to send, walked once in list order; the list itself is not changed here.
     */
    private final List<ShopItemView> outgoingStuffs;
    private String staffId;
    private String adminPass;
    private String mode;
    /**
     * False unless the six-argument constructor sets it; when true, only the success dialog is
     * skipped and the upload is the same.
     */
    private boolean nodialog;

    public SyncLightAllInventoryOnlinePlug(List<ShopItemView> outgoingStuffs, String opscode, String staffId, String adminPass, String mode) {
        super(true, opscode);
        this.outgoingStuffs = outgoingStuffs;
        this.staffId = staffId;
        this.adminPass = adminPass;
        this.mode = mode;
    }

    public SyncLightAllInventoryOnlinePlug(List<ShopItemView> outgoingStuffs, String opscode,
                                           String staffId, String adminPass, String mode, boolean nodialog) {
        super(true, opscode);
        this.outgoingStuffs = outgoingStuffs;
        this.staffId = staffId;
        this.adminPass = adminPass;
        this.mode = mode;
        this.nodialog = nodialog;
    }

    @Override
    public String getEventName() {
        return "Inventory Sync. Manager";
    }

    @Override
    public void onTransportStatus(long total, long current) {
        setProcessCurrentIndex(current);
        setProcessTotalIndex(total);
        setProcessStartIndex(0);
        System.out.println("Part Sent: " + total + " of " + current);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");
        // Any exception in here, including one from a price audit query or from the upload, is
        // only logged; setComplete and removeFromEventView after the catch run either way.
        try {
            HarmonyWebService web = getWebService();
            String storeId = getStoreId();
            // The destination id is the license's data exchange id, while the source id is the
            // license code from getStoreId; both go into every item wrapper.
            String destStore = UIContext.get().getLicense().getDataExId();
            List<InventoryOnlinePostCollection> itemsWrapper = new ArrayList<>();

            System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
            setProcessStartIndex(0);
            setProcessTotalIndex(outgoingStuffs.size());
            int i = 0;
            for (ShopItemView iView : outgoingStuffs) {
                // Zero-based and set before the item is processed: with four items the counter
                // shows 0 to 3 of 4 during packing.
                setProcessCurrentIndex(i++);
                setMessage("Adding..." + iView.getItemDescription() + ", Please Be Patient...");
                InventoryItemWrapper itemwrapper = new InventoryItemWrapper(iView, storeId, destStore);
                InventoryOnlinePostCollection dc = new InventoryOnlinePostCollection();
                List<InventoryPricesWrapper> prices = new ArrayList<>();
                // The result is cast through a raw List, so its elements are only checked as
                // UnitPriceAudit when the loop reads them; an empty result sends an empty price
                // list for the item.
                List<UnitPriceAudit> upAuditList = (List) new ListUnitPriceAuditForItemOperation(iView).operate();
                for (UnitPriceAudit unitPriceAudit : upAuditList) {
                    // Each price wrapper is tied to the item by the item wrapper's unique web id
                    // rather than by the ShopItemView, and fill then copies the audit's values
                    // into it.
                    InventoryPricesWrapper pwrapper = new InventoryPricesWrapper(storeId, itemwrapper.getUniqueWebId(), unitPriceAudit);
                    pwrapper.fill(unitPriceAudit);
                    System.out.println(pwrapper);
                    prices.add(pwrapper);
                }
                dc.item = itemwrapper;
                // the light sync sends prices only, without the flow history
                dc.flowReport = new ArrayList<>();
                dc.priceWrapper = prices;
                itemsWrapper.add(dc);

                // Repaints the activity's table cell after each item so the message and counter
                // changes are visible while packing.
                executorModel.fireTableCellUpdated(row, col);

            }
            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.dcLists = itemsWrapper;
            dcpack.destStore = destStore;
            dcpack.staffId = staffId;
            dcpack.adminPass = adminPass;
            dcpack.mode = mode;
            // Runs after the identity fields are set and before serialization, so the five totals
            // are computed at send time and go into the same JSON; each runs its own store-wide
            // operation.
            fillParameters(dcpack);
            // Printing uses toString, which lists the ids and totals but not the item list, and
            // masks the password.
            System.out.println(dcpack);

            // Date fields are written as date and time followed by a numeric zone offset such as
            // +0100.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            // The compressed byte length becomes the progress total, matching what
            // onTransportStatus reports during the upload.
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            setProcessTotalIndex(dataByte.length);
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, this);
            System.out.println("Response: " + resp);
            // An unsuccessful response produces no dialog and no error; it is only printed above.
            if (resp.isSuccess() && !nodialog) {
                NiceDialogInteractionManager.alertInfo("All Inventory Saved Successfully. " +
                                                               "Pls note that you only need to do this once or twice a week or after lengthy disconnection from the internet");

            }


        } catch (Exception e) {
            Global.log(this, e);

        }
        setComplete(true);
        removeFromEventView(1);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    /**
     * License code read fresh from UIContext on each call, used as the source store id in the item
     * and price wrappers.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();

        return storeId;
    }

    public static final class InventoryCollection {

        private InventoryItemWrapper item;

        private String destStore;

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


    /**
     * Gson serializes all fields of this pack by reflection; the five totals are boxed types, so a
     * null result from fillParameters stays distinct from zero.
     */
    public static final class InventoryCollectionPack {

        private String destStore;

        private String staffId;
        private String adminPass;
        private String mode;
        private Long totalStockCostPrice;
        private Long totalStockSalesWorth;
        private Double stockLevels;
        private Double stockRawLevels;
        private Long skuStockCount;

        private List<InventoryOnlinePostCollection> dcLists;

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getAdminPass() {
            return adminPass;
        }

        public void setAdminPass(String adminPass) {
            this.adminPass = adminPass;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public Long getTotalStockCostPrice() {
            return totalStockCostPrice;
        }

        public void setTotalStockCostPrice(Long totalStockCostPrice) {
            this.totalStockCostPrice = totalStockCostPrice;
        }

        public Double getStockRawLevels() {
            return stockRawLevels;
        }

        public void setStockRawLevels(Double stockRawLevels) {
            this.stockRawLevels = stockRawLevels;
        }

        public Long getTotalStockSalesWorth() {
            return totalStockSalesWorth;
        }

        public void setTotalStockSalesWorth(Long totalStockSalesWorth) {
            this.totalStockSalesWorth = totalStockSalesWorth;
        }

        public Long getSkuStockCount() {
            return skuStockCount;
        }

        public void setSkuStockCount(Long skuStockCount) {
            this.skuStockCount = skuStockCount;
        }

        public Double getStockLevels() {
            return stockLevels;
        }

        public void setStockLevels(Double stockLevels) {
            this.stockLevels = stockLevels;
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

        /**
         * Leaves out dcLists, which grows with the item count, and prints asterisks in place of
         * adminPass.
         */
        @Override
        public String toString() {
            return "InventoryCollectionPack{" +
                    "destStore=" + destStore +
                    ", staffId=" + staffId +
                    ", adminPass=****" +
                    ", mode=" + mode +
                    ", totalStockCostPrice=" + totalStockCostPrice +
                    ", totalStockSalesWorth=" + totalStockSalesWorth +
                    ", stockLevels=" + stockLevels +
                    ", stockRawLevels=" + stockRawLevels +
                    ", skuStockCount=" + skuStockCount +
                    '}';
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Fills the five store-wide figures. Each operate() result is stored directly. A null leaves
     * its field null and unsent.
     */
    private void fillParameters(InventoryCollectionPack pack) {
        CountingDataOperation summerSales = new SumSalesPackForDateOperation.SumCurrentInventoryProjectionPriceOperation();
        Long salesTotal = summerSales.operate();
        pack.setTotalStockSalesWorth(salesTotal);

        CountingDataOperation summerCost = new SumSalesPackForDateOperation.SumCurrentInventoryCostPriceOperation();
        Long costTotal = summerCost.operate();
        pack.setTotalStockCostPrice(costTotal);

        // Unlike the two Long sums above, this operation and the raw-material one return Double,
        // stored as stockLevels and stockRawLevels.
        SumSalesPackForDateOperation.SumFullMatCurrentInventoryProjectionPriceOperation countstoc = new SumSalesPackForDateOperation.SumFullMatCurrentInventoryProjectionPriceOperation();
        Double qtyall = countstoc.operate();
        pack.setStockLevels(qtyall);

        // Its Long result becomes skuStockCount and is sent next to the value totals.
        Long lineItems = new SumSalesPackForDateOperation.CountCurrentInventoryStockPriceOperation().operate();

        pack.setSkuStockCount(lineItems);
        Double rawProduts = new SumSalesPackForDateOperation.SumRawMatCurrentInventoryProjectionPriceOperation().operate();
        pack.setStockRawLevels(rawProduts);
    }
}
