/*
 * Adapts a ShopServices record to IStockDataProvider so that a service can go through stock entry
 * like a sellable item. Each constructor captures the service, its price, the sales currency, a
 * tag sequence and accounting settings read through HADataBinder. The getters then answer the
 * stock-entry process with either fields of the service or fixed values: no cartons, never
 * expires, internal code, update-directly conflict policy. When a ShopServicePack is given, its
 * price and virtual store id take the place of the service's own in the selling price, in
 * additionSettings and in the batch code. After construction the only changing state is the last
 * operation tag set through setLastOperationTag.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class QuickInterServicesInternalDataProvider implements IStockDataProvider {
    private ShopServices entry;
    /**
     * Zero unless the quantity constructor supplies a value; getQtyEntered returns it unchanged.
     */
    private Double qtyBeingSold;
    private ItemIdSequence sequence;
    private Supplier supplier;
    private String[] categories;
    private final Money money;
    private Long priceOfService;
    private AuditTypes entryAudit;
    private boolean taxable;
    /**
     * Parsed from a string setting that defaults to "0.0"; a setting that is not a number makes
     * Float.parseFloat throw NumberFormatException in every constructor.
     */
    private Float vatRate;
    private boolean vatInPricing;
    /**
     * Set only by the pack constructor and null otherwise; when present it decides the selling
     * price, the store code and the batch code.
     */
    private ShopServicePack storePack;
    /**
     * Null until setLastOperationTag is first called.
     */
    private Long lastEnteredTag;

    /**
     * Prices the service from its own record with zero quantity. getTopCategory() is split without
     * a null check, so a service with no top category throws NullPointerException here, as it does
     * in the other constructors.
     */
    public QuickInterServicesInternalDataProvider(ShopServices entry, Supplier supplier) {
        this.entry = entry;
        this.qtyBeingSold = 0.0;
        this.money = UIContext.get().getSalesCurrency();
        this.sequence = DecideTagNumber.findSeqTagForItem();
        this.priceOfService = entry.getPriceOfService();
        this.entryAudit = AuditTypes.SERVICES;
        taxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        vatRate = Float.parseFloat(HADataBinder.get("accounting.sales.vat.percent", "0.0"));
        vatInPricing = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
        this.supplier = supplier;
        this.categories = entry.getTopCategory().split(",");
    }

    /**
     * Pack variant: the price comes from storePack, which must not be null.
     */
    public QuickInterServicesInternalDataProvider(ShopServices entry, Supplier supplier, ShopServicePack storePack) {
        this.entry = entry;
        this.storePack = storePack;
        this.qtyBeingSold = 0.0;
        this.money = UIContext.get().getSalesCurrency();
        this.priceOfService = storePack.getPriceOfService();
        this.entryAudit = AuditTypes.SERVICES;
        taxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        vatRate = Float.parseFloat(HADataBinder.get("accounting.sales.vat.percent", "0.0"));
        vatInPricing = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
        this.sequence = DecideTagNumber.findSeqTagForItem();
        this.supplier = supplier;
        this.categories = entry.getTopCategory().split(",");
    }

    /**
     * Quantity variant; qty is stored as given, so a null qty is later returned by getQtyEntered.
     */
    public QuickInterServicesInternalDataProvider(ShopServices entry, Supplier supplier, Double qty) {
        this.entry = entry;
        this.qtyBeingSold = qty;
        this.priceOfService = entry.getPriceOfService();
        this.entryAudit = AuditTypes.SERVICES;
        taxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
        vatRate = Float.parseFloat(HADataBinder.get("accounting.sales.vat.percent", "0.0"));
        vatInPricing = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
        this.sequence = DecideTagNumber.findSeqTagForItem();
        this.supplier = supplier;
        this.categories = entry.getTopCategory().split(",");
        this.money = UIContext.get().getSalesCurrency();
    }

    /**
     * @see com.daldevex.salespoint.inventory.
     * IStockDataProvider#getHumanLevelDefinition()
     */
    @Override
    public String getHumanLevelDefinition() {
        return this.entry.getTopCategory();
    }

    /**
     * @see com.daldevex.salespoint.inventory.IStockDataProvider#
     * getTypeLevelDefinition()
     */
    @Override
    public String getTypeLevelDefinition() {
        return entry.getServiceName();
    }

    /**
     * @see com.daldevex.salespoint.inventory.IStockDataProvider#
     * getAgeGroup()
     */
    @Override
    public String getAgeGroup() {
        return "ALL";
    }

    /**
     * @see com.daldevex.salespoint.inventory.IStockDataProvider#
     * getSourceStoreId()
     */
    @Override
    public String getSourceStoreId() {
        return UIContext.get().loadShopInfo().getDataExchangeId();
    }

    /**
     * @see com.daldevex.salespoint.inventory.
     * IStockDataProvider#additionSettings(com.daldevex.salespoint
     * .entities.ShopItem, com.daldevex.salespoint.entities.
     * NewStockPack, com.daldevex.salespoint.entities.ShopItemWebInfo)
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        // Marks the new item as a pre-orderable service and copies the service's composition,
        // unit, remarks and production duration onto it as they are; the web info gets the same
        // remarks in both of its fields.
        newItem.setServices(Boolean.TRUE);
        newItem.setClassType("SERVICE");
        newItem.setSupportPreOrder(Boolean.TRUE);
        newItem.setAutoManageRawMaterials(entry.getAutoManageInventory());
        newItem.setDescriptionTagSet(entry.getServiceComposition());
        newItem.setUnitOfMeasure(entry.getUnitOfService());
        newItem.setRemarks(entry.getRemarks());
        newItem.setDaysToDeliveritem(entry.getProdDurInMin());
        webInfoObj.setWebInfo(entry.getRemarks());
        webInfoObj.setProductRemarks(entry.getRemarks());
        if (storePack != null) {
            newItem.setStoreCode(storePack.getVirtualStoreId());
        } else {
            newItem.setStoreCode(entry.getStoreId());
        }
        auditInfo.setItemArrivalCode(entry.getServiceId());
        auditInfo.setType(AuditTypes.SERVICES);
        newItem.setCacheDesc(entry.getServiceDescription());
        // Changes the item's existing UnitPrice in place, so getPrice() must already return an
        // object. A pack overwrites the sum, bulk, promo and loyalty prices; without a pack those
        // keep whatever values they already had.
        UnitPrice up = newItem.getPrice();
        if (storePack != null) {
            up.setPriceSum(storePack.getPriceOfService());
            up.setBulkUnitPrice(storePack.getPriceOfService());
            up.setPromoUnitPrice(storePack.getPriceOfService());
            up.setLoyaltyPrice(storePack.getPriceOfService());
        }
        up.setServiceChargeFlat(entry.getServiceChargeFlat());
        up.setServiceChargeRate(entry.getServiceChargeRate());
        up.setRateServiceCharge(entry.getRateServiceCharge());
        up.setNegotiable(entry.getFlexiblePrice());
        // getConsumptionTax() is unboxed through floatValue, so a null consumption tax throws
        // here.
        up.setConsumeTax(entry.getConsumptionTax().floatValue());
    }

    /**
     * @see com.daldevex.salespoint.inventory.IStockDataProvider#getStockImportConflictPolicy()
     */
    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.UPDATE_DIRECTLY;
    }

    /**
     * Turns a whitespace or comma separated value into a comma separated tag list.
     */
    public String getAutoCategoryTags(ShopServices sItem, String aValue) {
        // Splits on any single whitespace character or comma, so runs of separators give empty
        // pieces that the loop skips. Example: " a, b  c " trims to "a, b  c", splits into a, "",
        // b, "", c and becomes "a,b,c".
        List<String> tags = Arrays.asList(aValue.trim().split("\\p{Space}|,"));
        StringBuilder tagBuf = new StringBuilder();
        for (String string : tags) {
            if (!string.trim().isEmpty()) {
                tagBuf.append(string).append(",");
            }
        }
        // Drops the comma left after the last tag; the length check covers input with no tags,
        // which returns an empty string.
        if (tagBuf.length() > 0 && tagBuf.charAt(tagBuf.length() -1 ) == ',') {
            tagBuf.deleteCharAt(tagBuf.length() -1);
        }
        String catTags = tagBuf.toString();
        Global.log(this, catTags);
        return catTags;
    }

    @Override
    public String getLabelLevelDefinition() {
        return entry.getBrand();
    }

    @Override
    public String getColorLevelDefinition() {
        return entry.getFeatures();
    }

    @Override
    public String getSizeLevelDefinition() {
        return entry.getSizes();
    }

    @Override
    public String getItemDescriptionStr() {
        return entry.getServiceDescription();
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        return UIContext.get().getStockLabelsStr(null);
    }

    @Override
    public String getShelfLocation() {
        return "";
    }

    public IStockDataReducer getRawMaterialReducer() {
        return null;
    }

    @Override
    public Long getSellingPrice() {
        // The pack is read at call time, so this reflects the pack's current price rather than the
        // value captured in the constructor.
        if (this.storePack != null) {
            return this.storePack.getPriceOfService();
        }
        return priceOfService;
    }

    @Override
    public Long getCostPrice() {
        return  entry.getCostOfProduction();
    }

    @Override
    public Float getCostPriceVATRate() {
        return 0f;
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    @Override
    public Long getDiscountVariance() {
        return 0L;
    }

    @Override
    public Date getArrivalDate() {
        return new Date();
    }

    @Override
    public Long getCartonSellingPrice() {
        // Equal to the unit selling price, which fits one unit per carton in getQtyPerCarton.
        return getSellingPrice();
    }

    @Override
    public boolean getComesInCartons() {
        return false;
    }

    @Override
    public boolean getSellsInCartons() {
        return false;
    }

    @Override
    public double getQtyPerCarton() {
        return 1d;
    }

    @Override
    public boolean isAutoDiscount() {
        return false;
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return true;
    }

    @Override
    public boolean isTaxable() {
        // Uses the service's own taxable flag, not the accounting setting read into the taxable
        // field.
        return entry.getTaxable();
    }

    @Override
    public Float getVATRate() {
        return vatRate;
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return false;
    }

    @Override
    public Double getQtyEntered() {
        return qtyBeingSold;
    }

    @Override
    public Double getAlertQuantity() {
        // Integer.MAX_VALUE as a double, 2147483647.0, so the alert threshold is about as high as
        // this value can go.
        return Integer.MAX_VALUE + 0.0;
    }

    @Override
    public String getItemPicture() {
        return entry.getPicture1();
    }

    @Override
    public boolean isManufacturerCode() {
        return false;
    }

    @Override
    public boolean isInternalCode() {
        return true;
    }

    @Override
    public String getParentBatchNo() {
        return null;
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return false;
    }

    /**
     * Ignores every level argument: the category code, like the barcode label below, is always the
     * service id, so all items made from one service share it.
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return entry.getServiceId();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return entry.getServiceId();
    }

    @Override
    public Date getExpiryDate() {
        // Eighty years from now, in line with isNeverExpire returning true.
        return CommonDateUtils.nextNYears(80);
    }

    @Override
    public boolean isNeverExpire() {
        return true;
    }

    @Override
    public String getRemark() {
        return entry.getServiceDescription();
    }

    @Override
    public Long getLastOperationTag() {
        return this.lastEnteredTag;
    }

    @Override
    public void setLastOperationTag(Long barcodeTag) {
        // Prints the tag to standard output, then rejects null, so getLastOperationTag returns
        // null only before the first successful call.
        System.out.println("Setting ID >>>>>>>>>>>>>>>>> " + barcodeTag);
        if (barcodeTag == null) {
            throw new RuntimeException("Cannot be null");
        }
        this.lastEnteredTag = barcodeTag;
    }

    @Override
    public Supplier getSupplierInfo() {
        return this.supplier;
    }

    @Override
    public void resetAfterCommit(){
    }

    public void resetAfterCancel(){
    }

    public AuditTypes getArrivalType() {
        return this.entryAudit;
    }

    @Override
    public ItemIdSequence getItemSequence() {
        return this.sequence;
    }

    @Override
    public String getUniqueBatchCode() {
        if (this.storePack != null) {
            // With a pack, the virtual store id goes into the code: for example, store "VS1" and
            // entry id 5 give "SERVICES-VS1-5", and without a pack the same entry gives
            // "SERVICES-5".
            return "SERVICES-" + this.storePack.getVirtualStoreId() + "-" + entry.getId();
        }
        return "SERVICES-" + entry.getId();
    }

    @Override
    public String getManuBarCodeValue() {
        return "";
    }

    @Override
    public Float getCostExchRate() {
        // Costs are kept in the sales currency, so the rate is 1 and getCostInForex returns the
        // same value as getCostPrice.
        return 1.0F;
    }

    @Override
    public String getCurrencyCode() {
        // Taken from the sales currency captured at construction, so a later change of sales
        // currency is not seen here.
        return this.money.getCcCode();
    }

    @Override
    public Long getCostInForex() {
        return this.getCostPrice();
    }

    @Override
    public String getItemParentBarcode() {
        return null;
    }
}
