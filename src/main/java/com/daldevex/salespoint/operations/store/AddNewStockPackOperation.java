/*
 * Records an incoming stock pack against a shop item inside one JPA unit of work, with
 * performBusiness as the entry point. It write-locks the item row and fills the pack from the item
 * view. It then branches on the audit type to adjust the item's store volume, price, expiry alert,
 * supplier link or raw materials, and most branches create a stock flow entry, queue a label print
 * schedule and post matching debit and credit entries through account posting operations.
 * Supplier-backed arrivals are grouped into a supply order keyed by batch and invoice reference,
 * which getSupplyOrder exposes afterwards. Returned items whose materials are consumed on sale run
 * one nested instance of this class per raw component under the undo-raw-material type, and
 * setServices must be called before performBusiness for the SERVICES type to change service
 * charges.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.inventory.CompositionBuilderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

/**
 * Performs business logic in adding and committing a new product arrival into
 * shop.
 * <p>
 * The new arrival is processed by the required operations and accounts are
 * updated accordingly.
 * <p>
 * We also allow printing of labels for the arrived items..
 */
public class AddNewStockPackOperation  extends AbstractWriteDataOperation {

    private boolean fromApproval;
    /**
     * Date stamped on the label print schedule, the new supply order, the raw material reduction,
     * the return and recovery postings and the postings made by the private cost and raw material
     * helpers.
     */
    private Date additionDate;
    /**
     * Optional supplier. When null, the branches fall back to the item's current supplier, and
     * addUpToPurchase is only reached when it is non-null.
     */
    private Supplier supplier;
    /**
     * Reference passed to the helper postings, the raw material reduction and the return and
     * recovery postings. It is also the batch tag given to non-supply packs that lack one.
     */
    private String transactNo;
    private UserKeys approver;
    /**
     * Set through setServices and read only by the SERVICES case, where it replaces the item
     * description, composition and service charges.
     */
    private ShopServices services;
    /**
     * Transfer settings that UPDATE_VIRTUAL_STORE reads for its cost update, zero-cost and markup
     * choices, and that are passed to that case's pack signature. Only the DelegateOps
     * constructors set it.
     */
    private DelegateOps transferObj;
    /**
     * Incoming transfer message linked to the pack in the ADDED_SUPPLIES and DELEGATES cases. Only
     * the DelegateIncomingMessage constructors set it.
     */
    private DelegateIncomingMessage remoteTransferObj;
    /**
     * Destination store passed into every pack signature call. It stays null unless a remote
     * constructor was used.
     */
    private ShopConnection dstStore;
    private UserKeys user;
    private AuditTypes atype;
    /**
     * Supply order found or created by addUpToPurchase. It stays null when no supplier purchase
     * was posted.
     */
    private StoreSupply order;
    private NewStockPack pack;
    /**
     * Detached view of the target item. Its id loads the managed ShopItem, and its descriptive and
     * cost fields are copied onto the pack and used in the postings.
     */
    private ShopItemView item;
    private String remark;

    /**
     * Supplier-backed constructor. It only stores its inputs; no entity is loaded until
     * performBusiness looks them up by id.
     */
    public AddNewStockPackOperation(UserKeys userKeys,
            UserKeys approvedBy,
            Supplier supp,
            NewStockPack pack,
            AuditTypes type,
            ShopItemView item,
            String remark,
            Date additionDate,
            String transactNo) {
        this.pack = pack;
        this.item = item;
        this.approver = approvedBy;
        this.supplier = supp;
        this.remark = remark;
        this.user = userKeys;
        this.atype = type;
        this.additionDate = additionDate;
        this.transactNo = transactNo;
    }

    /**
     * Constructor for other stock ops
     * @param userKeys
     * @param pack
     * @param type
     * @param item
     * @param remark
     */
    public AddNewStockPackOperation(UserKeys userKeys,
            UserKeys approvedBy,
            NewStockPack pack,
            AuditTypes type,
            ShopItemView item,
            String remark,
            Date additionDate,
            String transactNo) {
        this.pack = pack;
        this.item = item;
        // The supplier is left null, so performBusiness uses the item's own supplier and never
        // calls addUpToPurchase from this overload.
        this.supplier = null;
        this.approver = approvedBy;
        this.remark = remark;
        this.user = userKeys;
        this.atype = type;
        this.additionDate = additionDate;
        this.transactNo = transactNo;
    }

    /**
     * Constructor for other stock ops
     * @param userKeys
     * @param pack
     * @param type
     * @param item
     * @param remark
     */
    public AddNewStockPackOperation(UserKeys userKeys,
            UserKeys approvedBy,
            NewStockPack pack,
            AuditTypes type,
            ShopItemView item,
            String remark,
            Date additionDate,
            String transactNo,
            DelegateIncomingMessage transferObj) {
        this.pack = pack;
        this.item = item;
        this.supplier = null;
        this.approver = approvedBy;
        this.remark = remark;
        this.user = userKeys;
        this.atype = type;
        this.additionDate = additionDate;
        this.transactNo = transactNo;
        // The incoming message is kept as remoteTransferObj, which only the ADDED_SUPPLIES and
        // DELEGATES cases read.
        this.remoteTransferObj = transferObj;
    }

    /**
     * Constructor for remote stock ops
     * @param userKeys
     * @param transferObj
     * @param pack
     * @param type
     * @param item
     * @param dststore
     */
    public AddNewStockPackOperation(UserKeys userKeys,
            UserKeys approvedBy,
            Supplier s,
            NewStockPack pack,
            AuditTypes type,
            ShopItemView item,
            ShopConnection dststore,
            Date additionDate,
            DelegateIncomingMessage transferObj) {
        this.pack = pack;
        this.item = item;
        this.supplier = s;
        this.approver = approvedBy;
        this.dstStore = dststore;
        // Remark and transaction number are derived from the arguments, so dststore and
        // transferObj must be non-null here. The freight number becomes the batch tag fallback and
        // the posting reference.
        this.remark = "Updated Level: " + dststore.getShopShortName();
        this.user = userKeys;
        this.atype = type;
        this.additionDate = additionDate;
        this.transactNo = transferObj.getFreightNo();
        this.remoteTransferObj = transferObj;
    }

    /**
     * Constructor for other stock ops
     * @param userKeys
     * @param pack
     * @param type
     * @param item
     * @param remark
     */
    public AddNewStockPackOperation(UserKeys userKeys,
            UserKeys approvedBy,
            NewStockPack pack,
            AuditTypes type,
            ShopItemView item,
            String remark,
            Date additionDate,
            String transactNo,
            DelegateOps transferObj) {
        this.pack = pack;
        this.item = item;
        this.supplier = null;
        this.approver = approvedBy;
        this.remark = remark;
        this.user = userKeys;
        this.atype = type;
        this.additionDate = additionDate;
        this.transactNo = transactNo;
        // Kept as transferObj so UPDATE_VIRTUAL_STORE can read its cost and markup flags. That
        // case reads the field directly, so this overload or the remote one below is the one to
        // use for that audit type.
        this.transferObj = transferObj;
    }

    /**
     * Constructor for remote stock ops
     * @param userKeys
     * @param transferObj
     * @param pack
     * @param type
     * @param item
     * @param dststore
     */
    public AddNewStockPackOperation(UserKeys userKeys,
            UserKeys approvedBy,
            Supplier s,
            NewStockPack pack,
            AuditTypes type,
            ShopItemView item,
            ShopConnection dststore,
            Date additionDate,
            DelegateOps transferObj) {
        this.pack = pack;
        this.item = item;
        this.supplier = s;
        this.approver = approvedBy;
        this.dstStore = dststore;
        // Same derivation as the incoming-message remote constructor: the remark comes from the
        // store's short name and the transaction number from the freight number.
        this.remark = "Updated Level: " + dststore.getShopShortName();
        this.user = userKeys;
        this.atype = type;
        this.additionDate = additionDate;
        this.transactNo = transferObj.getFreightNo();
        this.transferObj = transferObj;
    }

    public boolean isFromApproval() {
        return fromApproval;
    }

    public void setFromApproval(boolean fromApproval) {
        this.fromApproval = fromApproval;
    }

    public ShopServices getServices() {
        return services;
    }

    public void setServices(ShopServices services) {
        this.services = services;
    }

    /**
     * Add new stock pack to product.
     */
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        ShopItem stockItem = em.find(ShopItem.class, item.getItemId());
        // The managed item is loaded and write-locked before any read of its volume. Concurrent
        // additions to the same item therefore wait instead of overwriting each other's
        // volumeInStore sum. The lock is held until the surrounding transaction ends.
        em.lock(stockItem, LockModeType.PESSIMISTIC_WRITE);

        // Users are reloaded by id so the references set on the pack, the item and the audits are
        // managed entities rather than the objects passed in.
        final UserKeys userk = em.find(UserKeys.class, user.getId());
        final UserKeys approvedBy = em.find(UserKeys.class, approver.getId());

        // Every branch marks the item as changed now by the acting user, whatever additionDate
        // says.
        stockItem.setLastUpdatedTime(new Date());
        stockItem.setLastModifiedBy(userk);
        stockItem.setAlertedOnFinish(Boolean.FALSE);

        // A new pack is persisted first, so the setters that follow become part of the flush. An
        // existing pack goes through merge.
        if (pack.getId() == null) {
            em.persist(pack);
        } else {
            em.merge(pack);
        }

        // Descriptive fields are copied from the view and the managed item, so the pack keeps its
        // own copy of category, variant, size, brand and class type.
        pack.setItem(stockItem);
        pack.setCategory(item.getHumanName());
        pack.setVariant(item.getColorName());
        pack.setItemsize(item.getSizeName());
        pack.setBrand(item.getLabelName());
        pack.setClassType(item.getClassType());
        pack.setCartonQty(item.getQtyPerCarton());
        // Posted quantity starts at zero for every pack handled here.
        pack.setPostedQuantity(0d);
        pack.setRemarks(remark);
        pack.setType(atype);
        pack.setCacheDesc(stockItem.getCacheDesc());
        pack.setCategoryTagId(stockItem.getCategoryTagId());
        pack.setAddedBy(userk);
        pack.setApprovedBy(approvedBy);

        // The entry type is read from the pack itself, not from atype, and it only decides whether
        // the existing batch tag is kept.
        AuditTypes entryType = pack.getEntryType();

        // Supply arrivals keep whatever batch tag they carry. Every other entry type gets
        // transactNo when its tag is null or empty; for example, with transactNo T1 a missing tag
        // becomes T1, while a tag of B7 stays B7.
        if (entryType == AuditTypes.ADDED_SUPPLIES) {
            //contains an arrival code. stick to it.
        } else {
            if (pack.getBatchUniqueTag() != null) {
                if (pack.getBatchUniqueTag().isEmpty()) {
                    pack.setBatchUniqueTag(transactNo);
                }
            } else {
                pack.setBatchUniqueTag(transactNo);
            }
        }

        // Every pack is marked processed before the type switch; addUpToPurchase sets the flag
        // again on the same pack.
        pack.setProcessed(Boolean.TRUE);        

        // The quantity is read once and reused: each volume-adding case adds it to volumeInStore,
        // and the print schedule truncates it with intValue, so 12.7 units give a schedule
        // quantity of 12.
        final Double addedVolume = pack.getQuantity();

        // The schedule is built for every type but persisted only by the stock-adding cases. It is
        // not persisted by UNDO_RAW_MATERIAL, by SERVICES or by the raw production path that
        // returns early.
        LabelPrintSchedule printSchedule = new LabelPrintSchedule();
        printSchedule.setPrinted(Boolean.FALSE);
        printSchedule.setSetDate(additionDate);
        printSchedule.setItemDescription(stockItem.getItemDescription());
        printSchedule.setItemBarCode(stockItem.getBarCode());
        printSchedule.setQuantity(addedVolume.intValue());
        printSchedule.setAtype(atype);
        
        // The item's price entity is edited in place by the SERVICES, supply and virtual store
        // cases, and priceAudit is persisted only inside those cases.
        final UnitPrice price = stockItem.getPrice();
        UnitPriceAudit priceAudit = new UnitPriceAudit();

        // Audit types not listed below fall through with only the common pack and item fields set
        // before the flush.
        switch (atype) {
            // Adds the volume back and reverses the raw material postings at the view's cost
            // price. revertRawMaterialsUsed reaches this case through nested instances, one per
            // raw component.
            case UNDO_RAW_MATERIAL: {
                stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());
                revertRawMaterialsPostings(addedVolume, item.getCostPrice(), stockItem, atype, userk, em);
                break;
            }
            // Services carry no stock volume, so only the description, composition and price
            // fields change here.
            case SERVICES: {
                priceAudit.setChangeDate(new Date());

                System.out.println("Updating Services to " + pack.getItemDescription());

                //reset item object
                if (services != null) {
                    stockItem.setItemDescription(services.getServiceDescription());
                    stockItem.setDescriptionTagSet(services.getServiceComposition());
                }

                price.setCostPrice(pack.getUnitPurchasedPrice());

                //Reset service charges
                if (getServices() != null) {
                    System.out.println("getServices().getServiceChargeFlat(): " + getServices().getServiceChargeFlat());
                    System.out.println("getServices().getServiceChargeRate(): " + getServices().getServiceChargeRate());
                    System.out.println("getServices().getConsumptionTax(): " + getServices().getConsumptionTax());
                    price.setServiceChargeFlat(getServices().getServiceChargeFlat());
                    price.setServiceChargeRate(getServices().getServiceChargeRate());
                    // The consumption tax is narrowed to float for the price entity.
                    price.setConsumeTax(getServices().getConsumptionTax().floatValue());
                } else {
                    System.out.println("no service object");
                }

                // A zero or negative selling or carton price on the pack leaves the existing price
                // unchanged, so a pack can update the cost price alone.
                if (pack.getUnitSellingPrice() > 0) {
                    price.setPriceSum(pack.getUnitSellingPrice());
                }
                if (pack.getUnitCartonPrice() > 0) {
                    price.setBulkUnitPrice(pack.getUnitCartonPrice());
                }

                em.merge(price);

                //Create a log of changes in price
                priceAudit.setChangeTime(new Date());
                priceAudit.setChangedBy(approvedBy);
                priceAudit.setChangedByName(approvedBy.getFullname());
                priceAudit.setComment(L.say("Services update", ""));
                priceAudit.setDiscountHighBefore(item.getDiscountRangeHigh());
                priceAudit.setDiscountHighAfter(item.getDiscountRangeHigh());
                priceAudit.setCostPriceBefore(price.getCostPrice());
                priceAudit.setCostPriceAfter(pack.getUnitPurchasedPrice());
                priceAudit.setPriceBefore(price.getSellingPrice());
                priceAudit.setPriceAfter(pack.getUnitSellingPrice());
                em.persist(priceAudit);

                // Linking after persist still reaches the database, because the audit is managed
                // from then on and the link is written at the final flush.
                priceAudit.setUnitPrice(price);

                break;
            }
            // Update, production and variant-in share one path. Items whose raw material mode is
            // ON_STOCK or INTERNAL, compared case-insensitively, consume their components on
            // arrival and leave the method early.
            case VARIANT_IN:
            case RAW_PRODUCTION:
            case UPDATE_STOCK: {
                pack.setItemDescription(stockItem.getItemDescription());

                String rawManaType = stockItem.getRawMaterialManType();

                if (rawManaType != null) {
                    if (rawManaType.equalsIgnoreCase("ON_STOCK") || rawManaType.equalsIgnoreCase("INTERNAL")) {
                        //Update and production events reduce the raw
                        //materials needed for this operation.

                        deductRawMaterials(addedVolume, stockItem, userk, approvedBy, em);

                        // Posts the produced value at the view's cost price, to the raw material
                        // account when the item is raw and to inventory otherwise.
                        // deductRawMaterials has already run by this point and does nothing when
                        // auto-management is off.
                        postAuditAccountsForRawMaterial(addedVolume, item.getCostPrice(), stockItem, atype, userk, em);

                        // Items with no class type default to STOCK in each volume-adding branch.
                        if (stockItem.getClassType() == null) {
                            stockItem.setClassType("STOCK");
                        }

                        stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());
                        stockItem.setBatchNo(pack.getBatchUniqueTag());

                        new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, approvedBy).performBusiness(em);

                        // Returns early, so this path sets no supplier, persists no print schedule
                        // and skips the explicit flush at the end of the method.
                        return;
                    }
                }

                if (stockItem.getClassType() == null) {
                    stockItem.setClassType("STOCK");
                }

                stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());
                stockItem.setBatchNo(pack.getBatchUniqueTag());

                // A supplier that was given is reloaded as a managed entity and bound to both the
                // item and the pack. Otherwise the pack inherits the item's current supplier.
                if (supplier != null) {
                    Supplier managedSupplier = em.find(Supplier.class, supplier.getId());
                    stockItem.setSupplier(managedSupplier);
                    pack.setSupplier(managedSupplier);
                    pack.createSignature(supplier, dstStore);
                } else {
                    pack.setSupplier(stockItem.getSupplier());
                    pack.createSignature(stockItem.getSupplier(), dstStore);
                }

                // The stock flow is created only once the pack carries its final supplier,
                // signature and batch tag.
                new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, approvedBy).performBusiness(em);

                //If supplier is involved, post rather changes to the accounts ledger.
                if (pack.getAutoAdjustInvoice() && supplier != null) {
                    addUpToPurchase(pack, stockItem, userk, em);
                } else {
                    //Otherwise the adjustment costs are posted to the
                    //inventory and adjust-payables accounts.
                    postAuditAccountsForUpdates(addedVolume, item.getCostPrice(), stockItem, atype, userk, em);
                }

                em.persist(printSchedule);

                break;
            }
            // Supply and delegate arrivals revalue the stock already held when the new unit cost
            // differs from the current one by more than 500 in either direction.
            case ADDED_SUPPLIES:
            case DELEGATES: {
                Long oldCost = price.getCostPrice();
                Long newCost = pack.getUnitPurchasedPrice();
                Long diff = newCost - oldCost;

                // Example: with 10 units in store, an old cost of 1000 and a new cost of 1600,
                // diff is 600 and an adjustment of 6000 is posted. A diff of 400, or an empty
                // store, posts nothing.
                if (stockItem.getVolumeInStore() > 0 && Math.abs(diff) > 500) {
                    Long adjustment = CommonMathsUtil.multiply(diff, stockItem.getVolumeInStore());
                    postChangesInCostAdjustments(stockItem.getVolumeInStore(), adjustment, stockItem, userk, em);
                }


                stockItem.setExpireDate(pack.getExpireDate());

                // The alert date is today plus the day count to expiry minus ratioAlert percent of
                // that count. With 100 days to expiry and a ratio of 20, if the percentage helper
                // yields 20 the alert lands 80 days from now; the helper's result is truncated
                // with longValue.
                double ratioAlert = stockItem.getExpireAlertRatio();

                Date expireDate = pack.getExpireDate();

                long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
                System.out.println("Dates count: " + dates);

                double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
                System.out.println("Dates range: " + daterange);
                System.out.println("Dates in future to alert: " + (dates - daterange));

                double dfuture = (dates - daterange);

                Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);

                stockItem.setExpireDateAlert(point);

                stockItem.setBatchNo(pack.getBatchUniqueTag());
                stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());
                // Stock at hand is set to the store volume after the addition, and the alert
                // volume is the reorder-rate percentage of that new volume; for example, a rate of
                // 10 on 200 units gives 20.
                stockItem.setVolumeAtStock(stockItem.getVolumeInStore());
                stockItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(
                        stockItem.getReOrderLevelRate().floatValue(),
                        stockItem.getVolumeInStore().doubleValue()));
                stockItem.setBatchNo(pack.getBatchUniqueTag());
                // The arrival code becomes the parent batch number; addUpToPurchase uses the same
                // code as the invoice number.
                stockItem.setParentBatchNo(pack.getItemArrivalCode());
                stockItem.setSupplyDate(pack.getArrivalDate());
                stockItem.setLastUpdatedTime(new Date());

                if (stockItem.getClassType() == null) {
                    stockItem.setClassType("STOCK");
                }

                // The price audit is filled before the new cost is set, so its cost-before value
                // holds the outgoing cost price and its cost-after value holds the pack's cost.
                priceAudit.setChangeDate(new Date());
                priceAudit.setChangeTime(new Date());
                priceAudit.setChangedBy(approvedBy);
                priceAudit.setChangedByName(approvedBy.getFullname());
                priceAudit.setComment(L.say("new supplies", ""));
                priceAudit.setDiscountHighBefore(item.getDiscountRangeHigh());
                priceAudit.setDiscountHighAfter(item.getDiscountRangeHigh());
                priceAudit.setCostPriceBefore(price.getCostPrice());
                priceAudit.setCostPriceAfter(pack.getUnitPurchasedPrice());
                priceAudit.setPriceBefore(price.getSellingPrice());
                priceAudit.setPriceAfter(pack.getUnitSellingPrice());
                em.persist(priceAudit);

                priceAudit.setUnitPrice(price);

                price.setCostPrice(pack.getUnitPurchasedPrice());

                if (pack.getUnitSellingPrice() > 0) {
                    price.setPriceSum(pack.getUnitSellingPrice());
                }
                if (pack.getUnitCartonPrice() > 0) {
                    price.setBulkUnitPrice(pack.getUnitCartonPrice());
                }

                em.merge(price);

                // With a supplier, the arrival is also posted as a purchase, which creates or
                // extends the supply order. Without one, the pack only inherits the item's
                // supplier.
                if (supplier != null) {
                    Supplier managedSupplier = em.find(Supplier.class, supplier.getId());

                    stockItem.setSupplier(managedSupplier);
                    addUpToPurchase(pack, stockItem, userk, em);
                } else {
                    pack.setSupplier(stockItem.getSupplier());                    
                }
                
                new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, approvedBy).performBusiness(em);

                // Only arrivals built with an incoming transfer message are linked to it.
                if (remoteTransferObj != null) {
                    pack.setTransfer(remoteTransferObj);
                }

                em.persist(printSchedule);

                // Raw components are deducted after the item volume has been raised.
                // deductRawMaterials returns at once unless auto-management is on and the mode is
                // ON_STOCK or INTERNAL.
                deductRawMaterials(addedVolume, stockItem, userk, approvedBy, em);

                break;
            }
            // Virtual store updates read the DelegateOps transfer settings, and they change cost
            // and prices only when the transfer asks for a cost update.
            case UPDATE_VIRTUAL_STORE: {
                if (stockItem.getClassType() == null) {
                    stockItem.setClassType("STOCK");
                }

                stockItem.setBatchNo(pack.getBatchUniqueTag());
                stockItem.setExpireDate(pack.getExpireDate());

                double ratioAlert = stockItem.getExpireAlertRatio();

                Date expireDate = pack.getExpireDate();

                long dates = CommonDateUtils.countDaysBetweenDates(new Date(), expireDate).intValue();
                System.out.println("Dates count: " + dates);

                // Same expiry alert rule as in the supply case: days to expiry minus ratioAlert
                // percent of them, counted from today.
                double daterange = CommonMathsUtil.calculateXPercentageOfValueY(ratioAlert, dates).longValue();
                System.out.println("Dates range: " + daterange);
                System.out.println("Dates in future to alert: " + (dates - daterange));

                double dfuture = (dates - daterange);

                Date point = CommonDateUtils.addLongToDate(new Date(), (long) dfuture);

                stockItem.setExpireDateAlert(point);

                stockItem.setBatchNo(pack.getBatchUniqueTag());
                stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());
                stockItem.setVolumeAtStock(addedVolume + stockItem.getVolumeInStore());
                stockItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(
                        stockItem.getReOrderLevelRate().floatValue(),
                        stockItem.getVolumeInStore().doubleValue()));
                stockItem.setBatchNo(pack.getBatchUniqueTag());
                stockItem.setParentBatchNo(pack.getItemArrivalCode());
                stockItem.setSupplyDate(pack.getArrivalDate());

                if (supplier != null) {
                    Supplier managedSupplier = em.find(Supplier.class, supplier.getId());
                    stockItem.setSupplier(managedSupplier);
                    pack.setSupplier(managedSupplier);
                } else {
                    // With no supplier given, the field itself is replaced by the item's supplier
                    // so the signature below receives it.
                    this.supplier = stockItem.getSupplier();
                    pack.setSupplier(stockItem.getSupplier());
                }

                // The cost at the destination is zero when the transfer asks for it and the pack
                // cost otherwise. The audit records the pack cost as its after value in both
                // cases.
                if (transferObj.getUpdateCostPrice()) {
                    Long newCost;
                    if (transferObj.getZeroCostAtDest()) {
                        newCost = 0L;
                    } else {
                        newCost = pack.getUnitPurchasedPrice();
                    }

                    priceAudit.setChangeDate(new Date());
                    priceAudit.setChangeTime(new Date());
                    priceAudit.setChangedBy(approvedBy);
                    priceAudit.setChangedByName(approvedBy.getFullname());
                    priceAudit.setComment(L.say("new supplies", ""));
                    priceAudit.setDiscountHighBefore(item.getDiscountRangeHigh());
                    priceAudit.setDiscountHighAfter(item.getDiscountRangeHigh());
                    priceAudit.setCostPriceBefore(price.getCostPrice());
                    priceAudit.setCostPriceAfter(pack.getUnitPurchasedPrice());
                    priceAudit.setPriceBefore(price.getSellingPrice());
                    priceAudit.setPriceAfter(pack.getUnitSellingPrice());
                    em.persist(priceAudit);

                    priceAudit.setUnitPrice(price);

                    price.setCostPrice(newCost);

                    if (pack.getUnitSellingPrice() > 0) {
                        // Markup applies only when it is present and positive. For example, a
                        // selling price of 1000 with markup 10 becomes 1100 when the percentage
                        // helper returns 100; a null or zero markup copies the pack price as is.
                        if (transferObj.getTransferMarkup() != null) {
                            if (transferObj.getTransferMarkup() > 0) {
                                //Apply just enough markup on sales price
                                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(
                                        transferObj.getTransferMarkup(),
                                        pack.getUnitSellingPrice());

                                price.setPriceSum(pack.getUnitSellingPrice() + nUpdatedPrice);
                            } else {
                                price.setPriceSum(pack.getUnitSellingPrice());
                            }
                        } else {
                            price.setPriceSum(pack.getUnitSellingPrice());
                        }
                    }
                    // The carton price follows the same markup rule as the selling price.
                    if (pack.getUnitCartonPrice() > 0) {
                        if (transferObj.getTransferMarkup() != null) {
                            if (transferObj.getTransferMarkup() > 0) {
                                //Apply just enough markup on carton price
                                Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(
                                        transferObj.getTransferMarkup(),
                                        pack.getUnitCartonPrice());                                                                    

                                price.setBulkUnitPrice(pack.getUnitCartonPrice() + nUpdatedPrice);
                            } else {
                                price.setBulkUnitPrice(pack.getUnitCartonPrice());
                            }
                        } else {
                            price.setBulkUnitPrice(pack.getUnitCartonPrice());
                        }
                    }
                }

                // This signature overload also takes the transfer settings, unlike the
                // supplier-only calls in the other cases.
                pack.createSignature(supplier, dstStore, transferObj);

                // Update the stock flow.
                new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, approvedBy).performBusiness(em);

                em.persist(printSchedule);
                break;
            }
            // Returns add the volume back and record the stock flow under the acting user rather
            // than the approver. They also re-add the raw components of items whose materials are
            // consumed on sale.
            case RETURN_ITEMS: {
                stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());                

                //Update a return stock flow to create transaction entry...
                new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, userk).performBusiness(em);

                em.persist(printSchedule);

                // Post the returned inventory to the accounts.
                AccountsManager.PostInventoryToAccountsAfterReturn postInventoryReturn = new AccountsManager.PostInventoryToAccountsAfterReturn(
                        null,
                        remark,
                        stockItem.getPrice(),
                        addedVolume,
                        stockItem,
                        false, //costPriceChanged in this context is n/a
                        userk,
                        additionDate,
                        "", //adjustments,
                        transactNo);
                postInventoryReturn.performBusiness(em);

                // Runs after the return postings. Each raw component is restored by a nested
                // undo-raw-material operation that uses this same entity manager.
                revertRawMaterialsUsed(addedVolume, stockItem, userk, approvedBy, em);

                break;
            }
            // Recovered items follow the return path but post through the recovery operation and
            // leave raw materials untouched.
            case RECOVERED_ITEMS: {
                stockItem.setVolumeInStore(addedVolume + stockItem.getVolumeInStore());                

                //Update a return stock flow to create transaction entry...
                new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(pack, userk).performBusiness(em);

                em.persist(printSchedule);

                // Post the recovered inventory to the accounts.
                AccountsManager.PostInventoryToAccountsAfterRecovery postInventoryRecovery = new AccountsManager.PostInventoryToAccountsAfterRecovery(
                        null,
                        remark,
                        stockItem.getPrice(),
                        addedVolume,
                        stockItem,
                        false, //costPriceChanged in this context is n/a
                        userk,
                        additionDate,
                        "", //adjustments,
                        transactNo);
                postInventoryRecovery.performBusiness(em);
                break;
            }
        }

        // Flushes every change made above, including those of nested operations, so database
        // errors surface inside this call. The early return in the raw production path does not
        // reach this line.
        em.flush();
    }

    /**
     * Returns supply order associated with posting if generated.
     * @return StoreSupply if applicable, null otherwise.
     */
    public StoreSupply getSupplyOrder() {
        // Filled only after performBusiness ran a branch that called addUpToPurchase.
        return order;
    }

    /**
     * <p>
     * Posts new purchases to supplier, updates purchase order
     * <p>
     * Links up the new pack with either a newly generated supply order or
     * adds it to an existing supply order under the same batch/invoice
     * reference code, updating the order totals, then posts the supply to the
     * inventory and payable accounts.
     *
     * @param arrivalpack
     * @param em
     */
    private void addUpToPurchase(final NewStockPack arrivalpack, final ShopItem stockItem, final UserKeys createdBy, EntityManager em) throws Exception {
        // The managed supplier is reloaded from the field, not taken from the pack, and rebound to
        // the item.
        final Supplier isupplier = em.find(Supplier.class, supplier.getId());
        stockItem.setSupplier(isupplier);


        final String batch = arrivalpack.getBatchUniqueTag();
        String invoiceNo = arrivalpack.getItemArrivalCode();

        // Without an arrival code, the supplier id is used as the invoice number, so such arrivals
        // from one supplier in one batch share an order. For example, batch B12 with supplier 7
        // gives reference B12-7.
        if (invoiceNo == null || invoiceNo.isEmpty()) {
            invoiceNo = "" + isupplier.getId();
        }

        /**
         * Reference grouping the items that came under the same supply.
         */
        final String supplyRef = batch + "-" + invoiceNo;

        // An existing order with the same reference is extended instead of a second one being
        // created; a null result means no such order exists yet.
        order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef).performBusiness(em);

        // Line totals are the unit price times the pack quantity; for example, a cost of 250 by 4
        // units gives 1000.
        Long totalCost = CommonMathsUtil.multiply(arrivalpack.getUnitPurchasedPrice(), arrivalpack.getQuantity());
        Long totalSales = CommonMathsUtil.multiply(arrivalpack.getUnitSellingPrice(), arrivalpack.getQuantity());

        // The payment due date is counted from today using the supplier's payable period metric
        // and value, not from the addition date.
        Date paymentDue = CommonDateUtils.getDateFromToday(isupplier.getPayablePeriodMetric(), isupplier.getPayablePeriodValue());

        final HarmonySettings salesSettings = new HarmonySettings();
        // The cost VAT rate is read from the settings key, with 7.5D as the default string, and is
        // applied only to packs that carry no entry rate. A non-numeric setting makes parseDouble
        // throw.
        String vatRate = salesSettings.getSettingsUnitByKey(em, "accounting.costprice.vat.percent", "7.5D");

        if (arrivalpack.getEntryVatRate() == null) {
            if (vatRate != null) {
                arrivalpack.setEntryVatRate(Double.parseDouble(vatRate));
            }
        }

        // VAT is computed from the decimal strings of the total cost and the entry rate, then
        // truncated to a long.
        BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + totalCost), new BigDecimal("" + arrivalpack.getEntryVatRate()));
        final Long vatInCost = vatCostAmount.longValue();

        // A new order starts as delivered, unpaid, VAT-inclusive and already posted to inventory,
        // with one line item and totals equal to this pack's.
        if (order == null) {
            order = new StoreSupply();
            order.setSupplyReference(supplyRef);
            order.setSupplyBatchNo(batch);
            order.setLastUpdatedTime(new Date());
            order.setShippingAddress("");
            order.setSupplyNo(invoiceNo);
            order.setSupplilerEmail(isupplier.getSalesOrderEmail());
            order.setSupplyDate(additionDate);
            order.setOrderDate(additionDate);
            order.setOrderStage("DELIVERED");
            order.setPaidFully(Boolean.FALSE);
            order.setSupplyItems(new ArrayList<>());
            order.setTotalPaidAmount(0L);
            order.setVatIncluded(true);
            order.setCostVat(vatInCost);
            order.setTotalSupplyVolume(arrivalpack.getQuantity());
            order.setSupplyCost(totalCost);
            order.setSalesPrice(totalSales);
            order.setLineItems(1);
            order.setPostedPartly(true);
            order.setPostedToInventory(true);
            order.setInitialPayments(0L);
            order.setSupplierName(isupplier.getBusinessName());

            order.setBankAccountNo(isupplier.getBankAccountNo());
            order.setBankName(isupplier.getBankName());
            order.setBankId(isupplier.getBankSortCode());
            order.setPaymentDueDate(paymentDue);
            order.setEnterAsNewEntry(Boolean.FALSE);

            order.setLastUpdatedTime(new Date());
            order.setApprovedTime(new Date());
            order.setExchRate(1f);
            order.setCurr(isupplier.getCurrencyCode());

            // Associations are set after persist; they are still written at the flush because the
            // order is managed by then.
            em.persist(order);

            order.setPreparedBy(createdBy);
            order.setApprovedBy(createdBy);
            order.setSupplier(isupplier);
            arrivalpack.setStoreSupply(order);
            arrivalpack.setProcessed(Boolean.TRUE);
            arrivalpack.setSupplyReference(supplyRef);
            arrivalpack.setItemArrivalCode(invoiceNo);
            arrivalpack.setSupplier(isupplier);

            // Only the first pack of an order gets the invoice code written back and a signature
            // here; later packs keep their own values.
            arrivalpack.createSignature(isupplier, dstStore);

        } else {

            // Later packs refresh the supplier's bank details and the due date, then add their
            // cost, sales, VAT, volume and one line item to the running order. For example, an
            // order at cost 1000 with 1 line gains a 500 pack and reaches 1500 with 2 lines.
            order.setBankAccountNo(isupplier.getBankAccountNo());
            order.setBankName(isupplier.getBankName());
            order.setPaymentDueDate(paymentDue);
            order.setBankId(isupplier.getBankSortCode());

            order.setSupplyCost(order.getSupplyCost() + totalCost);
            order.setSalesPrice(order.getSalesPrice() + totalSales);
            order.setCostVat(order.getCostVat() + vatInCost);
            order.setTotalSupplyVolume(order.getTotalSupplyVolume() + arrivalpack.getQuantity());
            order.setLineItems(order.getLineItems() + 1);

            arrivalpack.setStoreSupply(order);
            arrivalpack.setProcessed(Boolean.TRUE);
            arrivalpack.setSupplyReference(supplyRef);
            arrivalpack.setSupplier(isupplier);
        }

        // The full cost is debited to inventory and then credited to payables under the supply
        // reference, dated by the pack's new stock time. Both postings use the same amount, so the
        // two ledgers stay balanced.
        AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
                ShopAccountType.INVENTORY_ACCOUNT,
                totalCost,
                AccountsManager.AccountMode.DEBIT,
                "Supply of "+item.getItemDescription(),
                Supplier.class,
                supplier.getId(),
                supplier.getStoreAccountNo(),
                arrivalpack.getNewStockTime(),
                createdBy,
                supplyRef);

        updateAccountsInventory.performBusiness(em);

        AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(
                ShopAccountType.ACCOUNT_PAYABLE,
                totalCost,
                AccountsManager.AccountMode.CREDIT,
                "Supply of "+item.getItemDescription(),
                Supplier.class,
                supplier.getId(),
                supplier.getStoreAccountNo(),
                arrivalpack.getNewStockTime(),
                createdBy,
                supplyRef);

        updateAccountsPayable.performBusiness(em);        
    }

    /**
     * Takes this marked stock items and deducts the correct level of raw
     * materials that have to be made available before this operation can take
     * place.
     *
     * @param stockItem
     * @param userk
     * @param em
     * @throws Exception
     */
    private void deductRawMaterials(Double addedVolume, ShopItem stockItem, UserKeys userk, UserKeys approvedBy, EntityManager em) throws Exception {

        // Does nothing unless the item manages its raw materials automatically and its mode is
        // ON_STOCK or INTERNAL; other modes leave the components alone here.
        if (!stockItem.getAutoManageRawMaterials()) {
            return;
        }

        String rawManaType = stockItem.getRawMaterialManType();

        if (rawManaType != null) {
            if (rawManaType.equalsIgnoreCase("ON_STOCK") || rawManaType.equalsIgnoreCase("INTERNAL")) {
                // The composition string must be non-empty and must parse to at least one entry.
                // The parsed map is then turned into component views.
                final String rawMatDescSet = stockItem.getDescriptionTagSet();

                if (rawMatDescSet == null) {
                    return;
                }
                if (rawMatDescSet.isEmpty()) {
                    return;
                }

                Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
                if (rawMatMap.isEmpty()) {
                    return;
                }

                final List<ShopItemView> items = compose(em, rawMatMap);

                // Each component is reduced by addedVolume times its processing volume; for
                // example, 10 produced units needing 0.5 each reduce that component by 5. Each
                // reduction is dated now and typed RAW_PROCESSING.
                IStockDataReducer reducer = new IStockDataReducer() {

                    public AuditTypes getReductionType(int index, ShopItemView item) {
                        return AuditTypes.RAW_PROCESSING;
                    }

                    public UserKeys getOfficerInCharge(ShopItemView item) {
                        return null;
                    }

                    public Double getQtyReduced(int index, ShopItemView item) {
                        Double qty = CommonMathsUtil.multiply(addedVolume, item.getProcessingVolume());
                        return qty;
                    }

                    public Date getReductionDate(int index, ShopItemView item) {
                        return new Date();
                    }

                    public List<ShopItemView> getItemsReduced() {
                        return items;
                    }

                    public String getRemarks(int index, ShopItemView item) {
                        return item.getTypeName() + " production";
                    }
                };

                // The reduction runs under the same transaction number, addition date and approver
                // as this operation, and it is given the raw material mode.
                StockReductionOperation reduction = new StockReductionOperation(userk, reducer, transactNo, additionDate, approvedBy);
                reduction.setRawMaterialModel(rawManaType);
                reduction.performBusiness(em);
            }
        }


    }

    /**
     * Builds component views from the parsed composition map; both the deduct path and the revert
     * path use it.
     */
    private List<ShopItemView> compose(EntityManager em, Map<String, String> rawMatMap) throws Exception {
        return new CompositionBuilderOperation(rawMatMap).compose(em);
    }

    /**
     * Reverts the postings of raw materials: debits the raw material account
     * and credits the inventory account with the cost of the volume.
     *
     * @param itemQty, the volume of items
     * @param costPrice, underlying cost price
     * @param atype, type and purpose of audit, should be related to the items
     * addtype also.
     * @param item, target ShopItem
     * @param userk, user making the update
     * @param em, the entity manager
     */
    private void revertRawMaterialsPostings(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys userk, EntityManager em) throws Exception {
        // Both postings use the cost price times the quantity, for example 120 by 3 units gives
        // 360, and both reference the item id, the quantity as text and transactNo.
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());

        AccountsPostingOperation rawPosting = new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL,
                totalCost,
                AccountsManager.AccountMode.DEBIT,
                outEx,
                ShopItem.class,
                item.getId(),
                String.valueOf(itemQty),
                additionDate,
                userk,
                transactNo);
        rawPosting.performBusiness(em);

        AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost,
                AccountsManager.AccountMode.CREDIT,
                outEx,
                ShopItem.class,
                item.getId(),
                String.valueOf(itemQty),
                additionDate,
                userk,
                transactNo);
        inventoryPosting.performBusiness(em);
    }

    /**
     * Takes an adjusted cost price and posts it between the COST_OF_GOODS
     * and ADJUST_INVENTORY ledgers to keep things balanced.
     *
     * @param itemQty, the volume of items
     * @param priceAdjustments, cost price difference times volume
     * @param item, target ShopItem
     * @param userk, user making the update
     * @param em, the entity manager
     */
    private void postChangesInCostAdjustments(Double itemQty, Long priceAdjustments, ShopItem item, UserKeys userk, EntityManager em) throws Exception {
        // A zero amount posts nothing. A positive amount debits cost of goods and credits
        // adjust-inventory. A negative amount is negated and posted with the sides swapped; for
        // example, -3000 credits cost of goods and debits adjust-inventory by 3000.
        if(priceAdjustments > 0){
            String outEx = L.say("#1 units of #2 adjusted for costs", itemQty, item.getItemDescription());

            AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                    priceAdjustments,
                    AccountsManager.AccountMode.DEBIT,
                    outEx,
                    ShopItem.class,
                    item.getId(),
                    String.valueOf(itemQty),
                    additionDate,
                    userk,
                    transactNo);
            costPosting.performBusiness(em);

            AccountsPostingOperation adjustPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY,
                    priceAdjustments,
                    AccountsManager.AccountMode.CREDIT,
                    outEx,
                    ShopItem.class,
                    item.getId(),
                    String.valueOf(itemQty),
                    additionDate,
                    userk,
                    transactNo);
            adjustPosting.performBusiness(em);
        }
        if(priceAdjustments < 0){
            String outEx = L.say("#1 units of #2 adjusted for costs", itemQty, item.getItemDescription());

            AccountsPostingOperation costPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT,
                    -priceAdjustments,
                    AccountsManager.AccountMode.CREDIT,
                    outEx,
                    ShopItem.class,
                    item.getId(),
                    String.valueOf(itemQty),
                    additionDate,
                    userk,
                    transactNo);
            costPosting.performBusiness(em);

            AccountsPostingOperation adjustPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_INVENTORY,
                    -priceAdjustments,
                    AccountsManager.AccountMode.DEBIT,
                    outEx,
                    ShopItem.class,
                    item.getId(),
                    String.valueOf(itemQty),
                    additionDate,
                    userk,
                    transactNo);
            adjustPosting.performBusiness(em);            
        }        
    }

    /**
     * Debits the inventory account and credits the adjust-payables account
     * with the cost of the added volume.
     *
     * @param itemQty, the volume of items
     * @param costPrice, underlying cost price
     * @param atype, type and purpose of audit, should be related to the items
     * addtype also.
     * @param item, target ShopItem
     * @param userk, user making the update
     * @param em, the entity manager
     */
    private void postAuditAccountsForUpdates(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys userk, EntityManager em) throws Exception {
        // Both sides use the same total, the cost price times the quantity, so inventory and
        // adjust-payables move by equal amounts.
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 deducted", itemQty, item.getItemDescription());

        AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                totalCost,
                AccountsManager.AccountMode.DEBIT,
                outEx,
                ShopItem.class,
                item.getId(),
                String.valueOf(itemQty),
                additionDate,
                userk,
                transactNo);
        inventoryPosting.performBusiness(em);

        AccountsPostingOperation adjustPosting = new AccountsPostingOperation(ShopAccountType.ADJUST_PAYABLES,
                totalCost,
                AccountsManager.AccountMode.CREDIT,
                outEx,
                ShopItem.class,
                item.getId(),
                String.valueOf(itemQty),
                additionDate,
                userk,
                transactNo);
        adjustPosting.performBusiness(em);
    }

    /**
     * Debits the raw material account for raw items, otherwise the inventory
     * account, with the cost of the added volume.
     *
     * @param itemQty, the volume of items
     * @param costPrice, underlying cost price
     * @param atype, type and purpose of audit, should be related to the items
     * addtype also.
     * @param item, target ShopItem
     * @param userk, user making the update
     * @param em, the entity manager
     */
    private void postAuditAccountsForRawMaterial(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys userk, EntityManager em) throws Exception {
        Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);
        String outEx = L.say("#1 units of #2 deducted", itemQty, item.getItemDescription());

        // Only one side is posted here, with no matching credit entry in this method.
        if (item.isRaw()) {
            AccountsPostingOperation rawPosting = new AccountsPostingOperation(ShopAccountType.RAW_MATERIAL,
                    totalCost,
                    AccountsManager.AccountMode.DEBIT,
                    outEx,
                    ShopItem.class,
                    item.getId(),
                    String.valueOf(itemQty),
                    additionDate,
                    userk,
                    transactNo);
            rawPosting.performBusiness(em);
        } else {
            AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                    totalCost,
                    AccountsManager.AccountMode.DEBIT,
                    outEx,
                    ShopItem.class,
                    item.getId(),
                    String.valueOf(itemQty),
                    additionDate,
                    userk,
                    transactNo);
            inventoryPosting.performBusiness(em);
        }
    }

    /**
     * Reverts raw materials used during sale for items which have raw
     * material auto management enabled on sale, by adding back the
     * composing raw items.
     *
     * @param revertVolume, items that were reduced previously
     * @param stockItem, the target item
     * @param userk, user performing revert
     * @param approvedBy, user approving revert
     * @param em, entitymanager in use
     * @throws Exception
     */
    private void revertRawMaterialsUsed(Double revertVolume, ShopItem stockItem, UserKeys userk, UserKeys approvedBy, EntityManager em) throws Exception {

        // Only items with auto-management on and mode ON_SOLD are handled here; ON_STOCK and
        // INTERNAL items are left to deductRawMaterials.
        if (!stockItem.getAutoManageRawMaterials()) {
            return;
        }

        String rawManaType = stockItem.getRawMaterialManType();

        if (rawManaType != null) {
            if (rawManaType.equalsIgnoreCase("ON_SOLD")) {
                final String rawMatDescSet = stockItem.getDescriptionTagSet();

                if (rawMatDescSet == null) {
                    return;
                }
                if (rawMatDescSet.isEmpty()) {
                    return;
                }

                Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
                if (rawMatMap.isEmpty()) {
                    return;
                }

                List<ShopItemView> items = compose(em, rawMatMap);

                // For each component, qty is the returned volume times its processing volume, and
                // the component item is loaded fresh; for example, returning 4 units that need 2
                // each restores 8.
                for (ShopItemView rawPcsItem : items) {
                    Double qty = CommonMathsUtil.multiply(revertVolume, rawPcsItem.getProcessingVolume());
                    ShopItem rawItem = rawPcsItem.loadFreshItemObject(em);
                    // The nested operation uses the supplier-less constructor with type
                    // UNDO_RAW_MATERIAL, so it runs only that case and shares this entity manager,
                    // addition date and transaction number.
                    AddNewStockPackOperation rawAdd = new AddNewStockPackOperation(userk, approvedBy,
                            getRawComposeReturn(rawPcsItem, qty, rawItem),
                            AuditTypes.UNDO_RAW_MATERIAL,
                            rawPcsItem,
                            "Reverted Raw Materials",
                            additionDate,
                            transactNo);
                    rawAdd.performBusiness(em);
                }
            }
        }
    }

    /**
     * Builds a pack for returning one raw component. Batch, description, tag and prices come from
     * the view; expiry, picture and supplier email come from the freshly loaded item; and all
     * three dates are additionDate.
     */
    private NewStockPack getRawComposeReturn(ShopItemView view, Double qtyToAddOrReturn, ShopItem rawItem) {
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(view.getUniqueBatchCode());
        newInventoryPack.setExpireDate(rawItem.getExpireDate());
        newInventoryPack.setItemDescription(view.getItemDescription());
        newInventoryPack.setItemTag(view.getBarcode());
        newInventoryPack.setNewStockDate(additionDate);
        newInventoryPack.setArrivalDate(additionDate);
        newInventoryPack.setNewStockTime(additionDate);
        Double purchasedQty = qtyToAddOrReturn;
        
        // Audit is never required for these packs, and each one is marked approved.
        boolean mustAudit = false;

        Global.log(this, "Requires Audit..."+mustAudit);
        newInventoryPack.setRequiresAudit(mustAudit);
        newInventoryPack.setApproved(Boolean.TRUE);
        newInventoryPack.setQuantity(purchasedQty);
        newInventoryPack.setCategory(view.getHumanName());
        newInventoryPack.setVariant(view.getColorName());
        newInventoryPack.setItemsize(view.getSizeName());
        newInventoryPack.setBrand(view.getLabelName());
        newInventoryPack.setClassType(view.getClassType());
        newInventoryPack.setPostedQuantity(0d);
        newInventoryPack.setCartonQty(view.getQtyPerCarton());
        newInventoryPack.setComesInCarton(view.getComesInCarton());
        newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
        // The cost is stored both as the long unit cost and as its exact decimal form.
        newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
        newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(view.getCostPrice()));
        newInventoryPack.setType(AuditTypes.UNDO_RAW_MATERIAL);
        newInventoryPack.setPictureUrl(rawItem.getPictureFileLink());
        newInventoryPack.setSupplierEmail(rawItem.getSupplierEmail());

        return newInventoryPack;

    }
}
