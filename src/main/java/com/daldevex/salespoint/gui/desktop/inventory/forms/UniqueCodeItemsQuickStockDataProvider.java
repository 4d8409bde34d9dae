/*
 * Feeds the stock-entry process with data for a single serial-numbered unit of an existing item.
 * It answers each IQuickEntryDataProvider query from three sources: the parent ShopItemView, the
 * price, item and supplier objects loaded from it at construction, and an InventoryEntry set
 * later. Quantity is fixed at one, cartons are off, and the barcode and the selling and cost
 * prices come from the entry. setInventoryEntry must be called before any method that reads the
 * entry, because those methods dereference it. Construction also fetches an item id sequence and
 * increments it once.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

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
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

public class UniqueCodeItemsQuickStockDataProvider implements IQuickEntryDataProvider {

    /**
     * Read by the description, selling price, cost price, barcode label and manufacturer barcode
     * methods.
     */
    private InventoryEntry uniqueCode;
    private ShopItemView parentItem;
    private UnitPrice price;
    private ShopItem item;
    private Supplier supplier;
    private ItemIdSequence seq;
    /**
     * Holds whatever setLastOperationTag stored; null until then.
     */
    private Long tag;

    /**
     * Loads the price, item and default supplier once here, and the getters that use these fields
     * return what was loaded at this point. It also calls DecideTagNumber.incrementSequence on
     * every construction, whether or not an entry is later committed.
     */
    public UniqueCodeItemsQuickStockDataProvider(ShopItemView parentItem) {
        super();
        this.parentItem = parentItem;
        price = parentItem.loadUnitPriceObject();
        item = parentItem.loadItemObject();
        LoadDefaultSupplierForItemOperation locre = new LoadDefaultSupplierForItemOperation(parentItem.getItemId());
        supplier = locre.operate();

        seq = DecideTagNumber.findSeqTagForItem();
        DecideTagNumber.incrementSequence(seq);

    }

    public ShopItemView getParentItem() {
        return parentItem;
    }

    public ShopItem getItem() {
        return item;
    }

    public UnitPrice getPrice() {
        return price;
    }

    @Override
    public void setInventoryEntry(InventoryEntry entry) {
        uniqueCode = entry;
    }

    @Override
    public String getHumanLevelDefinition() {
        return parentItem.getHumanName();
    }

    @Override
    public String getTypeLevelDefinition() {
        return parentItem.getTypeName();
    }

    @Override
    public String getAgeGroup() {
        return item.getAgeGroup();
    }

    /**
     * Read from the current UI context on each call rather than cached.
     */
    @Override
    public String getSourceStoreId() {
        return UIContext.get().loadShopInfo().getDataExchangeId();
    }

    @Override
    public String getLabelLevelDefinition() {
        return parentItem.getLabelName();
    }

    @Override
    public String getColorLevelDefinition() {
        return parentItem.getColorName();
    }

    @Override
    public String getSizeLevelDefinition() {
        return parentItem.getSizeName();
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        return "";
    }

    @Override
    public String getItemDescriptionStr() {
        // Tags the entry's description with its serial number; e.g. description Phone and barcode
        // 12345 give "Phone; SN: 12345".
        return uniqueCode.getItemDescription() + "; SN: " + uniqueCode.getBarcode();
    }

    @Override
    public String getShelfLocation() {
        return parentItem.getShelf();
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        return StockImportConflictOption.UPDATE_DIRECTLY;
    }

    @Override
    public Long getSellingPrice() {
        return uniqueCode.getSellingPriceLong();
    }

    @Override
    public Long getCostPrice() {
        return uniqueCode.getCostPriceLong();
    }

    /**
     * Loads the unit price object again from the parent view instead of using the price field.
     */
    @Override
    public Float getCostPriceVATRate() {
        return parentItem.loadUnitPriceObject().getCostPriceVAT();
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    @Override
    public Long getDiscountVariance() {
        return parentItem.getDiscountRangeHigh();
    }

    /**
     * Creates a new Date on each call, so every call returns the current time.
     */
    @Override
    public Date getArrivalDate() {
        return new Date();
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
     * One per carton, consistent with the single-unit quantity and both carton flags being false.
     */
    @Override
    public double getQtyPerCarton() {
        return 1.0d;
    }

    @Override
    public Long getCartonSellingPrice() {
        return price.getCartonSellingPrice();
    }

    @Override
    public Float getCostExchRate() {
        return price.getExchangeRate();
    }

    @Override
    public String getCurrencyCode() {
        return price.getCurrency().getCcCode();
    }

    @Override
    public Long getCostInForex() {
        return price.getCostAtForex();
    }

    @Override
    public boolean isAutoDiscount() {
        return false;
    }

    @Override
    public boolean isRestrictDiscountMarginExceed() {
        return price.getDiscountEnforced();
    }

    @Override
    public boolean isTaxable() {
        return price.getTaxable();
    }

    @Override
    public Float getVATRate() {
        return price.getPercentTax();
    }

    @Override
    public boolean isNeverSellIfExpire() {
        return item.getDontSellOnExpire();
    }

    /**
     * Always one, because each provider enters exactly one serial-numbered unit.
     */
    @Override
    public Double getQtyEntered() {
        return 1d;
    }

    @Override
    public Double getAlertQuantity() {
        return 0d;
    }

    @Override
    public String getItemPicture() {
        return "";
    }

    /**
     * The entry's barcode is reported as a manufacturer code, not an internally generated one.
     */
    @Override
    public boolean isManufacturerCode() {
        return true;
    }

    @Override
    public boolean isInternalCode() {
        return false;
    }

    @Override
    public boolean isPrintLabelAfterCommit() {
        return false;
    }

    public IStockDataReducer getRawMaterialReducer() {
        return null;
    }

    @Override
    public void resetAfterCommit() {
    }

    public void resetAfterCancel() {
    }

    /**
     * Concatenates the five tag numbers as text; the leading string makes + join them left to
     * right, e.g. tags 1, 23, 4, 5 and 6 give "123456".
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        return "" + human.getTagNumber() + type.getTagNumber() + label.getTagNumber() + color.getTagNumber() + size.getTagNumber();
    }

    /**
     * Prefers the entry's own barcode and falls back to the UI context's generated label only when
     * that barcode is null or empty.
     */
    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        String code = uniqueCode.getBarcode();
        if (code != null && !code.isEmpty()) {
            return code;
        }
        return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
    }

    /**
     * Both expiry methods reload the item object from the parent view rather than using the item
     * field.
     */
    @Override
    public Date getExpiryDate() {
        return parentItem.loadItemObject().getExpireDate();
    }

    @Override
    public boolean isNeverExpire() {
        return parentItem.loadItemObject().getNeverExpire();
    }

    @Override
    public String getRemark() {
        return "";
    }

    @Override
    public void setLastOperationTag(Long barcodeTag) {
        this.tag = barcodeTag;
    }

    @Override
    public Long getLastOperationTag() {
        return this.tag;
    }

    @Override
    public Supplier getSupplierInfo() {
        return supplier;
    }

    public AuditTypes getArrivalType() {
        return AuditTypes.NEW_STOCK;
    }

    /**
     * Returns the sequence fetched and incremented in the constructor.
     */
    @Override
    public ItemIdSequence getItemSequence() {
        return seq;
    }

    @Override
    public String getUniqueBatchCode() {
        return parentItem.getUniqueBatchCode();
    }

    @Override
    public String getManuBarCodeValue() {
        return uniqueCode.getBarcode();
    }

    @Override
    public String getItemParentBarcode() {
        return item.getParentBarCode();
    }

    @Override
    public String getParentBatchNo() {
        return item.getParentBatchNo();
    }

    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
    }

}
