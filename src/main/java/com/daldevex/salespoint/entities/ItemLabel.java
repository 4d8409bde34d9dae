/*
 * Persists a label-level category and exposes it through the Category interface it implements, so
 * code working with categories can handle it beside the other levels. The Category methods map
 * onto the label's own fields: setTitle and getLocalName go through labelName, isUseable tests
 * labelName, getLevel gives 3, and getCategoryRef gives the object itself. The parent ItemType is
 * written by setItemType or joinItemType, which set the same field. The colours and shop items are
 * lazy lists owned by the child side. Equality rests on the generated id, while toString gives the
 * label name.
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Persisted label category at level 3, under one ItemType through itemType. Its colours
 * (level 4) point at it through ItemColor.itemLabel.
 */
@Entity
public class ItemLabel implements Serializable, Category {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by getTagTip for every label. ItemType uses its own constant, "T", the same way.
     */
    public static final String LABEL_TAG_TIP = "L";
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String labelName;
    @ManyToOne
    private ItemType itemType;
    @OneToMany(mappedBy = "itemLabel", fetch = FetchType.LAZY)
    private List<ItemColor> colors;
    @OneToMany(mappedBy = "itemLabel", fetch = FetchType.LAZY)
    private List<ShopItem> items;
    @ManyToOne
    private GroupSale gsale;
    @Temporal(TemporalType.DATE)
    private Date startDate;
    private Integer tagNumber;
    private String categoryId;
    private String categoryDescription;
    private String pictureFileLink;
    private Long wooCommerceId;
    private String cloudId;
    private String cloudImageId;
    /**
     * ignoreOnline has a setter, declared by Category, but no getter here.
     */
    private Boolean ignoreOnline;
    private String onlineTitleName;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public List<ItemColor> getColors() {
        return colors;
    }

    public void setColors(List<ItemColor> colors) {
        this.colors = colors;
    }

    public List<ShopItem> getItems() {
        return items;
    }

    public GroupSale getGsale() {
        return gsale;
    }

    public void setGsale(GroupSale gsale) {
        this.gsale = gsale;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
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

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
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
    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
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

    /**
     * Links this label under the given item type. The caller adds it to that type's labels.
     */
    public void joinItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getTagTip() {
        return LABEL_TAG_TIP;
    }

    @Override
    public String getCategoryDescription() {
        return categoryDescription;
    }

    @Override
    public void setTitle(String title) {
        // Writes the same field as setLabelName, so titles set through the interface show up in
        // getLabelName and toString.
        setLabelName(title);
    }

    @Override
    public Boolean isUseable() {
        // Examples: a null name gives false, "" gives false, and " " gives true, because the name
        // is not trimmed before isEmpty is called.
        return getLabelName() != null && !getLabelName().isEmpty();
    }

    @Override
    public String getLocalName() {
        return getLabelName();
    }

    @Override
    public Integer getLevel() {
        // Fixed at 3 for every label, while ItemType gives 2. The level tells the two classes
        // apart without an instanceof check.
        return 3;
    }

    @Override
    public Class<?> getCategoryClass() {
        // Returns the class literal rather than getClass(), so a persistence proxy subclass still
        // reports ItemLabel.
        return ItemLabel.class;
    }

    @Override
    public Object getCategoryRef() {
        return this;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ItemLabel)) {
            return false;
        }
        ItemLabel other = (ItemLabel) object;
        // Labels compare by id only. Two labels with the same labelName are unequal when their ids
        // differ, and unsaved labels with null ids are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns labelName as it is, so toString gives null when no name is set, and
        // concatenating it shows "null".
        return getLabelName();
    }
}
