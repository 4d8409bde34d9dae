/*
 * Persists a container with a generated id and a lazy list of inventory templates. The list has
 * only a getter. Membership changes by setting inventoryContainer on each template, because that
 * side holds the foreign key. Identity rests on id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * Groups inventory templates. InventoryTemplate.inventoryContainer owns the link.
 */
@Entity
public class InventoryContainer implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @OneToMany(mappedBy = "inventoryContainer", fetch = FetchType.LAZY)
    private List<InventoryTemplate> templates;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<InventoryTemplate> getTemplates() {
        // Returns the field itself, not a copy. Changes made to this list are not saved, because
        // this is the inverse side of the link.
        return templates;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InventoryContainer)) {
            return false;
        }
        InventoryContainer other = (InventoryContainer) object;
        // Two containers are equal when their ids match, even if their template lists differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.InventoryContainer[ id=" + id + " ]";
    }
}
