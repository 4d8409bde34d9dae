/*
 * Stores one delivery record: which system, named by a string id, was told about a given
 * NotificationAlerts row, whether the notification happened, and when. Many of these rows can
 * reference the same alert, so one alert fans out to one record per system. Besides the id
 * accessors there are only setters, and equality is by generated id.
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
 * Records that one system has been notified of an alert.
 */
@Entity
public class NotifiedSystems implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * This is the owning side, so the foreign key column to the alert lives in this table. No
     * cascade is declared, so the alert must already be persistent, or persisted in the same unit
     * of work, before this row is flushed.
     */
    @ManyToOne
    private NotificationAlerts notificationAlerts;
    /**
     * Systems are identified by a plain string, not a mapped entity. No unique constraint is
     * declared across system and alert.
     */
    private String systemId;
    /**
     * A wrapper Boolean, so null, false and true are three distinct stored states.
     */
    private Boolean notified;
    @Temporal(TemporalType.TIMESTAMP)
    private Date notifiedTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotificationAlerts(NotificationAlerts notificationAlerts) {
        this.notificationAlerts = notificationAlerts;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setNotified(Boolean notified) {
        this.notified = notified;
    }

    public void setNotifiedTime(Date notifiedTime) {
        this.notifiedTime = notifiedTime;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 until an id exists.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NotifiedSystems)) {
            return false;
        }
        NotifiedSystems other = (NotifiedSystems) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.NotifiedSystems[ id=" + id + " ]";
    }
}
