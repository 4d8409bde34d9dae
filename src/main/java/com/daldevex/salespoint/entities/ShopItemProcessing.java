/*
 * Persists a product portioned out of a parent item: its own title, barcode, brand, category,
 * variant, size and measure, the quantity portioned, unit and cost prices, and who updated it and
 * when. The parent is held by a many-to-one link, so one item can have several processed products.
 * Prices are whole-number Longs and the quantity is a Double. Nothing here derives one value from
 * another, so the caller sets each of them. Equality rests on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A product portioned out of a parent item, with its prices and measure.
 */
@Entity
public class ShopItemProcessing implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Link to the parent item, with the foreign key stored in this table.
     */
    @ManyToOne
    private ShopItem item;
    /**
     * Type and remark are free strings that are not checked here.
     */
    private String type;
    private String remark;
    private String title;
    private String barcode;
    private String brand;
    private String itemCategory;
    private String variant;
    private String size;
    private String measure;
    private Double qtyPortioned;
    /**
     * As Longs, prices hold only whole numbers, so fractional amounts are not kept.
     */
    private Long unitPrice;
    private Long costPrice;
    /**
     * DATE keeps only the day, while updateDateTime keeps the time of day as well. The two are set
     * independently.
     */
    @Temporal(TemporalType.DATE)
    private Date updateDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateDateTime;
    /**
     * A link to the updating user alongside a separate name string. They match only when callers
     * set both.
     */
    @ManyToOne
    private UserKeys updatedBy;
    private String updatedByName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getSize() {
        return size;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public Double getQtyPortioned() {
        return qtyPortioned;
    }

    public void setQtyPortioned(Double qtyPortioned) {
        this.qtyPortioned = qtyPortioned;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Long getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Long costPrice) {
        this.costPrice = costPrice;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDateTime(Date updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setUpdatedBy(UserKeys updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedByName(String updatedByName) {
        this.updatedByName = updatedByName;
    }

    @Override
    public int hashCode() {
        // Zero for a null id. Otherwise the id's hash, so id 12 gives 12.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopItemProcessing)) {
            return false;
        }
        ShopItemProcessing other = (ShopItemProcessing) object;
        // Both-null ids compare equal, and a saved row never equals an unsaved one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopItemProcessing[ id=" + id + " ]";
    }
}
