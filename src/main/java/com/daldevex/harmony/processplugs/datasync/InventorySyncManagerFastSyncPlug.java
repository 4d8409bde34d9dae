/*
 * Pushes the whole local inventory to the cloud inventory gate as one zipped JSON upload. In
 * "delete" mode it first runs a pass over every item. That pass writes the flow-report volume over
 * any mismatched book volume and stamps a cloud id on each item. If any stamp fails, it stops and
 * shows the conflicting items. Otherwise it clears synchedOnline on all items and sends an empty
 * delete pack to reset the cloud copy. Both modes then send a save pack with the store's
 * non-service items and the category tree. On success they set synchedOnline true on every
 * ShopItem row.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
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
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;

public class InventorySyncManagerFastSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Only "delete", in any letter case, takes the audit and reset path; any other value goes
     * straight to the save upload.
     */
    private String mode;

    public InventorySyncManagerFastSyncPlug(String mode) {
        super(false, mode);
        this.mode = mode;
    }

    public InventorySyncManagerFastSyncPlug() {
        super(false, "save");
        this.mode = "save";
    }

    @Override
    public String getEventName() {
        return "Inventory Cloud Sync. Manager";
    }

    @Override
    public void onTransportStatus(long total, long current) {
        setProcessTotalIndex(total);
        setProcessCurrentIndex(current);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Building inventory record...duration depends on your store size...");
        try {
            HarmonyWebService webService = getWebService();
            String storeId = getStoreId();
            String destStore = UIContext.get().getLicense().getDataExId();
            // A null mode throws here; the catch logs it and reports the failure. The no-argument
            // constructor always uses "save".
            if (mode.equalsIgnoreCase("delete")) {
                setMessage("Doing stock level audits corrections...please wait...this could take a while");
                List<ShopItemView> outgoingStuffs = new ListAllAvailableShopItemViewFromStoreOperation.ListAllShopItemViewFromStoreOperation().operate();
                int processIndex = 0;
                List<ShopItemView> duplicates = new ArrayList<>();
                long totalCount = outgoingStuffs.size();
                setProcessStartIndex(processIndex);
                setProcessTotalIndex(totalCount);
                int index = 0;
                for (ShopItemView outgoingStuff : outgoingStuffs) {
                    // The index is incremented before it is reported, so progress runs from 1 to
                    // the item count.
                    index++;
                    setProcessCurrentIndex(index);

                    //audit stock correction
                    Double bookBalance = outgoingStuff.getVolume();
                    Double auditBalance = outgoingStuff.getVolumeBasedOnFlowReport();
                    // The cloud id is the data exchange id followed directly by the barcode, with
                    // no separator: id "S9" and barcode "100" give "S9100".
                    String cloudId = getDataExchStoreId() + "" + outgoingStuff.getBarcode();

                    // Double.equals compares exact values, so 4.0 against 3.999 counts as a
                    // mismatch and is corrected. A null book balance throws, and the catch below
                    // ends the run.
                    if (!bookBalance.equals(auditBalance)) {
                        setMessage("Audit correction ongoing for " + outgoingStuff.getItemDescription());
                        System.out.println("Audit correction ongoing for >>>>>>>> " + outgoingStuff.getItemDescription() + " : bookBalance : " + bookBalance + ", auditBalance: " + auditBalance);
                        // The item is flagged as unsynced and its stored volume is replaced with
                        // the audited figure. Both updates are written immediately, one item at a
                        // time.
                        AbstractReadDataOperation<Integer> statusUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class, outgoingStuff.getItemId(), "synchedOnline", Boolean.FALSE);
                        AbstractReadDataOperation<Integer> volumeUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class, outgoingStuff.getItemId(), "volumeInStore", auditBalance);
                        statusUpdate.operate();
                        volumeUpdate.operate();
                    } else {
                        System.out.println("Audit is balanced...");
                    }

                    // a failed cloud id update marks the item as a barcode conflict
                    Integer cloudRef = 0;
                    AbstractReadDataOperation<Integer> cloudIdUpdate = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(ShopItem.class, outgoingStuff.getItemId(), "uniqueItemWebTrackId", cloudId);
                    cloudRef = cloudIdUpdate.operate();
                    // A null or zero update count is treated as failure, but the loop goes on, so
                    // every item is audited and stamped before conflicts are reported.
                    if (cloudRef == null || cloudRef < 1) {
                        duplicates.add(outgoingStuff);
                    }
                    System.out.println("Updated Cloud Ref: " + cloudRef);
                }

                // A conflict stops the run before any cloud reset or upload. Stock corrections
                // already written stay in place. The task is closed from the event view before
                // returning.
                if (!duplicates.isEmpty()) {
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                    // The conflict table is read-only. Its print action is replaced with one that
                    // adds the conflicting items to the global "BASKET" so they can be corrected.
                    GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                    tmodel.setDisableEdit(true);
                    MinimalRegularInventoryModelEngine eng = new MinimalRegularInventoryModelEngine();
                    tmodel.setInventoryModelEngine(eng);
                    tmodel.addItemsToList(duplicates);
                    TableReportPlainPanel tabreport = new TableReportPlainPanel(tmodel) {
                        @Override
                        public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
                            return new HAExtendedUIPluginAction("Add items to basket") {
                                @Override
                                public void performAction(NiceDialogInteractionManager ops) {
                                    UIContext.get().addAllToGlobalBasket("BASKET", duplicates);
                                }
                            };
                        }
                    };
                    tabreport.setTableTitle("Full Sync has failed because the following items have barcodes that are conflicting with another in the inventory and must be rectified before sync can continue");
                    tabreport.setPrintLabel("Ok. Let me correct");
                    ops.viewDataBeforeContinue(tabreport, 900, 500, false);
                    removeFromEventView(3);
                    setComplete(true);
                    return;
                }
                setMessage("Doing hard reset for inventory...please wait");
                // Every ShopItem row is marked unsynced before the cloud reset is sent, so a
                // failed reset still leaves all items unsynced locally.
                new ClearSyncStatus().operate();
                // An empty item list with mode "delete" and a blank admin pass makes up the reset
                // request.
                List<InventoryItemWrapper> nullCOllection = new ArrayList<>();
                InventoryCollectionPack dcpack = new InventoryCollectionPack();
                dcpack.setFastSaveData(nullCOllection);
                dcpack.setDestStore(destStore);
                dcpack.setStoreId(storeId);
                dcpack.setAdminPass("");
                dcpack.setMode("delete");
                Gson qson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                String dataStr = qson.toJson(dcpack);
                setMessage("Reseting cloud inventory...please wait... ");
                byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
                SpikeResponseMap resp = webService.invokeStreamActivity("/inventorygate", dataByte, this);
                // A failed reset sets a message and ends the run before the save upload.
                if (!resp.isSuccess()) {
                    setMessage("Cloud reset function has failed....try again");
                    removeFromEventView(3);
                    setComplete(true);
                    return;
                } else {
                    // Periodic stock sync is switched on only after a successful cloud reset.
                    HADataBinder.set("enable.inventory.periodic.stocksync", Boolean.TRUE);
                }
            }
            long processIndex = 0;
            boolean synched = true;
            setMessage("Synching inventory headers and items...please wait...this could take a while");
            // The query's store filter receives destStore, the data exchange id, not the licence
            // code held in storeId.
            FastDataAllItemsAvailableDirect getall = new FastDataAllItemsAvailableDirect(destStore);
            List<InventoryItemWrapper> itemsCollection = getall.operate();
            setProcessCurrentIndex(processIndex);

            InventoryCollectionPack dcpack = new InventoryCollectionPack();
            dcpack.setFastSaveData(itemsCollection);
            dcpack.setDestStore(destStore);
            dcpack.setStoreId(storeId);
            dcpack.setAdminPass("");
            dcpack.setMode("save");
            BuildCategories bc = new BuildCategories();
            // The category tree is built from the licence code, with this plug passed in.
            List<StoreInventoryCategoryWrapper> categoryWrap = bc.buildStoreTree(UIContext.get().getLicense().getLicenseCode(), this);
            dcpack.setCategoryWrap(categoryWrap);

            System.out.println("Updating: " + itemsCollection.size());
            setProcessStartIndex(0);

            Gson qson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            String dataStr = qson.toJson(dcpack);
            setMessage("Moving Records To Cloud Store...Please Wait ");
            byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
            // Only logs the compressed size; the payload is unchanged.
            findBytes(dataByte);
            SpikeResponseMap resp = webService.invokeStreamActivity("/inventorygate", dataByte, this);
            System.out.println("Response: " + resp);
            // With a single upload, synched ends up equal to this response's success flag.
            synched = synched && resp.isSuccess();
            if (resp.isSuccess()) {
                // SyncStatus marks every ShopItem row as synced, including rows the save query did
                // not select, such as services and items of other store codes.
                SyncStatus trans = new SyncStatus();
                Boolean ok = trans.operate();
                System.out.println("OK: " + ok);

            }
            processIndex++;

            System.out.println("Moving outgoingStuffs: " + itemsCollection.size());
            if (synched) {
                setMessage("Completed Inventory Sync Successfully OR All Up to Date");
            } else {
                setMessage("Unknown Error from Server: Failed to complete inventory sync properly...try again later");
            }
        } catch (Exception e) {
            // Any exception replaces the message with a generic failure; the run still falls
            // through to close the task below.
            Global.log(this, e);
            setMessage("Failed to complete inventory sync properly...try again later");
        }
        // Normal and failed runs end here; the two early returns above call the same closing pair
        // themselves.
        removeFromEventView(3);
        setComplete(true);
    }

    /**
     * Logs the compressed size in kilobytes with at most two decimals: 2560 bytes gives "2.5" and
     * 1000 bytes gives 0.9765625, printed as "0.98".
     */
    public void findBytes(byte[] dataByte) {
        // Calculate the size in bytes
        int sizeInBytes = dataByte.length;

        // Convert bytes to kilobytes
        double sizeInKilobytes = sizeInBytes / 1024.0;

        // Set up the decimal format for rounding to two decimal places
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String formattedSize = decimalFormat.format(sizeInKilobytes);

        // Print the result
        System.out.println("Compressed Size in kilobytes: " + formattedSize);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    public String getDataExchStoreId() {
        String storeId = UIContext.get().getLicense().getDataExId();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Bulk JPQL update with no WHERE clause, so it sets synchedOnline false on every ShopItem row
     * in one statement.
     */
    private static class ClearSyncStatus extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            int updatedRows = getQuery(em, "UPDATE ShopItem i SET i.synchedOnline=:sync")
                    .setParameter("sync", false)
                    .executeUpdate();
            System.out.println("Updated Row: " + updatedRows);
        }
    }

    /**
     * Counterpart of ClearSyncStatus that sets synchedOnline true on every ShopItem row.
     */
    private static class SyncStatus extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            int updatedRows = getQuery(em, "UPDATE ShopItem i SET i.synchedOnline=:sync")
                    .setParameter("sync", true)
                    .executeUpdate();
            System.out.println("Updated Row: " + updatedRows);
        }
    }

    private static class FastDataAvailableDirect extends AbstractReadListOperation<InventoryItemWrapper> {

        private final String storeId;

        public FastDataAvailableDirect(String storeId) {
            this.storeId = storeId;
        }

        @Override
        public List<InventoryItemWrapper> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT NEW com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper(s.id,s.uniqueItemWebTrackId,s.storeCode,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.manuBarCode,s.itemDescription,s.pictureFileLink,s.pictureFileLink2,s.pictureFileLink3,s.supplierEmail,user.staffId,p.sellingPrice,p.costPrice,p.bulkUnitPrice,p.loyaltyPrice,p.promoUnitPrice,p.negotiable,s.volumeInStore,s.creationTime,s.expireDate,s.supplierTriggerType,s.supportPreOrder,s.daysToDeliveritem,s.fragileItem,s.maxTransitTime,s.lastUpdatedTime,s.shelfLocation,s.ageGroup,s.neverExpire,p.negotiable,s.internalBarcode,s.batchNo,s.barCode,s.parentBatchNo,s.parentBarCode,s.comesInCartons,s.classType,p.taxable,s.alertVolume,s.qtyPerCarton,p.costAtForex,p.exchangeRate,p.currency,s.weightMilligram,s.itemHeight,s.itemWidth,s.itemLength,s.shippingMethod,s.quantityToReserve,s.sellOnline,s.unitOfMeasure,s.remarks,s.slug,s.descriptionTagSet,s.supplyDate) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z JOIN s.createdBy user WHERE (s.storeCode=:storex OR s.storeCode IS NULL) AND (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=0")
                    .setParameter("storex", this.storeId).getResultList();
        }

    }

    /**
     * Builds one InventoryItemWrapper per item through a constructor expression. It keeps
     * non-service items whose store code matches or is null, whatever their stock. The inner joins
     * drop any item that lacks a price, human type, item type, label, colour, size or creator.
     */
    private static class FastDataAllItemsAvailableDirect extends AbstractReadListOperation<InventoryItemWrapper> {

        private final String storeId;

        public FastDataAllItemsAvailableDirect(String storeId) {
            this.storeId = storeId;
        }

        @Override
        public List<InventoryItemWrapper> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT NEW com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper(s.id,s.uniqueItemWebTrackId,s.storeCode,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.manuBarCode,s.itemDescription,s.pictureFileLink,s.pictureFileLink2,s.pictureFileLink3,s.supplierEmail,user.staffId,p.sellingPrice,p.costPrice,p.bulkUnitPrice,p.loyaltyPrice,p.promoUnitPrice,p.negotiable,s.volumeInStore,s.creationTime,s.expireDate,s.supplierTriggerType,s.supportPreOrder,s.daysToDeliveritem,s.fragileItem,s.maxTransitTime,s.lastUpdatedTime,s.shelfLocation,s.ageGroup,s.neverExpire,p.negotiable,s.internalBarcode,s.batchNo,s.barCode,s.parentBatchNo,s.parentBarCode,s.comesInCartons,s.classType,p.taxable,s.alertVolume,s.qtyPerCarton,p.costAtForex,p.exchangeRate,p.currency,s.weightMilligram,s.itemHeight,s.itemWidth,s.itemLength,s.shippingMethod,s.quantityToReserve,s.sellOnline,s.unitOfMeasure,s.remarks,s.slug,s.descriptionTagSet,s.supplyDate) FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z JOIN s.createdBy user WHERE (s.storeCode=:storex OR s.storeCode IS NULL)  AND s.services=0")
                    .setParameter("storex", this.storeId).getResultList();
        }

    }
}
