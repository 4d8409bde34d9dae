/*
 * Stores the tracking record for one order job. It holds a tracking id, a unit tag, the current
 * processing status, when work started and when it should be ready, and the customer's name,
 * mobile and address copied onto the record. Apart from id, every field is written through setters
 * only. Status changes are not checked here, so any transition order is for callers to keep.
 * Equality and hashing use the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.harmony.data.orders.JobProcessingStatus;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Tracks a sale that is being processed (for example prepared) before pick-up.
 */
@Entity
public class SalesPackProcessing implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * The length of 40 applies to generated schema. Longer values are checked only by the
     * database, not by this class.
     */
    @Column(length = 40)
    private String jobProcTrackId;
    private String unitTag;
    /**
     * The status is stored by constant name in a 50-character column, so a constant name over 50
     * characters would not fit. Renaming a constant stops existing rows from mapping back.
     */
    @Column(length = 50)
    @Enumerated(EnumType.STRING)
    private JobProcessingStatus processingStatus;
    @Temporal(TemporalType.TIMESTAMP)
    private Date startTime;
    /**
     * Both times keep the time of day. Nothing here requires estReadyTime to be after startTime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date estReadyTime;
    /**
     * Customer details are plain strings, not a link to another entity, so they keep whatever was
     * stored when the job was recorded.
     */
    private String customerAddress;
    private String customerMobile;
    private String customerName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJobProcTrackId(String jobProcTrackId) {
        this.jobProcTrackId = jobProcTrackId;
    }

    public void setUnitTag(String unitTag) {
        this.unitTag = unitTag;
    }

    public void setProcessingStatus(JobProcessingStatus processingStatus) {
        this.processingStatus = processingStatus;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEstReadyTime(Date estReadyTime) {
        this.estReadyTime = estReadyTime;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SalesPackProcessing)) {
            return false;
        }
        SalesPackProcessing other = (SalesPackProcessing) object;
        // Two jobs both without an id are equal, so only one survives in a set before saving.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.SalesPackProcessing[ id=" + id + " ]";
    }
}
