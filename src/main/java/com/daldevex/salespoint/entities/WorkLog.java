/*
 * Maps one row of work-log data for JPA. The provider fills the generated id, and staffKey links
 * the row to a UserKeys record. Free-text type and comments are stored alongside start and end
 * timestamps. Callers fill the fields through setters, while equality and hashing rest on the id
 * alone.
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
 * A log entry of a staff member's work: logins, actions and events.
 */
@Entity
public class WorkLog implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The AUTO strategy leaves the choice of key generator to the provider, which assigns the key
     * on persist. It stays null on an entry that has not been saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Many log entries can point at the same UserKeys row, and the foreign key column sits in this
     * entity's table.
     */
    @ManyToOne
    private UserKeys staffKey;
    private String workId;
    private String workTrackingId;
    private String workLogType;
    private String workComments;
    /**
     * TIMESTAMP keeps both the date and the time of day, unlike a DATE column.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date workStartTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date workEndTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public UserKeys getStaffKey() {
        return staffKey;
    }

    public void setStaffKey(UserKeys staffKey) {
        this.staffKey = staffKey;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setWorkTrackingId(String workTrackingId) {
        this.workTrackingId = workTrackingId;
    }

    public String getWorkLogType() {
        return workLogType;
    }

    public void setWorkLogType(String workLogType) {
        this.workLogType = workLogType;
    }

    public String getWorkComments() {
        return workComments;
    }

    public void setWorkComments(String workComments) {
        this.workComments = workComments;
    }

    public Date getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(Date workStartTime) {
        this.workStartTime = workStartTime;
    }

    public Date getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(Date workEndTime) {
        this.workEndTime = workEndTime;
    }

    @Override
    public int hashCode() {
        // An entry without an id hashes to 0; otherwise the result is the Long's own hash.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof WorkLog)) {
            return false;
        }
        WorkLog other = (WorkLog) object;
        // Unequal when exactly one id is null or the two ids differ, so two entries that both lack
        // an id compare equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.WorkLog[ id=" + id + " ]";
    }
}
