/*
 * Represents one sellable variant of a web product, such as a colour and size pair, with its
 * price, opening and current quantities, a linked ShopItem and external store ids. Each variant
 * owns the many-to-one join to ShopItemWebProduct, so setting that field places it in the
 * product's variants list. Unique constraints stop two rows from sharing a SKU, a Shopify variant
 * id or a Woo variant id. Stock reads fall back from the current quantity to the opening quantity.
 * Equality uses only the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"variantSkuNo"}))
public class ShopItemWebVariantItem implements Serializable {

    //bi-directional many-to-one
    @ManyToOne
    private ShopItemWebProduct shopItemWebProduct;

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String colorName;
    private String sizeName;
    // A Long, so the price holds whole numbers only.
    private Long unitPrice;
    private String internalUniqueId;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdOn;
    // Owning side of the link to ShopItem: the join column lives in this entity's table.
    @OneToOne
    private ShopItem item;
    private String cloudItemId;
    @Column(unique = true)
    private String variantSkuNo;
    // Together with currentQty this sets the stock reported by getCurrentQty.
    private Double openingQty;
    private Double currentQty;
    // Unique, so no two variants may carry the same Shopify variant id. The product and item ids
    // below have no such constraint.
    @Column(unique = true)
    private String shopifyVariantId;
    private String shopifyProductId;
    private String shopifyItemId;
    // Unique, so no two variants may carry the same Woo variant id.
    @Column(unique = true)
    private String wooVariantId;
    private String wooItemId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ShopItemWebVariantItem)) {
            return false;
        }
        ShopItemWebVariantItem other = (ShopItemWebVariantItem) object;
        // Two variants with null ids pass both tests and compare equal. With ids 8 and 8 the
        // result is true, with 8 and 9 it is false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging a variant never reads the linked product or item.
        return "com.daldevex.salespoint.entities.ShopItemWebVariantItem[ id=" + id + " ]";
    }

    /**
     * @return the shopItemWebProduct
     */
    public ShopItemWebProduct getShopItemWebProduct() {
        return shopItemWebProduct;
    }

    public String getVariantSkuNo() {
        return variantSkuNo;
    }

    public void setVariantSkuNo(String variantSkuNo) {
        this.variantSkuNo = variantSkuNo;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getInternalUniqueId() {
        return internalUniqueId;
    }

    public void setInternalUniqueId(String internalUniqueId) {
        this.internalUniqueId = internalUniqueId;
    }

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public Double getOpeningQty() {
        return openingQty;
    }

    public void setOpeningQty(Double openingQty) {
        this.openingQty = openingQty;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getCloudItemId() {
        return cloudItemId;
    }

    public void setCloudItemId(String cloudItemId) {
        this.cloudItemId = cloudItemId;
    }

    // Falls back to the opening quantity while no current quantity is stored. For example, with
    // opening 10 and current unset it returns 10. After setCurrentQty(7) it returns 7. Setting
    // current back to null returns 10 again. If both are unset, it returns null.
    public Double getCurrentQty() {

        if (currentQty == null) {
            return getOpeningQty();
        }
        return currentQty;
    }

    public void setCurrentQty(Double currentQty) {
        this.currentQty = currentQty;
    }

    /**
     * @param shopItemWebProduct the shopItemWebProduct to set
     */
    public void setShopItemWebProduct(ShopItemWebProduct shopItemWebProduct) {
        // This field holds the stored join to the product, so this call decides which product
        // lists the variant. Also add the variant to that product's variants list if the list is
        // already in use in memory.
        this.shopItemWebProduct = shopItemWebProduct;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    /**
     * @return the item
     */
    public ShopItem getItem() {
        return item;
    }

    /**
     * @param item the item to set
     */
    public void setItem(ShopItem item) {
        this.item = item;
    }

    public String getShopifyVariantId() {
        return shopifyVariantId;
    }

    public void setShopifyVariantId(String shopifyVariantId) {
        this.shopifyVariantId = shopifyVariantId;
    }

    public String getShopifyItemId() {
        return shopifyItemId;
    }

    public void setShopifyItemId(String shopifyItemId) {
        this.shopifyItemId = shopifyItemId;
    }

    public String getWooVariantId() {
        return wooVariantId;
    }

    public void setWooVariantId(String wooVariantId) {
        this.wooVariantId = wooVariantId;
    }

    public String getWooItemId() {
        return wooItemId;
    }

    public void setWooItemId(String wooItemId) {
        this.wooItemId = wooItemId;
    }

}
