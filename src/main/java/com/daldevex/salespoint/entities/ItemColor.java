/*
 * JPA entity for a named colour grouping, exposed through the Category interface, that sits under
 * an ItemLabel and is pointed back to by ItemSize and ShopItem rows. The colour name drives most
 * behaviour: getColorName substitutes a fallback for blank names, and each setColorName or
 * setTitle call rebuilds categoryLink from that name. Equality and hashing rest only on the
 * generated id; the other fields are plain stored values.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.inventory.Category;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * The table-level constraint forbids two rows with the same categoryLink, so two colours with one
 * name can coexist only if the suffix appended in setColorName differs.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = "categoryLink"))
public class ItemColor implements Serializable, Category {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String colorName;
    /**
     * Inverse side: mappedBy puts the foreign key on ItemSize.itemColor, so adding to this list
     * alone changes nothing in the database. It is loaded lazily, on first access.
     */
    @OneToMany(mappedBy = "itemColor", fetch = FetchType.LAZY)
    private List<ItemSize> sizes;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date startDate;
    @OneToMany(mappedBy = "itemColor", fetch = FetchType.LAZY)
    private List<ShopItem> items;
    /**
     * Owning side of the link to the label, fetched lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private ItemLabel itemLabel;
    /**
     * Static, so it is not a persisted column; getTagTip returns it.
     */
    public static final String COLOR_TAG_TIP = "C";
    private Integer tagNumber;
    private String categoryId;
    private String pictureFileLink;
    private String categoryDescription;
    /**
     * Normally filled by setColorName rather than set directly, and it must stay unique across
     * rows.
     */
    private String categoryLink;
    private Long wooCommerceId;
    private String cloudId;
    private String cloudImageId;
    private Boolean ignoreOnline;
    private String onlineTitleName;

    public ItemColor() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * The hash is 0 until an id is assigned and changes once it is, so add new entities to
     * hash-based collections only after they are persisted.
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
        if (!(object instanceof ItemColor)) {
            return false;
        }
        ItemColor other = (ItemColor) object;
        // Only the ids are compared; the name and all other fields are ignored.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Never null, because getColorName falls back to a fixed label.
        return getColorName();
    }

    /**
     * A null or whitespace-only name yields "Uncategorized"; any other value is returned
     * untrimmed, so "  Red " comes back as "  Red ".
     */
    public String getColorName() {
        if (colorName != null && !colorName.trim().isEmpty()) {
            return colorName;
        }
        return "Uncategorized";
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
        // The link comes from getColorName, not the raw argument: " navy " gives "NAVY" followed
        // by the string returned by generateRandomAlphabet62Key(8), and a null or blank name gives
        // "UNCATEGORIZED" followed by that string. Each call replaces the previous link, even when
        // the name is unchanged.
        this.setCategoryLink(getColorName().trim().toUpperCase() + CommonRandomNoUtils.generateRandomAlphabet62Key(8));
    }

    public List<ItemSize> getSizes() {
        return sizes;
    }

    public void setSizes(List<ItemSize> sizes) {
        this.sizes = sizes;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public List<ShopItem> getItems() {
        return items;
    }

    public ItemLabel getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(ItemLabel itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }

    public String getTagTip() {
        return COLOR_TAG_TIP;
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

    public Integer getTagNumber() {
        return tagNumber;
    }

    public String getPictureFileLink() {
        return pictureFileLink;
    }

    public void setPictureFileLink(String pictureFileLink) {
        this.pictureFileLink = pictureFileLink;
    }

    /**
     * Because this goes through setColorName, renaming via the Category interface also rebuilds
     * categoryLink.
     */
    @Override
    public void setTitle(String title) {
        setColorName(title);
    }

    @Override
    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    /**
     * This reads the raw field, so a blank name reports false even though getColorName returns the
     * fallback label.
     */
    @Override
    public Boolean isUseable() {
        return colorName != null && !colorName.trim().isEmpty();
    }

    @Override
    public String getLocalName() {
        return this.getColorName();
    }

    /**
     * Fixed level for colours; ItemSize returns 5.
     */
    @Override
    public Integer getLevel() {
        return 4;
    }

    @Override
    public Class<?> getCategoryClass() {
        return ItemColor.class;
    }

    public String getCategoryLink() {
        return categoryLink;
    }

    public void setCategoryLink(String categoryLink) {
        this.categoryLink = categoryLink;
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
     * Null is reported as false, so rows that never received a value behave as not ignored.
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
