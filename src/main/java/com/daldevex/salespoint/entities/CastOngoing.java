/*
 * Persists a marker row with two String codes and a generated id. Both codes are written through
 * setters only, and the class offers no getter for either. Identity rests on id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Marks an outbound message as being sent. takenCode1 holds the hash of the message, so a
 * second pass finds the marker and does not send it again.
 */
@Entity
public class CastOngoing implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * The duplicate check described above can only match on this column once a value is stored in
     * it. A row saved with a null takenCode1 gives that check nothing to find.
     */
    private String takenCode1;
    private String castCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTakenCode1(String takenCode1) {
        this.takenCode1 = takenCode1;
    }

    public void setCastCode(String castCode) {
        this.castCode = castCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CastOngoing)) {
            return false;
        }
        CastOngoing other = (CastOngoing) object;
        // Markers compare by id only. Two markers holding the same takenCode1 are still unequal
        // when their ids differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.CastOngoing[ id=" + id + " ]";
    }
}
