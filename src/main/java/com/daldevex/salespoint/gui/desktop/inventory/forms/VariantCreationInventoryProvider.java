/*
 * Builds the stock data for a new variant item taken from an existing parent item, feeding the
 * stock-creation flow of UniqueCodeItemsQuickStockDataProvider. The constructor reads the parent's
 * view, entity and unit price once. It also draws a counter sequence keyed on the parent barcode,
 * fills an InventoryEntry from the StockSplitBean and loads the parent's default supplier. Later
 * callbacks answer from these cached objects: quantity, description and item code come from the
 * bean, while prices, batch, carton quantity and most item and web settings come from the parent.
 * additionSettings then copies parent settings and price details onto the new item, its audit pack
 * and its web info.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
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

/**
 * Stock provider that creates a variant item from a parent item, copying most
 * settings and prices from the parent.
 */
public class VariantCreationInventoryProvider extends  UniqueCodeItemsQuickStockDataProvider {

    /**
     * View of the parent passed to the constructor; the source of barcode, batch code, unit, cost
     * and carton prices, and carton quantity.
     */
    private ShopItemView parentItemView;
    /**
     * Entity loaded once from the view in the constructor; additionSettings copies its physical,
     * shipping, online, alert, store and image settings from here.
     */
    private ShopItem parentItem;

    /**
     * Parent unit price loaded in the constructor; additionSettings copies most of its fields into
     * the new item's price and its currency data into the audit pack.
     */
    private UnitPrice price;
    private ContextTableModel model;
    /**
     * Count sequence from the counter keyed "SPLIT-" plus the parent barcode, drawn once for each
     * provider built.
     */
    private long splitIndex1;
    /**
     * Unit of measure written to the new item in additionSettings; it is "unit" unless setMeasure
     * is called before that point.
     */
    private String measure = "unit";

    /**
     * Holds what was entered for the variant: item code, category, full description, brand,
     * variant, size and actual quantity.
     */
    private StockSplitBean variantBean;
    private Supplier supplier;

    /**
     * The super constructor runs before any field here is set. Building a provider also runs the
     * counter operation and the supplier lookup at once, not just field setup.
     */
    public VariantCreationInventoryProvider(ContextTableModel model, ShopItemView parentItem, StockSplitBean variantBean) {
        super(parentItem);
        this.variantBean = variantBean;
        this.parentItemView = parentItem;
        price = parentItemView.loadUnitPriceObject();
        this.parentItem = parentItem.loadItemObject();

        this.model = model;
        // Because the key includes the parent barcode, variants of different parents draw from
        // separate sequences.
        splitIndex1 = (new AtomicDataCounterOperation("SPLIT-" + parentItem.getBarcode()).operate()).getCountSequence();

        // The five category slots take category, full description, brand, variant and size in that
        // order; the full description is stored both as cat2 and as the item description.
        InventoryEntry entry = new InventoryEntry();
        entry.setBarcode(variantBean.getItemCode());
        entry.setCat1(variantBean.getItemCategory());
        entry.setCat2(variantBean.getFullDescription());
        entry.setCat3(variantBean.getBrand());
        entry.setCat4(variantBean.getVariant());
        entry.setCat5(variantBean.getSize());
        // Cost and selling prices come from the parent, not the bean, so a variant starts at the
        // parent's prices; the variance slot takes the parent's upper discount range.
        entry.setCostPrice(parentItem.getCostPriceDouble());
        entry.setItemDescription(variantBean.getFullDescription());
        entry.setSellingPrice(parentItemView.getUnitPrice().doubleValue());
        entry.setQuantity(variantBean.getActualQty());
        entry.setVariance(parentItem.getDiscountRangeHigh().doubleValue());

        setInventoryEntry(entry);
        // resolve supplier
        LoadDefaultSupplierForItemOperation loadSupplierOperation = new LoadDefaultSupplierForItemOperation(parentItem.getItemId());
        // The supplier is looked up by the parent's item id and returned as it is by
        // getSupplierInfo.
        supplier = loadSupplierOperation.operate();

    }

    @Override
    public Supplier getSupplierInfo() {
        return supplier;
    }

    @Override
    public void resetAfterCommit() {

    }

    private Double percarton = 1D;

    /**
     * @return the actual quantity of the variant
     */
    @Override
    public Double getQtyEntered() {
        return variantBean.getActualQty();
    }

   @Override
    public String getItemDescriptionStr() {
        return variantBean.getFullDescription();
    }

    /**
     * @return the unit price of the parent item
     */
    @Override
    public Long getSellingPrice() {
        return  parentItemView.getUnitPrice(); 
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        // Conflicts are set to ASK here, whereas the sibling-variant provider updates directly.
        return StockImportConflictOption.ASK;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    /**
     * @return the cost price of the parent item
     */
    @Override
    public Long getCostPrice() {
        return parentItemView.getCostPrice();
    }

    @Override
    public Long getDiscountVariance() {
        // The provider reports a discount variance of zero, even though the inventory entry
        // carried the parent's upper discount range.
        return 0L;
    }

    /**
     * Uses the variant's own item code if given, otherwise generates a label.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label,
                                         ItemColor color, ItemSize size) {
        String code = variantBean.getItemCode() ;
        if (null != code && !code.isEmpty()) {
            return code;
        }
        // A null or empty variant code falls through to the UI-context generator, which builds a
        // label from the human, type, label, color and size levels.
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    @Override
    public String getItemParentBarcode() {
        return parentItemView.getBarcode();
    }

    @Override
    public String getParentBatchNo() {
        return parentItemView.getBatchCode();
    }

    /**
     * @return quantity in carton of the parent item
     */
    @Override
    public double getQtyPerCarton() {
        // get parent info
        return parentItemView.getQtyPerCarton();
    }

    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        // The variant is sellable at once, with no carton selling or receiving, a part-per-one of
        // 1 and no negotiation, whatever the parent's carton settings; this agrees with
        // getComesInCartons and getSellsInCartons returning false.
        newItem.setDoNotSellYet(false);
        newItem.setSellsInCartons(false);
        newItem.setComesInCartons(false);
        newItem.setPartPerOne(1D);
        newItem.setNegotiable(false);
        // take from the parent
        newItem.setWeightMilligram(parentItem.getWeightMilligram());
        newItem.setItemHeight(parentItem.getItemHeight());
        newItem.setItemWidth(parentItem.getItemWidth());
        newItem.setItemLength(parentItem.getItemLength());
        newItem.setShippingMethod(parentItem.getShippingMethod());
        newItem.setQuantityToReserve(parentItem.getQuantityToReserve());

        newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());

        newItem.setShelfLocation(parentItem.getShelfLocation());
        newItem.setSupplierTriggerType(parentItem.getSupplierTriggerType()); // parent setting

        // Links the variant to its parent by barcode and applies whatever measure setMeasure left
        // in place.
        newItem.setParentBarCode(parentItemView.getBarcode());
        newItem.setUnitOfMeasure(measure);

        newItem.setSellOnline(parentItem.getSellOnline());
        newItem.setFreeShipping(parentItem.getFreeShipping());
        newItem.setSupportPreOrder(parentItem.getSupportPreOrder());
        newItem.setDaysToDeliveritem(parentItem.getDaysToDeliveritem());
        newItem.setMaxOrderPerDeliveryPeriod(parentItem.getMaxOrderPerDeliveryPeriod());
        // The minimum order quantity is fixed at 1 rather than copied from the parent.
        newItem.setMinimumQtyOrder(1D);
        newItem.setFragileItem(parentItem.getFragileItem());
        newItem.setMaxTransitTime(parentItem.getMaxTransitTime());
        newItem.setAlertVolume(parentItem.getAlertVolume());
        newItem.setReOrderLevelRate(parentItem.getReOrderLevelRate());

        newItem.setApplyCartonDiscount(parentItem.getApplyCartonDiscount());

        // Edits the price object already attached to newItem in place; the unit selling price is
        // not among the fields set here.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(price.getInternetSellingPrice());
        up.setProfitMargin(price.getProfitMargin());
        up.setLoyaltyPrice(price.getLoyaltyPrice());
        up.setLoyaltyBulkPrice(price.getLoyaltyBulkPrice());
        up.setCouponCode(price.getCouponCode());
        up.setPromoUnitPrice(price.getPromoUnitPrice());
        up.setEnableBulkpricing(price.getEnableBulkpricing());
        up.setBulkUnitPromoPrice(price.getBulkUnitPromoPrice());
        up.setBulkUnitPrice(price.getBulkUnitPrice());
        up.setCostPrice(price.getCostPrice());
        up.setCostAtForex(price.getCostAtForex());
        // Bulk base volume is forced to 1, negotiation off and cost discount to 0, while the other
        // price and currency fields mirror the parent's.
        up.setBulkVolumeBasic(1D);
        up.setCurrency(price.getCurrency());
        up.setExchangeRate(price.getExchangeRate());
        up.setPriceSum(price.getPriceSum());
        up.setNegotiable(false);
        up.setCostDiscount(0L);
        up.setBulkApplicableAtExactVol(price.getBulkApplicableAtExactVol());
        up.setVolumePricePlan(price.getVolumePricePlan());
        newItem.setRawMaterialManType(parentItem.getRawMaterialManType());

        newItem.setExpireAlertRatio(parentItem.getExpireAlertRatio());
        newItem.setExpireDateAlert(parentItem.getExpireDateAlert());
        newItem.setShelfLocation(parentItem.getShelfLocation());
        // The audit pack's store and source store are both the parent's store, and the new item
        // gets the same store code.
        auditInfo.setStoreCode(parentItem.getStoreCode());
        auditInfo.setSourceStoreCode(parentItem.getStoreCode());
        newItem.setStoreCode(parentItem.getStoreCode());
        
        //images
        newItem.setPictureFileLink(parentItem.getPictureFileLink());
        newItem.setPictureFileLink2(parentItem.getPictureFileLink2());
        newItem.setPictureFileLink3(parentItem.getPictureFileLink3());
        
        webInfoObj.setPictureFileLink(parentItem.getPictureFileLink());
        webInfoObj.setPictureFileLink2(parentItem.getPictureFileLink2());
        webInfoObj.setPictureFileLink3(parentItem.getPictureFileLink3());
        Map<String, String> metaData = new HashMap<>();
        metaData.put("5", newItem.getBarCode());

        // The audit currency is the parent price's currency code, so the parent's price must carry
        // a currency or this line throws.
        auditInfo.setCurrency(price.getCurrency().getCcCode());
        auditInfo.setExchangeRate(price.getExchangeRate());
        auditInfo.setUnitForexCostPrice(price.getCostAtForex());
        newItem.setAutoManageRawMaterials(parentItem.getAutoManageRawMaterials());
        newItem.setDescriptionTagSet(parentItem.getDescriptionTagSet());
        // The class type is fixed to "STOCK" as the last step.
        newItem.setClassType("STOCK");
    }

    @Override
    public AuditTypes getArrivalType() {
        // Arrivals through this provider are audited as VARIANT_IN, not under the new-stock types
        // the sibling provider uses.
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
    

    @Override
    public String getUniqueBatchCode() {
        // The variant shares the parent's batch code, the same value that getParentBatchNo
        // returns.
        return parentItemView.getBatchCode(); 
    }
    
    
    @Override
    public boolean isInternalCode() {
        // For a given bean code, exactly one of isInternalCode and isManufacturerCode is true. An
        // empty code counts as internal, matching the generated-label fallback in
        // createItemBarcodeLabel.
        return variantBean.getItemCode().isEmpty(); 
    }

    @Override
    public boolean isManufacturerCode() {
        return !variantBean.getItemCode().isEmpty();
    }
    
    

}
