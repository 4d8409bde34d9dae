package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.services.ShopServicesManager;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadSupplierForPurchaseOrderOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockPackByTagCodeOperation;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListNextPendingStockOperation;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseSomeItemFromBufferStockOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;
import com.daldevex.salespoint.tests.StartEngine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * View of one shop item. The item, unit price, service record and latest stock pack are loaded on
 * first use and kept in fields. mitem and webInfoObj are transient, so after deserialization mitem
 * is null and is reloaded on the next loadItemObject call.
 */
public class ShopItemView implements Serializable, Comparable<ShopItemView> {

    private Long costPrice;
    private Date lastUpdated;
    private Float percentTax;
    private boolean touched;
    private boolean services;
    private ShopServices service;
    private boolean checkedOnline;
    private Long itemId;
    private String batchCode;
    private String typeName;
    private String labelName;
    private String sizeName;
    private Long totalSales;


    /**
     * True if the services flag is set, the batch code contains "SERVICE" (case-sensitive), or the
     * class type equals SERVICE ignoring case. The batch code must be non-null.
     */
    public boolean isServices() {
        boolean hmservice = getClassType() != null ? getClassType().equalsIgnoreCase("SERVICE") : false;
        if (!services && !getBatchCode().contains("SERVICE") && !hmservice) {
            return services;
        }
        return true;
    }

    public Float getPercentTax() {
        return percentTax;
    }


    /**
     * A null result is not remembered, so the lookup repeats until a record is found.
     */
    public ShopServices getServiceRecord() {
        if (service == null) {
            ShopServicesManager.LoadServiceWithItemId load = new ShopServicesManager.LoadServiceWithItemId(itemId);
            service = (ShopServices) load.operate();
        }
        return service;
    }


    public boolean isCheckedOnline() {
        return checkedOnline;
    }

    public void setCheckedOnline(boolean checkedOnline) {
        this.checkedOnline = checkedOnline;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getUniqueBatchCode() {
        return batchCode;
    }

    public void setUniqueBatchCode(String itemTagCode) {
        this.batchCode = itemTagCode;
    }

    public String getLabelName() {
        return labelName.trim();
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * A null or empty size shows as "N/A". A whitespace-only size is returned as it stands.
     */
    public String getSizeName() {
        if (sizeName == null) {
            return "N/A";
        }
        if (sizeName.equalsIgnoreCase("")) {
            return "N/A";
        }
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    /**
     * Copies the colour name into the colour's name, title and description, and the size name (or
     * "N/A") into the size's fields. The size is saved before the colour. Both loads must find a
     * record.
     */
    public void commitVariationsX() {

        ItemColor color = (ItemColor) new LoadItemColorForShopItemOperation(itemId).operate();
        color.setColorName(getColorName());
        color.setTitle(getColorName());
        color.setCategoryDescription(getColorName());

        ItemSize size = (ItemSize) new LoadItemSizeForShopItemOperation(itemId).operate();
        size.setMoreInfo(getSizeName());
        size.setMoreInfo(getSizeName());
        size.setTitle(getSizeName());
        size.setCategoryDescription(getSizeName());

        System.out.println("Size update: " + getSizeName());

        DefaultUpdateDataOperation updateS = new DefaultUpdateDataOperation(size);
        updateS.operate();

        DefaultUpdateDataOperation updateC = new DefaultUpdateDataOperation(color);
        updateC.operate();
    }

    /**
     * When the currency matches the default money type (case ignored), the stored cost is
     * returned. Otherwise the forex cost is multiplied by the exchange rate and truncated toward
     * zero: 250 × 3.5 gives 875, and 3 × 0.33 is about 0.99, which gives 0.
     */
    public Long getCostPriceBasedOnForex(Money defaMoney) {
        String curr = getCurrency();
        if (curr.equalsIgnoreCase(defaMoney.getType())) {
            return getCostPrice();
        }
        Float exchRates = getExchRates();
        Long purchaseValueAtRate = getCostAtForex();

        Double val = new Double(purchaseValueAtRate) * new Double(exchRates.floatValue());

        return val.longValue();
    }


    public Long getCostPrice() {
        return costPrice;
    }

    public Double getCostPriceDouble() {
        return costPrice.doubleValue();
    }

    private Integer partsPerOne = 1;

    public void setPartsPerOne(Integer parts) {
        this.partsPerOne = parts;
    }

    /**
     * Null or 0 reads as 1, so the value can always be used as a divisor.
     */
    public Double getPartsPerOne() {
        if (partsPerOne == null || partsPerOne == 0) {
            return 1.00;
        }
        return partsPerOne.doubleValue();
    }


    public Integer getPartsPerOneInt() {
        if (partsPerOne == null || partsPerOne == 0) {
            return 1;
        }
        return partsPerOne;
    }

    /**
     * Only RAW items report a unit. getClassType must be non-null here.
     */
    public String getUnits() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            return loadItemObject().getUnitOfMeasure();
        }
        return "";
    }


    public Long getCostPrice(EntityManager em) {
        return costPrice;
    }


    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }


    private Long bulkCostPrice;


    /**
     * A missing bulk cost reads as 0.
     */
    public Long getBulkCostPrice() {
        if (bulkCostPrice == null) {
            return (long) 0l;
        }
        return bulkCostPrice;
    }


    public void setBulkCostPrice(Long bulkCostPrice) {
        this.bulkCostPrice = bulkCostPrice;
    }


    public Long getTotalCost() {
        return CommonMathsUtil.multiply(getCostPrice(), getVolume());
    }

    public Long getTotalInvoiceCost() {
        return CommonMathsUtil.multiply(getCostPrice(), getInvoiceVolume());
    }


    public String getMeasureFromVolume() {
        return loadItemObject().getUnitOfMeasure();
    }


    /**
     * Users without the cost-viewing role see "--" instead of the amount.
     */
    public String getCostForDisplay(UserKeys user) {
        boolean hascosts = hasRole(user, "INVENTORY_can_view_costs");
        if (hascosts) {
            return CommonMathsUtil.formatToOrdinaryViewable(getCostPrice());
        } else {
            return "--";
        }

    }

    // Cached role lookups per user key
    private Map<UserKeys, Boolean> ROLES = new HashMap<UserKeys, Boolean>();

    /**
     * A null key never has the role, and an ADMIN_KEY always has it without a lookup. An answer
     * stored for the key is returned without calling RoleManagement again.
     */
    private boolean hasRole(UserKeys uk, String roleKey) {
        if (uk == null) {
            return false;
        }
        if (uk.getRoleName() == KeyType.ADMIN_KEY) {
            return true;
        }
        if (ROLES != null) {
            if (ROLES.containsKey(uk)) {
                if (ROLES.get(uk) != null) {
                    return ROLES.get(uk).booleanValue();
                }
            }
        }

        RoleManagement.DoesUserHaveRole op = new RoleManagement.DoesUserHaveRole(roleKey, uk);
        Boolean hasit = (Boolean) op.operate();
        ROLES.put(uk, hasit);
        return hasit;
    }

    public String getTotalCostForDisplay(UserKeys user) {
        boolean hascosts = hasRole(user, "INVENTORY_can_view_costs");
        if (hascosts) {
            return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(getCostPrice(), getVolume()));
        } else {
            return "--";
        }
    }

    public String getTotalInvoiceCostForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(getTotalInvoiceCost());
    }


    public String getBulkCostForDisplay(UserKeys uk) {
        boolean hascosts = hasRole(uk, "INVENTORY_can_view_costs");
        if (hascosts) {
            return CommonMathsUtil.formatToOrdinaryViewable(getBulkCostPrice());
        } else {
            return "--";
        }
    }

    public String getTotalPriceForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(getUnitPrice(), getVolume()));
    }

    /**
     * A null unit, or one containing "unit" (case-sensitive), shows the bare price. Any other unit
     * is appended as "price / unit".
     */
    public String getPriceForDisplay() {
        String units = getUnitOfMeasure();
        if (units == null) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
        }
        if (units.contains("unit")) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice());
        }
        return CommonMathsUtil.formatToOrdinaryViewable(getUnitPrice()) + " / " + units;
    }


    public String getFxPriceForDisplay(Double mfx) {
        String units = getUnitOfMeasure();
        if (units == null) {
            return CommonMathsUtil.formatToOrdinaryExchange(getUnitPrice(), mfx);
        }
        if (units.contains("unit")) {
            return CommonMathsUtil.formatToOrdinaryExchange(getUnitPrice(), mfx);
        }
        return CommonMathsUtil.formatToOrdinaryExchange(getUnitPrice(), mfx) + " / " + units;
    }


    public String getPriceForDisplayWithoutVat() {
        String units = getUnitOfMeasure();
        if (units == null) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPriceWithoutVat());
        }
        if (units.contains("unit")) {
            return CommonMathsUtil.formatToOrdinaryViewable(getUnitPriceWithoutVat());
        }
        return CommonMathsUtil.formatToOrdinaryViewable(getUnitPriceWithoutVat()) + " / " + units;
    }


    /**
     * Unit price minus cost; the result is negative when cost exceeds price. Both values must be
     * non-null.
     */
    public String getProfitForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(getUnitPrice() - getCostPrice()));
    }


    public String getTotalProfitForDisplay() {
        Long unitProfit = getUnitPrice() - getCostPrice();
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(unitProfit, getVolume()));
    }

    public String getMemberPriceForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(loadUnitPriceObject().getLoyaltyPrice());
    }

    public String getBulkPriceForDisplay() {
        return CommonMathsUtil.formatToOrdinaryViewable(getCartonPrice());
    }

    public String getOtherPriceForDisplay(long value) {
        return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(value));
    }


    /**
     * new BigDecimal(double) takes the exact binary value, so 0.1 becomes slightly above 0.1.
     * intValue then drops the fraction: 1000 × 0.1 gives 100, and 1000 × 0.5 gives 500.
     */
    public long multiplyPrice(long price, double dividerParts) {

        BigDecimal valuePlan = new BigDecimal(dividerParts);
        BigDecimal value2Plan = new BigDecimal(price, MathContext.DECIMAL64);

        return valuePlan.multiply(value2Plan).intValue();
    }

    /**
     * A divisor of 0 or 1 returns the price unchanged, so there is never a division by zero. The
     * string form keeps 0.1 as exactly 0.1. The quotient is rounded HALF_UP to 2 decimals, then
     * longValue drops the fraction: 1000 / 3 = 333.33 gives 333, and 2 / 3 = 0.67 gives 0.
     */
    public long dividePrice(long wholeprice, double dividerParts) {
        if (dividerParts == 0.0 || dividerParts == 1.0) {
            return wholeprice;
        }
        BigDecimal valuePlan = new BigDecimal("" + wholeprice);
        BigDecimal value2Plan = new BigDecimal("" + dividerParts);

        return valuePlan.divide(value2Plan, 2, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Same rules as the long version, but the two rounded decimals are kept: 10 / 3 gives 3.33.
     */
    public double dividePrice(double wholeprice, double dividerParts) {
        if (dividerParts == 0.0 || dividerParts == 1.0) {
            return wholeprice;
        }
        BigDecimal valuePlan = new BigDecimal("" + wholeprice);
        BigDecimal value2Plan = new BigDecimal("" + dividerParts);

        return valuePlan.divide(value2Plan, 2, RoundingMode.HALF_UP).doubleValue();
    }

    public Long getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Long totalSales) {
        this.totalSales = totalSales;
    }

    public String getTypeName() {
        return typeName.trim();
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    private UnitPrice mPrice;

    public UnitPrice getUnitPriceObject() {
        return this.mPrice;
    }

    /**
     * The first non-null price is kept. The StartEngine and fresh variants always reload and
     * overwrite it.
     */
    public UnitPrice loadUnitPriceObject() {
        if (mPrice == null) {
            mPrice = (UnitPrice) new LoadUnitPriceForShopItemOperation(getItemId()).operate();

        }
        return mPrice;

    }

    public UnitPrice loadUnitPriceObject(BridgeSettings settings) {
        if (mPrice == null) {
            mPrice = (UnitPrice) new LoadUnitPriceForShopItemOperation(getItemId()).operate(settings);
        }
        return mPrice;

    }

    public UnitPrice loadUnitPriceObject(StartEngine testengine) {
        mPrice = (UnitPrice) testengine.testReadOperation(new LoadUnitPriceForShopItemOperation(getItemId()));
        return mPrice;

    }

    /**
     * A null or 0 id, or a dummy object, gives a new unsaved ShopItem that is not cached. The
     * clear and reload happen as one step only against other blocks synchronized on this view.
     */
    public ShopItem loadFreshItemObjectX() {

        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }
        synchronized (this) {
            mitem = null;
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate();

        }
        return mitem;
    }

    public UnitPrice loadFreshUnitPriceObjectX() {

        mPrice = (UnitPrice) new LoadUnitPriceForShopItemOperation(getItemId()).operate();
        return mPrice;
    }

    public UnitPrice loadFreshUnitPriceObject(StartEngine testengine) {

        mPrice = (UnitPrice) testengine.testReadOperation(new LoadUnitPriceForShopItemOperation(getItemId()));
        return mPrice;
    }

    public UnitPrice loadFreshUnitPriceObject(BridgeSettings settings) {
        mPrice = (UnitPrice) new LoadUnitPriceForShopItemOperation(getItemId()).operate(settings);
        return mPrice;
    }


    private boolean auditIntegrityPassed;

    public boolean isAuditIntegrityPassed() {
        return auditIntegrityPassed;
    }

    public void setAuditIntegrityPassed(boolean auditIntegrityPassed) {
        this.auditIntegrityPassed = auditIntegrityPassed;
    }

    private AuditTypes auditAction = AuditTypes.WRONG_INVENTORY;

    public AuditTypes getAuditAction() {
        return auditAction;
    }

    public void setAuditAction(AuditTypes auditAction) {
        this.auditAction = auditAction;
    }


    /**
     * A null EntityManager falls back to the default load. If the load throws, null is returned
     * and mPrice keeps its previous value.
     */
    public UnitPrice loadUnitPriceObject(EntityManager em) {
        if (em == null) {
            return loadUnitPriceObject();
        }
        try {
            mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).performBusiness(em);
            return mPrice;
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print("Unable to load price for " + getItemDescription() + ", DB ID: " + getItemId());
            return null;
        }

    }

    private transient ShopItem mitem;

    /**
     * Services always pass. Pending buffer stock and pre-order support are not considered here.
     */
    public boolean verifyBasicQuantity(double outgoing) {
        if (isServices()) {
            return true;
        }
        return getVolume() >= outgoing;
    }

    /**
     * The checks run in this order: services always pass, then on-hand volume, then the
     * supportPreOrder property, then pending buffer stock. The pending count is queried only when
     * all earlier checks fail. Boolean.valueOf accepts only "true" in any case, so any other
     * property text means no pre-order.
     */
    public boolean verifyQuantity(double outgoing) {
        if (isServices()) {
            return true;
        }
        if (getVolume() >= outgoing) {
            return true;
        }
        Object supportPreOrderObj = loadProperty("supportPreOrder");
        Boolean supportPreOrder = false;
        if (supportPreOrderObj != null) {
            supportPreOrder = Boolean.valueOf(supportPreOrderObj.toString());
        }
        if (supportPreOrder) {
            return true;
        }
        Double pending = (Double) new CountPendingStockOperation(this).operate();
        return (pending + getVolume()) >= outgoing;
    }

    private NewStockPack lastPurchase;

    /**
     * Keeps the first non-null latest stock pack; a null result is queried again on the next call.
     * Both overloads share lastPurchase, so whichever loads first serves both.
     */
    public NewStockPack getLastSuppliedInvoiceRecord() {
        if (lastPurchase == null) {
            ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation getStockWithSup = new ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation(itemId);
            NewStockPack ni = (NewStockPack) getStockWithSup.operate();

            lastPurchase = ni;
        }
        return lastPurchase;
    }

    public NewStockPack getLastSuppliedInvoiceRecord(EntityManager em) throws Exception {
        if (lastPurchase == null) {
            ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation getStockWithSup = new ListNewStockPackByTagCodeOperation.ListLastestStockPackSupplyByItemIdOperation(itemId);
            NewStockPack ni = getStockWithSup.performBusiness(em);
            lastPurchase = ni;
        }
        return lastPurchase;
    }

    public StoreSupply getLastSuppliedInvoice(EntityManager em) throws Exception {
        NewStockPack ni = getLastSuppliedInvoiceRecord(em);
        return ni.getStoreSupply();
    }

    /**
     * True only when the description tag set is non-empty and parses to at least one entry.
     */
    public boolean hasComposition() {
        String rawMatDescSet = this.loadItemObject().getDescriptionTagSet();
        if (rawMatDescSet != null) {
            if (!rawMatDescSet.isEmpty()) {
                Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
                return !rawMatMap.isEmpty();
            }
            return false;
        }
        return false;
    }

    /**
     * Needs a stock pack to exist for this item, because the result is dereferenced directly.
     */
    public StoreSupply getLastSuppliedInvoice() {
        NewStockPack ni = getLastSuppliedInvoiceRecord();
        return ni.getStoreSupply();
    }

    /**
     * Returns the first pending pack in the order the operation lists them, or null when none is
     * pending.
     */
    public NewStockPack getNextQueuedItem() {
        List<NewStockPack> pending = (List<NewStockPack>) new ListPendingStockOperation(this).operate();
        if (pending.isEmpty()) {
            return null;
        }
        return pending.get(0);
    }

    /**
     * The supplier linked through the item batch wins. The purchase order's supplier is the
     * fallback. The result is null when nothing is queued or neither lookup finds one. Both
     * lookups run before either result is checked.
     */
    public Supplier getIncomingSupplier() {
        NewStockPack value = getNextQueuedItem();
        if (value != null) {

            StoreSupply supOrder = (StoreSupply) new LoadStoreSupplyOperation.LoadStoreSupplyOperationByItemBatch(value).operate();

            Supplier supplier = (Supplier) new LoadStoreSupplyOperation.LoadStoreSupplierOperationByItemBatch(value).operate();

            if (supplier != null) {
                return supplier;
            }

            if (supOrder != null) {
                supplier = (Supplier) new LoadSupplierForPurchaseOrderOperation(supOrder).operate();
                if (supplier != null) {
                    return supplier;
                }
            }
        }
        return null;
    }

    /**
     * Runs only when on-hand volume is below 1 and pending buffer stock is above 0. The release
     * runs on a new thread that the caller never waits for. The amount is the next pack's quantity
     * times the re-order level read as a percentage, e.g. 200 × 25 / 100 = 50.
     */
    public void releaseQueueAsync(final UserKeys uk) {
        if (getVolume() < 1.0) {
            Double pending = (Double) new CountPendingStockOperation(this).operate();
            if (pending > 0.0) {
                Runnable open = new Runnable() {

                    @Override
                    public void run() {
                        List<NewStockPack> npewlist = (List<NewStockPack>) new ListNextPendingStockOperation(ShopItemView.this).operate();
                        if (!npewlist.isEmpty()) {
                            NewStockPack nextp = npewlist.get(0);
                            Float reorderLevel = loadItemObject().getReOrderLevelRate();
                            Double release = CommonMathsUtil.multiplyAsDouble(nextp.getQuantity(), (reorderLevel / 100.0));
                            new ReleaseSomeItemFromBufferStockOperation(nextp, loadItemObject(), uk, release).operate();
                        }

                    }
                };
                new Thread(open).start();
            }
        }
    }


    /**
     * The synchronous variant has no volume check. It returns false when nothing is pending or the
     * next-pending list is empty, and otherwise returns the release result.
     */
    public boolean releaseQueueDirect(final UserKeys uk) {
        Double pending = (Double) new CountPendingStockOperation(this).operate();
        if (pending > 0.0) {
            List<NewStockPack> npewlist = (List<NewStockPack>) new ListNextPendingStockOperation(this).operate();
            if (!npewlist.isEmpty()) {
                NewStockPack nextp = npewlist.get(0);
                Float reorderLevel = loadItemObject().getReOrderLevelRate();
                Double release = CommonMathsUtil.multiplyAsDouble(nextp.getQuantity(), (reorderLevel / 100.0));
                boolean ok = new ReleaseSomeItemFromBufferStockOperation(nextp, loadItemObject(), uk, release).operate();
                return ok;
            }
        }
        return false;
    }


    /**
     * Stock plus pending must stay strictly above the outgoing amount. With 10 on hand, 0 pending
     * and 10 outgoing this returns false, while verifyQuantityBeforeOutgoing returns true.
     */
    public boolean verifyQuantityAfterOutgoing(Double outgoing) {
        Double pending = (Double) new CountPendingStockOperation(this).operate();
        Double val = (getVolumeBasedOnFlowReport() + (pending));
        return (val - outgoing) > 0.0;
    }

    /**
     * Here the total may reach exactly zero after the outgoing amount is taken.
     */
    public boolean verifyQuantityBeforeOutgoing(Double outgoing) {
        Double pending = (Double) new CountPendingStockOperation(this).operate();
        Double val = (getVolumeBasedOnFlowReport() + (pending));
        return (val - outgoing) >= 0.0;
    }


    /**
     * The data id and barcode are joined with no separator.
     */
    public String getUniqueWebId(LINT l) {
        return l.getDataExId() + "" + getBarcode();
    }

    public String getUniqueWebId() {
        return loadItemObject().getUniqueItemWebTrackId();
    }


    private transient ShopItemWebInfo webInfoObj;

    private Double percentageSalesPerf;

    private Boolean includeVat;

    private Float vatRate;

    String tag;

    /**
     * The result is not stored. The local variable shadows the webInfoObj field, so every call
     * queries again.
     */
    public ShopItemWebInfo loadStockMetadata() {
        LoadShopItemWebInfoForItemOperation operation = new LoadShopItemWebInfoForItemOperation(getBarcode());
        ShopItemWebInfo webInfoObj = (ShopItemWebInfo) operation.operate();
        return webInfoObj;
    }

    /**
     * The first non-null load is kept in mitem. A null or 0 id, or a dummy object, returns a new
     * empty ShopItem every time.
     */
    public ShopItem loadItemObject() {
        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }
        if (mitem == null) {
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate();
        }
        return mitem;
    }


    /**
     * Caches like loadItemObject(), but the check and load happen under the view's lock.
     */
    public ShopItem loadItemObject(StartEngine dbengine) {
        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }

        synchronized (this) {
            if (mitem == null) {
                mitem = (ShopItem) dbengine.testReadOperation((AbstractReadDataOperation) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class));
            }
        }
        return mitem;
    }


    /**
     * Always reloads through the given settings and replaces the cached item.
     */
    public ShopItem loadFreshItemObject(BridgeSettings settings) {
        if (getItemId() == null || getItemId().equals(new Long(0)) || isDummyObject()) {
            return new ShopItem();
        }
        synchronized (this) {
            mitem = null;
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).operate(settings);
        }
        return mitem;
    }
}
