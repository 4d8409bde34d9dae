/*
 * Persists a named group that holds a lazy many-to-many list of shop items. This side owns the
 * join, so after a save the stored membership follows whatever is in groupItems. groupName has no
 * accessors in this class. Identity rests on id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

/**
 * A named group of shop items. This side owns the membership (ShopItem.itemGroupings is
 * mapped by groupItems).
 */
@Entity
public class ItemGrouping implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String groupName;
    @ManyToMany(fetch = FetchType.LAZY)
    private List<ShopItem> groupItems;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<ShopItem> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<ShopItem> groupItems) {
        // Replaces the whole list, so after the next flush the saved membership follows the new
        // list rather than the old one.
        this.groupItems = groupItems;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ItemGrouping)) {
            return false;
        }
        ItemGrouping other = (ItemGrouping) object;
        // Groups compare by id only. Two groups holding the same items are unequal when their ids
        // differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ItemGrouping[ id=" + id + " ]";
    }
}
