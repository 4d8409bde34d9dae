/*
 * Turns one purchase order line (an InventoryEntry) and its StoreOrder into the quick-entry data
 * provider that SaveItemsIntoStoreAction reads when it creates a stock item. Most getters pass
 * entry values through: category levels are uppercased and trimmed, and settings the order does
 * not carry get fixed defaults. Attaching an entry, through either order-taking constructor or
 * setInventoryEntry, looks up the item-id sequence, increments it and stamps the order's batch
 * number on the entry. additionSettings then fills in price tiers, the audit currency and the
 * store code on the new item. lastEnteredTag only holds whatever barcode tag the caller last
 * stored.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.forms.IQuickEntryDataProvider;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import ha.lang.L;

import java.util.Date;

public class PurchaseOrderToInventoryProcessingDateProvider implements IQuickEntryDataProvider {
    private InventoryEntry entry;
    private StoreOrder order;
    /**
     * Item-id sequence looked up and incremented each time an entry is attached, then handed out
     * by getItemSequence.
     */
    private ItemIdSequence sequence;
    /**
     * Optional target store, null with the two-argument constructor; when set, additionSettings
     * writes its push id onto each new item.
     */
    private ShopConnection store;
    /**
     * Stays null until setLastOperationTag is called.
     */
    private Long lastEnteredTag;

    public PurchaseOrderToInventoryProcessingDateProvider(StoreOrder order, InventoryEntry entry) {
        this.entry = entry;
        this.order = order;
        // The sequence is fetched and incremented before any item is saved, and the batch code
        // comes from the order, so getUniqueBatchCode later returns the order's batch number.
        this.sequence = DecideTagNumber.findSeqTagForItem();
        entry.setBatchCode(order.getOrderBatchNo());
        DecideTagNumber.incrementSequence(sequence);
    }

    public PurchaseOrderToInventoryProcessingDateProvider(StoreOrder order, InventoryEntry entry, ShopConnection store) {
        this.entry = entry;
        this.order = order;
        this.sequence = DecideTagNumber.findSeqTagForItem();
        entry.setBatchCode(order.getOrderBatchNo());
        DecideTagNumber.incrementSequence(sequence);
        this.store = store;
    }

    /**
     * Leaves all five fields null.
     */
    public PurchaseOrderToInventoryProcessingDateProvider() {
    }

    /**
     * these are specific settings that
     * entry form indicated but we can try to work our way in on a specific way
     * We convert an unknown format to our default imported ones
     */
    @Override
    public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        // Fixed defaults for a supplied item: sellable at once, not online, one part per unit,
        // zero weight and dimensions.
        newItem.setDoNotSellYet(false);
        newItem.setSellOnline(false);
        newItem.setPartPerOne(1.0);
        newItem.setWeightMilligram(0.0);
        newItem.setItemHeight(0.0);
        newItem.setItemWidth(0.0);
        newItem.setItemLength(0.0);
        newItem.setShippingMethod(1);

        // Picture and group number are copied only when present, so a null on the entry keeps
        // whatever the item already holds.
        if (entry.getPictureLinkNo() != null) {
            newItem.setPictureFileLink(entry.getPictureLinkNo());
        }
        if (entry.getGroupNo() != null) {
            webInfoObj.setAgencyItemCode(entry.getGroupNo());
            newItem.setParentBarCode(entry.getGroupNo());
        }
        // The entry's retail price fills the internet, loyalty, promo and sum prices, and its bulk
        // price fills the carton, bulk unit and bulk promo prices; bulk volume is the carton size,
        // so 12 per carton gives 12.0.
        UnitPrice up = newItem.getPrice();
        up.setInternetSellingPrice(entry.getSellingPrice());
        up.setLoyaltyPrice(entry.getSellingPrice());
        up.setLoyaltyBulkPrice(entry.getSellingPrice());
        up.setCartonSellingPrice(entry.getBulkPrice());
        up.setBulkUnitPrice(entry.getBulkPrice());
        up.setBulkVolumeBasic((double) entry.getQtyPerCarton());
        up.setPromoUnitPrice(entry.getSellingPrice());
        up.setBulkUnitPromoPrice(entry.getBulkPrice());
        up.setEnableBulkpricing(true);
        // Price currency and rate come from the order, while the audit below uses the entry's own
        // currency.
        up.setCurrency(Money.findByCode(order.getCurrency()));
        up.setExchangeRate(order.getExchangeRate());
        up.setPriceSum(entry.getSellingPrice());
        up.setNegotiable(false);
        up.setCostDiscount(0L);
        up.setBulkApplicableAtExactVol(true);

        String curr = getCurrencyCode();
        Money money = UIContext.get().getSalesCurrency();

        auditInfo.setCurrency(curr);
        // Case-insensitive match against the sales currency: an entry in "usd" with sales in "USD"
        // records rate 1.0 and the local cost as forex cost, and any other currency records the
        // entry's exchange rate and forex cost.
        if (curr.equalsIgnoreCase(money.getType())) {
            auditInfo.setExchangeRate(1.0f);
            auditInfo.setUnitForexCostPrice(getCostPrice());
        } else {
            auditInfo.setExchangeRate(getCostExchRate());
            auditInfo.setUnitForexCostPrice(getCostInForex());
        }
        if (store != null) {
            newItem.setStoreCode(store.getStorePushId());
        }
    }

    @Override
    public String getHumanLevelDefinition() {
        // Throws NullPointerException if cat1 is null; the same holds for cat3, cat4 and cat5
        // below.
        return entry.getCat1().toUpperCase().trim();
    }

    @Override
    public void setInventoryEntry(InventoryEntry entry) {
        this.entry = entry;
        this.sequence = DecideTagNumber.findSeqTagForItem();
        entry.setBatchCode(order.getOrderBatchNo());
        DecideTagNumber.incrementSequence(sequence);
    }

    @Override
    public StockImportConflictOption getStockImportConflictPolicy() {
        // Entries flagged to update via barcode overwrite existing stock directly, and all others
        // ask on conflict.
        if (entry.isUpdateItemsViaBarcode()) return StockImportConflictOption.SUPPLY_UPDATE_DIRECTLY;
        else return StockImportConflictOption.ASK;
    }

    @Override
    public String getTypeLevelDefinition() {
        String typeStr = entry.getCat2();
        // A blank or whitespace-only cat2 falls back to the item description, which is returned as
        // is, without uppercasing or trimming.
        if (!typeStr.trim().equalsIgnoreCase("")) {
            return entry.getCat2().toUpperCase().trim();
        } else {
            return entry.getItemDescription();
        }
    }

    @Override
    public String getLabelLevelDefinition() {
        return entry.getCat3().toUpperCase().trim();
    }

    @Override
    public String getAgeGroup() {
        return "ALL";
    }

    @Override
    public String getSourceStoreId() {
        // Source id is the data exchange id of the current shop info.
        return UIContext.get().loadShopInfo().getDataExchangeId();
    }

    @Override
    public String getColorLevelDefinition() {
        return entry.getCat4().toUpperCase().trim();
    }

    @Override
    public String getSizeLevelDefinition() {
        return entry.getCat5().toUpperCase().trim();
    }

    @Override
    public String getItemDescriptionStr() {
        return entry.getItemDescription().toUpperCase();
    }

    public IStockDataReducer getRawMaterialReducer() {
        return null;
    }

    @Override
    public String get5LevelCommaSeperatedDefinitionTagSchema() {
        // Tag schema is the UI context's stock label string, fetched with a null argument.
        return UIContext.get().getStockLabelsStr(null);
    }

    @Override
    public String getShelfLocation() {
        return "";
    }

    @Override
    public Long getSellingPrice() {
        return entry.getSellingPriceLong();
    }

    @Override
    public Long getCostPrice() {
        return entry.getCostPriceLong();
    }

    @Override
    public Float getCostPriceVATRate() {
        // Cost VAT rate is fixed at 5 whatever the entry holds, and cost VAT is always included.
        return Float.parseFloat("5");
    }

    @Override
    public boolean shouldIncludeCostVAT() {
        return true;
    }

    @Override
    public Long getDiscountVariance() {
        return entry.getVarianceLong();
    }

    @Override
    public Date getArrivalDate() {
        return entry.getAddedDate();
    }


    @Override
    public Long getCartonSellingPrice() {
        // Returns the unit selling price, not the bulk price that additionSettings uses for carton
        // pricing.
        return entry.getSellingPriceLong();
    }


    @Override
    public boolean getComesInCartons() {
        return entry.getCarton();
    }

    @Override
    public boolean getSellsInCartons() {
        return false;
    }

    @Override
    public double getQtyPerCarton() {
        return entry.getQtyPerCarton();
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
        return entry.getTaxable();
    }

    @Override
    public Float getVATRate() {
        return Float.parseFloat("5");
    }


    @Override
    public boolean isNeverSellIfExpire() {
        return false;
    }

    @Override
    public Double getQtyEntered() {
        return entry.getQuantity();
    }


    @Override
    public Double getAlertQuantity() {
        // Alert threshold is fixed at 1.0.
        return Double.parseDouble("1");
    }

    @Override
    public String getItemPicture() {
        return "";
    }


    @Override
    public boolean isManufacturerCode() {
        // Exactly one of this and isInternalCode is true: a barcode with any non-blank text counts
        // as a manufacturer code, and a blank one as internal.
        if (!entry.getBarcode().trim().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInternalCode() {
        return entry.getBarcode().trim().isEmpty();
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
     * The leading empty string makes every + a string concatenation of the tag numbers.
     */
    public String createItemCategoryCode(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // the type tag is appended twice and the color tag is not used
        return "" + human.getTagNumber() +
                type.getTagNumber() +
                type.getTagNumber() +
                label.getTagNumber() +
                size.getTagNumber();
    }

    @Override
    public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
        // The entry's short-code flag selects which UI context barcode builder is used.
        if (entry.isUseShorterCodes()) {
            return UIContext.get().createShortItemBarcodeLabel(human, type, label, color, size);
        } else {
            return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
        }
    }

    @Override
    public Float getCostExchRate() {
        // Narrows the entry's exchange rate to float.
        return entry.getExchRate().floatValue();
    }

    @Override
    public String getCurrencyCode() {
        return entry.getCurrency();
    }

    @Override
    public Long getCostInForex() {
        return entry.getCostAtForexLong();
    }


    @Override
    public Date getExpiryDate() {
        // A set expiry date wins; otherwise a date 80 years ahead is returned, whether or not
        // isNeverExpire holds.
        if (entry.getExpireDate() != null) {
            return entry.getExpireDate();
        } else {
            if (isNeverExpire()) {
                return CommonDateUtils.nextNYears(80);
            }
        }
        return CommonDateUtils.nextNYears(80);
    }

    @Override
    public boolean isNeverExpire() {
        // Inverse of the entry's expires flag.
        return !entry.isExpires();
    }


    @Override
    public String getRemark() {
        // Localized remark with the order reference substituted for #1.
        return L.say("Order Document #1", order.getOrderRef());
    }

    @Override
    public Long getLastOperationTag() {
        return lastEnteredTag;
    }

    @Override
    public void setLastOperationTag(Long barcodeTag) {
        this.lastEnteredTag = barcodeTag;
    }

    @Override
    public Supplier getSupplierInfo() {
        // Supplier is taken from the order, not the entry.
        return order.getSupplier();
    }

    public AuditTypes getArrivalType() {
        // Every item saved through this provider is audited as added supplies.
        return AuditTypes.ADDED_SUPPLIES;
    }

    /**
     * Nothing is reset after a commit or cancel.
     */
    @Override
    public void resetAfterCommit() {

    }

    public void resetAfterCancel() {

    }

    @Override
    public ItemIdSequence getItemSequence() {
        return sequence;
    }

    @Override
    public String getUniqueBatchCode() {
        // Set from the order's batch number when the entry was attached.
        return entry.getBatchCode();
    }

    @Override
    public String getManuBarCodeValue() {
        return entry.getBarcode();
    }

    @Override
    public String getItemParentBarcode() {
        // Same group number that additionSettings writes as the parent barcode.
        return entry.getGroupNo();
    }
}
