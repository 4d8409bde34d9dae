/*
 * Persists one attribute row owned by a customer: a key, a value and a type as Strings, plus the
 * time the row was entered. Many rows can point at one Customer through the ManyToOne link, which
 * is set here but not read back. The value is stored as text whatever it holds, and attributeType
 * is a separate column a reader can use to interpret it.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A key/value attribute (a measurement) of one customer.
 */
@Entity
public class CustomerAttributes implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private Customer customer;
    /**
     * Nothing here makes attributeKey unique per customer. The same key can be stored several
     * times, each row with its own entryDate.
     */
    private String attributeKey;
    private String attributeValue;
    private String attributeType;
    @Temporal(TemporalType.TIMESTAMP)
    private Date entryDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CustomerAttributes)) {
            return false;
        }
        CustomerAttributes other = (CustomerAttributes) object;
        // Equality rests on the id alone, so two rows with the same key, value and customer are
        // unequal when their ids differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.CustomerAttributes[ id=" + id + " ]";
    }
}
