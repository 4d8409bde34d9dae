/*
 * Holds one row of a stock-split form: an item's descriptive fields (title, category, brand,
 * variant, size, code, measure) plus its quantity and prices. One constructor seeds an empty row
 * from a ShopItemView with zero quantity and prices. The other copies a processed record from
 * ShopItemProcessing and derives its total price. equals and hashCode compare only the six
 * descriptive fields, so two rows for the same variant match even when quantities, prices, id or
 * measure differ. getFullDescription joins the descriptive fields into one display name.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.ShopItemProcessing;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.Serializable;

public class StockSplitBean implements Serializable {

    private String itemTitle;
    private String itemCategory;
    private Long unitPrice;
    private Long totalPrice;
    private String itemCode;
    private String variant;
    private String size;
    private String brand;
    /**
     * Boxed value that isEmptyProcessed and isEmptyOrder unbox, so it must be non-null when either
     * is called.
     */
    private Double actualQty;
    /**
     * Left null by the ShopItemView constructor; only the ShopItemProcessing constructor and
     * setCostPrices fill it.
     */
    private Long costPrices;
    /**
     * Set from generateKey(7) in both constructors, has no setter and is not part of equals or
     * hashCode.
     */
    private String id;
    private String measure;

    /**
     * Starts a blank row for the given item: quantity and prices are zero, the item code is empty,
     * measure is "unit" and cost price stays null, while category, title, variant, brand and size
     * come from the view's human, description, color, label and size names.
     */
    public StockSplitBean(ShopItemView pItem) {
        actualQty = 0d;
        unitPrice = 0l;
        totalPrice = 0l;

        itemCategory = pItem.getHumanName();
        actualQty = 0d;
        itemTitle = pItem.getItemDescription();
        variant = pItem.getColorName();
        brand = pItem.getLabelName();
        size = pItem.getSizeName();
        itemCode = "";
        id = CommonRandomNoUtils.generateKey(7);
        measure = "unit";
    }

    /**
     * Copies a processed record; totalPrice is computed once here with CommonMathsUtil.multiply
     * from the record's unit price and portioned quantity, so later setActualQty or setUnitPrice
     * calls leave it unchanged.
     */
    public StockSplitBean(ShopItemProcessing pItem) {
        System.out.println(pItem);
        actualQty = pItem.getQtyPortioned();
        unitPrice = pItem.getUnitPrice();
        costPrices = pItem.getCostPrice();
        totalPrice = CommonMathsUtil.multiply(unitPrice, actualQty);
        itemCategory = pItem.getItemCategory();
        itemTitle = pItem.getTitle();
        variant = pItem.getVariant();
        brand = pItem.getBrand();
        size = pItem.getSize();
        itemCode = pItem.getBarcode();
        id = CommonRandomNoUtils.generateKey(7);
        measure = pItem.getMeasure();
    }

    public String getItemTitle() {
        return itemTitle;
    }

    /**
     * Appends brand, variant and size after the title, each preceded by ", ", skipping any that is
     * null, empty or a single "."; e.g. title SHIRT, brand ".", variant RED and size M give
     * "SHIRT, RED, M".
     */
    public String getFullDescription() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.itemTitle);
        if (brand != null && !brand.isEmpty() && !brand.equalsIgnoreCase(".")) {
            builder.append(", ").append(brand);
        }
        if (variant != null && !variant.isEmpty() && !variant.equalsIgnoreCase(".")) {
            builder.append(", ").append(variant);
        }
        if (size != null && !size.isEmpty() && !size.equalsIgnoreCase(".")) {
            builder.append(", ").append(size);
        }
        System.out.println("Full Name: " + builder.toString());
        return builder.toString().trim();
    }

    /**
     * Stores the title in upper case; a null argument throws NullPointerException, and so do
     * setVariant and setSize.
     */
    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle.toUpperCase();
    }

    public Double getActualQty() {
        return actualQty;
    }

    public void setActualQty(Double actualQty) {
        this.actualQty = actualQty;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;

    }

    public String getVariant() {
        return variant;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setVariant(String variant) {
        this.variant = variant.toUpperCase();
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size.toUpperCase();
    }

    /**
     * Returns 0 when no price is set, which neither constructor leaves but setUnitPrice(null) can.
     */
    public Long getUnitPrice() {
        if (unitPrice == null) {
            return 0l;
        }
        return unitPrice;
    }

    /**
     * Both emptiness checks test for exactly 0.0, so a small quantity such as 0.001 counts as not
     * empty.
     */
    public boolean isEmptyProcessed() {
        return getActualQty() == 0.0d;
    }

    public boolean isEmptyOrder() {
        return getActualQty() == 0.0d;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getId() {
        return id;
    }

    /**
     * Null is mapped to an empty string so callers can call isEmpty() directly, as the variant
     * split check does.
     */
    public String getItemCode() {
        if (itemCode == null) {
            return "";
        }
        return itemCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Long getCostPrices() {
        return costPrices;
    }

    public void setCostPrices(Long costPrices) {
        this.costPrices = costPrices;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    
    
    /**
     * Folds the six descriptive fields into the hash with multiplier 89 from seed 7, counting null
     * as 0; it uses the same fields as equals so equal rows hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + (this.itemTitle != null ? this.itemTitle.hashCode() : 0);
        hash = 89 * hash + (this.itemCategory != null ? this.itemCategory.hashCode() : 0);
        hash = 89 * hash + (this.itemCode != null ? this.itemCode.hashCode() : 0);
        hash = 89 * hash + (this.variant != null ? this.variant.hashCode() : 0);
        hash = 89 * hash + (this.size != null ? this.size.hashCode() : 0);
        hash = 89 * hash + (this.brand != null ? this.brand.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StockSplitBean other = (StockSplitBean) obj;
        if ((this.itemTitle == null) ? (other.itemTitle != null) : !this.itemTitle.equals(other.itemTitle)) {
            return false;
        }
        if ((this.itemCategory == null) ? (other.itemCategory != null) : !this.itemCategory.equals(other.itemCategory)) {
            return false;
        }
        if ((this.itemCode == null) ? (other.itemCode != null) : !this.itemCode.equals(other.itemCode)) {
            return false;
        }
        if ((this.variant == null) ? (other.variant != null) : !this.variant.equals(other.variant)) {
            return false;
        }
        if ((this.size == null) ? (other.size != null) : !this.size.equals(other.size)) {
            return false;
        }
        if ((this.brand == null) ? (other.brand != null) : !this.brand.equals(other.brand)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "StockSplitBean{" + "itemTitle=" + itemTitle + ", itemCategory=" + itemCategory + ", unitPrice=" + unitPrice + ", totalPrice=" + totalPrice + ", itemCode=" + itemCode + ", variant=" + variant + ", size=" + size + ", brand=" + brand + ", actualQty=" + actualQty + ", costPrices=" + costPrices + ", id=" + id + ", measure=" + measure + '}';
    }
    
    

}
