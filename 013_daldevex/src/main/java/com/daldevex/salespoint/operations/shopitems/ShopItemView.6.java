package com.daldevex.salespoint.operations.shopitems;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.UpdateShopitemSellingPriceOperation;
import com.daldevex.salespoint.operations.store.CountPendingStockOperation;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * A view of one shop item, its stock volumes and its pricing for one store. The transient mitem
 * and webInfoObj caches are left out of Java serialization and Gson output. Equality and hashing
 * use only itemId, while ordering uses the added date.
 */
public class ShopItemView implements Serializable, Comparable<ShopItemView> {
    private Long cartonPrice;
    private Long costPrice;
    private String storeId;
    private transient ShopItem mitem;
    private transient ShopItemWebInfo webInfoObj;
    private Double percentageSalesPerf;
    public ShopItemWebInfo findWebSettings() {
        if (webInfoObj == null) {
            webInfoObj = (ShopItemWebInfo) new LoadShopItemWebInfoForItemOperation(getBarcode()).operate();
        }
        return webInfoObj;
    }
    public boolean isLocked() {
        return false;
    }
    /**
     * Loads the unit price object from the database with the given entity
     * manager. Unsaved or dummy items get an empty UnitPrice.
     *
     * @return UnitPrice object
     */
    public UnitPrice loadFreshUnitPriceObject(EntityManager em) throws Exception {
        // A null itemId, a zero itemId or a dummy object gives a new, empty UnitPrice without a
        // query. That path leaves the cached mPrice untouched. Only a real load replaces mPrice,
        // which the VAT getters then reuse.
        if (getItemId() != null && !getItemId().equals(new Long(0)) && !isDummyObject()) {
            mPrice = new LoadUnitPriceForShopItemOperation(getItemId()).performBusiness(em);
        } else {
            return new UnitPrice();
        }
        return mPrice;
    }
    public ShopItem loadFreshItemObject(EntityManager em) throws Exception {
        // Unlike loadItemObject, this never fills the mitem cache, and each call loads again.
        if (getItemId() != null && !getItemId().equals(new Long(0)) && !isDummyObject()) {
            return (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).performBusiness(em);
        } else {
            return new ShopItem();
        }
    }

    public ShopItem loadItemObject(EntityManager em) {
        try {
            // Fills the mitem cache. On any failure it logs and returns null, so callers must
            // handle null.
            mitem = (ShopItem) new DefaultLoadByIdentityOperation(getItemId(), ShopItem.class).performBusiness(em);
            return mitem;
        } catch (Exception exception) {
            Global.log(exception, "");
            return null;
        }
    }

    /* Usually unitprice field is the selling price */
    private Long unitPrice;

    /**
     * Gets the unit price. If the unit price is not set, the cost price is
     * returned.
     *
     * @return unit item price
     */
    public Long getUnitPrice() {
        // Falls back to the cost price when no selling price is set, so price maths still works
        // for items never priced.
        if (unitPrice == null) {
            return getCostPrice();
        }
        return unitPrice;
    }
    public Long getUnitPriceWithoutVat() {
        if (unitPrice == null) {
            return getCostPrice();
        }
        // The VAT-inclusive flag is a Boolean that is unboxed here, so it must be set before this
        // is called or a NullPointerException is thrown. Only inclusive prices have the tax
        // portion taken out. Exclusive prices are returned as they are.
        if (getIncludeVat()) {
            return unitPrice - CommonMathsUtil.calculateIncludedPercent(getUnitPrice(), loadUnitPriceObject().getPercentTax());
        }
        return unitPrice;
    }
    /**
     * Unit price of the item as a part of a sale. Falls back to the cost price
     * when no unit price is set.
     */
    public Long getMultipliedPartsUnitPrice() {
        if (unitPrice == null) {
            return getCostPrice();
        }
        return unitPrice;
    }
    public String convertPriceView(Long price) {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderPriceDisplay(price);
    }
    public BigDecimal getGrossUnitPriceExact() {
        // Keeps the fractional part of the discount. Use this when later sums must not carry
        // rounding from each unit.
        return BigDecimal.valueOf(getUnitPrice()).subtract(getItemUnitDiscountExact());
    }

    public Long getGrossUnitPrice() {
        // Rounds half up after the discount. For example, 1000 - 2.5 = 997.5 becomes 998.
        return BigDecimal.valueOf(getUnitPrice()).subtract(getItemUnitDiscountExact()).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Sets the unit price to the value specified by <b>unitPrice</b>.
     *
     * @param unitPrice unit price of the item
     */
    public void setUnitPrice(Long unitPrice) {
        System.out.println("Setting price..." + unitPrice);
        this.unitPrice = unitPrice;
    }
    public Double getPercentageSalesPerf() {
        return makeMorePrecise(percentageSalesPerf);
    }

    public void setPercentageSalesPerf(Double percentageSalesPerf) {
        this.percentageSalesPerf = percentageSalesPerf;
    }
    public boolean updateUnitPrice(UserKeys uk) {
        return new UpdateShopitemSellingPriceOperation(uk, this, getUnitPrice(), false).operate();
    }
    private Double volume = 0.0;
    public Double getVolume() {
        return makeMorePrecise(volume);
    }
    public Double getQuantityBalance() {
        return makeMorePrecise(volume);
    }
    public BigDecimal getUnitVat() {
        // With tax deducts off, VAT is zero whatever the rate or the inclusive flag.
        if (!getEnableTaxDeducts()) {
            return BigDecimal.ZERO;
        }
        if (getIncludeVat()) {
            // VAT is taken from the rounded, discounted unit price, not from the exact one.
            return CommonMathsUtil.calculateIncludedPercentAsBig(getGrossUnitPrice(), getVatRate().doubleValue());
        } else {
            return CommonMathsUtil.calculateExcludedPercentAsBig(getGrossUnitPrice(), getVatRate());
        }
    }
    public Long getUnitVatLong() {
        return getUnitVat().setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private Boolean enableTaxDeducts;
    private Float vatRate;
    private UnitPrice mPrice;

    /**
     * Uses the given entity manager when the price object has to be loaded
     */
    public Boolean getEnableTaxDeducts(EntityManager em) {
        // Order of precedence: an explicitly set flag first, then the already loaded price object,
        // then a fresh load.
        if (enableTaxDeducts == null) {
            if (mPrice != null) {
                return mPrice.getTaxable();
            }
            return loadUnitPriceObject(em).getTaxable();
        }
        return enableTaxDeducts;
    }
    public Boolean getEnableTaxDeducts() {
        if (enableTaxDeducts == null) {
            if (mPrice != null) {
                return mPrice.getTaxable();
            }
            return loadUnitPriceObject().getTaxable();
        }
        return enableTaxDeducts;
    }

    public void setEnableTaxDeducts(Boolean enableTaxDeducts) {
        this.enableTaxDeducts = enableTaxDeducts;
    }
    /**
     * Same precedence as the tax flag: a set rate, then the cached price object, then a load.
     */
    public Float getVatRate() {
        if (vatRate == null) {
            if (mPrice != null) {
                return mPrice.getPercentTax();
            }
            return loadUnitPriceObject().getPercentTax();
        }
        return vatRate;
    }
    /**
     * Uses the given entity manager when the price object has to be loaded
     * @param em
     */
    public Float getVatRate(EntityManager em) {
        if (vatRate == null) {
            if (mPrice != null) {
                return mPrice.getPercentTax();
            }
            return loadUnitPriceObject(em).getPercentTax();
        }
        return vatRate;
    }

    public void setVatRate(Float vatRate) {
        this.vatRate = vatRate;
    }
    private Boolean includeVat;

    public Boolean getIncludeVat() {
        return includeVat;
    }
    /**
     * Returns the stored flag; the entity manager is not used
     */
    public Boolean getIncludeVat(EntityManager em) {
        return includeVat;
    }

    public void setIncludeVat(Boolean includeVat) {
        this.includeVat = includeVat;
    }
    public Double getVolumePlusWaitingStockVolume() {
        // Current volume plus stock still waiting in the pending queue, passed through the same
        // 12-digit rounding.
        Double pending = (Double) new CountPendingStockOperation(this).operate();
        return makeMorePrecise(volume + pending);
    }

    public Double getVolumeInQueue() {
        Double pending = (Double) new CountPendingStockOperation(this).operate();
        return makeMorePrecise(pending);
    }

    public Double makeMorePrecise(Double v) {
        if (v == null) {
            return 0.0;
        }
        // Rounds to 12 significant digits from the decimal string form, which removes binary
        // floating-point noise. For example, 0.1 + 0.2 gives 0.30000000000000004, which comes back
        // as 0.3. A null input gives 0.0, so every volume getter that goes through here never
        // returns null.
        BigDecimal db = new BigDecimal("" + v, new MathContext(12, RoundingMode.HALF_EVEN));
        return db.doubleValue();
    }

    public boolean isRawMaterialForm() {
        // classType must be non-null. Both RAW and SCALE count, and case is ignored.
        return getClassType().equalsIgnoreCase("RAW") || getClassType().equalsIgnoreCase("SCALE");
    }
    public Integer getVolumeAsInt() {
        // Truncates toward zero, so 2.9 gives 2.
        return volume.intValue();
    }

    public Integer getPrintableVolumeAsInt() {
        // Only RAW prints as 0. SCALE items still print their truncated volume.
        if (getClassType().equalsIgnoreCase("RAW")) {
            return 0;
        }
        return volume.intValue();
    }

    /**
     * To get the real volume regardless of item type
     */
    public Double getRealVolume() {
        return makeMorePrecise(volume);
    }
    String tag;
    public String getColorTag() {
        if (tag == null) {
            // A random colour is picked once per instance and then kept. It is not transient, so
            // it travels with the serialized object.
            tag = ColorUtils.getRandomColorHex2();
        }
        return tag;
    }
    public String getVolumeForDisplay() {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(getVolume());
    }
    public String getVolumeForDisplayFromSales(Map<Long, ShopItemView> itemsBeingSold) {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(getVolume());
    }

    /**
     * Get audited quantity for display. Also see getAuditedVolumeForDisplay()
     */
    public String getAuditedQtyForDisplay() {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(getAuditedVolume());
    }
    public String getVolumeFromReportForDisplay() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            Double i = getVolumeBasedOnFlowReport();
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(i);
        } else {
            Double i = getVolumeBasedOnFlowReport();
            //If has no fraction part then we can remove it
            return (i % 1 == 0) ? "" + i.intValue() : "" + i;
        }
    }

    /**
     * Difference between actual stock and envisaged stock
     */
    public String getVolumeMarginFromReportForDisplay() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            // Current volume minus the flow-report volume. The result is negative when the report
            // expects more stock than is held.
            Double i = getVolume() - getVolumeBasedOnFlowReport();
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(i);
        } else {
            Double i = getVolume() - getVolumeBasedOnFlowReport();
            //If has no fraction part then we can remove it
            return (i % 1 == 0) ? "" + i.intValue() : "" + i;
        }
    }
    /**
     * Has the same value as {@link ShopItemView#getVolumeFromReportForDisplay()}
     */
    public String getAuditVolumeForDisplay() {
        Double all = getVolumeBasedOnFlowReport();
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(all);
        } else {
            //If has no fraction part then we can remove it
            return (all % 1 == 0) ? "" + all.intValue() : "" + all;
        }
    }

    /**
     * Converts the customizable scale to standard
     *
     * @param vol
     * @return A nicely representable string
     */
    public String dislayVolumeInfo(Double vol) {
        DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
        return converter.renderVolumeDisplay(vol);
    }

    public String getVolumeForDisplay(double outgoing) {
        double present = getVolume();
        // The remainder can be negative if the outgoing amount exceeds the present volume.
        double remain = present - outgoing;
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(remain);
        } else {
            //If has no fraction part then we can remove it
            return (remain % 1 == 0) ? "" + (int) remain : "" + remain;
        }
    }

    public boolean isRaw() {
        return getClassType().equalsIgnoreCase("RAW") || getClassType().equalsIgnoreCase("SCALE");
    }
    public String getAuditedVolumeForDisplay() {
        Double vol = getVolumeBasedOnFlowReport();
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(vol);
        } else {
            //If has no fraction part then we can remove it
            ShopItem itempart = loadItemObject();
            String units = itempart.getUnitOfMeasure();
            return (vol % 1 == 0) ? "" + vol.intValue() + " " + units : "" + vol + " " + units;
        }
    }

    private String bulkMode = "units";

    public String getBulkMode() {
        return bulkMode;
    }

    public void setBulkMode(String bulkMode) {
        this.bulkMode = bulkMode;
    }
    /**
     * Create a supply signature from the store id, supplier account no, batch
     * code, parent batch no and item barcode
     */
    public String createSupplySignature() {
        Supplier supplier = getProductSupplier();
        String supplierRef = supplier.getStoreAccountNo();
        String datesig = getBatchCode();
        String invoiceno = getParentBatchNo();
        String storeid = getStoreWithEmId();
        // Joins the parts with dots, for example "store.account.batch.invoice.barcode".
        // getBatchCode turns a null batch into an empty part. Other null parts appear as the text
        // "null".
        String signature = storeid + "." + supplierRef + "." + datesig + "." + invoiceno + "." + barcode;
        return signature;
    }

    /**
     * Convert a <b>measure</b> into a relative volume (e.g. Carton to units,
     * Units to grams, grams to kg etc).
     * Given 2 cartons, this would return 24 * 2. Alternatively, given 2.3991
     * kgs this would return 2399.1. Be careful since there may be some
     * approximation right from the measure specified!
     *
     * @param measure is the value to convert e.g. 2 cartons or 2.3919 kg
     * @return a volume value.
     */
    public Double getConvertedVolumeFromMeasure(double measure) {
        // With no bulk mode, the measure is already in base units.
        if (bulkMode == null) {
            return measure;
        }
        if (bulkMode.equalsIgnoreCase("gram")) {
            // Converts grams into a kg-based item: 2500 grams gives 2.5. getUnitOfMeasure must be
            // non-null here and in the kg branch.
            if (getUnitOfMeasure().equalsIgnoreCase("kg")) {
                return measure / 1000d;
            }
            return measure;
        } else if (bulkMode.equalsIgnoreCase("kg")) {
            // Converts kg into a gram-based item: 2.3991 kg gives 2399.1.
            if (getUnitOfMeasure().equalsIgnoreCase("grams") || getUnitOfMeasure().equalsIgnoreCase("gram")) {
                return measure * 1000d;
            }
            return measure;
        } else if (bulkMode.startsWith("unit")) {
            return measure;
        } else {
            // Any other mode is treated as cartons: 2 cartons at 24 per carton gives 48.
            return CommonMathsUtil.multiply(qtyPerCarton, measure);
        }
    }
    public void setVolume(Double volume) {
        this.volume = volume;
    }
    private Double addedVolume = 0.0;
    public Double getAddedVolume() {
        return makeMorePrecise(addedVolume);
    }

    public void setAddedVolume(Double addedVolume) {
        this.addedVolume = addedVolume;
    }
    /**
     * Volume predicted from the invoice
     */
    private Double invoiceVolume = 0.0;
    private Double qtyPerCarton;

    /**
     * Discount per unit of the item
     */
    private BigDecimal itemUnitDiscount = BigDecimal.ZERO;

    public Double getInvoiceVolume() {
        return makeMorePrecise(invoiceVolume);
    }
    public void clearDiscounts() {
        setItemUnitDiscount(BigDecimal.ZERO);
    }
    public String getInvoiceVolumeForDisplay() {
        if (getClassType().equalsIgnoreCase("RAW")) {
            DefaultDisplayConverter converter = new DefaultDisplayConverter(this);
            return converter.renderVolumeDisplay(getInvoiceVolume());
        } else {
            return (getInvoiceVolume() % 1 == 0) ? "" + getInvoiceVolume().intValue() : "" + getInvoiceVolume();
        }
    }

    /**
     * Volume predicted from the invoice. Must not be null.
     *
     * @param invoiceVolume whatever appears in the invoice
     */
    public void setInvoiceVolume(Double invoiceVolume) {
        // Null is rejected so getInvoiceVolumeForDisplay can do arithmetic on the value. Use 0 to
        // clear it, as resetCaches does.
        if (invoiceVolume == null) {
            throw new RuntimeException("Cannot be null");
        }
        this.invoiceVolume = invoiceVolume;
    }
    private Double manuPartVolume = 0.0;

    public Double getManuPartVolume() {
        return manuPartVolume;
    }

    public void setManuPartVolume(Double manuPartVolume) {
        this.manuPartVolume = manuPartVolume;
    }
    private boolean lastAuditOk;
    private Long itemId;
    private String classType;
    /**
     * Revenue earned from the sales point
     */
    private Long totalSales;
    private Long costOfSoldPrice;
    private Double totalQtySold;
    private Long totalMargins;
    /**
     * Returns the cost price field
     */
    public long getUnitItemDiscountForCart() {
        // The primitive return unboxes costPrice, so a null cost price throws a
        // NullPointerException.
        return costPrice;
    }

    public long getAuditId() {
        return cartonPrice;
    }

    /**
     * Exact discount per unit of the item
     *
     * @return the discount
     */
    public BigDecimal getItemUnitDiscountExact() {
        return itemUnitDiscount;
    }

    /**
     * Rounds off the unit item discount to the nearest integer
     */
    public Long getItemUnitDiscount() {
        // Half-up rounding: a discount of 2.5 gives 3, and 2.4 gives 2.
        return itemUnitDiscount.setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /**
     * Sets the item discount. If the discount is to be disregarded this can be
     * called with arg zero.
     * @param itemUnitDiscount
     */
    public void setItemUnitDiscount(BigDecimal itemUnitDiscount) {
        this.itemUnitDiscount = itemUnitDiscount;
    }
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getItemDescription());
        buffer.append(", Barcode: ").append(barcode);
        buffer.append(", Volume: ").append(volume);
        buffer.append(", Batch: ").append(batchCode);
        buffer.append(", Invoice: ").append(invoiceVolume);
        buffer.append(", Type: ").append(getClassType());
        buffer.append(", Expire: ").append(getExpireDate());
        buffer.append(", Added: ").append(getAddedDate());
        buffer.append(", Item ID: ").append(getItemId());
        buffer.append(", Store ID: ").append(storeId);
        return buffer.toString();
    }
    public String toJSONString() {
        Gson buffer = new Gson();
        // Gson skips transient fields by default, so the cached item and web settings are not in
        // the JSON.
        return buffer.toJson(this);
    }
    /**
     * Make an exact clone of an item thing
     */
    public ShopItemView createClone() {
        return cloneItem();
    }
    private Double cachedOrderPlaced;

    /**
     * Reset the cached metrics
     */
    public void resetMetrics() {
        // Clears only cachedOrderPlaced. The sold-quantity and cost caches stay as they are.
        cachedOrderPlaced = null;
    }

    public void resetCaches() {
        // Dropping both cached objects makes the next price or item access reload them. Invoice
        // volume is reset to zero rather than null, because the setter rejects null.
        mitem = null;
        mPrice = null;
        setInvoiceVolume(0d);
    }
    /**
     * Tells if the last audit run on this item was clean.
     */
    public boolean isLastAuditOk() {
        return lastAuditOk;
    }

    public void setLastAuditOk(boolean lastAuditOk) {
        this.lastAuditOk = lastAuditOk;
    }

    public Double getOpeningStock() {
        // Opening stock is today's sold quantity added back to the current flow-report volume. For
        // example, 4 sold today and 16 in the report gives an opening stock of 20.
        Double outToday = (Double) new ListSalesPackForShopItemOperation.CountSalesPackQtyTodayOperation(getItemId()).operate();
        return makeMorePrecise(outToday + getVolumeBasedOnFlowReport());
    }

    /**
     * Get opening stock for the specified date, taken from the flow report of
     * the day before.
     *
     * @param open
     */
    public Double getOpeningStock(Date open) {
        // Takes the flow report for the day before the given date.
        return makeMorePrecise(getVolumeBasedOnFlowReport(CommonDateUtils.nextNDaysFromDate(open, -1)));
    }

    public String toExpressString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getItemDescription());
        return buffer.toString();
    }

    private String cleanGeneral(String str) {
        if(str == null){
            return "";
        } else
        if (str.equalsIgnoreCase("N/A")) {
            return "";
        } else
        if (str.equalsIgnoreCase("NOT APPLICABLE")) {
            return "";
        } else {
            return str;
        }
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Must stay based on itemId alone to match equals. All views with a null itemId share one
        // hash and are equal to each other.
        hash = 37 * hash + (this.itemId != null ? this.itemId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ShopItemView other = (ShopItemView) obj;
        // The reference check covers both ids being null. Otherwise the values are compared.
        if (this.itemId != other.itemId && (this.itemId == null || !this.itemId.equals(other.itemId))) {
            return false;
        }
        return true;
    }

    private String batchCode;

    public String getBatchCode() {
        if (batchCode == null) {
            return "";
        } else {
            return batchCode;
        }
    }
    /**
     * The volume at which this particular item generates an alert
     */
    private Double alertVolume = 0.0;

    public Double getAlertVolume() {
        return alertVolume;
    }

    public void setAlertVolume(Double alertVolume) {
        this.alertVolume = alertVolume;
    }
    @Override
    public int compareTo(ShopItemView o) {
        // A null added date on either side throws a NullPointerException. Two items can compare as
        // 0 without being equal, and the reverse can also happen.
        return getAddedDate().compareTo(o.getAddedDate());
    }
    private String shelf;
    private String barcode;

    public String getShelf() {
        if (shelf == null) {
            // Shows "N/A" for a missing shelf. cleanGeneral maps that same text back to an empty
            // string.
            return "N/A";
        }
        return shelf;
    }

    public void setShelf(String shelf) {
        this.shelf = shelf;
    }
    private String humanName;
    private String typeName;
    private String labelName;
    private String colorName;
    private String sizeName;
    private Integer deliveryPeriodInDays = 1;
    private String productClassification;

    public String getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    public String getDeststoreId() {
        return deststoreId;
    }

    public void setDeststoreId(String deststoreId) {
        this.deststoreId = deststoreId;
    }

    private int rowIndexCache;
    private Double remoteQtyValue = 0.0;
    private String remoteWebId;
    private String delegateId;
    private String deststoreId;
    public Double getRemoteQtyValue() {
        if (remoteQtyValue == null) {
            return 0d;
        } else {
            return remoteQtyValue;
        }
    }

    public String getRemoteWebId() {
        return remoteWebId;
    }

    public void setRemoteWebId(String remoteWebId) {
        this.remoteWebId = remoteWebId;
    }

    public void setRemoteQtyValue(Double remoteQtyValue) {
        this.remoteQtyValue = remoteQtyValue;
    }

    public int getRowIndexCache() {
        return rowIndexCache;
    }

    public void setRowIndexCache(int rowIndexCache) {
        this.rowIndexCache = rowIndexCache;
    }
    private String comment;
    public String getComment() {
        if (comment == null) {
            return "";
        }
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }
    /**
     * Days in which a purchase is assumed to have been delivered. Defaults to
     * 1 day.
     */
    public Integer getDeliveryPeriodInDays() {
        if (deliveryPeriodInDays == null) {
            // Falls back to one day when the field has been cleared.
            return 1;
        }
        return deliveryPeriodInDays;
    }

    /**
     * Human classification for the item.
     */
    public HumanType getClassOne() {
        // Each call runs a new lookup with nothing cached, and the same is true of the other
        // getClass methods.
        return (HumanType) new LoadHumanTypeForShopItemOperation(itemId).operate();
    }

    public ItemType getClassTwo() {
        return (ItemType) new LoadItemTypeForShopItemOperation(itemId).operate();
    }

    public ItemLabel getClassThree() {
        return (ItemLabel) new LoadItemLabelForShopItemOperation(itemId).operate();
    }

    public ItemColor getClassFour() {
        return (ItemColor) new LoadItemColorForShopItemOperation(itemId).operate();
    }

    public ItemSize getClassFive() {
        return (ItemSize) new LoadItemSizeForShopItemOperation(itemId).operate();
    }

    public String getProductClassification() {
        return productClassification;
    }

    public void setProductClassification(String productClassification) {
        this.productClassification = productClassification;
    }
    /**
     * This sums up the relations between the other stores and this store and
     * then returns the value.
     *
     * @param con is the relationship between the 2 stores
     *
     * @return The total quantity delegated inside this relationship
     */
    public Double getTotalDelegatedToStore(ShopConnection con) {
        return (Double) new SumSalesPackForDateOperation.SumAllSalesPackDelgateForItemForDateOperation(null, null, con, this).operate();
    }
    /**
     * Total quantity sold from this item. A positive value is cached.
     */
    public Double getTotalQtySold() {
        // Only a positive total is cached. Zero or null queries again on every call.
        if (totalQtySold != null && totalQtySold > 0d) {
            return totalQtySold;
        } else {
            totalQtySold = (Double) new ListSalesPackForShopItemOperation.SumTotalSoldQtyForPackOperation(getItemId()).operate();
        }
        return totalQtySold;
    }
    public Double getTotalQtySold(Date from, Date to) {
        return (Double) new ListSalesPackForShopItemOperation.SumTotalSoldQtyForPackOperation(getItemId(), from, to).operate();
    }
    public void setTotalQtySold(Double totalQtySold) {
        this.totalQtySold = totalQtySold;
    }

    public Long getTotalMargins() {
        return totalMargins;
    }

    public void setTotalMargins(Long totalMargins) {
        this.totalMargins = totalMargins;
    }

    /**
     * Cost of the units sold. A positive value is cached.
     */
    public Long getTotalCostFromSold() {
        // Only a positive cost is cached. Zero or null queries again on every call.
        if (costOfSoldPrice != null && costOfSoldPrice > 0) {
            return costOfSoldPrice;
        } else {
            costOfSoldPrice = (Long) new ListSalesPackForShopItemOperation.SumBalanceCostForPackOperation(getItemId()).operate();
        }
        return costOfSoldPrice;
    }
    private Long totalArrivals;
    private NewStockPack purchaseReference;
    private CloudCommand changeCmd;

    private List<ShopItemView> customComposition;
}
