/*
 * A JPA entity for one named counter: its tag, current sequence, last update time, unique count id
 * and a version column. Only the id and sequence can be read through this class; the other fields
 * are set only. Equality and hashing use the id alone.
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
import javax.persistence.Version;

/**
 * A named counter that AtomicDataCounterOperation advances by one per call. The operation
 * write-locks the row with LockModeType.PESSIMISTIC_WRITE before it reads the sequence.
 */
@Entity
public class AtomicRecordCounter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The persistence provider assigns the id, which stays null until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String recordTag;
    private Long countSequence;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastUpdate;
    private String uniqueCountId;
    /**
     * The provider increments this value on each update and rejects an update made from a stale
     * copy, which adds optimistic checking to the pessimistic lock.
     */
    @Version
    private Long version;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecordTag(String recordTag) {
        this.recordTag = recordTag;
    }

    public Long getCountSequence() {
        return countSequence;
    }

    public void setCountSequence(Long countSequence) {
        this.countSequence = countSequence;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUniqueCountId(String uniqueCountId) {
        this.uniqueCountId = uniqueCountId;
    }

    @Override
    public int hashCode() {
        // Counters that have not yet been persisted all hash to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AtomicRecordCounter)) {
            return false;
        }
        AtomicRecordCounter other = (AtomicRecordCounter) object;
        // Two counters whose ids are both null count as equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.AtomicRecordCounter[ id=" + id + " ]";
    }
}
