/*
 * JPA entity recording a payment token with the owner's mobile number, terminal and connected
 * invoice ids, an amount, a verification flag, a claim status and three timestamps. It holds no
 * logic beyond accessors: nothing here sets the dates, checks expiry or moves the status, so
 * callers must do this through the setters. Each token value may appear in only one row, and
 * equality and hashing rest only on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * Uniqueness of token is declared both here and on the column. Either declaration yields a unique
 * constraint, so saving a second row with the same token is rejected by the database.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = "token"))
public class KobobitPayToken implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    
    private String ownerMobile;
    /**
     * All three dates are stored with the time of day as well as the date.
     */
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date dateReceived;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date dateSubmitted;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date expireDate;
    
    private String terminalId;    
    private String connectedInvoiceId;    
    @Column(unique = true)
    private String token;
    /**
     * A Boolean wrapper with no default, so getVerified can return null; compare it with
     * Boolean.TRUE rather than unboxing it.
     */
    private Boolean verified;
    
    /**
     * Stored as a whole number; no unit is defined in this class.
     */
    private Long amount;
    
    private String claimStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The hash depends only on id, so it is 0 before persisting and changes afterwards.
     */
    @Override
    public int hashCode() {
        int hash;
        hash = (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof KobobitPayToken)) {
            return false;
        }
        KobobitPayToken other = (KobobitPayToken) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the id, so an unsaved token prints id=null.
     */
    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.KobobitPayToken[ id=" + id + " ]";
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public String getConnectedInvoiceId() {
        return connectedInvoiceId;
    }

    public void setConnectedInvoiceId(String connectedInvoiceId) {
        this.connectedInvoiceId = connectedInvoiceId;
    }

    public Date getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(Date dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }
}
