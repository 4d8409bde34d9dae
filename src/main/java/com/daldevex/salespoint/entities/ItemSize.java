/*
 * JPA entity for a size entry under an ItemColor, exposed through the Category interface. It owns
 * the link to its colour and is itself the target of ShopItem rows. Besides the name held in
 * moreInfo, it keeps quantity figures whose getters return 0.0 in place of null, and startingQty
 * can be set only once. Equality and hashing use only the generated id. Unlike ItemColor, renaming
 * through setTitle changes nothing beyond moreInfo.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.salespoint.inventory.Category;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class ItemSize implements Serializable, Category {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String moreInfo;
    /**
     * Owning side of ItemColor.sizes, so the foreign key is written from this reference. No fetch
     * type is given, so the JPA default for many-to-one applies, which is eager loading.
     */
    @ManyToOne
    private ItemColor itemColor;
    /**
     * Stored with the time of day. Nothing in this class updates it, so callers must set it
     * through setLastModified.
     */
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date lastModified;

    /**
     * Written only by the first effective call to setStartingQty; it reads as 0.0 while unset.
     */
    private Double startingQty;
    /**
     * No code here ties this to startingQty; getPresentQty turns null into 0.0.
     */
    private Double presentQty;
    /**
     * Returned as stored, so unlike the quantity getters it can be null.
     */
    private Double alertVolume;
    private String groupCode;

    /**
     * Inverse and lazy; the foreign key lives on the ShopItem side in its itemSize field.
     */
    @OneToMany(mappedBy = "itemSize", fetch = FetchType.LAZY)
    private List<ShopItem> items;
    public static final String SIZE_TAG_TIP = "S";
    private Integer tagNumber;
    private String pictureFileLink;
    /**
     * A column length of 40 applies when the schema is generated from this mapping.
     */
    @Column(length = 40)
    private String categoryTagId;
    
    private String categoryId; 
    
    private String categoryDescription; 
    
    private Long wooCommerceId;
    private String cloudId;
    private String cloudImageId;
    
    private Boolean ignoreOnline;
    private String onlineTitleName;

    public ItemSize() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * The hash is 0 before an id exists and changes afterwards, so put new sizes into hash-based
     * collections only after persisting.
     */
    @Override
    public int hashCode() {
        int hash;
        hash = (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ItemSize)) {
            return false;
        }
        ItemSize other = (ItemSize) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Returns moreInfo directly, so it can be null, unlike ItemColor.toString.
     */
    @Override
    public String toString() {
        return this.moreInfo;
    }

    public String getMoreInfo() {
        return this.moreInfo;
    }

    public void setMoreInfo(String moreInfo) {

        this.moreInfo = moreInfo;
    }

    public ItemColor getItemColor() {
        return itemColor;
    }

    public void setItemColor(ItemColor itemColor) {
        this.itemColor = itemColor;
    }

    public List<ShopItem> getItems() {
        return items;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }

    public String getTagTip() {
        return SIZE_TAG_TIP;
    }

    public String getPictureFileLink() {
        return pictureFileLink;
    }

    public void setPictureFileLink(String pictureFileLink) {
        this.pictureFileLink = pictureFileLink;
    }

    public Integer getTagNumber() {
        return tagNumber;
    }

    public void setTagNumber(Integer tagNumber) {
        this.tagNumber = tagNumber;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Only stores the title in moreInfo; no link field is derived as in ItemColor.setColorName.
     */
    @Override
    public void setTitle(String title) {
        this.setMoreInfo(title);
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getCategoryTagId() {
        return categoryTagId;
    }

    public void setCategoryTagId(String categoryTagId) {
        this.categoryTagId = categoryTagId;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public Double getAlertVolume() {
        return alertVolume;
    }

    public void setAlertVolume(Double alertVolume) {
        this.alertVolume = alertVolume;
    }

    /**
     * Callers get 0.0 instead of null, so a size whose stock was never recorded reads 0.0.
     */
    public Double getPresentQty() {
        if (presentQty == null) {
            return 0.00;
        }
        return presentQty;
    }

    public void setPresentQty(Double presentQty) {
        this.presentQty = presentQty;
    }

    public Double getStartingQty() {
        if (startingQty == null) {
            return 0.00;
        }
        return startingQty;
    }

    /**
     * The first non-null value wins: setStartingQty(10.0) followed by setStartingQty(4.0) leaves
     * 10.0. Passing null while the field is unset keeps it unset, so a later call can still set
     * it.
     */
    public void setStartingQty(Double startingQty) {
        if (this.startingQty == null) {
            this.startingQty = startingQty;
        }
    }

    @Override
    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    /**
     * There is no trim here, so a moreInfo made only of spaces counts as usable, whereas ItemColor
     * rejects a blank name.
     */
    @Override
    public Boolean isUseable() {
        return getMoreInfo() != null && !getMoreInfo().isEmpty();
    }

    @Override
    public String getLocalName() {
        return getMoreInfo();
    }

    /**
     * Fixed level for sizes; ItemColor returns 4.
     */
    @Override
    public Integer getLevel() {
        return 5;
    }

    @Override
    public Class<?> getCategoryClass() {
        return ItemSize.class;
    }

    @Override
    public Long getWooCommerceId() {
        return wooCommerceId;
    }

    @Override
    public void setWooCommerceId(Long wooCommerceId) {
        this.wooCommerceId = wooCommerceId;
    }

    @Override
    public String getCloudId() {
        return cloudId;
    }

    @Override
    public String getCloudImageId() {
        return cloudImageId;
    }

    @Override
    public void setCloudImageId(String cloudImageId) {
        this.cloudImageId = cloudImageId;
    }

    @Override
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
    
    @Override
    public Object getCategoryRef() {
        return this;
    }

    /**
     * Null is reported as false.
     */
    public Boolean getIgnoreOnline() {
        if (ignoreOnline == null) {
            return false;
        }
        return ignoreOnline;
    }

    @Override
    public void setIgnoreOnline(Boolean ignoreOnline) {
        this.ignoreOnline = ignoreOnline;
    }
    
    @Override
    public String getOnlineTitleName() {
        return onlineTitleName;
    }
    
    @Override
    public void setOnlineTitleName(String onlineTitleName) {
        this.onlineTitleName = onlineTitleName;
    }
}
