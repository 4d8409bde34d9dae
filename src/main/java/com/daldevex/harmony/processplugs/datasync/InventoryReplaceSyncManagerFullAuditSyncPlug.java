/*
 * Performs a full replace sync of the store's inventory to the cloud in two phases. The audit
 * phase walks every shop item. It resets a stored volume that differs from the flow-report volume
 * and clears its synched flag. It then rewrites each item's cloud tracking id, remembering items
 * whose update changed no rows. The upload phase lists sync wrappers and keeps one per unique web
 * id. It adds a valuation summary and category tree, then serializes the pack to JSON, zips it and
 * uploads it with this object as the byte-progress tracker. A successful upload with remembered
 * items ends in a dialog listing them.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreInventoryCategoryWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class InventoryReplaceSyncManagerFullAuditSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {
    /**
     * Set from the arguments of each computeUpdate call.
     */
    private int row, col;

    @Override
    public String getEventName() {
        return "Inventory Cloud Sync. Manager";
    }

    /**
     * Called with byte counts during the bulk upload, replacing the byte total set just before it.
     * The repaint is posted to the Swing event thread through invokeLater.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        this.setProcessTotalIndex(total);
        System.out.println("Total: " + total + ", Current: " + current);
        this.setProcessCurrentIndex(current);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateProgressView();
            }
        });
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        this.setStarted(true);
        this.row = row;
        this.col = col;
        setMessage("Building inventory record...duration depends on your store size...");
        try {
            HarmonyWebService webService = getWebService();
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();
            setMessage("Doing stock level audits corrections...please wait...this could take a while (buy faster servers if delaying...)");
            // Run Audit first to ensure credible data.
            List<ShopItemView> outgoingStuffs = new ListAllAvailableShopItemViewFromStoreOperation.ListAllShopItemViewFromStoreOperation().operate();
            // Audit progress runs over the number of items.
            int starta = 0;
            List<ShopItemView> duplicates = new ArrayList<>();
            long totala = outgoingStuffs.size();
            this.setProcessStartIndex(starta);
            this.setProcessTotalIndex(totala);
            int j = 0;
            for (ShopItemView outgoingStuff : outgoingStuffs) {
                // Incremented first, so the audit progress shows 1 through the item count.
                j++;
                this.setProcessCurrentIndex(j);
                // Used without a null check, so callers must pass a model here.
                paramContextTableModel.fireTableCellUpdated(row, col);
                // Reconsile
                Double bookBalance = outgoingStuff.getVolume();
                Double auditBalance = outgoingStuff.getVolumeBasedOnFlowReport();
                String mainStoreId = getDataExchStoreId();
                String itemSourceId = outgoingStuff.getStoreId();
                String cloudId;
                //Unique Id in the cloud of a shop item is:
                // If this item comes from main store/has storeid blank use (maindataexchid+barcode)
                // If this item comes from a different store id then use (maindataexchid+storeid+barcode)
                if(itemSourceId!=null&&!itemSourceId.trim().isEmpty()&&!mainStoreId.equalsIgnoreCase(itemSourceId.trim())) {
                    cloudId = mainStoreId+""+itemSourceId+""+outgoingStuff.getBarcode();
                } else {
                    cloudId = mainStoreId+""+outgoingStuff.getBarcode();
                }
                // Double.equals compares exact values, so even a tiny difference between the
                // stored and the flow-based volume triggers a correction.
                if (!bookBalance.equals(auditBalance)) {
                    setMessage("Audit correction ongoing for " + outgoingStuff.getItemDescription());
                    // Both updates run at once, unlike the packager, which only queues them. The
                    // synched flag is cleared before the volume is rewritten.
                    AbstractReadDataOperation<Integer> statusUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class,
                            outgoingStuff.getItemId(), "synchedOnline", Boolean.FALSE);

                    AbstractReadDataOperation<Integer> volumeUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class,
                            outgoingStuff.getItemId(), "volumeInStore", auditBalance); //Re-audit
                    statusUpdate.operate();
                    volumeUpdate.operate();
                }
                Integer updatedRows = 0;
                // The cloud id is rewritten for every item, not only the corrected ones.
                AbstractReadDataOperation<Integer> updatecloudId = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class,
                            outgoingStuff.getItemId(), "uniqueItemWebTrackId", cloudId);

                updatedRows = updatecloudId.operate();
                // A null or zero row count puts the item on the duplicates list, which is shown to
                // the user only after a successful upload.
                if(updatedRows==null||updatedRows<1) {
                    duplicates.add(outgoingStuff);
                }
                System.out.println("Updated Cloud Ref: " + updatedRows);

            }
            long completedSteps = 0;

            // Starts true and is later ANDed with the upload result, so it ends equal to the
            // response's success.
            boolean synched = true;

            InventoryFastDataSyncListingOperation fastSync = new InventoryFastDataSyncListingOperation(destStore);
            List<InventoryItemWrapper> itemsCollection = fastSync.operate();

            // Adding filter mechanism to ensure only unique records on the web-server wont fail
            List<InventoryItemWrapper> uniqueStoreInventoryList = new ArrayList<>();
            Map<String, InventoryItemWrapper> inventoryMap = new HashMap<>();

            for (InventoryItemWrapper inventory : itemsCollection) {

                String uniqueWebId = inventory.getUniqueWebId();
                // The first wrapper seen for an id is kept unless a later one has positive
                // quantity and either the kept one has zero quantity or the later one has an
                // earlier added date. Example: kept qty 0, new qty 5 replaces it; kept qty 3 added
                // later than a new qty 2 replaces it; a new qty 0 never replaces.
                if (!inventoryMap.containsKey(uniqueWebId)) {

                    inventoryMap.put(uniqueWebId, inventory);
                } else if (inventoryMap.get(uniqueWebId).getLocalStoreQty() == 0 && inventory.getLocalStoreQty() > 0) {
                    inventoryMap.put(uniqueWebId, inventory);
                } else if (inventoryMap.get(uniqueWebId).getAddedDate().compareTo(inventory.getAddedDate()) > 0 && inventory.getLocalStoreQty() > 0) {
                    // Prefer the earlier added duplicate that still has quantity > 0
                    inventoryMap.put(uniqueWebId, inventory);
                }

            }

            // Collect only the filtered records for upload
            for (InventoryItemWrapper inventory : inventoryMap.values()) {

                // Values come out in HashMap order, so the upload order need not match the listing
                // order.
                uniqueStoreInventoryList.add(inventory);
            }

            // Dropped count is listing size minus kept count; for example, 120 listed and 115 kept
            // reports 5.
            System.out.println("Total SKUs dropped: " + (itemsCollection.size() - uniqueStoreInventoryList.size()));
            setMessage("Synching inventory headers and items...please wait...this could take a while: SKUs dropped: " + (itemsCollection.size() - uniqueStoreInventoryList.size()));

            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            // This pack uses the fast-save list instead of per-item upload data, in "save" mode.
            dcpack.setFastSaveData(uniqueStoreInventoryList);
            dcpack.setDestStore(destStore);
            dcpack.setStoreId(storeId);
            dcpack.setAdminPass("");
            dcpack.setMode("save");

            BuildCategories categoryBuilder = new BuildCategories();
            StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
            // Built only after the pack already holds the deduplicated list, since the builder
            // receives the pack itself.
            StoreSummary storeSummary = builder.populateValuation(dcpack);
            dcpack.setSummary(storeSummary);
            List<StoreInventoryCategoryWrapper> categoryWrap = categoryBuilder.buildStoreTree(UIContext.get().getLicense().getLicenseCode(), this);
            dcpack.setCategoryWrap(categoryWrap);
            System.out.println("Updating: " + itemsCollection.size());

            // Dates are written as year-month-day, a literal T, hours:minutes:seconds and a
            // numeric zone offset.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = gson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            // Both hashes and the sizes are only printed.
            String hash1 = ObjectHexUtils.stringHashSHA256(dataStr);
            System.out.println("Hashd 1>>> " + hash1 + ", dataStr: " + dataStr.getBytes().length);
            System.out.println(dataStr);
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            String hash2 = ObjectHexUtils.stringHashSHA256(dataByte);
            System.out.println("Hashd 2>>> " + hash2 + " Bytes: " + dataByte.length);
            findBytes(dataByte);
            // Progress switches from item count to byte count so the upload callbacks fill the
            // same bar.
            this.setProcessStartIndex(0);
            this.setProcessCurrentIndex(0);
            this.setProcessTotalIndex(dataByte.length);
            paramContextTableModel.fireTableCellUpdated(row, col);
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            SpikeResponseMap resp = api.replaceBulk(dataByte, this);
            System.out.println("Response: " + resp);
            synched = synched && resp.isSuccess();
            if (resp.isSuccess()) {

                // The result of this status update is only printed; it runs only after a
                // successful upload.
                Boolean ok = new InventorySyncStatusUpdateOperation().operate();
                System.out.println("OK: " + ok);
                // Remembered items end the run early with removeFromEventView(2). The final
                // messages below are skipped and the view is removed with 2 rather than 3.
                if (!duplicates.isEmpty()) {
                    // Sorting by barcode places equal barcodes next to each other in the report.
                    // The same sorted copy feeds both the table and the basket action.
                    Comparator<ShopItemView> comparator = Comparator.comparing(ShopItemView::getBarcode);
                    Collections.sort(duplicates, comparator);
                    List<ShopItemView> rearrangedList = new ArrayList<>(duplicates);
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
                    GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                    tmodel.setDisableEdit(true);
                    tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
                    tmodel.addItemsToList(rearrangedList);
                    TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                        @Override
                        public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                            // The report's print action adds every listed item to the global
                            // basket instead of printing.
                            return new HAExtendedUIPluginAction("Add items to basket") {
                                @Override
                                public void performAction(NiceDialogInteractionManager ops) {
                                    UIContext.get().addAllToGlobalBasket("BASKET", rearrangedList);
                                }
                            };
                        }
                    };
                    tabreport.setTableTitle("Full Sync missed some items with duplicated barcodes in the inventory. The cloud only holds one SKU per item. Update them to unique SKUs to resync");
                    tabreport.setPrintLabel("Ok.");
                    ops.viewDataBeforeContinue(tabreport, 1200, 800, false);
                    setComplete(true);
                    removeFromEventView(2);
                    return;
                }
            }

            completedSteps++;
            System.out.println("Moving outgoingStuffs: " + itemsCollection.size());
            if (synched) {
                // The server's status code 3000 is reported to the user as already up to date.
                if (resp.getStatusCode() == 3000) {
                    setMessage("Completed Inventory Already Up to Date Recently");
                } else {
                    setMessage("Completed Inventory Sync Successfully");
                }
            } else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later: " + resp.getMessage());
            }
        } catch (Exception e) {
            // Any exception from the audit, the pack build or the upload ends here; the run then
            // still removes itself from the view and completes.
            Global.log(this, e);
            setMessage("Unable to reach server at the moment: Failed to complete inventory sync properly...try again later: ");
        }
        removeFromEventView(3);
        setComplete(true);
    }

    /**
     * Prints the compressed size in kilobytes with up to two decimals; for example, 3000 bytes is
     * 3000 / 1024 = 2.9296875, printed as 2.93.
     */
    public void findBytes(byte[] dataByte) {

        // size of data in bytes
        int sizeInBytes = dataByte.length;

        // convert size to kilobytes
        double sizeInKilobytes = sizeInBytes / 1024.0;

        // create a DecimalFormat object with two decimal places
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // format the size in kilobytes to two decimal places
        String formattedSize = decimalFormat.format(sizeInKilobytes);

        // print the formatted size
        System.out.println("Compressed Size in kilobytes: " + formattedSize);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    /**
     * The data exchange id serves as the main store prefix of every cloud id and as the pack's
     * destination store.
     */
    public String getDataExchStoreId() {
        String storeId = UIContext.get().getLicense().getDataExId();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
