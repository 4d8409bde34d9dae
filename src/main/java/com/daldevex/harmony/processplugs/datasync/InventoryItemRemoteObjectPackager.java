/*
 * Builds one upload pack from a list of shop item views, for a caller that sends it to the cloud.
 * For each item it refreshes the view and wraps the item. It collects the item's stock-flow
 * audits, either all of them or only the unsynched ones, plus every unit-price audit and any web
 * write-up. It also queues property updates that set "synchedOnline" to true on each flow and on
 * the item itself. Those updates are only stored in the pack and are never run here. An optional
 * plug and table cell receive progress after each item.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryPricesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.salespoint.audit.ListUnitPriceAuditForItemOperation;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.ArrayList;
import java.util.List;

public class InventoryItemRemoteObjectPackager {

    /**
     * When true, every stock-flow audit of an item is packed; when false, only the unsynched ones
     * are.
     */
    private boolean fullresync;
    private List<ShopItemView> outgoingStuffs;
    /**
     * Table model whose cell at row and col is repainted after each progress change; it may be
     * null, in which case progress is still set on the plug but nothing is repainted.
     */
    private SpikeActivityPlugExecutorModel paramContextTableModel;
    private int row;
    private int col;

    public InventoryItemRemoteObjectPackager(boolean fullresync, List<ShopItemView> outgoingStuffs,
                                             SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
        this.fullresync = fullresync;
        this.outgoingStuffs = outgoingStuffs;
        this.paramContextTableModel = paramContextTableModel;
        this.row = row;
        this.col = col;
    }

    /**
     * The plug may be null, which turns off all progress reporting. The mode is copied into the
     * pack unchanged. The pack's item list and id list follow the order of the views, one entry
     * per view.
     */
    public InventoryCollectionPack getUploadData(AbstractSpikeActivityPlug plug, String mode) {
        // The license id is used both as the price "changed by" value and as the pack's store id,
        // while the license code below is stamped into the flow and price wrappers.
        String code = UIContext.get().getLicenseId();
        UserKeys uk = new LoadAdminUserOperation().operate();
        String storeId = UIContext.get().getLicense().getLicenseCode();
        String destStore = UIContext.get().getLicense().getDataExId();
        List<InventoryItemCloudUploadData> itemsWrapper = new ArrayList();
        System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());
        if (plug != null) {
            // Progress runs from 0 over the number of views, so an empty list gives a total of
            // zero and an empty pack.
            plug.setProcessStartIndex(0);
            plug.setProcessTotalIndex(outgoingStuffs.size());
            if (paramContextTableModel != null) {
                paramContextTableModel.fireTableCellUpdated(row, col);
            }
        }
        int i = 0;
        List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList();
        List<String> itemIds = new ArrayList();
        for (ShopItemView iView : outgoingStuffs) {
            // Refreshed before any report or volume is read from the view in this pass.
            iView.refreshRecords();

            if (plug != null) {
                // Post-increment, so the first item reports index 0 and the last reports size
                // minus 1.
                plug.setProcessCurrentIndex(i++);
                plug.setMessage("Adding..." + iView.getItemDescription() + ", Please Be Patient...");
                if (paramContextTableModel != null) {
                    paramContextTableModel.fireTableCellUpdated(row, col);
                }
            }
            InventoryItemWrapper itemwrapper = InventoryItemWrapper.get(iView);
            itemIds.add(itemwrapper.getUniqueWebId());

            List<ShopItemFlow> allFlows = null;
            if (fullresync) {
                allFlows = iView.getAllAuditReport();
            } else {
                allFlows = iView.getUnSynchedAuditReport();
            }
            System.out.println("Found " + allFlows.size() + " unsynched inventory audits");
            List<ShopItemFlowWrapper> allFlowsReport = new ArrayList();
            for (ShopItemFlow shopItemFlowWrapper : allFlows) {
                // The expiry date comes from the item wrapper, while destination store, price,
                // currency and exchange rate come from each flow.
                ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView, shopItemFlowWrapper, storeId);
                flowWrapper.setDestStore(shopItemFlowWrapper.getDestStoreId());
                flowWrapper.setExpireDate(itemwrapper.getExpireDate());
                flowWrapper.setShelfPrice(shopItemFlowWrapper.getShelfPrice());
                flowWrapper.setCurrency(shopItemFlowWrapper.getCurrency());
                flowWrapper.setExchRates(shopItemFlowWrapper.getExchangeRate());
                flowWrapper.setShelfPrice(shopItemFlowWrapper.getShelfPrice());

                allFlowsReport.add(flowWrapper);
                // Built but not executed. The caller must run the pack's bulk update list to mark
                // this flow as synched online.
                AbstractReadDataOperation<Integer> syncUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(shopItemFlowWrapper,
                        shopItemFlowWrapper.getId(), "synchedOnline", Boolean.TRUE);
                bulkSalesUpdate.add(syncUpdate);
            }
            List<InventoryPricesWrapper> prices = new ArrayList();
            // Price audits are packed in full regardless of the full-resync flag.
            List<UnitPriceAudit> upAuditList = new ListUnitPriceAuditForItemOperation(iView).operate();
            for (UnitPriceAudit unitPriceAudit : upAuditList) {
                InventoryPricesWrapper pwrapper = new InventoryPricesWrapper(storeId, itemwrapper.getUniqueWebId(), unitPriceAudit);
                pwrapper.fill(unitPriceAudit);
                pwrapper.setItemUniqueId(itemwrapper.getUniqueWebId());
                pwrapper.setItemBarcode(itemwrapper.getBarcode());
                pwrapper.setItemDescription(itemwrapper.getItemDescription());
                pwrapper.setChangedBy(code);
                prices.add(pwrapper);
            }
            InventoryItemCloudUploadData uploadData = new InventoryItemCloudUploadData();
            // The web info is looked up by internal code; when none exists, the write-up field
            // keeps its default.
            ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(itemwrapper.getInternalCode()).operate();
            if (webInfoObj != null) {
                uploadData.productWriteUp = webInfoObj.getWebInfo();
            }
            uploadData.item = itemwrapper;
            uploadData.flowReport = allFlowsReport;
            uploadData.priceWrapper = prices;
            itemsWrapper.add(uploadData);

            // Queued after this item's flow updates, so the bulk list reads flows of item 1, item
            // 1, flows of item 2, item 2, and so on.
            AbstractReadDataOperation<Integer> syncUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(iView.loadItemObject(),
                    iView.getItemId(), "synchedOnline", Boolean.TRUE);
            bulkSalesUpdate.add(syncUpdate);
            if (paramContextTableModel != null) {
                paramContextTableModel.fireTableCellUpdated(row, col);
            }
        }

        InventoryCollectionPack dcpack = new InventoryCollectionPack();
        dcpack.setDcLists(itemsWrapper);
        dcpack.setItemIds(itemIds);
        dcpack.setDestStore(destStore);
        // The admin user is loaded a second time only if the first load at the start returned
        // null.
        if (uk == null) {
            uk = new LoadAdminUserOperation().operate();
        }
        dcpack.setStaffId(uk.getStaffId());
        dcpack.setBulkSalesUpdate(bulkSalesUpdate);
        // The store id sent is the license id, not the license code that was used inside the
        // wrappers.
        dcpack.setStoreId(code);
        dcpack.setAdminPass("");
        dcpack.setMode(mode);
        return dcpack;
    }

}
