/*
 * Packs every item of the given inventory list, with its full flow history, into one JSON payload
 * and streams it compressed to the /inventorygate web service as a background activity.
 * computeUpdate wraps each ShopItemView in an InventoryItemWrapper and each ShopItemFlow from its
 * audit report in a ShopItemFlowWrapper, and groups them in InventoryOnlinePostCollection entries.
 * It then adds the store, staff, password and mode fields in an InventoryCollectionPack. The
 * progress counters first follow the item loop and are then reset to byte counts, which
 * onTransportStatus moves as the upload proceeds. Store identity is read from the UIContext
 * license on each call.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryOnlinePostCollection;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class SyncAllInventoryOnlinePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {


    /**
     * Items to send; computeUpdate reads them once, in list order, and does not modify the list.
     */
    private final List<ShopItemView> outgoingStuffs;
    private String staffId;
    private String adminPass;
    private String mode;
    /**
     * Left false by the five-argument constructor, so that form shows the success dialog; true
     * suppresses only the dialog.
     */
    private boolean nodialog;

    public SyncAllInventoryOnlinePlug(List<ShopItemView> outgoingStuffs,  String opscode, String staffId, String adminPass, String mode) {
        super(true, opscode);
        this.outgoingStuffs = outgoingStuffs;
        this.staffId = staffId;
        this.adminPass = adminPass;
        this.mode = mode;
    }

    public SyncAllInventoryOnlinePlug(List<ShopItemView> outgoingStuffs,  String opscode,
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
        System.out.println("Part Sent: "+total+" of "+current);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");
        // Any exception in this block is logged and swallowed, so setComplete and
        // removeFromEventView below run after both success and failure.
        try {
            HarmonyWebService web = getWebService();
            String storeId = getStoreId();
            // The license supplies two ids: the data exchange id is the destination store in each
            // item wrapper and in the pack, while getStoreId gives the license code used as the
            // source store.
            String destStore = UIContext.get().getLicense().getDataExId();
            List<InventoryOnlinePostCollection> itemsWrapper = new ArrayList<>();

            System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
            setProcessStartIndex(0);
            setProcessTotalIndex(outgoingStuffs.size());
            int i = 0;
            for (ShopItemView iView : outgoingStuffs) {
                // The index is zero-based and set before the item is handled, so for three items
                // the counter shows 0, 1, 2 and never reaches the total of 3.
                setProcessCurrentIndex(i++);
                setMessage("Adding..." + iView.getItemDescription() + ", Please Be Patient...");
                InventoryItemWrapper itemwrapper = new InventoryItemWrapper(iView, storeId,destStore);
                List<ShopItemFlow> allFlows = iView.getAuditReport();
                List<ShopItemFlowWrapper> allFlowsReport = new ArrayList<>();

                // Every flow entry of the item's audit report is wrapped with the item and the
                // store id; an empty report gives an empty flowReport list.
                for (ShopItemFlow shopItemFlowWrapper : allFlows) {
                    ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView, shopItemFlowWrapper, storeId);
                    allFlowsReport.add(flowWrapper);

                }

                InventoryOnlinePostCollection dc = new InventoryOnlinePostCollection();
                dc.item = itemwrapper;
                dc.flowReport = allFlowsReport;
                itemsWrapper.add(dc);
                // Refreshes the table cell that displays this activity after each item, so the
                // message and progress updates appear during the loop.
                executorModel.fireTableCellUpdated(row, col);

            }
            // The nested pack's private fields are set directly, which Java permits from the
            // enclosing class; Gson reads fields by reflection, so staffId, adminPass and mode are
            // serialized without getters.
            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.dcLists = itemsWrapper;
            dcpack.destStore = destStore;
            dcpack.staffId = staffId;
            dcpack.adminPass = adminPass;
            dcpack.mode = mode;

            // Date fields are written as date and time followed by a numeric zone offset such as
            // +0100.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            // The progress total is set from the compressed length because these bytes, not the
            // JSON text, are what the upload sends.
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            setProcessTotalIndex(dataByte.length );
            SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate",dataByte,this);
            System.out.println("Response: " + resp);
            // A failed response shows nothing; only the console print above records it.
            if (resp.isSuccess()&& !nodialog) {
                NiceDialogInteractionManager.alertInfo("All Inventory Saved Successfully");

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
     * Returns the license code, read fresh from UIContext, which is the source store id placed in
     * every item and flow wrapper.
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


    public static final class InventoryCollectionPack {

        private String destStore;

        private String staffId;
        private String adminPass;
        private String mode;
        private List<InventoryOnlinePostCollection> dcLists;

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

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
