/*
 * Pulls a store's inventory pack down from the cloud account and enters each item into the local
 * store as new stock. computeUpdate downloads the zipped payload through the API connector, unzips
 * it to JSON, parses it with Gson, asks the user to confirm the item count, and then hands the
 * unwrapped items to postAllInventoryData. That method skips service items and batches already on
 * file. For every other item it builds an anonymous import provider that maps the cloud fields
 * onto the new ShopItem, its UnitPrice, the NewStockPack audit record and the web info, and one
 * shared SaveItemsIntoStoreAction then commits it. Progress and status go out through the plug's
 * setters, and committed items are counted in totalSyncedDown.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.harmony.processplugs.datasync.InventoryItemCloudUploadData;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.AbstractDelegateItemImportProvider;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public final class DownloadInventoryFromMyAccountPlug extends AbstractSpikeActivityPlug {

    /**
     * Prefix of the audit web id built for every imported item, so audit records carry the store
     * they were received into.
     */
    private final String storeId;
    /**
     * Batch selector passed unchanged to the download request, together with dataonly.
     */
    private final String batch;
    private final Boolean dataonly;
    private final String token;
    /**
     * Counts only items whose save was committed. Skipped, conflicting and failed items are not
     * counted, and the value is never reset, so it is read after a run through getTotalSyncedDown.
     */
    private int totalSyncedDown;

    public DownloadInventoryFromMyAccountPlug(final String storeId, String batch, boolean dataonly, String token) {
        this.storeId = storeId;
        this.batch = batch;
        this.dataonly = dataonly;
        this.token = token;
    }

    @Override
    public String getEventName() {
        return "Cloud Inventory Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Connecting to your cloud account...");
        // Only IOException is caught here; any other exception leaves the method through its
        // throws clause and skips setComplete below.
        try {
            setMessage("Receiving your cloud inventory data...");
            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            // The response carries the zipped inventory as binary data when isSuccess is true; its
            // message is shown either way.
            SpikeResponseMap resp = api.downloadOnlineInventoryData(batch, dataonly);
            setMessage("Data received..." + resp.isSuccess() + " ; " + resp.getMessage());
            System.out.println("Data received..." + resp.isSuccess() + " ; " + resp.getMessage());

            if (resp.isSuccess()) {
                byte[] dataFile = resp.getBinaryData();
                // The payload is a zip archive whose content is read back as one JSON string.
                StringBuilder sbUnzipped = ZipTech.unzipDataBytesToString(dataFile);
                // The date pattern ends in Z, so dates in the payload must carry a numeric zone
                // offset such as +0000 or parsing fails.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
                InventoryCollectionPack dcpack = gson.fromJson(sbUnzipped.toString(),
                        InventoryCollectionPack.class);
                Global.log(this, "dcpack: " + sbUnzipped.toString());
                // Gson yields null for empty input, which lands in the error branch rather than
                // the confirmation dialog.
                if (dcpack != null) {

                    List<InventoryItemCloudUploadData> dcLists = dcpack.getDcLists();

                    // The user sees the count before anything is written; declining ends the run
                    // with a cancelled message and no items touched.
                    boolean ok = NiceDialogInteractionManager.askQuestion("" + dcLists.size() + " items found in your cloud storage, continue download and entry of stock items?");
                    if (ok) {
                        List<InventoryItemWrapper> itemsList = new ArrayList<>();
                        // Only the wrapped item of each cloud record is kept; the rest of the
                        // upload data is not used past this point.
                        for (InventoryItemCloudUploadData dcList : dcLists) {
                            InventoryItemWrapper iwrap = dcList.getItem();
                            itemsList.add(iwrap);
                        }
                        postAllInventoryData(itemsList, executorModel, row, col);
                    }
                    else {
                        setMessage("Error: Cancelled");
                        // Each failure path sets an error message and pauses the plug with the
                        // same argument, then falls through to setComplete.
                        pausePlugSignal(4);
                    }

                }
                else {
                    setMessage("Error: Unable To Access Requested Data...Try Again");
                    pausePlugSignal(4);
                }
            }
            else {
                setMessage("Error: Unable To Access Requested Resource...Try Again: " + resp.getMessage());
                pausePlugSignal(4);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            setMessage("Error: Unable To Access Requested Data...Try Again: " + e.getMessage());
            pausePlugSignal(4);
        }

        // Reached on success, on cancel and on every handled error.
        setComplete(true);
    }

    public int getTotalSyncedDown() {
        return totalSyncedDown;
    }

    /**
     * Imports items one at a time in list order; the caller's row and column identify the table
     * cell refreshed after each processed item.
     */
    private void postAllInventoryData(List<InventoryItemWrapper> itemsList, SpikeActivityPlugExecutorModel executorModel, int row, int col) {

        // The total includes service items and existing batches, and the index is bumped before
        // those checks, so progress still reaches the list size when items are skipped.
        setProcessTotalIndex(itemsList.size());
        int itemIndex = 0;
        setProcessStartIndex(0);

        // Loaded once and shared by every provider, so all imported items get the same default
        // supplier.
        Supplier supplier = new LoadDefaultSupplierOperation().operate();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // One action instance serves the whole loop. Its provider is swapped per item, and its
        // success flag and conflict option are read right after performAction, so that order must
        // hold.
        SaveItemsIntoStoreAction saveStock = new SaveItemsIntoStoreAction("", true);
        // The license's data exchange id acts as the source store id and as the first part of each
        // item's unique code.
        String source = UIContext.get().getLicense().getDataExId();

        for (InventoryItemWrapper item : itemsList) {
            itemIndex++;
            setProcessCurrentIndex(itemIndex);
            // Service entries are matched case-insensitively and never stored as stock.
            if (item.getType().equalsIgnoreCase("SERVICE")) {
                continue;
            }
            boolean ignoreItem = false;

            // Looks up local item views using the barcode as a tag. If any has a batch code equal
            // to the cloud batch number, ignoring case, the item is skipped; for barcode 123 with
            // batch B1, a local view with batch code b1 is enough to skip it.
            List<ShopItemView> viewList = (List) new LoadShopItemViewByTagOperation(item.getBarcode()).operate();
            for (ShopItemView shopItemView : viewList) {
                //check batches
                if (shopItemView.getBatchCode().equalsIgnoreCase(item.getBatchNo())) {
                    //bail out
                    ignoreItem = true;
                    break;
                }
            }
            if (ignoreItem) {
                System.out.println("Ignoring Existing item batch...");
            }
            else {

                System.out.println("Date from cloud: " + item.getAddedDate());
                // Concatenated with no separator, so source S, barcode 123 and batch B1 give
                // S123B1.
                String uniqueIdentifierCode = source + item.getBarcode() + item.getBatchNo();
                // The anonymous provider captures item, source and uniqueIdentifierCode from this
                // iteration, which is why they must stay effectively final.
                AbstractDelegateItemImportProvider absItemInfo = new AbstractDelegateItemImportProvider(item.getBatchNo(), supplier, item) {

                    @Override
                    public String getBarcode() {
                        return item.getBarcode();
                    }

                    // Reports the barcode as a manufacturer code rather than an internal one, with
                    // both barcode getters returning the cloud barcode.
                    @Override
                    public boolean isInternalCode() {
                        return Boolean.FALSE;
                    }

                    @Override
                    public String getManuBarCodeValue() {
                        return item.getBarcode();
                    }

                    @Override
                    public boolean isManufacturerCode() {
                        return Boolean.TRUE;
                    }

                    @Override
                    public AuditTypes getArrivalType() {
                        return AuditTypes.NEW_STOCK;
                    }

                    @Override
                    public String getSourceStoreId() {
                        return source;
                    }

                    // Called by the save action to fill the new item, its audit pack and its web
                    // info. Setters run top to bottom, so where a field is set more than once the
                    // later value is the one that stays.
                    @Override
                    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {

                        newItem.setSellOnline(item.getPublishedOnline());
                        newItem.setDoNotSellYet(false);
                        newItem.setAgeGroup("ALL");
                        newItem.setUniqueItemWebTrackId(item.getWebId());

                        //audit starters
                        String auditWebId = DownloadInventoryFromMyAccountPlug.this.storeId + "-" + uniqueIdentifierCode + "-" + AuditTypes.NEW_STOCK.getAccCode();
                        // With store id ST and the unique code above, the id is ST-S123B1-
                        // followed by the new-stock accounting code.
                        auditInfo.setWebId(auditWebId);
                        auditInfo.setType(AuditTypes.NEW_STOCK);
                        // shipping dimensions
                        newItem.setWeightMilligram(getWeightMilligram());
                        newItem.setItemHeight(getItemHeight());
                        newItem.setItemWidth(getItemWidth());
                        newItem.setItemLength(getItemLength());
                        newItem.setShippingMethod(getShippingMethod());
                        newItem.setQuantityToReserve(getQuantityPerBatch());

                        //image
                        if (getItemPicture() != null) {
                            newItem.setPictureFileLink(getItemPicture());
                        }
                        if (getImageUrl2() != null) {
                            newItem.setPictureFileLink2(getImageUrl2());
                        }
                        if (getImageUrl3() != null) {
                            newItem.setPictureFileLink3(getImageUrl3());
                        }

                        //money
                        String curr = getCurrencyCode();
                        // These currency values are provisional; the branch near the end of this
                        // method sets the currency again and replaces the rate and cost.
                        auditInfo.setCurrency(curr);
                        auditInfo.setExchangeRate(getCostExchangeRate());
                        auditInfo.setUnitForexCostPrice(getCostInForex());

                        //stating the obvious
                        newItem.setDoNotSellYet(false);
                        newItem.setSellsInCartons(Boolean.FALSE);
                        // Carton form is matched case-insensitively; any other form leaves the
                        // item as not arriving in cartons.
                        newItem.setComesInCartons(item.getForm().equalsIgnoreCase("CARTON"));
                        newItem.setPartPerOne(1.0);
                        newItem.setNegotiable(item.getDiscountable());
                        newItem.setWeightMilligram(item.getWeightMilligram());
                        newItem.setItemHeight(item.getItemHeight());
                        newItem.setItemWidth(item.getItemWidth());
                        newItem.setItemLength(item.getItemLength());
                        newItem.setShippingMethod(item.getShippingMethod());
                        newItem.setQuantityToReserve(item.getReOrderCycle());
                        newItem.setApplyCartonDiscount(item.getDiscountable());
                        newItem.setShelfLocation(item.getShelfLocation());
                        newItem.setSupplierTriggerType("NONE");
                        newItem.setUnitOfMeasure(item.getUnitOfMeasure());
                        newItem.setInternalBarcode(item.getInternalCode());
                        newItem.setSellOnline(Boolean.FALSE);
                        newItem.setSupportPreOrder(item.getSupportedPreOrder());
                        newItem.setDaysToDeliveritem(1);
                        newItem.setMaxOrderPerDeliveryPeriod(1.0);
                        newItem.setMinimumQtyOrder(1.0);
                        newItem.setAlertVolume(1.0);
                        newItem.setReOrderLevelRate(20f);

                        webInfoObj.setWebInfo(item.getRemarks());
                        webInfoObj.setProductRemarks(item.getRemarks());

                        //stating the obvious
                        UnitPrice up = newItem.getPrice();

                        // The price object already attached to the new item is filled in place
                        // rather than replaced.
                        up.setInternetSellingPrice(item.getPromoPrice());
                        up.setProfitMargin(0f);
                        up.setLoyaltyPrice(item.getMemberPrice());
                        up.setLoyaltyBulkPrice(item.getCartonPrice());
                        up.setBulkVolumeBasic(item.getQtyPerCarton().doubleValue());
                        up.setCouponCode("");
                        up.setPromoUnitPrice(item.getPromoPrice());
                        up.setBulkUnitPromoPrice(item.getCartonPrice());
                        // Bulk pricing is switched on by comparing the carton price with the shelf
                        // price using !=.
                        up.setEnableBulkpricing(item.getCartonPrice() != item.getShelfPrice());
                        up.setBulkUnitPrice(item.getCartonPrice());
                        // The currency is looked up from the item's currency code through
                        // Money.findByCode.
                        up.setCurrency(Money.findByCode(item.getCurrency()));
                        up.setExchangeRate(item.getExchRates());
                        up.setPriceSum(item.getShelfPrice());
                        up.setNegotiable(item.getDiscountable());
                        up.setCostDiscount(0L);
                        up.setBulkApplicableAtExactVol(Boolean.TRUE);
                        String pPlan = "";
                        up.setVolumePricePlan(pPlan);

                        newItem.setSupplierTriggerType("NONE");
                        newItem.setRawMaterialManType("ON_SOLD");
                        newItem.setExpireDateAlert(item.getExpireDate());
                        newItem.setPictureFileLink(item.getPicture1Url());
                        newItem.setPictureFileLink2(item.getPicture2Url());
                        newItem.setPictureFileLink3(item.getPicture3Url());

                        webInfoObj.setPictureFileLink(item.getPicture1Url());
                        webInfoObj.setPictureFileLink2(item.getPicture2Url());
                        webInfoObj.setPictureFileLink3(item.getPicture3Url());

                        Map<String, String> metaData = new HashMap<String, String>();
                        metaData.put("5", newItem.getBarCode());
                        // The cache description is the string form of a one-entry map, so barcode
                        // 123 is stored as {5=123}.
                        newItem.setCacheDesc("" + metaData);
                         //audit information
                        Money money = UIContext.get().getSalesCurrency();

                        auditInfo.setCurrency(curr);
                        // The code comparison ignores case. With cost currency USD and sales
                        // currency usd, the rate is forced to 1 and the plain cost price is used;
                        // otherwise the item's exchange rate and forex cost are recorded.
                        if (curr.equalsIgnoreCase(money.getType())) {
                            // cost already in sales currency
                            auditInfo.setExchangeRate(1f);
                            auditInfo.setUnitForexCostPrice(item.getCostPrice());

                        }
                        else {
                            auditInfo.setExchangeRate(item.getExchRates());
                            auditInfo.setUnitForexCostPrice(item.getCostPriceAtForex());
                        }

                        newItem.setAutoManageRawMaterials(Boolean.FALSE);
                        newItem.setDescriptionTagSet(item.getComposition());
                        newItem.setClassType(item.getType());

                    }

                };

                // Replaces the previous iteration's provider before the action runs.
                saveStock.setProvider(absItemInfo);

                saveStock.performAction(ops);
                StockImportConflictOption lastReason = saveStock.getConflictOption();

                // A committed save is counted. Otherwise the conflict option decides: EQUALIZE_QTY
                // only reports that the update was ignored, any other option is logged with its
                // name, and no option at all is logged as an error.
                if (saveStock.isSuccessfullyCommitted()) {
                    totalSyncedDown++;
                    setMessage("Adding Items: " + absItemInfo.getItemDescriptionStr());
                }
                else if (lastReason != null) {
                    switch (lastReason) {
                        case EQUALIZE_QTY:
                            setMessage("Ignoring Updating Items: " + absItemInfo.getItemDescriptionStr());
                            break;
                        default:
                            Global.log(this, "Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);
                            setMessage("Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);

                    }
                }
                else {
                    Global.logError(this, "Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);
                    setMessage("Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);
                }

                // Fired once per item that reached the save action, so the progress cell redraws
                // with the latest message; skipped items do not fire it.
                executorModel.fireTableCellUpdated(row, col);
            }
        }
    }

    @Override
    public ImageIcon getIcon() {
        // The icon is looked up by file name in the shared image resources.
        return ImageResources.get().findImageIcon("cloudon32.png");
    }

}
