/*
 * Persists one point running under the shop's license: the user point id, the license id, whether
 * it is the server point, and when it was entered and last active. The persistence provider
 * generates the id. Equality and hashing both rest on that id alone, so two instances match only
 * when they stand for the same saved row.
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
 * A point (server or user terminal) that runs under the shop's license.
 */
@Entity
public class ShopInfoPoint implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The provider picks the generation strategy, so a new instance keeps a null id until it is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String userPointId;
    private String pointLicenseId;
    /**
     * Boxed Boolean, so the flag can be null as well as true or false.
     */
    private Boolean serverPoint;
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date entryDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastActiveDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserPointId(String userPointId) {
        this.userPointId = userPointId;
    }

    public String getPointLicenseId() {
        return pointLicenseId;
    }

    public void setPointLicenseId(String pointLicenseId) {
        this.pointLicenseId = pointLicenseId;
    }

    public Boolean getServerPoint() {
        return serverPoint;
    }

    public void setServerPoint(Boolean serverPoint) {
        this.serverPoint = serverPoint;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public Date getLastActiveDate() {
        return lastActiveDate;
    }

    public void setLastActiveDate(Date lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    @Override
    public int hashCode() {
        // Gives the id's hash, or 0 when the id is null; for id 42 the result is 42.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopInfoPoint)) {
            return false;
        }
        ShopInfoPoint other = (ShopInfoPoint) object;
        // Returns false when exactly one id is null or the two ids differ. Two instances that both
        // still have a null id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopInfoPoint[ id=" + id + " ]";
    }
}
