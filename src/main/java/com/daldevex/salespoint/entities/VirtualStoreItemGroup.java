/*
 * Persists a shelf: its label, info, alphaId, picture id, the user who added it and the items
 * placed on it. The item list is the inverse side of ShopItem.virtualStoreItemGroup, so it is
 * loaded from that link, and changing only this list does not move items between shelves. Identity
 * rests on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * A shelf that items are placed on. ShopItem.virtualStoreItemGroup owns the link.
 */
@Entity
public class VirtualStoreItemGroup implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String shelfLabel;
    private String shelfInfo;
    private String alphaId;
    private String pictureId;
    /**
     * Many-to-one link to the adding user, with the foreign key stored in this table.
     */
    @ManyToOne
    private UserKeys addedBy;
    /**
     * mappedBy makes this the inverse side, and LAZY loads the items only when the list is first
     * accessed.
     */
    @OneToMany(mappedBy = "virtualStoreItemGroup", fetch = FetchType.LAZY)
    private List<ShopItem> itemsOnShelf;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShelfLabel() {
        return shelfLabel;
    }

    public void setShelfLabel(String shelfLabel) {
        this.shelfLabel = shelfLabel;
    }

    public String getShelfInfo() {
        return shelfInfo;
    }

    public void setShelfInfo(String shelfInfo) {
        this.shelfInfo = shelfInfo;
    }

    public String getAlphaId() {
        return alphaId;
    }

    public void setAlphaId(String alphaId) {
        this.alphaId = alphaId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public void setAddedBy(UserKeys addedBy) {
        this.addedBy = addedBy;
    }

    public List<ShopItem> getItemsOnShelf() {
        return itemsOnShelf;
    }

    /**
     * Replacing the list here does not update each item's own shelf link, which is what the
     * database stores.
     */
    public void setItemsOnShelf(List<ShopItem> itemsOnShelf) {
        this.itemsOnShelf = itemsOnShelf;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved shelf hashes to 0, and id 4 hashes to 4.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VirtualStoreItemGroup)) {
            return false;
        }
        VirtualStoreItemGroup other = (VirtualStoreItemGroup) object;
        // Two shelves that both have a null id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.VirtualStoreItemGroup[ id=" + id + " ]";
    }
}
