/*
 * Supplies the data for creating a new raw-material stock item derived from an existing parent
 * item and the user's StockSplitBean entries. The constructor gathers everything up front: the
 * parent's price, item object and default supplier, a sequence number from a counter keyed by the
 * parent barcode, and an InventoryEntry filled from the bean. The remaining overrides answer the
 * base provider's questions from that state, and additionSettings copies the parent's attributes
 * and prices onto the new item and its audit and web records. Throughout, the bean's unit price
 * wins when it is positive, and the parent's price is used otherwise.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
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

public class RawMaterialCreationInventoryProvider extends UniqueCodeItemsQuickStockDataProvider {

    private ShopItemView parentItemView;
    private ShopItem parentItem;
    private UnitPrice price;
    private ContextTableModel model;
    /**
     * Sequence number from the split counter, appended to the parent barcode to form tempBarcode.
     */
    private long splitIndex1;

    public RawMaterialCreationInventoryProvider(ContextTableModel model, ShopItemView parentItem,
            StockSplitBean variantBean) {
        super(parentItem);
        this.measure = parentItem.getUnitOfMeasure();
        this.variantBean = variantBean;
        parentItemView = parentItem;
        price = parentItemView.loadUnitPriceObject();
        this.parentItem = parentItem.loadItemObject();
        this.model = model;

        // Fetched once per provider from a counter keyed by SPLIT- followed by the parent barcode.
        splitIndex1 = (new AtomicDataCounterOperation("SPLIT-"
                + parentItem.getBarcode())
                .operate()).getCountSequence();

        // fill in with basics.
        final InventoryEntry entry = new InventoryEntry();
        entry.setBarcode(variantBean.getItemCode());
        entry.setCat1(variantBean.getItemCategory());
        entry.setCat2(variantBean.getFullDescription());
        entry.setCat3(variantBean.getBrand());
        entry.setCat4(variantBean.getVariant());
        entry.setCat5(variantBean.getSize());
        // Cost comes from the parent, because the new item has no cost of its own.
        entry.setCostPrice(parentItem.getCostPriceDouble());
        entry.setItemDescription(variantBean.getFullDescription());

        // The bean price wins when positive; a bean price of 0, for example, falls back to the
        // parent's unit price. getSellingPrice and additionSettings apply the same rule.
        if (variantBean.getUnitPrice() > 0) {
            entry.setSellingPrice(variantBean.getUnitPrice().doubleValue());
        } else {
            entry.setSellingPrice(parentItemView.getUnitPrice().doubleValue());
        }
        entry.setQuantity(variantBean.getActualQty());
        // Variance is the parent's upper discount range, although getDiscountVariance reports 0.
        entry.setVariance(parentItem.getDiscountRangeHigh().doubleValue());

        this.setInventoryEntry(entry);

        LoadDefaultSupplierForItemOperation locre = new LoadDefaultSupplierForItemOperation(parentItem
                .getItemId());

        // For example, parent barcode ABC with sequence 7 gives ABC7. It is used only when the
        // bean has no item code.
        tempBarcode = parentItem.getBarcode() + "" + splitIndex1;
        supplier = locre.operate();
        this.storeId = parentItemView.getStoreWithEmId();

    }

    @Override
    public Supplier getSupplierInfo() {
        return supplier;
    }

    @Override
    public void resetAfterCommit() {
        // not implemented yet
    }

    @Override
    public String getSourceStoreId() {
        return storeId;
    }

    private Double percarton = 1.0;
    private StockSplitBean variantBean;
    private Supplier supplier;
    private final String tempBarcode;
    private final String storeId;

    @Override
    public Double getQtyEntered() {
        return variantBean.getActualQty();
    }

    @Override
    public String getItemDescriptionStr() {
        return variantBean.getFullDescription();
    }

    @Override
    public Long getSellingPrice() {
        if (variantBean.getUnitPrice() > 0) {
            return variantBean.getUnitPrice();
        }
        return parentItemView.getUnitPrice();
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.ASK;
    }

    private String measure;

    /**
     * @return the measure
     */
    public String getMeasure() {
        return measure;
    }

    /**
     * @param measure the measure to set
     */
    public void setMeasure(String measure) {
        this.measure = measure;
    }

    @Override
    public Long getCostPrice() {
        return parentItemView.getCostPrice();
    }

    @Override
    public Long getDiscountVariance() {
        return 0L;
    }

    /**
     * Ignores the human, type, label, colour and size arguments. A non-empty item code from the
     * bean wins, and otherwise the counter-based temporary code is returned.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label,
            ItemColor color, ItemSize size) {
        final String code = variantBean.getItemCode();
        if (code != null && !code.isEmpty()) {
            return code;
        }
        return tempBarcode;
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
     * Receives the new item and its audit and web records. The new item is forced to sell at once,
     * singly and at a fixed price, while its size, shipping, stock alert, store and picture
     * settings are copied from the parent.
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        newItem.setDoNotSellYet(false); // sell instantly :-)

        newItem.setSellsInCartons(false); // can't sell in cartons

        newItem.setComesInCartons(false); // doesn't come in cartons

        newItem.setPartPerOne(1.0);

        newItem.setNegotiable(false); // not negotiable

        newItem.setWeightMilligram(parentItem.getWeightMilligram());
        newItem.setItemHeight(parentItem.getItemHeight());
        newItem.setItemWidth(parentItem.getItemWidth());
        newItem.setItemLength(parentItem.getItemLength());
        newItem.setShippingMethod(parentItem.getShippingMethod());
        newItem.setQuantityToReserve(parentItem.getQuantityToReserve());
        newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());
        newItem.setShelfLocation(parentItem.getShelfLocation());
        newItem.setSupplierTriggerType(parentItem.getSupplierTriggerType());

        newItem.setParentBarCode(this.parentItemView.getBarcode());

        newItem.setUnitOfMeasure(measure);

        newItem.setSellOnline(parentItem.getSellOnline());

        newItem.setFreeShipping(parentItem.getFreeShipping());
        newItem.setSupportPreOrder(parentItem.getSupportPreOrder());
        newItem.setDaysToDeliveritem(parentItem.getDaysToDeliveritem());
        newItem.setMaxOrderPerDeliveryPeriod(parentItem.getMaxOrderPerDeliveryPeriod());
        newItem.setMinimumQtyOrder(1.0);
        newItem.setFragileItem(parentItem.getFragileItem());
        newItem.setMaxTransitTime(parentItem.getMaxTransitTime());
        newItem.setAlertVolume(parentItem.getAlertVolume());
        newItem.setReOrderLevelRate(parentItem.getReOrderLevelRate());
        newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());

        UnitPrice up = newItem.getPrice(); // get the price

        // A positive bean price is written to all seven selling-price fields; otherwise each field
        // is copied from the parent's UnitPrice. The fields set after this branch always come from
        // the parent.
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

        up.setProfitMargin(price.getProfitMargin());
        up.setCouponCode(price.getCouponCode());
        up.setEnableBulkpricing(price.getEnableBulkpricing());
        up.setCostPrice(price.getCostPrice());
        up.setCostAtForex(price.getCostAtForex());
        up.setBulkVolumeBasic(1.0); // min buying default is 1.0
        up.setCurrency(price.getCurrency());
        up.setExchangeRate(price.getExchangeRate());
        up.setNegotiable(false); // not negotiable
        up.setCostDiscount(0L);
        up.setBulkApplicableAtExactVol(price.getBulkApplicableAtExactVol());
        up.setVolumePricePlan(price.getVolumePricePlan());

        //ERP Specific Info 
        newItem.setRawMaterialManType(parentItem.getRawMaterialManType());
        newItem.setExpireAlertRatio(parentItem.getExpireAlertRatio());
        newItem.setExpireDateAlert(parentItem.getExpireDateAlert());

        newItem.setShelfLocation(parentItem.getShelfLocation());

        // set store info
        auditInfo.setStoreCode(parentItem.getStoreCode());
        // The audit record names the parent's store as both destination and source.
        auditInfo.setSourceStoreCode(parentItem.getStoreCode());
        newItem.setStoreCode(parentItem.getStoreCode());

        newItem.setPictureFileLink(parentItem.getPictureFileLink()); // set  links
        newItem.setPictureFileLink2(parentItem.getPictureFileLink2());
        newItem.setPictureFileLink3(parentItem.getPictureFileLink3());

        webInfoObj.setPictureFileLink(parentItem.getPictureFileLink()); // set  links
        webInfoObj.setPictureFileLink2(parentItem.getPictureFileLink2());
        webInfoObj.setPictureFileLink3(parentItem.getPictureFileLink3());

        final Map<String, String> metaData = new HashMap<String, String>();
        metaData.put("5", newItem.getBarCode());

        // The audit currency, rate and forex cost follow the parent price. The parent price's
        // currency must be set, because its code is read directly.
        auditInfo.setCurrency(price.getCurrency().getCcCode());
        auditInfo.setExchangeRate(price.getExchangeRate());
        auditInfo.setUnitForexCostPrice(price.getCostAtForex());
        newItem.setAutoManageRawMaterials(parentItem.getAutoManageRawMaterials());
        // The new item carries the parent's description tag set, which is the string
        // RawMaterialComposeModel parses for the raw-material composition.
        newItem.setDescriptionTagSet(parentItem.getDescriptionTagSet());


        newItem.setClassType("RAW");
    }

    @Override
    public AuditTypes getArrivalType() {
        // Arrivals are recorded under the VARIANT_IN audit type.
        return AuditTypes.VARIANT_IN;
    }

    @Override
    public Long getCartonSellingPrice() {
        return parentItemView.getCartonPrice();
    }

    @Override
    public boolean getComesInCartons() {
        // Matches the carton flags forced off in additionSettings.
        return false;
    }

    @Override
    public boolean getSellsInCartons() {
        return false;
    }

    @Override
    public String getUniqueBatchCode() {
        // Returns the same parent batch code as getParentBatchNo.
        return parentItemView.getBatchCode();
    }

    @Override
    public boolean isInternalCode() {
        // Exactly one of this and isManufacturerCode is true. An empty bean item code means
        // createItemBarcodeLabel falls back to the temporary internal code.
        return variantBean.getItemCode().isEmpty();
    }

    @Override
    public boolean isManufacturerCode() {
        return !variantBean.getItemCode().isEmpty();
    }
}
