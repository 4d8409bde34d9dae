/*
 * Persists one count of an item within an audit session: the shelf and warehouse quantities, the
 * available figure, soldInBtw, the corrected value and diff, plus start, end and last-change
 * timestamps and the users who counted and approved. Each quantity is a boxed Double stored
 * exactly as given. No field is computed from another here, so whoever fills the record must keep
 * diff and corrected consistent with the counts. Identity rests on the generated id.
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
 * One stock count of an item in an audit session.
 */
@Entity
public class ShopItemAudit implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Many audit rows can reference the same item, through a foreign key in this table.
     */
    @ManyToOne
    private ShopItem item;
    /**
     * The session key is a plain string, and no format is enforced here.
     */
    private String sessionId;
    private String action;
    /**
     * Quantities are boxed Doubles, so null means unset and fractional counts are allowed.
     */
    private Double shelfQty;
    private Double warehouseQty;
    private Double available;
    private Double soldInBtw;
    private Double corrected;
    private Double diff;
    /**
     * These TIMESTAMP columns keep the time of day along with the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date auditStart;
    @Temporal(TemporalType.TIMESTAMP)
    private Date auditEnd;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastChanged;
    /**
     * These are two separate many-to-one links to UserKeys, so the counter and the approver may be
     * different users or the same one.
     */
    @ManyToOne
    private UserKeys countedBy;
    @ManyToOne
    private UserKeys approvedBy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Double getShelfQty() {
        return shelfQty;
    }

    public void setShelfQty(Double shelfQty) {
        this.shelfQty = shelfQty;
    }

    public Double getWarehouseQty() {
        return warehouseQty;
    }

    public void setWarehouseQty(Double warehouseQty) {
        this.warehouseQty = warehouseQty;
    }

    public Double getAvailable() {
        return available;
    }

    public void setAvailable(Double available) {
        this.available = available;
    }

    public Double getSoldInBtw() {
        return soldInBtw;
    }

    public void setSoldInBtw(Double soldInBtw) {
        this.soldInBtw = soldInBtw;
    }

    public void setCorrected(Double corrected) {
        this.corrected = corrected;
    }

    public void setDiff(Double diff) {
        this.diff = diff;
    }

    public Date getAuditStart() {
        return auditStart;
    }

    public void setAuditStart(Date auditStart) {
        this.auditStart = auditStart;
    }

    public void setAuditEnd(Date auditEnd) {
        this.auditEnd = auditEnd;
    }

    public void setLastChanged(Date lastChanged) {
        this.lastChanged = lastChanged;
    }

    public UserKeys getCountedBy() {
        return countedBy;
    }

    public void setCountedBy(UserKeys countedBy) {
        this.countedBy = countedBy;
    }

    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    @Override
    public int hashCode() {
        // For id 7 the hash is 7, and an unsaved row hashes to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ShopItemAudit)) {
            return false;
        }
        ShopItemAudit other = (ShopItemAudit) object;
        // Two null ids count as equal. Otherwise the two Long values must match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.ShopItemAudit[ id=" + id + " ]";
    }
}
