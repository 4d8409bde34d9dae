/*
 * Persists one top-level category of shop items, identified by a trimmed, upper-cased name from
 * which the top category and a link form are derived. It fulfils the Category interface by
 * returning a fixed level and class and itself as the reference, and stores ids used by external
 * systems. Shop items and item types link to it through their humanType field, and it may point to
 * one group offer and one sales store. Instances sort by name ignoring case.
 */
package com.daldevex.salespoint.entities;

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
 * The pair of topCategory and categoryLink must be unique; since setHumanType derives both from
 * the same name, two categories whose names normalize alike clash on save.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"topCategory", "categoryLink"})})
public class HumanType implements Serializable, Category, Comparable<HumanType> {


    // Compares names ignoring case and throws NullPointerException if o is null or either name is
    // null; since setHumanType upper-cases, the order is plain alphabetical on the stored names.
    @Override
    public int compareTo(HumanType o) {
        return getHumanType().compareToIgnoreCase(o.getHumanType());
    }

    public void setId(Long id) {
        this.id = id;
    }
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String humanType;
    private String topCategory;
    private Double categoryDiscount;
    // Inverse side: ShopItem's humanType field owns the link, and the list loads on first access.
    @OneToMany(mappedBy = "humanType", fetch = FetchType.LAZY)
    private List<ShopItem> items;
    // Loaded together with this category each time it is read, unlike the two lazy lists.
    @ManyToOne(fetch = FetchType.EAGER)
    private GroupSale gsale;
    @OneToMany(mappedBy = "humanType", fetch = FetchType.LAZY)
    private List<ItemType> itemtypes;
    // A to-one relation loads eagerly by default in JPA, so the store is read along with this
    // category.
    @ManyToOne
    private SalesStore salesStore;
    //for non-group
    private Float categoryMargins;
    //for WC
    private String categoryId;
    private String categoryParent;
    private Long wooCommerceId;
    //for cloud
    private String cloudId;
    private String cloudImageId;
    @Temporal(TemporalType.DATE)
    private Date startDate;
    // Returned by getTagTip for every instance.
    public static final String HUMAN_TAG_TIP = "H"; //Human
    private Integer tagNumber;
    private String pictureFileLink;//for item tags and titles
    private String categoryDescription;
    private String categoryLink;
    //for main drawing
    private Boolean ignoreOnline;
    private String onlineTitleName;

    @Override
    public Long getId() {
        return id;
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
        if (!(object instanceof HumanType)) {
            return false;
        }
        HumanType other = (HumanType) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getHumanType();
    }

    public List<ShopItem> getItems() {
        return items;
    }

    public List<ItemType> getItemtypes() {
        return itemtypes;
    }

    public void setItemtypes(List<ItemType> itemtypes) {
        this.itemtypes = itemtypes;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public GroupSale getGsale() {
        return gsale;
    }

    public void setGsale(GroupSale gsale) {
        this.gsale = gsale;
    }

    public Float getCategoryMargins() {
        // A null margin reads as 0F.
        if (categoryMargins == null) {
            return 0F;
        }
        return categoryMargins;
    }

    public void setCategoryMargins(Float categoryMargins) {
        this.categoryMargins = categoryMargins;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    // Sets the name first, which also sets topCategory and categoryLink, then overwrites
    // topCategory with the raw title. Example: setTitle(" men ") leaves humanType "MEN" and
    // categoryLink "MEN" but topCategory " men ". A null title throws inside setHumanType.
    @Override
    public void setTitle(String title) {
        setHumanType(title);
        setTopCategory(title);
    }

    /**
     * @return the categoryParent
     */
    public String getCategoryParent() {
        return categoryParent;
    }

    /**
     * @param categoryParent the categoryParent to set
     */
    public void setCategoryParent(String categoryParent) {
        this.categoryParent = categoryParent;
    }

    /**
     * @return the salesStore
     */
    public SalesStore getSalesStore() {
        return salesStore;
    }

    /**
     * @param salesStore the salesStore to set
     */
    public void setSalesStore(SalesStore salesStore) {
        this.salesStore = salesStore;
    }

    public void setItems(List<ShopItem> items) {
        this.items = items;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public String getHumanType() {
        return humanType;
    }

    // Trims and upper-cases, then copies the result into topCategory and categoryLink, so calling
    // this again overwrites any separate change to either. Example: "  kids' wear " gives
    // humanType and topCategory "KIDS' WEAR" and categoryLink "KIDS WEAR". Null input throws
    // NullPointerException at trim.
    public void setHumanType(String humanType) {
        this.humanType = humanType.trim().toUpperCase();
        setTopCategory(this.humanType);
        setCategoryLink(this.humanType);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getTagTip() {
        return HUMAN_TAG_TIP;
    }

    public void setTagNumber(Integer tagNumber) {
        this.tagNumber = tagNumber;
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

    @Override
    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    // True only for a non-empty name; a name of spaces only becomes "" once setHumanType trims it,
    // and so is not usable.
    @Override
    public Boolean isUseable() {
        return (getHumanType() != null && !getHumanType().isEmpty());
    }

    // Every instance reports level 1.
    @Override
    public Integer getLevel() {
        return 1;
    }

    @Override
    public Class<?> getCategoryClass() {
        return HumanType.class;
    }

    /**
     * @return the categoryLink
     */
    public String getCategoryLink() {
        return categoryLink;
    }

    /**
     * @param categoryLink the categoryLink to set
     */
    public void setCategoryLink(String categoryLink) {
        // Removes each character that is not an ASCII letter, digit or whitespace, keeping
        // whitespace, so "A&B Co." becomes "AB Co"; a null argument throws.
        String cleanedString = categoryLink.replaceAll("[^a-zA-Z0-9\\s]", "");
        this.categoryLink = cleanedString;
    }

    @Override
    public String getLocalName() {
        return getHumanType();
    }

    // The entity itself serves as the category reference.
    @Override
    public Object getCategoryRef() {
        return this;
    }

    /**
     * @return the ignoreOnline
     */
    public Boolean getIgnoreOnline() {
        if (ignoreOnline == null) {
            return Boolean.FALSE;
        }
        return ignoreOnline;
    }

    /**
     * @param ignoreOnline the ignoreOnline to set
     */
    @Override
    public void setIgnoreOnline(Boolean ignoreOnline) {
        this.ignoreOnline = ignoreOnline;
    }

    /**
     * @return the onlineTitleName
     */
    @Override
    public String getOnlineTitleName() {
        return onlineTitleName;
    }

    /**
     * @param onlineTitleName the onlineTitleName to set
     */
    @Override
    public void setOnlineTitleName(String onlineTitleName) {
        this.onlineTitleName = onlineTitleName;
    }
}
