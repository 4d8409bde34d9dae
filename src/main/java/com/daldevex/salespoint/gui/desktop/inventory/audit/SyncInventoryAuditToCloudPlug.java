/*
 * Uploads a batch of stock flows to the cloud as an inventory audit. computeUpdate loads the shop
 * item view for each flow, groups flows under their item, wraps each item with its flow reports,
 * and packs the result into an InventoryCollectionPack in audit mode. The pack is turned into
 * JSON, zipped and streamed to the /inventorygate endpoint. This object is passed as the transport
 * tracker, so onTransportStatus drives the progress bar during upload. Store ids come from the
 * license, through the getters at the end and the getDataExId call.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.harmony.processplugs.datasync.InventoryItemCloudUploadData;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

public class SyncInventoryAuditToCloudPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker{

    /**
     * Flows to send, kept as the caller's list; its size is the progress total while flows are
     * grouped.
     */
    private final List<ShopItemFlow> outgoingStuffs;
    private String staffId;
    /**
     * When true the success alert is skipped; the three-argument constructor leaves it false.
     */
    private boolean nodialog;

    public SyncInventoryAuditToCloudPlug(List<ShopItemFlow> outgoingCatalogs, String opscode,String staffId) {
        super(true,opscode);
        this.outgoingStuffs = outgoingCatalogs;
        this.staffId=staffId;
    }
    public SyncInventoryAuditToCloudPlug(List<ShopItemFlow> outgoingCatalogs, String opscode,String staffId,boolean nodialog) {
        super(true,opscode);
        this.outgoingStuffs = outgoingCatalogs;
        this.staffId=staffId;
        this.nodialog=nodialog;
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
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Sending Inventory To Cloud...Please Be Patient...Depends on your store size");

        try {
            HarmonyWebService web = getWebService();
            String storeId = getStoreId();
            // The license's getDataExId value names the destination store and is used both in each
            // item wrapper and in the pack.
            String destStore = UIContext.get().getLicense().getDataExId();
            List<InventoryItemCloudUploadData> itemsWrapper = new ArrayList();
            System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());

            this.setProcessStartIndex(0);
            this.setProcessTotalIndex(outgoingStuffs.size());
            int i=0;
            
            // group the flows by the shop item they belong to
            Map<ShopItemView,List<ShopItemFlow>>auditmap=new HashMap<>();
            for (ShopItemFlow flow : outgoingStuffs) {
                setProcessCurrentIndex(i++);
                setMessage("Adding..."+flow.getItembarcode()+", Please Be Patient...");

                // Each flow's item view is loaded separately, one load per flow.
                ShopItemView iview = new StockFlowOperation.LoadShopItemViewForFlowOperation(flow).operate();
                new InventoryItemWrapper(iview, storeId, destStore);
                
                // Grouping relies on ShopItemView's equals and hashCode: flows share a key only
                // when their loaded views are equal. For example, three flows where two load equal
                // views give two keys, one holding a list of two flows.
                List<ShopItemFlow>allFlows=auditmap.get(iview);
                if(allFlows==null){
                    allFlows=new ArrayList<>();
                    allFlows.add(flow);
                    auditmap.put(iview,allFlows);
                }else{
                    allFlows.add(flow);
                }
                
            }
            Set<ShopItemView> items = auditmap.keySet();
            for (ShopItemView item : items) {
                // One upload entry per distinct item: the item wrapper plus a ShopItemFlowWrapper
                // for each of its flows, all tagged with the local store id.
                InventoryItemWrapper itemwrapper = new InventoryItemWrapper(item, storeId, destStore);
                
                List<ShopItemFlow>allFlows=auditmap.get(item);
                List<ShopItemFlowWrapper> allFlowsReport = new ArrayList();
                for (ShopItemFlow shopItemFlowWrapper : allFlows) {
                    ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(item, shopItemFlowWrapper, storeId);
                    allFlowsReport.add(flowWrapper);
                }

                InventoryItemCloudUploadData dc = new InventoryItemCloudUploadData();
                dc.item = itemwrapper;
                dc.flowReport = allFlowsReport;
                itemsWrapper.add(dc);
                // Fires a cell update per item so the table can redraw the progress row.
                eventTableModel.fireTableCellUpdated(row, col);
                
            }
                InventoryCollectionPack dcpack = new InventoryCollectionPack();
                dcpack.setDcLists(itemsWrapper);
                dcpack.setDestStore(destStore);
                dcpack.setStaffId(staffId);
                // The pack goes out with an empty admin password and mode audit, and identifies
                // the sender by staffId.
                dcpack.setAdminPass("");
                dcpack.setMode("audit");
                // Dates in the JSON use the yyyy-MM-dd'T'HH:mm:ssZ pattern: date and time followed
                // by a numeric zone offset.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                String dataStr = gson.toJson(dcpack);
                setMessage("Moving Records To Cloud Store...Please Wait ");
                byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
                // Progress is reset to count bytes of the zipped payload before the upload starts;
                // onTransportStatus updates it from here.
                this.setProcessStartIndex(0);
                this.setProcessCurrentIndex(0);
                this.setProcessTotalIndex(dataByte.length);
                SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, this);
                System.out.println("Response: " + resp);
                // The alert shows only when the server reports success and nodialog is false; a
                // failed response is printed but shows no message.
                if(resp.isSuccess() && !nodialog)
                 NiceDialogInteractionManager.alertInfo("All Inventory Saved Successfully");
        } catch (Exception e) {
            Global.log(this, e);
        }
        // Runs on success and failure alike, marking the step done and removing it from the view
        // with argument 1.
        setComplete(true);
        removeFromEventView(1);
    }

    /**
     * Both getters read from UIContext on each call; the store id is the license code.
     */
    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }
    public String getStoreId() {
         String storeId=   UIContext.get().getLicense().getLicenseCode();
         return storeId;
    }

     @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

 
}
