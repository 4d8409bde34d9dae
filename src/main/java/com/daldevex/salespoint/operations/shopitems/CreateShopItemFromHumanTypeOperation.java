/*
 * Creates a shop item together with its first stock arrival in one write operation.
 * performBusiness resolves or persists the category chain (human type, item type, label, color,
 * size) and the unit price, and createShopItem builds the item from the configured
 * IStockDataProvider. updatePriceInfo then copies the provider's costs into the price.
 * saveStockPack records the supplier, arrival pack, web info, supply invoice, account postings,
 * stock flow, raw-material reductions and a price audit. Nearly every step calls getProvider(), so
 * the provider, the barcode flags, description, neverExpire and createdBy must be set before
 * performBusiness runs. itemDataId and the arrival pack are left behind for callers to read.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.daldevex.salespoint.operations.store.LoadShopInfoWithKeyOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Configured through the constructor and setters, then run once through performBusiness with an
 * EntityManager. Several fields are read only during that run. The provider supplies costs, dates,
 * batch codes and the arrival type, while the fields here hold the category entities, quantity and
 * barcode choices.
 */
public class CreateShopItemFromHumanTypeOperation extends AbstractWriteDataOperation {

    private static final long serialVersionUID = 2319842732682988980L;
    /**
     * May be swapped in performBusiness for an existing managed HumanType that has the same top
     * category.
     */
    protected HumanType human;
    protected ItemType type;
    protected ItemLabel label;
    protected ItemColor color;
    protected ItemSize size;
    /**
     * Quantity of the first arrival. Negative values are rejected outright, and zero skips
     * persisting the arrival pack and everything that depends on it.
     */
    protected Double volume;
    protected UnitPrice price;
    protected String itemFileLink;
    protected String shelfNo;
    protected String manuBarcode;
    protected String internalBarcode;
    /**
     * If both barcode flags are true, the manufacturer barcode wins because it is checked second
     * in createShopItem and saveStockPack.
     */
    protected boolean useInternalCode;
    protected boolean useManubarcode;
    protected boolean itemIsDelegate;
    /**
     * Copied onto the arrival pack only. The item's own expiry comes from the provider, or from
     * the never-expire rule.
     */
    protected Date expireDate;
    /**
     * Set to the time the operation is constructed. The item's creation date is taken from the
     * provider's arrival date instead.
     */
    protected Date creationDate;
    /**
     * Unboxed in createShopItem, so it must be non-null by then.
     */
    private Boolean neverExpire;
    private Boolean dontSellOnExpire;
    protected UserKeys createdBy;
    private String description;
    private String remarks;
    /**
     * Defaults to 1.0 and replaces the alert volume that createShopItem first sets on the item.
     */
    private Double alertQuantity = 1.0;
    private IStockDataProvider provider;
    /**
     * Recomputed from the provider's arrival type in both createShopItem and createEntryPack. It
     * is true only for NEW_STOCK_PENDING.
     */
    private Boolean addToQueue;
    /**
     * Holds the id of the persisted item once performBusiness has run.
     */
    private Long itemDataId;
    private final String storeId;
    /**
     * Built in saveStockPack and returned by getCreatedNewEntryPack.
     */
    private NewStockPack arrivalpack;
    private String tag;
    private String webInfo;
    private String quickTag;

    /**
     * Remarks default to "NEW STOCK" and the creation date is stamped now. The human type may
     * later be replaced by a stored match.
     */
    public CreateShopItemFromHumanTypeOperation(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size,
            Double volume, UnitPrice price, String storeId) {
        super();
        this.human = human;
        this.type = type;
        this.label = label;
        this.color = color;
        this.size = size;
        this.volume = volume;
        this.price = price;
        this.remarks = "NEW STOCK";
        this.storeId = storeId;
        this.creationDate = new Date();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreatedBy(UserKeys createdBy) {
        this.createdBy = createdBy;
    }
   
    public Long getItemDataId() {
        return itemDataId;
    }

    public void setItemDataId(Long itemDataId) {
        this.itemDataId = itemDataId;
    }

    /**
     * Validates the volume, links the category entities into one chain, then persists the price
     * before the item so the item can reference a managed price. volume must be non-null, since it
     * is unboxed in the first comparison.
     */
    @Override
    public void performBusiness(final EntityManager em) throws Exception {
        if (volume < 0.0) {
            throw new Exception("Volume cannot be less than zero");
        }

        // Looks for a stored HumanType with the same top category and, if one is found, works on
        // that managed instance. Any exception from getSingleResult, such as no match or several
        // matches, is swallowed, so the passed-in human is kept.
        try {
            Long hh = (Long) getQuery(em, "SELECT s.id FROM HumanType s WHERE s.topCategory=:sop")
                    .setParameter("sop", human.getTopCategory()).getSingleResult();
            human = em.find(HumanType.class, hh);
        } catch (Exception ex) {
        }
        // The start date is refreshed even on an existing human type, and the human type is
        // persisted only when it has no id yet.
        human.setStartDate(new Date());
        if (human.getId() == null) {
            em.persist(human);
        }
        // The item type is always persisted as new. The human type's type list is replaced by a
        // fresh list holding only this type, and both sides of the link are set.
        type.setStartDate(new Date());
        em.persist(type);
        human.setItemtypes(new ArrayList<ItemType>());
        human.getItemtypes().add(type);
        type.setHumanType(human);

        // Each level persisted here is a new entity linked to its parent. Each parent gets a new
        // single-element child list in the same way as the type above.
        label.setStartDate(new Date());
        em.persist(label);
        label.setItemType(type);
        type.setLabels(new ArrayList<ItemLabel>());
        type.getLabels().add(label);

        color.setStartDate(new Date());
        em.persist(color);
        color.setItemLabel(label);
        label.setColors(new ArrayList<ItemColor>());
        label.getColors().add(color);
        // The size is persisted without a start date and linked to the color. No child list is
        // kept on the color side.
        em.persist(size);
        size.setItemColor(color);

        em.persist(price);

        // createShopItem only builds the item. It is persisted on the next line, and its relations
        // are set after that on the managed instance.
        ShopItem item = createShopItem(em);
        em.persist(item);
        item.setPrice(price);
        item.setHumanType(human);
        item.setItemType(type);
        item.setItemLabel(label);
        item.setItemColor(color);
        item.setItemSize(size);
        // This runs before saveStockPack, so for RAW_PRODUCTION the cost fields set there from raw
        // material totals replace the provider's cost values set here.
        updatePriceInfo(price);
        saveStockPack(em, item, volume, price);
        itemDataId = item.getId();
        System.out.println("Item ID: " + itemDataId);
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * If the provider says the cost already includes VAT, both cost values are copied as they are.
     * Otherwise the VAT part is computed by calculateExcludedPercentValue and added, so the stored
     * cost is VAT-inclusive. For example, if the helper returns 160 for a cost of 1000, the stored
     * cost price is 1160.
     */
    public void updatePriceInfo(UnitPrice price) {
        Float vat = getProvider().getCostPriceVATRate();
        if (getProvider().shouldIncludeCostVAT()) {
            price.setCostAtForex(getProvider().getCostInForex());
            price.setCostPrice(getProvider().getCostPrice());
        } else {
            Long vatInCostForex = CommonMathsUtil.calculateExcludedPercentValue(getProvider().getCostInForex(), vat);
            Long totalCostPlusvatforex = getProvider().getCostInForex() + vatInCostForex;
            price.setCostAtForex(totalCostPlusvatforex);

            Long vatInCost = CommonMathsUtil.calculateExcludedPercentValue(getProvider().getCostPrice(), vat);
            Long totalCostPlusvat = getProvider().getCostPrice() + vatInCost;
            price.setCostPrice(totalCostPlusvat);
        }
        // The currency is looked up from the provider's code. The bulk price is the carton selling
        // price, and the promo price is the ordinary selling price.
        price.setCurrency(Money.findByCode(getProvider().getCurrencyCode()));
        price.setExchangeRate(getProvider().getCostExchRate());
        price.setBulkUnitPrice(getProvider().getCartonSellingPrice());
        price.setPromoUnitPrice(getProvider().getSellingPrice());
    }

    /**
     * Builds an unpersisted ShopItem from the provider and the operation's fields. It may persist
     * a supplier as a side effect through findDefaultSupplier, and it may advance the slug
     * counter.
     */
    public ShopItem createShopItem(EntityManager em) throws Exception {
        String barCode = "";
        ShopItem item = new ShopItem();
        item.setAlertVolume(1.0);
        // For pending arrivals the whole volume is recorded as shelf quantity and the store volume
        // starts at 0. For example, 10 pending units give 0 in store and 10 on the shelf. In every
        // case, volumeAtStock holds the full volume.
        addToQueue = getProvider().getArrivalType() == AuditTypes.NEW_STOCK_PENDING;
        if (addToQueue) {
            item.setVolumeInStore(0.0);
            item.setQtyOnShelf(volume);
        } else {
            item.setVolumeInStore(volume);
        }
        item.setVolumeAtStock(volume);
        item.setRemarks(getProvider().getRemark());
        item.setInternalBarcode(getInternalBarcode());
        item.setManuBarCode(getManuBarcode());
        // With no parent batch number from the provider, the batch falls back to the resolved
        // supplier's id as text. The same fallback is used when saveStockPack builds the supply
        // reference.
        String parentCode = getProvider().getItemParentBarcode();
        String parentBatchCode = getProvider().getParentBatchNo();
        if (parentBatchCode == null || parentBatchCode.isEmpty()) {
            parentBatchCode = "" + findDefaultSupplier(em, item).getId();
        }

        // Chooses the barcode. If neither flag is set, barCode stays empty and no barcode is
        // written to the item.
        if (useInternalCode) {
            barCode = getInternalBarcode();
            item.setBarCode(barCode);
            item.setUsesManuBarCode(Boolean.FALSE);
            item.setManuBarCode(getManuBarcode());
        }
        if (useManubarcode) {
            barCode = getManuBarcode();
            item.setUsesManuBarCode(Boolean.TRUE);
            item.setBarCode(barCode);
            item.setManuBarCode(getManuBarcode());
        }

        // Without a parent barcode from the provider, the item is its own parent, using the chosen
        // barcode, which may be empty.
        if (parentCode == null || parentCode.isEmpty()) {
            parentCode = barCode;
        }
        item.setParentBarCode(parentCode);
        item.setParentBatchNo(parentBatchCode);
        item.setStoreCode(storeId);
        item.setAlertedOnFinish(Boolean.FALSE);
        item.setSellsInCartons(getProvider().getSellsInCartons());
        item.setComesInCartons(getProvider().getComesInCartons());
        item.setQtyPerCarton(getProvider().getQtyPerCarton());
        item.setDontSellOnExpire(getDontSellOnExpire());
        item.setAlertVolume(getAlertQuantity());
        item.setItemHistoryCount(1);
        item.setBatchNo(getProvider().getUniqueBatchCode());
        item.setCategoryTagId(createItemCategoryCode(human, type, label, color, size));
        // The description must be non-null. An empty one is replaced by a generated text built
        // from the category names.
        if (getDescription().isEmpty()) {
            item.setItemDescription(createItemDescription(human, type, label, color, size));
        } else {
            item.setItemDescription(getDescription());
        }
        item.setExpireDate(getProvider().getExpiryDate());
        item.setCreationDate(getProvider().getArrivalDate());
        item.setManufactureDate(getProvider().getArrivalDate());
        item.setSupplyDate(getProvider().getArrivalDate());
        item.setNeverExpire(getNeverExpire());
        // For never-expiring items, the provider's expiry is replaced by a date 80 years ahead.
        if (getNeverExpire()) {
            item.setExpireDate(CommonDateUtils.nextNYears(80));
        }
        item.setLastUpdatedTime(new Date());
        if (itemFileLink != null) {
            item.setPictureFileLink(itemFileLink);
        }
        item.setShelfLocation(getProvider().getShelfLocation());
        item.setAgeGroup(getProvider().getAgeGroup());
        item.setOriginStorePushId(getProvider().getSourceStoreId());

        if (getProvider().getArrivalType() == AuditTypes.SERVICES) {
            item.setServices(Boolean.TRUE);
            item.setClassType("SERVICE");
        } else {
            item.setServices(Boolean.FALSE);
        }

        // Builds a URL-style slug from the provider's description. The text is lowercased, and
        // punctuation and whitespace become hyphens with runs collapsed. For example, "Red Shirt,
        // XL" becomes "red-shirt-xl". Any exception here, including from the counter operation,
        // leaves the slug unset and item creation goes on.
        try {
            // Create slug
            String iii = getProvider().getItemDescriptionStr().trim()
                    .toLowerCase().replaceAll("\\p{Punct}", "-")
                    .replaceAll("\\p{Space}", "-")
                    .replaceAll("-+", "-");
            // A trailing hyphen left by closing punctuation is dropped, so "Shirt." gives "shirt".
            // A leading hyphen is not removed.
            if (iii.endsWith("-")) {
                iii = iii.substring(0, iii.length() - 1);
            }
            // A counter keyed by the slug text yields how many items have used it. The first user
            // gets the plain slug, and the third, with count 3, gets "slug-2".
            AtomicRecordCounter batchNo = new AtomicDataCounterOperation(iii).performBusiness(em);
            Long count = batchNo.getCountSequence();
            if (count == 1) {
                item.setSlug(iii);
            } else {
                item.setSlug(iii + "-" + (count - 1));
            }

        } catch (Exception ex) {

        }

        return item;
    }

    /**
     * Builds, without persisting, the arrival record for the first stock. It is approved at once
     * with no audit, and starting, approved and current quantity all equal the volume. Nothing has
     * been posted yet, so posted quantity is 0.
     */
    public NewStockPack createEntryPack(EntityManager em, ShopItem item, Double volume, UnitPrice fprice, String barCode) {
        NewStockPack pack = new NewStockPack();
        pack.setItemDescription(item.getItemDescription());
        // The tag set here is later overwritten with barCode, so barCode is what the pack keeps.
        pack.setItemTag(item.getItemTagCode());

        addToQueue = getProvider().getArrivalType() == AuditTypes.NEW_STOCK_PENDING;

        pack.setSourceStoreCode(getProvider().getSourceStoreId());
        pack.setRemarks("New Entry");
        pack.setRequiresAudit(false);
        pack.setStartingQuantity(volume);
        pack.setApprovedQty(volume);
        pack.setApprovalDate(new Date());
        pack.setStoreCode(storeId);
        pack.setPostedQuantity(0.0);
        pack.setCartonQty(item.getQtyPerCarton());
        pack.setQuantity(volume);
        pack.setApproved(Boolean.TRUE);

        Float vat = getProvider().getCostPriceVATRate();
        // With VAT-inclusive cost, the VAT share is extracted from the cost and the unit price
        // stays as given. Otherwise VAT is added on top, as in updatePriceInfo. The total is the
        // unit price times the volume, so a unit price of 1160 with volume 3 gives 3480.
        if (getProvider().shouldIncludeCostVAT()) {
            Long vatInCost = CommonMathsUtil.calculateIncludedPercent(getProvider().getCostPrice(), vat);
            pack.setUnitVatInPrice(vatInCost);
            pack.setUnitPurchasedPrice(getProvider().getCostPrice());
            pack.setTotalPurchasedPrice(CommonMathsUtil.multiply(getProvider().getCostPrice(), volume));
        } else {
            Long vatInCost = CommonMathsUtil.calculateExcludedPercentValue(getProvider().getCostPrice(), vat);
            Long totalCostPlusvat = getProvider().getCostPrice() + vatInCost;
            pack.setUnitPurchasedPrice(totalCostPlusvat);
            pack.setUnitVatInPrice(vatInCost);
            pack.setTotalPurchasedPrice(CommonMathsUtil.multiply(totalCostPlusvat, volume));
        }

        // Unit selling and retail price both take the provider's selling price. Category, variant,
        // size and brand come from the provider's level definitions.
        pack.setUnitSellingPrice(getProvider().getSellingPrice());
        pack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        pack.setUnitRetailPrice(getProvider().getSellingPrice());
        pack.setArrivalDate(getProvider().getArrivalDate());
        pack.setItemTag(barCode);
        pack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        pack.setCacheDesc(item.getCacheDesc());
        pack.setItemDescription(item.getItemDescription());
        pack.setCategory(getProvider().getTypeLevelDefinition());
        pack.setVariant(getProvider().getColorLevelDefinition());
        pack.setItemsize(getProvider().getSizeLevelDefinition());
        pack.setBrand(getProvider().getLabelLevelDefinition());
        pack.setClassType(item.getClassType());
        System.out.println("getProvider().getArrivalType(): " + getProvider().getArrivalType());
        pack.setType(getProvider().getArrivalType());
        pack.setNewStockDate(getProvider().getArrivalDate());
        pack.setNewStockTime(getProvider().getArrivalDate());
        // Uses the operation's expireDate field, not the item's expiry, so the never-expire
        // 80-year date is not carried onto the pack.
        pack.setExpireDate(expireDate);
        return pack;

    }

    /**
     * Returns today's date formatted by formatDate2, suitable as a per-day grouping reference.
     */
    protected String getAutoInvoiceBatchReference() {
        String groupId = CommonDateUtils.formatDate2(new Date());

        return groupId;
    }

    /**
     * Reuses the web info stored under this barcode, reloading it by id as a managed entity, or
     * persists a new one. It then overwrites the item code, remarks and web text.
     */
    protected ShopItemWebInfo createWebInfo(ShopItem item, String barCode, EntityManager em) throws Exception {
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(barCode).performBusiness(em);
        if (webInfoObj == null) {
            webInfoObj = new ShopItemWebInfo();
            em.persist(webInfoObj);
        } else {
            webInfoObj = em.find(ShopItemWebInfo.class, webInfoObj.getId());
        }
        webInfoObj.setInternalItemCode(barCode);
        webInfoObj.setProductRemarks(getProvider().getRemark());
        webInfoObj.setWebInfo(getWebInfo());

        // Attributes already attached to the item are persisted here and pointed back at the item.
        // A null list is skipped.
        List<ShopItemAttribute> sats = item.getShopItemAttributes();
        if (sats != null) {
            for (ShopItemAttribute sat : sats) {
                em.persist(sat);
                sat.setItem(item);
            }
        }

        return webInfoObj;
    }

    /**
     * Finishes the arrival after the item is persisted. It attaches the supplier and creator,
     * builds the pack and web info, and lets the provider adjust them. For a positive volume it
     * then persists the pack and updates the supply invoice and accounts. It also records stock
     * flow and raw-material use, writes a price audit, and flushes.
     */
    protected void saveStockPack(EntityManager em, ShopItem item, Double volume, UnitPrice price) throws Exception {
        itemDataId = item.getId();
        Date arrivalDate = getProvider().getArrivalDate();

        item.setStoreCode(storeId);
        //  find supplier
        Supplier sup = findDefaultSupplier(em, item);
        // The supplier is resolved again by the same rules as in createShopItem, and its
        // sales-order email is copied onto the item.
        item.setSupplier(sup);
        System.out.println("Supplier : " + sup);
        item.setSupplierEmail(sup.getSalesOrderEmail());
        item.setOriginStorePushId(getProvider().getSourceStoreId());
        // end supplier
        item.setCreatedBy(createdBy);

        String storeCode = item.getStoreCode();
        if (storeCode == null) {
            storeCode = getProvider().getSourceStoreId();
        }

        // barCode starts as the internal barcode even when neither flag is set. A set flag also
        // builds the web tracking id as store id plus barcode, so store "S1" with barcode "123"
        // gives "S1123".
        String barCode = getInternalBarcode();
        if (useInternalCode) {
            barCode = getInternalBarcode();
            String webId = storeId + "" + barCode;
            item.setUniqueItemWebTrackId(webId);
        }
        if (useManubarcode) {
            barCode = getManuBarcode();
            String webId = storeId + "" + barCode;
            item.setUniqueItemWebTrackId(webId);
        }

        // The pack and web info are built first so the provider's additionSettings hook can adjust
        // the item, pack and web info before the pack is persisted.
        arrivalpack = createEntryPack(em, item, volume, price, barCode);
        ShopItemWebInfo webInfoObj = createWebInfo(item, barCode, em);
        getProvider().additionSettings(item, arrivalpack, webInfoObj);

        // Reapplied after the provider hook, so a SERVICES arrival ends up flagged as a service
        // whatever additionSettings changed.
        if (getProvider().getArrivalType() == AuditTypes.SERVICES) {
            item.setServices(Boolean.TRUE);
            item.setClassType("SERVICE");
        }

        // Save supply data ... create and update accounts, create stockflow, create audits 
        if (volume <= 0.0) {
            // With no positive volume, the item and web info stay as they are. No pack, invoice,
            // postings, stock flow or audit are written, and the flush at the end is not reached.
            return;
        }

        Global.log(this, "Filled Objects: " + arrivalpack);
        // The pack is persisted first, and its relations are then set on the managed instance so
        // they are written at flush.
        em.persist(arrivalpack);
        arrivalpack.setAddedBy(createdBy);
        arrivalpack.setApprovedBy(createdBy);
        arrivalpack.setClassType(item.getClassType());
        arrivalpack.setItem(item);
        arrivalpack.setSupplierEmail(sup.getSalesOrderEmail());
        StoreSupply supplyInvoice;
        // The supply reference joins the batch code with the invoice number, or with the supplier
        // id if there is none. Batch "B7" with supplier 42 gives "B7-42", so items of one batch
        // and invoice share one StoreSupply.
        String internalRef = getProvider().getUniqueBatchCode();
        String invoiceId = getProvider().getParentBatchNo();
        if (invoiceId == null || invoiceId.isEmpty()) {
            invoiceId = "" + sup.getId();
        }
        String supplyRef = internalRef + "-" + invoiceId;
        // Only these arrival types affect a supply invoice. Others, such as SERVICES or
        // RAW_PRODUCTION, skip straight to stock flow.
        if (getProvider().getArrivalType() == AuditTypes.ADDED_SUPPLIES
                || getProvider().getArrivalType() == AuditTypes.NEW_STOCK
                || getProvider().getArrivalType() == AuditTypes.DELEGATES
                || getProvider().getArrivalType() == AuditTypes.NEW_STOCK_REMOTE
                || getProvider().getArrivalType() == AuditTypes.NEW_STOCK_PENDING
                || getProvider().getArrivalType() == AuditTypes.NEW_STOCK_ONLINE) {
            if (arrivalpack.getQuantity() > 0.0 && !item.isServices()) {
                supplyInvoice = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(supplyRef)
                        .performBusiness(em);

                // Total cost is the pack's purchase total, and total sales is unit selling price
                // times quantity. The cost VAT is treated as included in that total and truncated
                // to a whole long.
                Long totalCost = arrivalpack.getTotalPurchasedPrice();
                Long totalSales = CommonMathsUtil.multiply(arrivalpack.getUnitSellingPrice(), arrivalpack.getQuantity());
                BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + totalCost),
                        new BigDecimal("" + getProvider().getCostPriceVATRate()));
                Long vatInCost = vatCostAmount.longValue();
                // The payment due date is counted from today using the supplier's payable period,
                // not from the arrival date.
                Date paymentDue = CommonDateUtils.getDateFromToday(sup.getPayablePeriodMetric(),
                        sup.getPayablePeriodValue());

                // The first item under a reference creates the invoice with one line item and
                // exchange rate 1.0, marked delivered, unpaid and posted to inventory. The cost is
                // then booked as an inventory debit and an equal accounts-payable credit.
                if (supplyInvoice == null) {
                    supplyInvoice = new StoreSupply();
                    supplyInvoice.setSupplyReference(supplyRef);
                    supplyInvoice.setSupplyBatchNo(internalRef);
                    supplyInvoice.setLastUpdatedTime(new Date());
                    supplyInvoice.setShippingAddress("");
                    supplyInvoice.setSupplyNo(invoiceId);
                    supplyInvoice.setSupplilerEmail(sup.getSalesOrderEmail());
                    supplyInvoice.setSupplyDate(arrivalDate);
                    supplyInvoice.setOrderDate(arrivalDate);
                    supplyInvoice.setOrderStage("DELIVERED");
                    supplyInvoice.setPaidFully(Boolean.FALSE);
                    supplyInvoice.setSupplyItems(new ArrayList<>());
                    supplyInvoice.setTotalPaidAmount(0L);
                    supplyInvoice.setTotalSupplyVolume(arrivalpack.getQuantity());
                    supplyInvoice.setSupplyCost(totalCost);
                    supplyInvoice.setShopId(storeId);
                    supplyInvoice.setSalesPrice(totalSales);
                    supplyInvoice.setLineItems(1);
                    supplyInvoice.setPostedPartly(Boolean.TRUE);
                    supplyInvoice.setPostedToInventory(Boolean.TRUE);

                    supplyInvoice.setVatRate(getProvider().getCostPriceVATRate());
                    supplyInvoice.setCostVat(vatInCost);
                    supplyInvoice.setInitialPayments(0L);
                    supplyInvoice.setSupplierName(sup.getBusinessName());
                    supplyInvoice.setBankAccountNo(sup.getBankAccountNo());
                    supplyInvoice.setBankName(sup.getBankName());
                    supplyInvoice.setBankId(sup.getBankSortCode());
                    supplyInvoice.setPaymentDueDate(paymentDue);
                    supplyInvoice.setEnterAsNewEntry(Boolean.FALSE);
                    supplyInvoice.setLastUpdatedTime(new Date());
                    supplyInvoice.setApprovedTime(new Date());
                    supplyInvoice.setExchRate(1.0f);
                    supplyInvoice.setCurr(sup.getCurrencyCode());

                    // The invoice is persisted before its user and supplier links are set, and
                    // those are written at flush.
                    em.persist(supplyInvoice);
                    supplyInvoice.setPreparedBy(createdBy);
                    supplyInvoice.setApprovedBy(createdBy);
                    supplyInvoice.setSupplier(sup);
                    arrivalpack.setStoreSupply(supplyInvoice);
                    arrivalpack.setProcessed(Boolean.TRUE);
                    arrivalpack.setSupplyReference(supplyRef);
                    arrivalpack.setItemArrivalCode(invoiceId);
                    arrivalpack.setSupplier(sup);

                    AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                            totalCost, AccountsManager.AccountMode.DEBIT, "Supply of " + item.getItemDescription(),
                            Supplier.class, sup.getId(), sup.getStoreAccountNo(),
                            arrivalDate, createdBy, supplyRef);
                    updateAccountsInventory.setStoreId(storeId);
                    updateAccountsInventory.performBusiness(em);

                    AccountsPostingOperation updateAccountsPayable = new AccountsPostingOperation(ShopAccountType.ACCOUNT_PAYABLE,
                            totalCost, AccountsManager.AccountMode.CREDIT, "Supply of " + item.getItemDescription(),
                            Supplier.class, sup.getId(), sup.getStoreAccountNo(),
                            arrivalDate, createdBy, supplyRef);
                    updateAccountsPayable.setStoreId(storeId);
                    updateAccountsPayable.performBusiness(em);

                } else {
                    // An existing invoice grows by this item's cost, VAT, sales value and
                    // quantity, and gains one line item. Bank details and due date are refreshed
                    // from the supplier. In this branch only the invoice totals change, and the
                    // account postings above happen only when the invoice is first created.
                    supplyInvoice.setShopId(storeId);
                    supplyInvoice.setBankAccountNo(sup.getBankAccountNo());
                    supplyInvoice.setBankName(sup.getBankName());
                    supplyInvoice.setPaymentDueDate(paymentDue);
                    supplyInvoice.setBankId(sup.getBankSortCode());
                    supplyInvoice.setCostVat(supplyInvoice.getCostVat() + vatInCost);
                    supplyInvoice.setSupplyCost(supplyInvoice.getSupplyCost() + totalCost);
                    supplyInvoice.setSalesPrice(supplyInvoice.getSalesPrice() + totalSales);
                    supplyInvoice.setTotalSupplyVolume(supplyInvoice.getTotalSupplyVolume() + arrivalpack.getQuantity());
                    supplyInvoice.setLineItems(supplyInvoice.getLineItems() + 1);

                    arrivalpack.setStoreSupply(supplyInvoice);
                    arrivalpack.setProcessed(Boolean.TRUE);
                    arrivalpack.setSupplyReference(supplyRef);
                    arrivalpack.setItemArrivalCode(invoiceId);
                    arrivalpack.setSupplier(sup);
                }
            }
        }

        // Update store profile info on arrival entry
        ShopConnection scc = new LoadShopConnectionViaPushOperation(storeId).performBusiness(em);
        // Signs the pack with the supplier and the shop connection loaded by this store id.
        arrivalpack.createSignature(sup, scc);

        // A stock flow entry is created for every arrival that reached this point, whatever its
        // arrival type.
        new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(arrivalpack, createdBy)
                .performBusiness(em);
        // Raw materials are reduced only when the provider gives a reducer and the item's
        // raw-material type is ON_STOCK or INTERNAL, ignoring case. Only INTERNAL captures the
        // total raw cost for the repricing below.
        IStockDataReducer reducer = getProvider().getRawMaterialReducer();
        Long totalCostOfRawProc = null;
        if (reducer != null) {
            String rawManaType = item.getRawMaterialManType();
            System.out.println("Raw type: " + rawManaType);
            if (rawManaType != null && rawManaType.equalsIgnoreCase("ON_STOCK")) {
                StockReductionOperation reduceOperation = new StockReductionOperation(createdBy, reducer, supplyRef, new Date(), createdBy);
                reduceOperation.setRawMaterialModel("ON_STOCK");
                reduceOperation.performBusiness(em);
            }

            if (rawManaType != null && rawManaType.equalsIgnoreCase("INTERNAL")) {
                StockReductionOperation reduceOperation = new StockReductionOperation(createdBy, reducer, supplyRef, new Date(), createdBy);
                reduceOperation.setRawMaterialModel("INTERNAL");
                reduceOperation.performBusiness(em);
                totalCostOfRawProc = reduceOperation.getTotalCostPrice();
            }
        }

        // A RAW_PRODUCTION item made from INTERNAL materials gets its unit cost as total raw cost
        // divided by volume. For example, 5000 over 4 units gives 1250, with exchange rate 1.0,
        // and the raw cost is debited to inventory. The volume is positive here because of the
        // early return above.
        if (getProvider().getArrivalType() == AuditTypes.RAW_PRODUCTION && totalCostOfRawProc != null) {
            price.setCostPrice(CommonMathsUtil.divideAsLong(totalCostOfRawProc, volume));
            price.setCostAtForex(CommonMathsUtil.divideAsLong(totalCostOfRawProc, volume));
            price.setExchangeRate(1.0f);
            em.merge(price);

            AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT,
                    totalCostOfRawProc, AccountsManager.AccountMode.DEBIT, "Processing of " + item.getItemDescription(),
                    Supplier.class, sup.getId(), sup.getStoreAccountNo(),
                    arrivalDate, createdBy, supplyRef);
            updateAccountsInventory.setStoreId(storeId);
            updateAccountsInventory.performBusiness(em);

        }

        System.out.println("User: " + createdBy);
        // Records the new price with a before-price of 0. Both before and after cost are the
        // provider's cost, not the repriced raw-production cost. createdBy must be non-null
        // because its full name is read.
        UnitPriceAudit audit = new UnitPriceAudit();
        audit.setChangedBy(createdBy);
        audit.setChangedByName(createdBy.getFullname());
        audit.setPriceBefore(0L);
        audit.setDiscountHighBefore(0L);
        audit.setCostPriceBefore(getProvider().getCostPrice());
        audit.setCostPriceAfter(getProvider().getCostPrice());
        audit.setCostAtForex(getProvider().getCostInForex());
        audit.setExchangeRate(getProvider().getCostExchRate());
        audit.setCurrency(getProvider().getCurrencyCode());
        audit.setItemBarcode(barCode);
        audit.setDiscountHighAfter(price.getDiscountRangeHigh());
        audit.setPriceAfter(price.getPriceSum());
        audit.setComment("NEW STOCK");
        audit.setChangeDate(arrivalDate);
        audit.setChangeTime(arrivalDate);
        audit.setUnitPrice(price);
        em.persist(audit);
        // The provider is told the new item id, and the flush makes the database writes run inside
        // this operation so failures surface here.
        getProvider().setLastOperationTag(item.getId());
        em.flush();
    }

    /**
     * Resolves the supplier in a fixed order. Without a provider supplier, it uses the default
     * supplier, else one loaded or created from the shop's email. A provider supplier with no id
     * is matched by its sales email, else persisted as given. One with an id is reloaded. If that
     * id is not found, it is matched by email, else persisted as new after its id is cleared.
     */
    public Supplier findDefaultSupplier(EntityManager em, ShopItem item) throws Exception {
        Supplier dSupplier = getProvider().getSupplierInfo();
        ShopInfo info = new LoadShopInfoWithKeyOperation(createdBy).performBusiness(em);
        if (dSupplier == null) {
            Supplier sup = new LoadDefaultSupplierOperation().performBusiness(em);
            if (sup != null) {
                return sup;
            } else {
                Supplier isup = new LoadOrCreateSupplierByEmailOperation(info.getEmailAddress())
                        .performBusiness(em);
                return isup;
            }
        } else {
            System.out.println("Supplier ID: " + dSupplier.getId());
            if (dSupplier.getId() == null) {
                Supplier isup = new LoadOrCreateSupplierByEmailOperation(dSupplier.getSalesOrderEmail()).performBusiness(em);
                if (isup != null) {
                    return isup;
                }

                em.persist(dSupplier);
            } else {
                Supplier isup = em.find(Supplier.class, dSupplier.getId());
                if (isup == null) {
                    Supplier isupex = new LoadOrCreateSupplierByEmailOperation(dSupplier.getSalesOrderEmail()).performBusiness(em);
                    if (isupex != null) {
                        return isupex;
                    }
                    dSupplier.setId(null);
                    em.persist(dSupplier);
                    return dSupplier;
                }
                return isup;

            }
        }

        return dSupplier;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getManuBarcode() {
        return manuBarcode;
    }

    public void setManuBarcode(String manuBarcode) {
        this.manuBarcode = manuBarcode;
    }

    public Double getVolume() {
        return volume;
    }

    public String getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(String webInfo) {
        this.webInfo = webInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IStockDataProvider getProvider() {
        return provider;
    }

    public void setProvider(IStockDataProvider provider) {
        this.provider = provider;
    }

    public Double getAlertQuantity() {
        return alertQuantity;
    }

    public Boolean getDontSellOnExpire() {
        return dontSellOnExpire;
    }

    public void setDontSellOnExpire(Boolean dontSellOnExpire) {
        this.dontSellOnExpire = dontSellOnExpire;
    }

    public void setAlertQuantity(Double alertQuantity) {
        this.alertQuantity = alertQuantity;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public String getBatchCode() {
        return getProvider().getUniqueBatchCode();
    }

    public void setBatchCode(String batchCode) {
    }

    public Boolean getNeverExpire() {
        return neverExpire;
    }

    public void setNeverExpire(Boolean neverExpire) {
        this.neverExpire = neverExpire;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getInternalBarcode() {
        return internalBarcode;
    }

    public void setInternalTrackingBarcode(String internalBarcode) {
        this.internalBarcode = internalBarcode;
    }

    public boolean isUseInternalCode() {
        return useInternalCode;
    }

    public void setUseInternalCode(boolean useInternalCode) {
        this.useInternalCode = useInternalCode;
    }

    public boolean isUseManubarcode() {
        return useManubarcode;
    }

    public void setUseManubarcode(boolean useManubarcode) {
        this.useManubarcode = useManubarcode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the provider's remark, not the value given to setRemarks or the constructor default.
     */
    public String getRemarks() {
        return getProvider().getRemark();
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setShelfNo(String shelfNo) {
        this.shelfNo = shelfNo;
    }

    public void setQuickTag(String quickTag) {
        this.quickTag = quickTag;
    }

    /**
     * Joins the human type name with the wear type, label name and color name, separated by ", ".
     * Each part is skipped when null, empty or made only of punctuation, so "Men", "Shirt", "---",
     * "Blue" gives "Men, Shirt, Blue".
     */
    public String createItemDescription(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        StringBuilder builder = new StringBuilder();
        builder.append(human.getHumanType());
        if (type == null || type.getWearType() == null || type.getWearType().isEmpty() || type.getWearType().replaceAll("\\p{Punct}", "").isEmpty()) {
        } else {
            builder.append(", ").append(type.getWearType());
        }

        if (label == null || label.getLabelName() == null || label.getLabelName().isEmpty() || label.getLabelName().replaceAll("\\p{Punct}", "").isEmpty()) {

        } else {
            builder.append(", ").append(label.getLabelName());
        }

        if (color == null || color.getColorName() == null || color.getColorName().isEmpty() || color.getColorName().replaceAll("\\p{Punct}", "").isEmpty()) {

        } else {
            builder.append(", ").append(color.getColorName());
        }

        return builder.toString();
    }

    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return new StringBuilder().append(human.getTagNumber())
                .append(type.getTagNumber())
                .append(type.getTagNumber())
                .append(label.getTagNumber()).append(size.getTagNumber()).toString();
    }

    public String getItemFileLink() {
        return itemFileLink;
    }

    public void setItemFileLink(String itemFileLink) {
        this.itemFileLink = itemFileLink;
    }

    /**
     * Null until saveStockPack runs. It is set even when the volume is zero, though the pack is
     * then not persisted.
     */
    public NewStockPack getCreatedNewEntryPack() {
        return arrivalpack;
    }

}
