/*
 * Persists a counter value in idSequence beside its generated id. A caller reads idSequence, uses
 * it, and writes the next value back through the setter. The class has no version or lock field,
 * so callers must make that read and write happen one at a time for each value to be handed out
 * once.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * The running sequence used to build item codes. The table holds one row.
 */
@Entity
public class ItemIdSequence implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * A Long, so a new row holds null until it is set. Incrementing a null value unboxes it and
     * throws a NullPointerException.
     */
    private Long idSequence;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdSequence() {
        return idSequence;
    }

    public void setIdSequence(Long idSequence) {
        this.idSequence = idSequence;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ItemIdSequence)) {
            return false;
        }
        ItemIdSequence other = (ItemIdSequence) object;
        // Equality follows the id, not the counter. Two rows holding the same idSequence but
        // different ids are unequal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ItemIdSequence[ id=" + id + " ]";
    }
}
