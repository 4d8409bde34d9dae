/*
 * Stores one alert or signal to be raised later. It records a signal type, a reference id, the
 * class name that reference belongs to, an optional item batch, a message body, processed and
 * triggered flags, and a due moment kept both as a full timestamp and as a calendar date. The
 * reference is two strings with no foreign key behind it. NotifiedSystems rows point at this
 * entity to record delivery to each system.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A stored UI signal or form alert. Replay loads the entity named by msgClassType with the
 * id in signalRefId.
 */
@Entity
public class NotificationAlerts implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String itemBatchId;
    private String signalType;
    /**
     * The reference is kept as text with no relationship mapping, so the database does not check
     * that the referenced row exists.
     */
    private String signalRefId;
    private String msgClassType;
    @Lob
    private String notificationMsg;
    /**
     * These are wrapper Booleans, so a flag never set is stored as null. A query testing for true
     * or for false matches neither such row.
     */
    private Boolean processed;
    private Boolean triggered;
    @Temporal(TemporalType.TIMESTAMP)
    private Date dueTime;
    /**
     * DATE drops the time of day, so dueDate holds only the calendar day while dueTime above keeps
     * the full moment. Both can come from the same Date.
     */
    @Temporal(TemporalType.DATE)
    private Date dueDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemBatchId() {
        return itemBatchId;
    }

    public void setItemBatchId(String itemBatchId) {
        this.itemBatchId = itemBatchId;
    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public String getSignalRefId() {
        return signalRefId;
    }

    public void setSignalRefId(String signalRefId) {
        this.signalRefId = signalRefId;
    }

    public String getMsgClassType() {
        return msgClassType;
    }

    public void setMsgClassType(String msgClassType) {
        this.msgClassType = msgClassType;
    }

    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public void setProcessed(Boolean processed) {
        this.processed = processed;
    }

    public void setTriggered(Boolean triggered) {
        this.triggered = triggered;
    }

    public Date getDueTime() {
        return dueTime;
    }

    public void setDueTime(Date dueTime) {
        this.dueTime = dueTime;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NotificationAlerts)) {
            return false;
        }
        NotificationAlerts other = (NotificationAlerts) object;
        // Equality is by generated id only, so two alerts with identical content but different ids
        // are unequal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.NotificationAlerts[ id=" + id + " ]";
    }
}
