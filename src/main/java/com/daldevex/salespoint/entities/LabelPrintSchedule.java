/*
 * Stores one pending label print request for an item: its bar code and description, the label
 * count, the stock movement type that raised it, a printed flag and the time it was set. Its state
 * is only these mapped fields. Identity for equals and hashCode rests on the generated id alone,
 * so instances not yet saved, whose id is still null, all compare equal to one another.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.salespoint.audit.AuditTypes;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A label print job waiting for an item, with the stock movement that raised it.
 */
@Entity
public class LabelPrintSchedule implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * AUTO lets the persistence provider choose how ids are generated. The field stays null until
     * the entity is persisted, and equals and hashCode both depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    private String itemBarCode;
    private String itemDescription;
    private Double quantity;
    /**
     * The enum is stored by constant name, not ordinal. Reordering AuditTypes constants is
     * harmless, but renaming one stops existing rows from mapping back.
     */
    @Enumerated(EnumType.STRING)
    private AuditTypes atype;
    private String comments;
    private Boolean printed;
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date setDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemBarCode() {
        return itemBarCode;
    }

    public void setItemBarCode(String itemBarCode) {
        this.itemBarCode = itemBarCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Double getQuantity() {
        return quantity;
    }

    public AuditTypes getAtype() {
        return atype;
    }

    public void setAtype(AuditTypes atype) {
        this.atype = atype;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    public Date getSetDate() {
        return setDate;
    }

    public void setSetDate(Date setDate) {
        this.setDate = setDate;
    }

    /**
     * Callers pass whole label counts; the count is kept as a Double, the volume type of the item
     * views it is printed for.
     */
    public void setQuantity(double quantity) {
        // The primitive argument is boxed into the Double field. This setter can never clear the
        // quantity to null, yet getQuantity still returns null for a row that never had one
        // stored.
        this.quantity = quantity;
    }

    @Override
    public int hashCode() {
        // For an unsaved entity the hash is 0; otherwise it is the Long hash of the id, which is
        // value XOR (value >>> 32), so id 5 gives 5.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false, while a subclass instance passes the
        // check.
        if (!(object instanceof LabelPrintSchedule)) {
            return false;
        }
        LabelPrintSchedule other = (LabelPrintSchedule) object;
        // Two null ids count as equal, and an instance without an id never equals one that has an
        // id.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.LabelPrintSchedule[ id=" + id + " ]";
    }
}
