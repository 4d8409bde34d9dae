/*
 * Records one attendance span for an Employee as a pair of timestamps, persisted by JPA under a
 * generated id. The link to Employee is many-to-one, so one employee can own many rows. Equality
 * and hashing compare only the id.
 */
package com.daldevex.salespoint.entities.hr;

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
 * One clock-in and clock-out of an employee.
 */
@Entity
public class Attendance implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the provider on persist and null until then, when hashCode gives 0.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @ManyToOne
    private Employee employee;
    /**
     * Both times keep the date and the time of day. A row whose clock-out has not been set holds
     * null there.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date clockInTime;
    @Temporal(TemporalType.TIMESTAMP)
    private Date clockOutTime;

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

    public Date getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(Date clockInTime) {
        this.clockInTime = clockInTime;
    }

    public Date getClockOutTime() {
        return clockOutTime;
    }

    public void setClockOutTime(Date clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Attendance)) {
            return false;
        }
        Attendance other = (Attendance) object;
        // Two null ids count as equal; otherwise the Long values must match.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.hr.Attendance[ id=" + id + " ]";
    }
}
