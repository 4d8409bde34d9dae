/*
 * Uploads to the cloud inventory gate the shop items that the UpdatedBtw query returns for a fixed
 * date range, together with purchase invoices not yet synced. computeUpdate builds the pack
 * through the inherited getUploadData and fillParameters, then adds the invoice packs and one
 * queued property update per invoice. It serialises the pack with Gson, zips it and streams it
 * with this object as the progress tracker. The queued updates run only after the server reports
 * success.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class InventorySyncManagerCustomDatePlug extends InventorySyncManagerRealtimePlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Both dates are fixed at construction and used only to build the UpdatedBtw query on each
     * run.
     */
    private final Date startDate;
    private final Date endDate;

    public InventorySyncManagerCustomDatePlug(Date startDate, Date endDate, String mode) {
        super(mode);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public String getEventName() {
        return "Inventory Sync. Manager (Custom Date)";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        this.setParamContextTableModel(paramContextTableModel);
        setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");
        LINT lic = UIContext.get().getLicense();
        try {
            HarmonyWebService webService = getWebService();
            String sourceStore = getStoreId();
            // The destination is the licence's data exchange id, while the source store is the
            // licence code returned by getStoreId.
            String destStore = lic.getDataExId();
            ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw updatedItems = new ListAllAvailableShopItemViewFromStoreOperation.UpdatedBtw(startDate, endDate);
            List<ShopItemView> outgoingStuffs = updatedItems.operate();
            // The date pattern ends in Z, so dates are written with a numeric zone offset such as
            // +0100.
            Gson qson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

            InventoryCollectionPack dcpack = getUploadData(outgoingStuffs, paramContextTableModel, row, col);

            ListAllPurchaseInvoicesOperation.UnSynched trans = new ListAllPurchaseInvoicesOperation.UnSynched();
            List<StoreSupply> purchasesList = trans.operate();
            List<PurchaseDataCollection> purchasePacks = new ArrayList<>();
            for (StoreSupply storeSupply : purchasesList) {
                PurchaseDataCollection purchasePack = new PurchaseDataCollection(lic, storeSupply);
                purchasePacks.add(purchasePack);
                // Each invoice's synchedOnline flag is only queued here, not written, so a failed
                // upload leaves the invoices unsynced for the next run.
                AbstractReadDataOperation<Integer> propertyUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(storeSupply, storeSupply.getId(), "synchedOnline", true);
                dcpack.getBulkSalesUpdate().add(propertyUpdate);
            }

            // The destination store and purchase list are set after this call, so whatever
            // fillParameters put in those two fields is overwritten by the values below.
            fillParameters(dcpack);

            dcpack.setDestStore(destStore);
            dcpack.setPurchaseLists(purchasePacks);

            String dataStr = qson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            // Progress is measured in compressed bytes: the total is the zipped payload length,
            // and the tracker passed to invokeStreamActivity advances the current index.
            setProcessTotalIndex(dataByte.length);

            SpikeResponseMap resp = webService.invokeStreamActivity("/inventorygate", dataByte, this);
            System.out.println("Response: " + resp);
            if (resp.isSuccess()) {
                // Every operation in the bulk list runs, including any that getUploadData added.
                // An exception partway through skips the rest and is caught below.
                for (AbstractReadDataOperation<Integer> propertyUpdateOp : dcpack.getBulkSalesUpdate()) {
                    Integer stockWrite = propertyUpdateOp.operate();
                    System.out.println("inventory stock write: " + stockWrite);
                }
            }

        } catch (Exception e) {
            // A failure is only logged; no failure message is set, and the task is still marked
            // complete.
            Global.log(this, e);
        }
        setComplete(true);
        removeFromEventView(1);
    }

    @Override
    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    @Override
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
