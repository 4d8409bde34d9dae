/*
 * Represents one product group prepared for web publishing as a JPA entity: title, barcode,
 * description, categories, timestamps, publish flags and external product ids. It owns the
 * one-to-one link to ShopItemWebInfo, which loads eagerly with the product. It is the inverse side
 * of the many-to-one from ShopItemWebVariantItem, and that variant list loads lazily. Unique
 * constraints stop the barcode and both external product ids from repeating across rows. Equality
 * and hashing use only the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = {"groupBarcodeItem"}))
public class ShopItemWebProduct implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String productGroupTitle;
    @Column(unique = true)
    private String groupBarcodeItem;
    @Lob
    private String generalDescription;
    private String topCategoryName;
    private String otherCategories;
    // TIMESTAMP keeps both date and time of day, not just the date.
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdOn;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date publishedOn;
    // Two products cannot share the same wooProductId or shopifyProductId.
    @Column(unique = true)
    private String wooProductId;
    @Column(unique = true)
    private String shopifyProductId;
    private Boolean locallyPushed;
    private Boolean uploaded;
    private String groupPictureUrl;
    // Inverse and lazy. The list is filled from variants whose shopItemWebProduct points here, and
    // loads on first access rather than with the product. Changing this list alone does not move
    // any variant between products.
    @OneToMany(mappedBy = "shopItemWebProduct", fetch = FetchType.LAZY)
    private List<ShopItemWebVariantItem> variants;
    // Owning side: the join column lives in this entity's table. Loading a product also loads its
    // ShopItemWebInfo.
    @OneToOne(fetch = FetchType.EAGER)
    private ShopItemWebInfo webInfo;
    private String platform;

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
        if (!(object instanceof ShopItemWebProduct)) {
            return false;
        }
        ShopItemWebProduct other = (ShopItemWebProduct) object;
        // Two products with null ids pass both tests and compare equal. With ids 3 and 3 the
        // result is true, with 3 and 4 it is false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so logging a product never reads the lazy variants or the linked web
        // info.
        return "com.daldevex.salespoint.entities.ShopItemWebProduct[ id=" + id + " ]";
    }

    public String getProductGroupTitle() {
        return productGroupTitle;
    }

    // An unset flag reads as false, so a product counts as uploaded only after true is stored.
    public Boolean getUploaded() {
        if (uploaded == null) {
            return false;
        } else {
            return uploaded;
        }
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setProductGroupTitle(String productGroupTitle) {
        this.productGroupTitle = productGroupTitle;
    }

    public ShopItemWebInfo getWebInfo() {
        return webInfo;
    }

    public Date getPublishedOn() {
        return publishedOn;
    }

    public void setPublishedOn(Date publishedOn) {
        this.publishedOn = publishedOn;
    }

    // Unlike getUploaded, this getter returns null when the flag is unset.
    public Boolean getLocallyPushed() {
        return locallyPushed;
    }

    public void setLocallyPushed(Boolean locallyPushed) {
        this.locallyPushed = locallyPushed;
    }

    public String getTopCategoryName() {
        return topCategoryName;
    }

    public void setTopCategoryName(String topCategoryName) {
        this.topCategoryName = topCategoryName;
    }

    public String getOtherCategories() {
        return otherCategories;
    }

    public void setOtherCategories(String otherCategories) {
        this.otherCategories = otherCategories;
    }

    // This side writes the join column, so this call decides the stored link. Also call
    // ShopItemWebInfo.setShopItemWebProduct so the in-memory back-reference matches.
    public void setWebInfo(ShopItemWebInfo webInfo) {
        this.webInfo = webInfo;
    }

    public String getGroupPictureUrl() {
        return groupPictureUrl;
    }

    public void setGroupPictureUrl(String groupPictureUrl) {
        this.groupPictureUrl = groupPictureUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGroupBarcodeItem() {
        return groupBarcodeItem;
    }

    public void setGroupBarcodeItem(String groupBarcodeItem) {
        this.groupBarcodeItem = groupBarcodeItem;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getGeneralDescription() {
        return generalDescription;
    }

    public void setGeneralDescription(String generalDescription) {
        this.generalDescription = generalDescription;
    }

    public String getShopifyProductId() {
        return shopifyProductId;
    }

    public void setShopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public String getWooProductId() {
        return wooProductId;
    }

    public void setWooProductId(String wooProductId) {
        this.wooProductId = wooProductId;
    }

    public List<ShopItemWebVariantItem> getVariants() {
        return variants;
    }

    // Replaces only the in-memory list. Each variant's own shopItemWebProduct field decides what
    // the database stores.
    public void setVariants(List<ShopItemWebVariantItem> variants) {
        this.variants = variants;
    }

}
