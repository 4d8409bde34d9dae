/*
 * Mutable row of a supply request that pairs ordered figures (quantity, unitPrice, totalPrice)
 * with actual ones (actualQty, actualUnitPrice, actualTotalPrice, selling and carton prices),
 * money held as Long and quantities as Double. A row is filled from a NewStockPack through
 * setInternalRef or setInternalRefVar, or reset from another row through setNewSupplyRequestItem,
 * and is then edited through setters. Several getters fall back to another price when their own is
 * zero, so callers get a usable figure without that field being set. equals and hashCode use only
 * descriptive fields, so rows for the same product match whatever their quantities.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

public class NewSupplyRequestItem {

    private String itemTitle;
    private String itemCategory;
    private Double quantity;
    private Long unitPrice;
    private Long totalPrice;
    private String itemCode;
    private NewStockPack internalRef;
    private ShopItemView iviewRef;
    private String variant;
    private String size;
    private String brand;
    /**
     * Zero here is what isEmptyProcessed reports as empty.
     */
    private Double actualQty;
    private Long actualUnitPrice;
    private Long actualSellPrice;
    private Long actualTotalPrice;
    /**
     * Defaults to 1 in every constructor and reset method; getCartonQty also reads null as 1.
     */
    private Double cartonQty;
    private Long actualCartonPrice;
    private Date expireDate;
    private Float markup;
    private Long unitSalePrice;
    /**
     * Set only by setInternalRefVar; no method clears it.
     */
    private boolean child;

    /**
     * Every numeric field starts at zero except cartonQty at 1, so the unboxing comparisons in the
     * getters don't meet null on a fresh row; the text fields other than category stay null.
     */
    public NewSupplyRequestItem() {
        quantity = 0.0d;
        unitPrice = 0L;
        totalPrice = 0L;
        itemCategory = "";
        actualQty = 0.0d;
        actualUnitPrice = 0L;
        actualTotalPrice = 0L;
        actualSellPrice = 0L;
        cartonQty = 1.0d;
        actualCartonPrice = 0L;
        markup = 0.0f;
        unitSalePrice = 0L;
    }

    
    /**
     * Separate from iviewRef: set only by this constructor and read by getItem and reuseVolumns.
     */
    private ShopItemView item;
    public NewSupplyRequestItem(ShopItemView item) {
        this.item=item;
        quantity = 0.0d;
        unitPrice = 0L;
        totalPrice = 0L;
        itemCategory = "";
        actualQty = 0.0d;
        actualUnitPrice = 0L;
        actualTotalPrice = 0L;
        actualSellPrice = 0L;
        cartonQty=1.0d;
        actualCartonPrice = 0L;
        markup = 0.0f;
        unitSalePrice = 0L;
    }

    public String getItemTitle() {
        return itemTitle;
    }


    public ShopItemView getItem() {
        return item;
    }

    public void reuseVolumns() {
       // Without a source item nothing changes; otherwise the ordered quantity becomes the item's
       // current stock volume.
       if(item!=null){
          ShopItem mitem=item.loadItemObject();
          setQuantity(mitem.getVolumeAtStock());
       }
    }
    /**
     * Joins the title with any non-empty brand, variant and size, comma-separated; e.g. title
     * Soap, empty brand and size 500g give "Soap, 500g", and a null title prints as "null".
     */
    public String getFullDescription(){
        StringBuilder builder = new StringBuilder();
        builder.append(itemTitle);
        if (brand!=null && !brand.isEmpty()) {
            builder.append(", ").append(brand);
        }
        if (variant!=null && !variant.isEmpty()) {
            builder.append(", ").append(variant);
        }
        if (size!=null && !size.isEmpty()) {
            builder.append(", ").append(size);
        }
        return builder.toString();
    }
    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public Double getActualQty() {
        return actualQty;
    }

    public void setActualQty(Double actualQty) {
        this.actualQty = actualQty;
    }

    public Long getActualSellPrice() {
        // actualSellPrice must be non-null as it is unboxed; a zero sell price falls back to the
        // actual unit price.
        if(actualSellPrice==0){
            return actualUnitPrice;
        }
        return actualSellPrice;
    }

    public void setActualSellPrice(Long actualSellPrice) {
        this.actualSellPrice = actualSellPrice;
    }

    public Long getActualUnitPrice() {
        return actualUnitPrice;
    }

    public Long getActualRetailPrice() {
        // A zero sell price returns the unit price as is; otherwise the result is the unit price
        // plus CommonMathsUtil.multiply of the unit price and 0.2, e.g. unit 1000 gives 1000 plus
        // multiply(1000, 0.2).
        if(actualSellPrice==0){
            return actualUnitPrice;
        }
        return getActualUnitPrice()+CommonMathsUtil.multiply(getActualUnitPrice(), 20./100);
    }
    
    public ShopItemView getIviewRef() {
        return iviewRef;
    }

    public void setIviewRef(ShopItemView iviewRef) {
        this.iviewRef = iviewRef;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setActualUnitPrice(Long actualUnitPrice) {
        this.actualUnitPrice = actualUnitPrice;
    }

    public Long getActualTotalPrice() {
        return actualTotalPrice;
    }

    public void setActualTotalPrice(Long actualTotalPrice) {
        this.actualTotalPrice = actualTotalPrice;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public NewStockPack getInternalRef() {
        return internalRef;
    }

    public Float getMarkup() {
        return markup;
    }

    public void setMarkup(Float markup) {
        this.markup = markup;
    }

    public Long getUnitSalePrice() {
        // A null or zero sale price falls back to the ordered unit price.
        if(unitSalePrice==null || unitSalePrice==0){
            return getUnitPrice();
        }
        return unitSalePrice;
    }

    public void setUnitSalePrice(Long unitSalePrice) {
        this.unitSalePrice = unitSalePrice;
    }

    /**
     * internalRef must be non-null. Ordered figures come from the pack, and totalPrice is
     * recomputed through CommonMathsUtil.multiply from unitPrice and quantity; actual quantity and
     * prices reset to zero, while sell and carton prices both take the pack's unit selling price.
     */
    public void setInternalRef(NewStockPack internalRef) {
        this.internalRef = internalRef;
        this.itemTitle = internalRef.getItemDescription();
        this.itemCategory = internalRef.getCategory();
        this.itemCode = internalRef.getBarcode();

        this.unitPrice = internalRef.getOrderBudgetPrice();
        this.quantity = internalRef.getOrderedQty();
        this.totalPrice = CommonMathsUtil.multiply(unitPrice, quantity);

        this.actualQty = 0d;
        this.actualUnitPrice = 0L;
        this.actualTotalPrice = 0L;
        this.actualSellPrice = internalRef.getUnitSellingPrice();
        this.cartonQty=1.0d;
        this.actualCartonPrice = internalRef.getUnitSellingPrice();

    }

    /**
     * Same load as setInternalRef, but the ordered quantity and carton price start at zero, so
     * totalPrice comes out as multiply(unitPrice, 0), and the row is flagged as a child.
     */
    public void setInternalRefVar(NewStockPack internalRef) {
        this.internalRef = internalRef;
        this.itemTitle = internalRef.getItemDescription();
        this.itemCategory = internalRef.getCategory();
        this.itemCode = internalRef.getBarcode();

        this.unitPrice = internalRef.getOrderBudgetPrice();
        this.quantity = 0.0d;
        this.totalPrice = CommonMathsUtil.multiply(unitPrice, quantity);

        this.actualQty = 0d;
        this.actualUnitPrice = 0L;
        this.actualTotalPrice = 0L;
        this.actualSellPrice = internalRef.getUnitSellingPrice();
        this.cartonQty=1.0d;
        this.actualCartonPrice = 0L;

        this.child=true;

    }

    /**
     * Takes only the other row's full description as title and its category; the code becomes
     * empty and every figure resets, with cartonQty at 1. internalRef, variant, size, brand and
     * child are left as they were.
     */
    public void setNewSupplyRequestItem(NewSupplyRequestItem internalRef) {
        this.itemTitle = internalRef.getFullDescription();
        this.itemCategory = internalRef.getItemCategory();
        this.itemCode = "";

        this.unitPrice = 0L;
        this.quantity = 0.0d;
        this.totalPrice = CommonMathsUtil.multiply(unitPrice, quantity);

        this.actualQty = 0d;
        this.actualUnitPrice = 0L;
        this.actualTotalPrice = 0L;
        this.actualSellPrice = 0L;
        this.cartonQty=1.0d;
        this.actualCartonPrice = 0L;


    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public String getVariant() {
        return variant;
    }

    public boolean isChild() {
        return child;
    }



    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getCartonQty() {
        if(cartonQty==null){
            return 1.d;
        }
        return cartonQty;
    }

    public void setCartonQty(Double cartonQty) {
        this.cartonQty = cartonQty;
    }

    /**
     * A null or zero carton price falls back to the actual unit price.
     */
    public Long getActualCartonPrice() {
        if(actualCartonPrice==null || actualCartonPrice==0L){
            return getActualUnitPrice();
        }
        return actualCartonPrice;
    }

    public void setActualCartonPrice(Long actualCartonPrice) {
        this.actualCartonPrice = actualCartonPrice;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    /**
     * actualQty must be non-null here, as it is unboxed for the comparison.
     */
    public boolean isEmptyProcessed(){
        return getActualQty()==0d;
    }

    public boolean isEmptyOrder(){
        return getQuantity()==0d;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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
     * Mixes the same six fields that equals compares, in the same order, so equal rows share a
     * hash; changing any of them while the row sits in a HashSet or HashMap strands it.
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
        final NewSupplyRequestItem other = (NewSupplyRequestItem) obj;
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

    /**
     * Leaves out variant, size, brand and all actual figures.
     */
    @Override
    public String toString() {
        return "NewSupplyRequestItem{" + "itemTitle=" + itemTitle + ", itemCategory=" + itemCategory + ", quantity=" + quantity + ", unitPrice=" + unitPrice + ", totalPrice=" + totalPrice + ", itemCode=" + itemCode + '}';
    }

}
