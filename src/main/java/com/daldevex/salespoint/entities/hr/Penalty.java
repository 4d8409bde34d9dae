/*
 * Persists one penalty entry against an Employee. It holds an entry id and heading, a long
 * description, a whole-number amount, and both a day and a timestamp for the entry. Its fields and
 * mapping mirror Bonus field for field. The provider generates the key, and equality and hashing
 * look only at that key.
 */
package com.daldevex.salespoint.entities.hr;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A penalty deducted from an employee's pay.
 */
@Entity
public class Penalty implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Many penalties can reference one employee, and the join column is in this entity's table.
     */
    @ManyToOne
    private Employee employee;
    private String entryId;
    private String entryHeading;
    /**
     * Mapped as a large object, so it is not limited by the default string column size.
     */
    @Lob
    private String description;
    /**
     * Whole numbers only; null until set.
     */
    private Long amount;
    /**
     * Day only; entryTime keeps both date and time.
     */
    @Temporal(TemporalType.DATE)
    private Date entryDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date entryTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getEntryHeading() {
        return entryHeading;
    }

    public void setEntryHeading(String entryHeading) {
        this.entryHeading = entryHeading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public Date getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Date entryTime) {
        this.entryTime = entryTime;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Penalty)) {
            return false;
        }
        Penalty other = (Penalty) object;
        // Equal when both ids are null or the ids match; unequal when only one is null.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.hr.Penalty[ id=" + id + " ]";
    }
}
