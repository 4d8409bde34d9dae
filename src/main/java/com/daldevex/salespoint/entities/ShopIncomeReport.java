/*
 * Stores one income entry for a service sold: the total amount, the part without VAT, the VAT
 * payable, the amount paid and the cost of the service. It also records when the income arose, the
 * transaction and report reference it belongs to, and links to the ShopServices and UserKeys rows
 * involved. The service is kept both as a relation and as copied name and id strings. Equality and
 * hashing use the generated id.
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
 * The income posted for one service in a sale, net of VAT and with its cost.
 */
@Entity
public class ShopIncomeReport implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String reportReferenceId;
    /**
     * All money fields are Long, so they hold whole numbers only. Each is set separately, and this
     * class derives none of them from the others.
     */
    private Long totalIncomeAmount;
    private Long totalWithoutVat;
    private Long totalVatPayable;
    private Long totalPaid;
    private Long costOfService;
    @Temporal(TemporalType.TIMESTAMP)
    private Date incomeTime;
    /**
     * The transaction and report reference are plain strings, so grouping entries by sale or
     * report means matching text, not following a foreign key.
     */
    private String transactionId;
    private String serviceName;
    private String serviceId;
    /**
     * This is the owning side of a many-to-one, so this table carries the foreign key to
     * ShopServices. The serviceName and serviceId columns are separate, and the mapping does not
     * keep them in step with this link.
     */
    @ManyToOne
    private ShopServices service;
    /**
     * Also an owning many-to-one. No cascade is declared, so the referenced UserKeys row must
     * already be persistent when this report is flushed.
     */
    @ManyToOne
    private UserKeys userKey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReportReferenceId(String reportReferenceId) {
        this.reportReferenceId = reportReferenceId;
    }

    public void setTotalIncomeAmount(Long totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    public void setTotalWithoutVat(Long totalWithoutVat) {
        this.totalWithoutVat = totalWithoutVat;
    }

    public void setTotalVatPayable(Long totalVatPayable) {
        this.totalVatPayable = totalVatPayable;
    }

    public void setTotalPaid(Long totalPaid) {
        this.totalPaid = totalPaid;
    }

    public void setCostOfService(Long costOfService) {
        this.costOfService = costOfService;
    }

    public void setIncomeTime(Date incomeTime) {
        this.incomeTime = incomeTime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setService(ShopServices service) {
        this.service = service;
    }

    public void setUserKey(UserKeys userKey) {
        this.userKey = userKey;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Reports not yet saved hash to 0; saved ones use their id's Long hash.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopIncomeReport)) {
            return false;
        }
        ShopIncomeReport other = (ShopIncomeReport) object;
        // A report with a null id equals only another report with a null id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopIncomeReport[ id=" + id + " ]";
    }
}
