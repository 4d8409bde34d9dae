/*
 * Builds an outgoing stock transfer from a list of item flows, sends it to the cloud as zipped
 * JSON, and records the outcome on the DelegateOps record. computeUpdate does all the work: it
 * wraps each flow with its item view and licence data, then adds an order header and packs
 * everything into one JSON string. During the post, onTransportStatus receives progress callbacks
 * and repaints the table cell that computeUpdate stored beforehand. A successful send saves the
 * record and runs the local inventory sync on transferredItems. Otherwise the JSON is saved with
 * sentSuccess false so the transfer can be sent again later.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreTransferOrderWrapper;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class StockDelegateMessageSenderPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final String destStore;
    private final List<ShopItemFlow> outgoingStuffs;
    private final Date exitDate;
    private final DelegateOps dops;
    private final String delegateId;
    /**
     * Holds resp.getBoolStatus() from the post; stays false if the post is never reached.
     */
    private boolean sent;
    /**
     * When false, the pack is still built and saved locally as unsent, but nothing is posted and
     * no dialog is shown.
     */
    private Boolean useBossPush;
    /**
     * Copy of the caller's item views, used only for the inventory sync after a successful send.
     */
    private final List<ShopItemView> transferredItems;

    /**
     * Stored by computeUpdate so that onTransportStatus, which has no table arguments, can repaint
     * the same cell.
     */
    private SpikeActivityPlugExecutorModel paramContextTableModel;
    private int row;
    private int col;

    /**
     * Same as the other constructor with useBossPush fixed to true.
     */
    public StockDelegateMessageSenderPlug(String destStore, DelegateOps dops, List<ShopItemFlow> outgoingStuffs, UserKeys staff, Date exitDate, String delegateId,List<ShopItemView> items) {
        super(true, delegateId);
        this.delegateId = delegateId;
        this.dops = dops;
        this.useBossPush = true;

        this.destStore = destStore;
        this.outgoingStuffs = outgoingStuffs;
        this.exitDate = exitDate;

        // delegatesCompleted is declared further down but, being final, must be assigned in each
        // constructor.
        delegatesCompleted = new ArrayList<>();
        transferredItems = new ArrayList<>();
        transferredItems.addAll(items);
    }

    public StockDelegateMessageSenderPlug(String destStore, DelegateOps dops, List<ShopItemFlow> outgoingStuffs, UserKeys staff, Date exitDate, String delegateId, Boolean useBossPush, List<ShopItemView> items) {
        super(true, delegateId);
        this.delegateId = delegateId;
        this.dops = dops;
        this.useBossPush = useBossPush;

        this.destStore = destStore;
        this.outgoingStuffs = outgoingStuffs;
        this.exitDate = exitDate;

        delegatesCompleted = new ArrayList<>();
        transferredItems = new ArrayList<>();
        transferredItems.addAll(items);
    }

    /**
     * Flows handled so far by computeUpdate, with one entry added per loop pass in the order of
     * outgoingStuffs.
     */
    private final List<ShopItemFlow> delegatesCompleted;

    @Override
    public String getEventName() {
        return "Stock Transfer Manager";
    }

    @Override
    public void onTransportStatus(long total, long current) {
        // The total passed by the transport replaces the zipped length that computeUpdate set
        // before the post.
        this.setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        this.setProcessCurrentIndex(current);

        // The repaint is posted to the Swing event thread because this callback arrives from the
        // transport while computeUpdate is still running.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                paramContextTableModel.fireTableCellUpdated(row, col);

            }
        });

    }

    @Override
    public void computeUpdate(final SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
          this.setStarted(true);
        this.paramContextTableModel = paramContextTableModel;
        this.row = row;
        this.col = col;

        this.setMessage("Uploading Inventory List to Storeharmony cloud inventory network...Please Wait");
        
        // Stays null until the JSON is built; the catch block saves a record only when it is
        // non-null.
        String dataStr = null;
        // Set only after a successful response, so the catch block can tell a failed send from a
        // failure after sending.
        boolean uploaded = false;
        try {
            String storeId = getStoreId();
            List<DelegateTransferInCollection> itemsWrapper = new ArrayList<>();
            // Each flow adds CommonMathsUtil.multiply(shelf price, qtyFlow). The same sum is later
            // used as both the order's total cost and total price.
            Long totalCost = 0L;

            for (ShopItemFlow shopItemFlow : outgoingStuffs) {
                ShopItem sitem = shopItemFlow.getItem();
                // Stamps the caller's flow objects with delegateId as their group id, so they are
                // changed even if the send fails.
                shopItemFlow.setGroupId(delegateId);
                // One item-view lookup per flow, keyed by the item id; its description also feeds
                // the progress message.
                ShopItemView iView = new LoadShopItemViewByItemIdOperation(sitem.getId()).operate();
                this.setMessage("Adding..." + iView.getItemDescription());

                LINT lin = UIContext.get().getLicense();
                String exchId = lin.getDataExId();

                InventoryItemWrapper itemwrapper = InventoryItemWrapper.get(iView);
                ShopItemFlowWrapper wrapper = new ShopItemFlowWrapper(iView, shopItemFlow, storeId, exchId);

                System.out.println("Dest Code: " + destStore + " - " + wrapper);
                wrapper.setDestStore(destStore);
                // The expiry date comes from the inventory wrapper of the item view, not from the
                // flow.
                wrapper.setExpireDate(itemwrapper.getExpireDate());
                wrapper.setShelfPrice(shopItemFlow.getShelfPrice());
                wrapper.setShelfNo(sitem.getShelfLocation());
                totalCost += CommonMathsUtil.multiply(shopItemFlow.getShelfPrice(), wrapper.getQtyFlow());
                wrapper.setCurrency(shopItemFlow.getCurrency());
                wrapper.setExchRates(shopItemFlow.getExchangeRate());
                wrapper.setShelfPrice(shopItemFlow.getShelfPrice());
                wrapper.setSupplyDate(shopItemFlow.getSupplyDate());
                wrapper.setTransApproved(Boolean.TRUE);

                DelegateTransferInCollection dc = new DelegateTransferInCollection();
                dc.flow = wrapper;
                dc.item = itemwrapper;
                itemsWrapper.add(dc);

                delegatesCompleted.add(shopItemFlow);
                // Called directly here rather than through invokeLater, unlike the callback path.
                paramContextTableModel.fireTableCellUpdated(row, col);
            }

            DelegateTransferInCollectionPack dcpack = new DelegateTransferInCollectionPack();
            StoreTransferOrderWrapper order = new StoreTransferOrderWrapper();

            String staffId = UIContext.get().loadCurrentUser().getStaffId();
            order.setDestStoreId(destStore);
            order.setOriginDate(new Date());
            order.setOriginStoreId(storeId);
            order.setStoreId(storeId);
            order.setStaffId(staffId);
            order.setStatus("PENDING");
            order.setTotalCost(totalCost);
            order.setTotalPrice(totalCost);
            // Totals and the transfer id come from the DelegateOps record, not from counting the
            // flows.
            order.setTotalSkus(dops.getTotalItems());
            order.setTotalVolume(dops.getTotalRetailsUnits());
            order.setTransferId(dops.getFreightNo());
            // Joins the store id and freight number; for example store "S1" and freight "F9" give
            // "S1-F9".
            order.setWebId(storeId + "-" + dops.getFreightNo());
            order.setRemarks(dops.getRemarks());

            LINT tt = UIContext.get().getLicense();
            order.setOriginStoreAddress(tt.getAccountHqAddress());
            order.setOriginStoreName(tt.getAccountName());

            dcpack.dcLists = itemsWrapper;
            dcpack.destStore = destStore;
            dcpack.transferOrder = order;
            dcpack.transferId = dops.getFreightNo();
            dcpack.sourceStore = storeId;
            dcpack.staffId = staffId;

            // Dates are written with a numeric zone offset, so both stores see the same instant.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            dataStr = gson.toJson(dcpack);
            if (this.useBossPush) {
                System.out.println("Uploading..." + dataStr);
                this.setMessage("Uploading Records To Store Online...Please Wait");

                // The JSON is compressed before posting, and the progress total starts at the
                // compressed byte count.
                byte dataByte[] = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
                this.setProcessStartIndex(0L);
                this.setProcessTotalIndex(dataByte.length);

                SpikeResponseMap resp = UIContext.get().getApiConnect().postTransferBulk(dataByte, this);
        System.out.println("Response: " + resp);

        System.out.println("Response: " + resp);

        // sent comes from getBoolStatus, while the branch below uses isSuccess; the two are read
        // separately.
        this.sent = resp.getBoolStatus();
            if (resp.isSuccess()) {
                uploaded = true;
        dops.setSentSuccess((Boolean.TRUE));
                dops.setSentDate(new Date());

                dops.setDelegateDataOut(dataStr);

                // The record is saved as sent before the inventory sync runs. If the sync then
                // throws, the catch block reports a partial success and leaves the record as sent.
                new DefaultUpdateDataOperation(dops).operate();
                //update inventory only when sent
                new InventorySyncManagerCustomListPlug(this.transferredItems).computeUpdate(paramContextTableModel, row, col);
                NiceDialogInteractionManager.alertInfo(L.say("Transfer has been sent to the cloud successfully to be received by the destination store. Transfer No #1", new String[]{delegateId}));
            } //not sent
            else {
                dops.setSentSuccess((Boolean.FALSE));
                dops.setDelegateDataOut(dataStr);

                new DefaultUpdateDataOperation(dops).operate();
                NiceDialogInteractionManager.alertInfo("Unable to post online delegate message. Visit audit section to reattempt the transfer");
            }
            } else {
                // With useBossPush off, the pack is stored as unsent for a later attempt.
                dops.setSentSuccess((Boolean.FALSE));
                dops.setDelegateDataOut(dataStr);

                new DefaultUpdateDataOperation(dops).operate();
            }

        } catch (Exception e) {
            // Errors are logged, the pack is kept as unsent when it was not uploaded, and the user
            // is told. The plug is still marked complete below.
            Global.log(this, e);
            // Errors thrown before the JSON exists leave the DelegateOps record unchanged. A
            // failure while saving here is logged so that the user alert below still appears.
            if (!uploaded && dataStr != null) {
                try {
                    dops.setSentSuccess((Boolean.FALSE));
                    dops.setDelegateDataOut(dataStr);
                    new DefaultUpdateDataOperation(dops).operate();
                } catch (Exception ex) {
                    Global.log(this, ex);
                }
            }
            if (uploaded) {
                NiceDialogInteractionManager.alertInfo("Transfer was sent, but recording it or updating the local inventory failed: " + e.getMessage());
            } else {
                NiceDialogInteractionManager.alertInfo("Unable to post online delegate message. Visit audit section to reattempt the transfer");
            }
        }
        
        // Completion is set on every path, including failures, so the event view entry is always
        // removed.
        this.setComplete(true);
        this.removeFromEventView(1);

    }

    /**
     * Returns the same flag as isSent.
     */
    public boolean isTransSuccessfully() {
        return sent;
    }

    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();

        return webService;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * The licence code serves as the store id; it fills the origin and store ids and the prefix of
     * the web id.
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
