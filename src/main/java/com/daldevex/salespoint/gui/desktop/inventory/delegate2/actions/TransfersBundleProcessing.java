/*
 * Fetches one online stock transfer from the cloud connector, turns each received line into an
 * import provider, and then hands those providers to a transfer operation that books them into
 * this store. Call getTransferBundle first. It downloads and unzips the JSON pack, loads or saves
 * the sending supplier, fills one DelegateSettings object shared by every provider, and builds one
 * ReceivedOnlineStockTransferDataProvider per line. acceptAndProcess then takes the bundle's
 * provider list and builds the DelegateIncomingMessage returned by getDelegateMessage. It records
 * either the operation's result list or the faulty providers. Progress and messages go to the
 * activity plug only when one is passed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByMemberDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.DelegateCollectionInflow;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.DelegateCollectionInflowPack;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.delegation.ReceivedOnlineStockTransferDataProvider;
import com.daldevex.salespoint.inventory.delegation.StoreTransferItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Downloads an online stock transfer bundle from the cloud and imports its
 * items into this store.
 */
public class TransfersBundleProcessing {

    /**
     * Supplies the group id, which is used as both the download key and the freight number, and
     * the flow date stamped on the transfer.
     */
    private final InventoryDelegateGroupInfo inventoryDelegateGroupInfo;
    private final ShopConnection sourceStore;
    private final UserKeys acceptedBy;
    private final UserKeys authorizedBy;
    /**
     * Passed unchanged to every provider built in getTransferBundle.
     */
    private final StockImportConflictOption conflict;

    /**
     * Stays null until acceptAndProcess succeeds; a failed run leaves it as it was.
     */
    private List<ShopItemView> itemsadded;
    /**
     * Replaced with a new message on each acceptAndProcess call.
     */
    private DelegateIncomingMessage delegateMessage;

    public TransfersBundleProcessing(InventoryDelegateGroupInfo inventoryDelegateGroupInfo,
            ShopConnection sourceStore, StockImportConflictOption conflict, UserKeys acceptedBy, UserKeys authorizedBy) {
        this.inventoryDelegateGroupInfo = inventoryDelegateGroupInfo;
        this.sourceStore = sourceStore;
        this.acceptedBy = acceptedBy;
        this.authorizedBy = authorizedBy;
        this.conflict = conflict;
    }

    /**
     * Makes the same assignments as the other constructor; only the order of the first two
     * parameters differs.
     */
    public TransfersBundleProcessing(ShopConnection sourceStore, InventoryDelegateGroupInfo inventoryDelegateGroupInfo, StockImportConflictOption conflict, UserKeys acceptedBy, UserKeys authorizedBy) {
        this.inventoryDelegateGroupInfo = inventoryDelegateGroupInfo;
        this.sourceStore = sourceStore;
        this.acceptedBy = acceptedBy;
        this.authorizedBy = authorizedBy;
        this.conflict = conflict;
    }

    public ShopConnection getSourceStore() {
        return sourceStore;
    }

    public List<ShopItemView> getItemsadded() {
        return itemsadded;
    }

    /**
     * Expects a non-null bundle whose lbundle list is set, since its size is read at once.
     * getTransferBundle sets that list only on an empty download or a successful pack.
     */
    public Boolean acceptAndProcess(TransferRequestBundle tbundle) {
        List<AbstractRemoteDelegateItemImportProvider> onlineDelegatesList = tbundle.lbundle;
        System.out.println("Processing: onlineDelegatesList: " + onlineDelegatesList.size());

        // The message takes its freight number from the bundle's delegate id, its destination from
        // the bundle settings, and its date from the group's flow date.
        delegateMessage = new DelegateIncomingMessage();
        delegateMessage.setFreightNo(tbundle.getDelegateId());
        delegateMessage.setDestStore(tbundle.getSettings().getDestStoreId());
        delegateMessage.setTransferDate(this.inventoryDelegateGroupInfo.getFlowDate());
        LINT license = UIContext.get().getLicense();
        // The destination id given to the operation comes from the license's data-exchange id, not
        // from the bundle settings.
        String destStoreId = license.getDataExId();
        StoreTransferItemsToOtherStoreOperation transferops = new StoreTransferItemsToOtherStoreOperation(sourceStore,
                delegateMessage, onlineDelegatesList, this.acceptedBy, this.authorizedBy, this.inventoryDelegateGroupInfo.getFlowDate(), destStoreId);
        Boolean added = transferops.operate();

        System.out.println("PROCESSING UPDATED: " + added);
        System.out.println("PROCESSING FEEDBACK: " + transferops.getProductWithIssuesList());
        if (added) {
            // The list kept as items added is the operation's product-with-issues list.
            itemsadded = transferops.getProductWithIssuesList();

        } else {
            // On failure the operation's faulty providers are put back on the bundle for the
            // caller, and the message is marked unprocessed.
            tbundle.errlbundle = transferops.getFaultydelegates();
            delegateMessage.setProcessed(Boolean.FALSE);
        }

        return added;
    }

    public DelegateIncomingMessage getDelegateMessage() {
        return delegateMessage;
    }

    /**
     * Uses the license id and data-exchange id of the current UI context as store and exchange
     * ids.
     */
    public TransferRequestBundle getTransferBundle(AbstractSpikeActivityPlug plugx) throws Exception {
        String storeId = UIContext.get().getLicenseId();
        String dExchId = UIContext.get().getLicense().getDataExId();
        return getTransferBundle(plugx, storeId, dExchId);
    }

    /**
     * Has three outcomes. It returns null when there is no API connector. It returns a bundle with
     * success FALSE and an empty list when the download is null or empty. It returns a filled
     * bundle when the pack parses with success. If the pack is missing or unsuccessful, only
     * settings and delegateId are set on the returned bundle.
     */
    public TransferRequestBundle getTransferBundle(AbstractSpikeActivityPlug plugx, String storeId, String dExchId) throws Exception {
        TransferRequestBundle tbundle = new TransferRequestBundle();
        String delegateId = this.inventoryDelegateGroupInfo.getGroupId();
        List<AbstractRemoteDelegateItemImportProvider> onlineDelegatesList = new ArrayList<>();
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        if (api == null) {
            if (plugx != null) {
                plugx.setMessage(L.say("Cloud network is not yet reachable...Check your subscription or network", new String[]{""}));
                plugx.removeFromEventView(3);
                // Completes the plug's activity so the waiting view does not hang before the null
                // return.
                plugx.setComplete(true);
            }
            return null;
        }

        byte[] dataFile = api.downloadTransfer(delegateId);

        // This single settings object is shared by every provider built below, so any later change
        // to it reaches all of them.
        DelegateSettings settings = new DelegateSettings("online");
        settings.setFreightNo(delegateId);
        settings.setDestStoreId(dExchId);
        tbundle.settings = settings;

        tbundle.delegateId = delegateId;

        List<String> barcodesList = new ArrayList<>();

        System.out.println("Source: " + sourceStore);

        if (dataFile != null && dataFile.length > 0) {

            if (plugx != null) {
                plugx.setMessage("Data received..." + dataFile.length + " bytes");
            }
            StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);

            // Dates in the pack are parsed with a pattern carrying a numeric zone offset; a
            // payload using another date layout fails to parse here.
            Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
            DelegateCollectionInflowPack dcpack = gs.fromJson(sbZIpped.toString(), DelegateCollectionInflowPack.class);

            Global.log(this, "dcpack: " + sbZIpped.toString());
            if (dcpack != null && dcpack.getSuccess()) {

                Supplier sentfsupplier = dcpack.getAgent();
                // The sent supplier is matched to a local one by its sales order email. A match
                // only gets its business name refreshed and updated; otherwise the sent supplier
                // is saved as new and used as is.
                DefaultLoadByMemberDataOperation<Supplier> loadStaff = new DefaultLoadByMemberDataOperation(Supplier.class, "salesOrderEmail", sentfsupplier.getSalesOrderEmail());

                Gson op = new GsonBuilder().setPrettyPrinting().create();
                System.out.println("Supplier Sent: >>" + op.toJson(sentfsupplier));
                Supplier cloadedSupplier = loadStaff.operate();
                System.out.println("Supplier Loaded: >>" + cloadedSupplier);
                Supplier supplier;
                if (cloadedSupplier != null) {
                    supplier = cloadedSupplier;
                    supplier.setBusinessName(sentfsupplier.getBusinessName());
                    Global.DataOperationLogic uproduct = new DefaultUpdateDataOperation(supplier);
                    uproduct.operate();
                } else {
                    Global.DataOperationLogic uproduct = new DefaultSaveDataOperation(sentfsupplier);
                    uproduct.operate();
                    supplier = sentfsupplier;
                }
                System.out.println("Supplier Loaded: >>" + supplier);
                tbundle.supplier = supplier;
                tbundle.serverIssue = dcpack.getErrorMessage();
                // The source store is identified by the supplier's data-exchange id, so providers
                // and the later transfer refer to that id.
                settings.setSourceStoreId(supplier.getDataExchangeId());
                settings.setVerifyStock(true);
                settings.setTransportExpense(0L);
                settings.setTransportPaidByThis(false);
                settings.setItemSoldToDestination(false);
                settings.setItemsFeedbackInRealtime(false);
                settings.setAmountPaidForDelegates(0L);
                settings.setTransportExpense(0L);
                settings.setGeneratedOn(new Date());
                settings.setSourceStoreName(supplier.getBusinessName());

                // The total item count comes from the pack's declared volume, not from the number
                // of lines in dcLists.
                Double count = dcpack.getVolume();
                settings.setTotalItemCount(count);

                List<DelegateCollectionInflow> dcLists = dcpack.getDcLists();

                if (plugx != null) {
                    plugx.setProcessTotalIndex(dcLists.size());
                }

                // The index is incremented before use, so progress and provider indexes are
                // 1-based: three lines report 1, 2 and 3.
                int itemIndex = 0;
                if (plugx != null) {
                    plugx.setProcessStartIndex(0L);
                }
                for (DelegateCollectionInflow dcItem : dcLists) {
                    itemIndex++;
                    if (plugx != null) {
                        plugx.setProcessCurrentIndex(itemIndex);
                    }
                    ShopItemFlow wrapper = dcItem.getFlow();
                    InventoryItemWrapper itemInfox = dcItem.getItem();

                    Global.log(this, "Del Audit Type: " + wrapper.getAuditType());
                    String barcode = wrapper.getItembarcode();
                    // Each line's barcode is collected in download order and stored on the bundle
                    // only when the pack succeeds.
                    barcodesList.add(barcode);

                    System.out.println(">>>> Item Audit WebID: " + dcItem);
                    System.out.println(">>>> Item Web: " + itemInfox);
                    AuditTypes receivedAuditType = AuditTypes.valueOfStr2(wrapper.getAuditType());
                    String webId = wrapper.getWebId();

                    // A pending delegate line becomes a plain DELEGATES flow; any other parsed
                    // audit type is booked as NEW_STOCK_REMOTE.
                    if (receivedAuditType == AuditTypes.DELEGATES_PENDING) {
                        wrapper.setType(AuditTypes.DELEGATES);
                    } else {
                        wrapper.setType(AuditTypes.NEW_STOCK_REMOTE);
                    }

                    Global.log(this, "Del Audit Type: " + receivedAuditType);

                    // Sales settings and currency are reloaded on every pass and written into the
                    // shared settings, so the values from the last line apply to all providers.
                    SalesSettings salesSettings = HASettingsRegistry.loadSalesSettings();

                    Money money = UIContext.get().getSalesCurrency();
                    settings.setCurrency(money);
                    settings.setVat(salesSettings.loadDefaultVATRate());
                    settings.setCostVat(salesSettings.loadDefaultVATRate());

                    ReceivedOnlineStockTransferDataProvider provider;
                    // The shelf location is passed only when the line carries item info; otherwise
                    // the provider gets null.
                    if (itemInfox == null) {
                        provider = new ReceivedOnlineStockTransferDataProvider(delegateId, supplier, wrapper, null, settings, webId, sourceStore, conflict);
                    } else {
                        provider = new ReceivedOnlineStockTransferDataProvider(delegateId, supplier, wrapper, itemInfox.getShelfLocation(), settings, webId, sourceStore, conflict);
                    }

                    // The availability result is only printed. The provider is added either way,
                    // with its barcode-issue flag set by fillObjects.
                    boolean itemexists = fillObjects(provider, wrapper);

                    System.out.println("Available QTY: " + itemexists);
                    provider.setItemIndex(itemIndex);
                    onlineDelegatesList.add(provider);
                }
                // The success flag and barcode list are set only here, after every line has been
                // turned into a provider.
                tbundle.lbundle = onlineDelegatesList;
                tbundle.success = Boolean.TRUE;
                tbundle.barcodes = barcodesList;
            }
        } else {
            tbundle.success = Boolean.FALSE;
            tbundle.lbundle = onlineDelegatesList;
        }
        return tbundle;
    }

    /*
     * Copies barcode, carton, price and date fields of the received flow onto
     * the import provider. Returns whether the barcode is still available in
     * this store.
     */
    private boolean fillObjects(AbstractRemoteDelegateItemImportProvider db, ShopItemFlow shopItemFlow) {
        // A free barcode means no issue, so the flag is the inverse of availability. A barcode
        // already taken in this store marks the provider as having barcode issues.
        Boolean available = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(shopItemFlow.getItembarcode()).operate();
        db.setBarCodeIssuesFound(!available);

        // The received barcode is treated as a manufacturer code and used for both the
        // manufacturer value and the remote internal barcode.
        db.setInternalCode(false);
        db.setManufacturerCode(true);
        db.setManuBarCodeValue(shopItemFlow.getItembarcode());
        db.setRemoteInternalBarcode(shopItemFlow.getItembarcode());

        // Items are taken as not arriving in cartons but sellable by carton, with the carton size,
        // batch, quantity and prices copied from the flow.
        db.setComesInCartons(Boolean.FALSE);
        db.setSellsInCarton(Boolean.TRUE);
        db.setQtyPerCarton(shopItemFlow.getCartonQty());
        db.setUniqueBatchCode(shopItemFlow.getBatchCode());
        db.setQtyDeclared(shopItemFlow.getQtyFlow());
        db.setCostPrice(shopItemFlow.getCostPrice());
        db.setSellingPrice(shopItemFlow.getShelfPrice());
        db.setCartonSellingPrice(shopItemFlow.getBulkPrice());
        // Pricing defaults are fixed for every received item: no discount variance, taxable, and
        // no automatic discount.
        db.setDiscountVariance(0L);
        db.setTaxable(Boolean.TRUE);
        db.setExpireDate(shopItemFlow.getExpireDate());
        db.setArrivalDate(shopItemFlow.getSupplyDate());

        // Received stock is expirable and is blocked from sale once its copied expire date passes.
        db.setNeverSellIfExpire(true);
        db.setNeverExpire(false);
        db.setAutoDiscount(false);

        return available;
    }
}
