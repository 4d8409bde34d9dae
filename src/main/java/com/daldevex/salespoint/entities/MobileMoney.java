/*
 * Stores one mobile money transaction: a whole-number amount, when it happened, the sales invoice
 * it belongs to and the provider that handled it. Apart from id, the fields are written only
 * through setters. Equality and hashing follow the generated id, as in the other entities of this
 * package.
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
 * A mobile money payment taken for a sale or paid back on a return.
 */
@Entity
public class MobileMoney implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * The amount is a Long, so no fractional value can be held in this field.
     */
    private Long amount;
    /**
     * The date and the time of day are both kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;
    /**
     * The invoice is held as plain text rather than a relation, so no foreign key checks that the
     * invoice exists.
     */
    private String salesInvoiceId;
    private String providerId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setSalesInvoiceId(String salesInvoiceId) {
        this.salesInvoiceId = salesInvoiceId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MobileMoney)) {
            return false;
        }
        MobileMoney other = (MobileMoney) object;
        // Two new payments with null ids are equal, so a HashSet keeps only one of them until ids
        // are assigned.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.MobileMoney[ id=" + id + " ]";
    }
}
