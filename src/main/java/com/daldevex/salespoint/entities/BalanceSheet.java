/*
 * Holds one persisted balance-sheet snapshot: a generated id, a timestamp, a total equity as a
 * whole number and a price per share as a float. Only the id has a setter here. Equality and hash
 * depend on the id alone.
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
 * A posted balance sheet snapshot, read back by date range for the equity and share-price
 * charts.
 */
@Entity
public class BalanceSheet implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * TIMESTAMP keeps the time of day as well as the date, so two postings on the same day can
     * still be ordered.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date postTime;
    private Long totalEquity;
    private Float pricePerShare;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getPostTime() {
        return postTime;
    }

    public Long getTotalEquity() {
        return totalEquity;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id gives 0. Because the hash follows the id, it changes when the id is first
        // assigned.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BalanceSheet)) {
            return false;
        }
        BalanceSheet other = (BalanceSheet) object;
        // Returns false only when exactly one id is null, or when both ids are set and differ. So
        // two sheets with null ids are equal, and two sheets with id 5 are equal whatever their
        // other fields hold.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.BalanceSheet[ id=" + id + " ]";
    }
}
