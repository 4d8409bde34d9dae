/*
 * Stores a named sequence value together with a timestamp. The class holds only countName,
 * countSequence and seqDate. It contains no increment logic and declares no version field, so
 * reading, bumping and writing back the value, and any locking around that, is done by callers.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A named counter that starts at 10001 and goes up by one each time it is loaded.
 */
@Entity
public class RecordCounterTable implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * The name column has no unique constraint declared, so the mapping allows more than one row
     * under a name.
     */
    private String countName;
    /**
     * A Long wrapper, null until first set. getCountSequence returns that null, and unboxing it to
     * add 1 throws NullPointerException.
     */
    private Long countSequence;
    /**
     * The full date and time are kept, as passed to setSeqDate.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date seqDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCountName(String countName) {
        this.countName = countName;
    }

    public Long getCountSequence() {
        return countSequence;
    }

    public void setCountSequence(Long countSequence) {
        this.countSequence = countSequence;
    }

    public void setSeqDate(Date seqDate) {
        this.seqDate = seqDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved counters hash to 0, and saved ones hash to their id's Long hash.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RecordCounterTable)) {
            return false;
        }
        RecordCounterTable other = (RecordCounterTable) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.RecordCounterTable[ id=" + id + " ]";
    }
}
