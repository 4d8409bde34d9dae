/*
 * Persists a project that other records can be booked against. The entity holds only its generated
 * id, and equals and hashCode both rest on it.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A project that invoices and expenses can be booked against.
 */
@Entity
public class StoreProject implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until the provider assigns it on persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The id's hash, or 0 when the id is null; id 10 hashes to 10.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StoreProject)) {
            return false;
        }
        StoreProject other = (StoreProject) object;
        // Both-null ids compare equal, and a saved project never equals an unsaved one.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.StoreProject[ id=" + id + " ]";
    }
}
