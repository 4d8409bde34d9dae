/*
 * Builds the stock data for a new raw-material item split off a parent shop item, taking values
 * from a StockSplitBean variant and from the parent's view, item and unit price. The constructor
 * takes a sequence number from a counter keyed by "SPLIT-" plus the parent barcode, builds an
 * InventoryEntry and registers it with setInventoryEntry, then loads the parent's default supplier
 * and store id. The overridden getters answer the superclass's queries from this stored state.
 * additionSettings copies the parent's attributes and prices onto the new item, its audit pack and
 * its web info, and marks the item as RAW. A variant price of zero or less falls back to the
 * parent's price, both here and in getSellingPrice.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.util.HashMap;
import java.util.Map;

public class WholeToRawMaterialCreationInventoryProvider extends UniqueCodeItemsQuickStockDataProvider {
    private ShopItemView parentItemView;
    private ShopItem parentItem;
    private UnitPrice price;
    private ContextTableModel model;
    /**
     * Sequence number read from the split counter in the constructor, used only to build
     * tempBarcode.
     */
    private long splitIndex1;
    private String measure;
    private StockSplitBean variantBean;
    private Supplier supplier;
    /**
     * Fallback item code made of the parent barcode and splitIndex1 with no separator, used when
     * the variant has no code of its own.
     */
    private final String tempBarcode;
    /**
     * Cost per unit passed in by the caller; it is used for the entry's cost price, getCostPrice,
     * and both cost fields of the new price.
     */
    private Long costs;
    private String storeId;

    /**
     * The order of assignments matters: parentItemView must be set before loadUnitPriceObject is
     * called on it, and each construction runs the split counter once.
     */
    public WholeToRawMaterialCreationInventoryProvider(ContextTableModel model, ShopItemView parentItem, StockSplitBean variantBean, Long costs) {

        super(parentItem);
        this.measure = variantBean.getMeasure();
        this.costs = costs;
        this.variantBean = variantBean;
        this.parentItemView = parentItem;
        // The parent's price object supplies the fallback price tiers and the currency that
        // additionSettings reads later.
        price = parentItemView.loadUnitPriceObject();
        this.parentItem = parentItem.loadItemObject();
        this.model = model;

        AtomicDataCounterOperation lit = new AtomicDataCounterOperation("SPLIT-" + parentItem.getBarcode());

        splitIndex1 = lit.operate().getCountSequence();
        
        InventoryEntry entry = new InventoryEntry();
        entry.setBarcode(variantBean.getItemCode());
        entry.setCat1(variantBean.getItemCategory());
        entry.setCat2(variantBean.getFullDescription());
        entry.setCat3(variantBean.getBrand());
        entry.setCat4(variantBean.getVariant());
        entry.setCat5(variantBean.getSize());
        entry.setCostPrice(costs.doubleValue());
        entry.setItemDescription(variantBean.getFullDescription());
        // A positive variant price wins; zero or less takes the parent's price, so a variant at 0
        // with a parent at 500 gives 500.
        if (variantBean.getUnitPrice() > 0) {
            entry.setSellingPrice(variantBean.getUnitPrice().doubleValue());
        } else {
            entry.setSellingPrice(parentItemView.getUnitPrice().doubleValue());
        }
        entry.setQuantity(variantBean.getActualQty());
        entry.setVariance(parentItem.getDiscountRangeHigh().doubleValue());
        setInventoryEntry(entry);
        
        LoadDefaultSupplierForItemOperation locre = new LoadDefaultSupplierForItemOperation(parentItem.getItemId());
        // For example, parent barcode "ABC" with counter value 12 gives "ABC12".
        tempBarcode = parentItem.getBarcode() + "" + splitIndex1;
        supplier = locre.operate();
        // Returned by getSourceStoreId as the store the stock is drawn from.
        storeId = parentItemView.getStoreWithEmId();
    }

    @Override
    public Supplier getSupplierInfo() {
        return supplier;
    }

    @Override
    public void resetAfterCommit() {
    }

    @Override
    public String getSourceStoreId() {
        return storeId;
    }
    private Double percarton = 1d;

    @Override
    public Double getQtyEntered() {
        return variantBean.getActualQty();
    }

    @Override
    public String getItemDescriptionStr() {
        return variantBean.getFullDescription();
    }

    /**
     * Uses the same rule as the selling price set on the entry in the constructor, so the two must
     * be changed together.
     */
    @Override
    public Long getSellingPrice() {
        if(variantBean.getUnitPrice() > 0) return variantBean.getUnitPrice();
        return parentItemView.getUnitPrice();
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    @Override
    public Long getCostPrice() {
        return this.costs;
    }

    @Override
    public Long getDiscountVariance() {
        return 0l;
    }

    /**
     * All parameters are ignored. A null or empty variant code is replaced by tempBarcode and
     * written back to the bean, so later calls return the same code and isInternalCode then
     * reports false.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        String code = variantBean.getItemCode();
        if (code == null || code.isEmpty()) {
            variantBean.setItemCode(tempBarcode);
            return tempBarcode;
        }
        return code;
    }

    @Override
    public String getItemParentBarcode() {
        return parentItemView.getBarcode();
    }

    @Override
    public String getParentBatchNo() {
        return parentItemView.getBatchCode();
    }

    @Override
    public double getQtyPerCarton() {
        return parentItemView.getQtyPerCarton();
    }

    /**
     * Forces single-unit, non-carton, non-negotiable selling, copies the parent's physical,
     * shipping, online, alert and picture settings, then fills the new item's price.
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        newItem.setDoNotSellYet(false);
        newItem.setSellsInCartons(false);
        newItem.setComesInCartons(false);
        newItem.setPartPerOne(1d);
        newItem.setNegotiable(false);

        newItem.setWeightMilligram(parentItem.getWeightMilligram());
        newItem.setItemHeight(parentItem.getItemHeight());
        newItem.setItemWidth(parentItem.getItemWidth());
        newItem.setItemLength(parentItem.getItemLength());
        newItem.setShippingMethod(parentItem.getShippingMethod());
        newItem.setQuantityToReserve(parentItem.getQuantityToReserve());

        newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());
        newItem.setShelfLocation(parentItem.getShelfLocation());
        newItem.setSupplierTriggerType(parentItem.getSupplierTriggerType());
        newItem.setParentBarCode(parentItemView.getBarcode());
        System.out.println("Using measure: " + measure);
        newItem.setUnitOfMeasure(measure);

        newItem.setSellOnline(parentItem.getSellOnline());
        newItem.setFreeShipping(parentItem.getFreeShipping());
        newItem.setSupportPreOrder(parentItem.getSupportPreOrder());
        newItem.setDaysToDeliveritem(parentItem.getDaysToDeliveritem());
        newItem.setMaxOrderPerDeliveryPeriod(parentItem.getMaxOrderPerDeliveryPeriod());
        newItem.setMinimumQtyOrder(1d);
        newItem.setFragileItem(parentItem.getFragileItem());
        newItem.setMaxTransitTime(parentItem.getMaxTransitTime());

        newItem.setAlertVolume(parentItem.getAlertVolume());
        newItem.setReOrderLevelRate(parentItem.getReOrderLevelRate());
        newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());

        // The price object read from newItem is edited in place; nothing sets it back on the item.
        UnitPrice up = newItem.getPrice();
        // With a positive variant price, all seven selling tiers take that one value (variant 250
        // sets price sum, internet, loyalty, promo, loyalty bulk, bulk promo and bulk prices to
        // 250); otherwise each tier copies the matching parent tier.
        if (variantBean.getUnitPrice() > 0) {
            up.setPriceSum(variantBean.getUnitPrice());

            up.setInternetSellingPrice(variantBean.getUnitPrice());
            up.setLoyaltyPrice(variantBean.getUnitPrice());
            up.setPromoUnitPrice(variantBean.getUnitPrice());
            up.setLoyaltyBulkPrice(variantBean.getUnitPrice());
            up.setBulkUnitPromoPrice(variantBean.getUnitPrice());
            up.setBulkUnitPrice(variantBean.getUnitPrice());
        } else {
            up.setPriceSum(price.getPriceSum());
            up.setInternetSellingPrice(price.getInternetSellingPrice());
            up.setLoyaltyPrice(price.getLoyaltyPrice());
            up.setPromoUnitPrice(price.getPromoUnitPrice());
            up.setLoyaltyBulkPrice(price.getLoyaltyBulkPrice());
            up.setBulkUnitPromoPrice(price.getBulkUnitPromoPrice());
            up.setBulkUnitPrice(price.getBulkUnitPrice());
        }

        // Whichever branch ran, margin, coupon, bulk flag, currency and volume plan come from the
        // parent, while cost and forex cost both become costs at an exchange rate of 1.
        up.setProfitMargin(price.getProfitMargin());
        up.setCouponCode(price.getCouponCode());
        up.setEnableBulkpricing(price.getEnableBulkpricing());
        up.setCostPrice(costs);
        up.setCostAtForex(costs);
        up.setBulkVolumeBasic(1d);
        up.setCurrency(price.getCurrency());
        up.setExchangeRate(1f);
        up.setNegotiable(false);
        up.setCostDiscount(0l);

        up.setBulkApplicableAtExactVol(price.getBulkApplicableAtExactVol());
        up.setVolumePricePlan(price.getVolumePricePlan());

        newItem.setRawMaterialManType(parentItem.getRawMaterialManType());

        newItem.setExpireAlertRatio(parentItem.getExpireAlertRatio());
        newItem.setExpireDateAlert(parentItem.getExpireDateAlert());
        newItem.setShelfLocation(parentItem.getShelfLocation());
        // The audit pack records the parent's store as both the destination and the source store.
        auditInfo.setStoreCode(parentItem.getStoreCode());
        auditInfo.setSourceStoreCode(parentItem.getStoreCode());
        newItem.setStoreCode(parentItem.getStoreCode());
        newItem.setPictureFileLink(parentItem.getPictureFileLink());
        newItem.setPictureFileLink2(parentItem.getPictureFileLink2());
        newItem.setPictureFileLink3(parentItem.getPictureFileLink3());
        webInfoObj.setPictureFileLink(parentItem.getPictureFileLink());
        webInfoObj.setPictureFileLink2(parentItem.getPictureFileLink2());
        webInfoObj.setPictureFileLink3(parentItem.getPictureFileLink3());
        Map<String, String> metaData = new HashMap<String, String>();
        metaData.put("5", newItem.getBarCode());
        // The parent price must have a currency here, since getCcCode is called on it. The audit
        // gets the exchange rate and forex cost set on up above.
        auditInfo.setCurrency(price.getCurrency().getCcCode());
        auditInfo.setExchangeRate(up.getExchangeRate());
        auditInfo.setUnitForexCostPrice(up.getCostAtForex());
        newItem.setAutoManageRawMaterials(parentItem.getAutoManageRawMaterials());
        newItem.setDescriptionTagSet(parentItem.getDescriptionTagSet());
        // The RAW class type sets the new item apart from ordinary sale items.
        newItem.setClassType("RAW");
    }

    @Override
    public AuditTypes getArrivalType() {
        // Stock arriving through this provider is audited as a variant arrival.
        return AuditTypes.VARIANT_IN;
    }

    @Override
    public Long getCartonSellingPrice() {
        return parentItemView.getCartonPrice();
    }

    @Override
    public boolean getComesInCartons() {
        return false;
    }

    @Override
    public boolean getSellsInCartons() {
        return false;
    }

    /**
     * Both the unique batch code and getParentBatchNo return the parent's batch code.
     */
    @Override
    public String getUniqueBatchCode() {
        return parentItemView.getBatchCode();
    }

    /**
     * isInternalCode and isManufacturerCode are exact opposites, based on whether the variant code
     * is empty; both need a non-null code.
     */
    @Override
    public boolean isInternalCode() {
        return variantBean.getItemCode().isEmpty();
    }

    @Override
    public boolean isManufacturerCode() {
        return !variantBean.getItemCode().isEmpty();
    }

}
