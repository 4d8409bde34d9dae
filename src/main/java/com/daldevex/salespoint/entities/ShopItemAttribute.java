/*
 * Persists one key/value pair of a shop item, with a free-form type string and an entry timestamp.
 * Many attributes may point at the same item. Equality and hashing use only the generated id.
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
 * A key/value attribute of one shop item.
 */
@Entity
public class ShopItemAttribute implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Many attributes can share one item. The foreign key column sits in this entity's table, and
     * under the JPA default the item is fetched eagerly.
     */
    @ManyToOne
    private ShopItem item;
    /**
     * Key, value and type are all plain strings, and nothing here parses the value according to
     * the type.
     */
    private String attributeKey;
    private String attributeValue;
    private String attributeType;
    /**
     * Stored with both date and time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date entryDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    @Override
    public int hashCode() {
        // Zero for an unsaved attribute, otherwise Long.hashCode of the id, which keeps it in step
        // with equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopItemAttribute)) {
            return false;
        }
        ShopItemAttribute other = (ShopItemAttribute) object;
        // Unsaved instances (both ids null) are equal to each other, and a saved one never equals
        // an unsaved one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopItemAttribute[ id=" + id + " ]";
    }
}
