/*
 * Downloads another store's cloud inventory and imports it into the local store as new stock
 * batches, reporting progress through its table cell. computeUpdate fetches a zipped JSON pack
 * through the API connector, parses it with Gson and asks the user to confirm. It then hands the
 * item wrappers to postAllInventoryData. That method skips services and batches already present
 * locally, and builds an anonymous import provider per item that copies cloud fields onto the new
 * shop item, its price and its audit record. It runs one shared save action for each item, and
 * committed saves are counted for getTotalSyncedDown.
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
import java.util.List;

import javax.swing.ImageIcon;

public final class DownloadInventoryFromOtherStorePlug extends AbstractSpikeActivityPlug {

    /**
     * Sent with the download request and also placed at the front of each audit record's web id,
     * so the same batch gets a different audit id under a different store id.
     */
    private final String storeId;
    private final String token;
    /**
     * Counts only the items the save action committed; skipped services, batches that already
     * exist and conflicts don't add to it, and nothing in this class resets it between runs of
     * computeUpdate.
     */
    private int totalSyncedDown;

    /**
     *
     * @param storeId   the store id sent with the download request
     * @param token the data access token enabling access to the online account
     * inventory
     */
    public DownloadInventoryFromOtherStorePlug(String storeId, String token) {
        this.storeId = storeId;
        this.token = token;
    }

    @Override
    public String getEventName() {
        return "Cloud Inventory Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {

        setStarted(true);

        setMessage("Connecting to your cloud account...");

        try {

            setMessage("Receiving your cloud inventory data...");

            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            // Both the success flag and the message that drive the branches below are read from
            // this response map.
            SpikeResponseMap resp = api.downloadOnlineInventoryDataFromAnotherStore(storeId, token);

            setMessage("Data received..." + resp.isSuccess()+" ; "+resp.getMessage());

            System.out.println("Data received..." + resp.isSuccess()+" ; "+resp.getMessage());

            if (resp.isSuccess()) {

                byte[] dataFile = resp.getBinaryData();

                // The binary payload is a zipped JSON document, unpacked to text before parsing;
                // any IOException raised in this block ends up in the catch below.
                StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);

                // Dates in the JSON must match this pattern with a numeric zone offset such as
                // +0000, or Gson fails to parse them.
                Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

                // Gson returns null for empty input, and the null check below handles that case.
                InventoryCollectionPack dcpack = gs.fromJson(sbZIpped.toString(), InventoryCollectionPack.class);

                Global.log(this, "dcpack: " + sbZIpped.toString());

                if (dcpack != null) {

                    List<InventoryItemCloudUploadData> dcLists = dcpack.getDcLists();
                    // Nothing is saved unless the user confirms, and the count shown is the raw
                    // entry count, including services and existing batches that are skipped later.
                    boolean ok = NiceDialogInteractionManager.askQuestion("Continue synchronization of " + dcLists.size() + " stock items?");

                    if (ok) {
                        List<InventoryItemWrapper> itemsList = new ArrayList<>();

                        // Only the wrapped item of each entry is kept for the import.
                        for (InventoryItemCloudUploadData dcList : dcLists) {

                            InventoryItemWrapper iwrap = dcList.getItem();

                            itemsList.add(iwrap);

                        }

                        postAllInventoryData(itemsList, paramContextTableModel, row, col);

                    } else {
                        setMessage("Error: Cancelled");

                        pausePlugSignal(4);
                    }

                } else {
                    setMessage("Error: Unable To Access Requested Data...Try Again");

                    pausePlugSignal(4);
                }

            } else {
                setMessage("Error: Unable To Access Requested Resource...Try Again: " + resp.getMessage());
                pausePlugSignal(4);
            }

        } catch (IOException ex) {
            // Only IOException is handled here; any other exception leaves the method through its
            // throws clause.
            ex.printStackTrace();
            setMessage("Error: Unable To Read Received Data...Try Again: " + ex.getMessage());
            pausePlugSignal(4);

        }

        // Reached after every handled outcome, including cancel, an empty pack and a failed
        // response, so the plug always ends marked complete unless an unhandled exception escapes.
        setComplete(true);

    }

    /**
     *
     * @return number of items that were successfully synced down to your store
     */
    public int getTotalSyncedDown() {
        return totalSyncedDown;
    }

    /**
     * Saves the downloaded items one at a time and reuses a single save action, swapping its
     * provider for each item. The progress total counts every item, so skipped ones still advance
     * the index.
     */
    private void postAllInventoryData(List<InventoryItemWrapper> itemsList, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {

        setProcessTotalIndex(itemsList.size());
        int itemIndex = 0;
        setProcessStartIndex(0);

        // Loaded once and attached to every imported batch as its supplier.
        Supplier supplier = new LoadDefaultSupplierOperation().operate();

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        SaveItemsIntoStoreAction saveStock = new SaveItemsIntoStoreAction("", true);

        // Taken from the licence and used both as each item's source store id and as the front of
        // its unique code.
        String source = UIContext.get().getLicense().getDataExId();

        for (InventoryItemWrapper item : itemsList) {
            itemIndex++;
            setProcessCurrentIndex(itemIndex);

            // Service entries are skipped before any lookup, and a null type would throw here.
            if (item.getType().equalsIgnoreCase("SERVICE")) {

                continue;
            }

            boolean ignoreItem = false;

            // If a local batch under this barcode already has the same batch code (compared
            // case-insensitively), the item is treated as already synced and skipped, so a
            // repeated download adds no duplicate batch. A new batch of a known barcode is still
            // imported.
            List<ShopItemView> viewList = new LoadShopItemViewByTagOperation(item.getBarcode()).operate();

            for (ShopItemView shopItemView : viewList) {

                if (shopItemView.getBatchCode().equalsIgnoreCase(item.getBatchNo())) {

                    ignoreItem = true;

                    break;
                }

            }

            if (ignoreItem) {
                System.out.println("Ignoring Existing item batch...");
                continue;
            }

            System.out.println("Date from cloud: " + item.getAddedDate());

            // Joined with no separator: for example, source S1, barcode 123 and batch B7 give
            // S1123B7.
            String uniqueIdentifierCode = source + "" + item.getBarcode() + "" + item.getBatchNo();

            // The cloud barcode is treated as a manufacturer code rather than an internal one, and
            // the arrival is recorded as new stock.
            AbstractDelegateItemImportProvider absItemInfo = new AbstractDelegateItemImportProvider(item.getBatchNo(), supplier, item) {

                @Override
                public String getBarcode() {
                    return item.getBarcode();
                }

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
                    return source;//WE Set This In The License
                }

                @Override
                public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
                    // this is optional items that can be entered
                    newItem.setSellOnline(item.getPublishedOnline());
                    newItem.setDoNotSellYet(false);
                    newItem.setAgeGroup("ALL");
                    newItem.setUniqueItemWebTrackId(item.getWebId());

                    // For example, storeId ST2 and code S1123B7 give ST2-S1123B7- followed by the
                    // NEW_STOCK account code, which ties the audit record to this store, source,
                    // barcode and batch.
                    String auditWebId = DownloadInventoryFromOtherStorePlug.this.storeId + "-" + uniqueIdentifierCode + "-" + AuditTypes.NEW_STOCK.getAccCode();

                    auditInfo.setWebId(auditWebId);
                    auditInfo.setType(AuditTypes.NEW_STOCK);

                    // These values from the provider are set first, but later lines in this method
                    // assign the same fields straight from the item, and the last assignment is
                    // the one that stays on newItem.
                    newItem.setWeightMilligram(getWeightMilligram());
                    newItem.setItemHeight(getItemHeight());
                    newItem.setItemWidth(getItemWidth());
                    newItem.setItemLength(getItemLength());
                    newItem.setShippingMethod(getShippingMethod());
                    newItem.setQuantityToReserve(getQuantityPerBatch());

                    if (getItemPicture() != null) {
                        newItem.setPictureFileLink(getItemPicture());
                    }

                    if (getImageUrl2() != null) {
                        newItem.setPictureFileLink2(getImageUrl2());
                    }

                    if (getImageUrl3() != null) {
                        newItem.setPictureFileLink3(getImageUrl3());
                    }

                    //cost currency
                    String curr = getCurrencyCode();

                    // These currency settings are provisional; the exchange rate and forex cost
                    // are set again at the end, depending on whether this currency matches the
                    // sales currency.
                    auditInfo.setCurrency(curr);
                    auditInfo.setExchangeRate(getCostExchangeRate());
                    auditInfo.setUnitForexCostPrice(getCostInForex());

                    newItem.setDoNotSellYet(false);
                    newItem.setSellsInCartons(Boolean.FALSE);
                    newItem.setComesInCartons(item.getForm().equalsIgnoreCase("CARTON"));
                    newItem.setPartPerOne(1d);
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
                    // This replaces the published-online flag set at the top, so imported items
                    // start as not sold online.
                    newItem.setSellOnline(Boolean.FALSE);

                    newItem.setSupportPreOrder(item.getSupportedPreOrder());
                    newItem.setDaysToDeliveritem(1);
                    newItem.setMaxOrderPerDeliveryPeriod(1d);
                    newItem.setMinimumQtyOrder(1d);
                    newItem.setAlertVolume(1d);

                    newItem.setReOrderLevelRate(20f);

                    webInfoObj.setWebInfo(item.getRemarks());
                    webInfoObj.setProductRemarks(item.getRemarks());

                    UnitPrice up = newItem.getPrice();

                    up.setInternetSellingPrice(item.getPromoPrice());
                    up.setProfitMargin(0f);
                    up.setLoyaltyPrice(item.getMemberPrice());
                    up.setLoyaltyBulkPrice(item.getCartonPrice());
                    up.setBulkVolumeBasic(item.getQtyPerCarton().doubleValue());
                    up.setCouponCode("");
                    up.setPromoUnitPrice(item.getPromoPrice());

                    up.setBulkUnitPromoPrice(item.getCartonPrice());
                    up.setEnableBulkpricing(item.getCartonPrice() != item.getShelfPrice());
                    up.setBulkUnitPrice(item.getCartonPrice());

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

                    // These are set unconditionally, so they replace the guarded provider pictures
                    // above even when the cloud URLs are null.
                    newItem.setPictureFileLink(item.getPicture1Url());
                    newItem.setPictureFileLink2(item.getPicture2Url());
                    newItem.setPictureFileLink3(item.getPicture3Url());

                    webInfoObj.setPictureFileLink(item.getPicture1Url());
                    webInfoObj.setPictureFileLink2(item.getPicture2Url());
                    webInfoObj.setPictureFileLink3(item.getPicture3Url());

                    newItem.setCacheDesc(newItem.getItemDescription());
                    
                    Money money = UIContext.get().getSalesCurrency();
                    auditInfo.setCurrency(curr);  
                    
                     // A cost already in the store's sales currency needs no conversion. For
                     // example, curr USD against sales currency usd gives rate 1 and the plain
                     // cost price, while any other currency keeps the cloud rate and the forex
                     // cost. A null curr would throw here.
                     if (curr.equalsIgnoreCase(money.getType())) {
                        auditInfo.setExchangeRate(1f);//same money from cloud
                        auditInfo.setUnitForexCostPrice(item.getCostPrice());
                    } else {
                        auditInfo.setExchangeRate(item.getExchRates());
                        auditInfo.setUnitForexCostPrice(item.getCostPriceAtForex());
                }

                     

                    newItem.setAutoManageRawMaterials(Boolean.FALSE);
                    newItem.setDescriptionTagSet(item.getComposition());
                    newItem.setClassType(item.getType());
                }

            };

            // The same action is reused for every item, so its commit flag and conflict option
            // have to be read before the next provider is set.
            saveStock.setProvider(absItemInfo);
            saveStock.performAction(ops);

            StockImportConflictOption lastReason = saveStock.getConflictOption();

            // A commit counts the item. Otherwise a reason of EQUALIZE_QTY is only reported as
            // ignored, any other reason is logged and shown, and no reason at all is logged as an
            // error.
            if (saveStock.isSuccessfullyCommitted()) {
                totalSyncedDown++;
                setMessage("Adding Items: " + absItemInfo.getItemDescriptionStr());

            } else if (lastReason != null) {

                switch (lastReason) {

                    case EQUALIZE_QTY:
                        setMessage("Ignoring Updating Items: " + absItemInfo.getItemDescriptionStr());
                        break;
                    default:
                        Global.log(this, "Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);
                        setMessage("Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);
                        break;
                }
            } else {
                Global.logError(this, "Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);

                setMessage("Unable to Add Items: " + absItemInfo.getItemDescriptionStr() + ", Reason: " + lastReason);

            }

            // Refreshes the plug's cell after each processed item so the latest message and index
            // show; skipped items continue before this point and cause no refresh.
            paramContextTableModel.fireTableCellUpdated(row, col);
        }

    }

    @Override
    public ImageIcon getIcon() {

        return ImageResources.get().findImageIcon("cloudon32.png");
    }

}
