/*
 * Persists a type-level category, whose name is held in wearType, and exposes it through the
 * Category interface it implements. setTitle and getLocalName go through wearType, isUseable tests
 * wearType, getLevel gives 2, and getCategoryRef gives the object itself. The parent HumanType is
 * written by setHumanType or joinHumanType, which set the same field. The child labels and shop
 * items are lazy lists owned by the child side, so replacing them here saves nothing. Equality
 * rests on the generated id, while toString returns wearType.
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
 * Persisted type category at level 2, under one HumanType through humanType. Its labels
 * (level 3) point at it through ItemLabel.itemType.
 */
@Entity
public class ItemType implements Serializable, Category {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by getTagTip for every type. ItemLabel uses "L" the same way, so the tip tells the
     * level of a category.
     */
    public static final String TYPE_TAG_TIP = "T";
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String wearType;
    @ManyToOne
    private HumanType humanType;
    @OneToMany(mappedBy = "itemType", fetch = FetchType.LAZY)
    private List<ItemLabel> labels;
    @OneToMany(mappedBy = "itemType", fetch = FetchType.LAZY)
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
     * ignoreOnline has a setter from Category but no getter in this class.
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

    public String getWearType() {
        return wearType;
    }

    public void setWearType(String wearType) {
        this.wearType = wearType;
    }

    public HumanType getHumanType() {
        return humanType;
    }

    public void setHumanType(HumanType humanType) {
        this.humanType = humanType;
    }

    public List<ItemLabel> getLabels() {
        return labels;
    }

    /**
     * Replacing the list does not change which labels point here. Only each label's itemType field
     * is saved.
     */
    public void setLabels(List<ItemLabel> labels) {
        this.labels = labels;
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

    public Date getStartDate() {
        return startDate;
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
     * Links this type under the given human type. The caller adds it to that human type's
     * itemtypes.
     */
    public void joinHumanType(HumanType humanType) {
        this.humanType = humanType;
    }

    public String getTagTip() {
        return TYPE_TAG_TIP;
    }

    @Override
    public String getCategoryDescription() {
        return categoryDescription;
    }

    @Override
    public void setTitle(String title) {
        // Writes the same field as setWearType, so a title set through the interface becomes the
        // type's name and its toString.
        setWearType(title);
    }

    @Override
    public Boolean isUseable() {
        // Examples: a null wearType gives false, "" gives false, and " " gives true, because the
        // value is not trimmed.
        return getWearType() != null && !getWearType().isEmpty();
    }

    @Override
    public String getLocalName() {
        return getWearType();
    }

    @Override
    public Integer getLevel() {
        // Fixed at 2 for every type, one level above ItemLabel's 3.
        return 2;
    }

    @Override
    public Class<?> getCategoryClass() {
        // The class literal keeps the answer ItemType even when the instance is a persistence
        // proxy subclass.
        return ItemType.class;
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
        if (!(object instanceof ItemType)) {
            return false;
        }
        ItemType other = (ItemType) object;
        // Types compare by id only. Two types with the same wearType are unequal when their ids
        // differ, and unsaved types with null ids are equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns wearType as it is, so toString gives null when no name is set.
        return getWearType();
    }
}
