/*
 * Persists a payment row whose only data beyond its generated key is a many-to-one link to a
 * PaySlip. Equality and hashing compare the key alone.
 */
package com.daldevex.salespoint.entities.hr;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A payment made against a pay slip. This side owns the link (PaySlip.payments is mapped by
 * paySlip).
 */
@Entity
public class SalaryPayment implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Holds the join column to PaySlip. Setting this field, not adding to the PaySlip's
     * collection, is what the provider writes to the database.
     */
    @ManyToOne
    private PaySlip paySlip;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PaySlip getPaySlip() {
        return paySlip;
    }

    public void setPaySlip(PaySlip paySlip) {
        this.paySlip = paySlip;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SalaryPayment)) {
            return false;
        }
        SalaryPayment other = (SalaryPayment) object;
        // Two payments that both lack an id are equal; otherwise their ids must be equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.hr.SalaryPayment[ id=" + id + " ]";
    }
}
