/*
 * Persists an employee's personal and contact details, join date, creation timestamp and enabled
 * flag, plus a one-to-one link to a Salary row. Attendance, Bonus and Penalty rows refer to an
 * Employee from their own side, so this class holds no collections of them. The provider generates
 * the key, and equals and hashCode compare that key only.
 */
package com.daldevex.salespoint.entities.hr;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A member of staff on the payroll. This side owns the link to the Salary.
 */
@Entity
public class Employee implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Generated on persist. employeeId below is a separate string field with no uniqueness rule in
     * this mapping.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Null until a Salary is assigned. No cascade is declared, so a new Salary has to be persisted
     * separately.
     */
    @OneToOne
    private Salary salary;
    private String employeeId;
    private String firstName;
    private String lastName;
    private String mobileNo1;
    private String emailAddress;
    private String maritalStatus;
    private String gender;
    /**
     * dateJoined stores only the day, while addedDate below stores a full timestamp.
     */
    @Temporal(TemporalType.DATE)
    private Date dateJoined;
    @Temporal(TemporalType.TIMESTAMP)
    private Date addedDate;
    /**
     * A Boolean object, so it can be null as well as true or false, and callers must handle null
     * before unboxing.
     */
    private Boolean enabled;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Salary getSalary() {
        return salary;
    }

    public void setSalary(Salary salary) {
        this.salary = salary;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo1() {
        return mobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        this.mobileNo1 = mobileNo1;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getDateJoined() {
        return dateJoined;
    }

    public void setDateJoined(Date dateJoined) {
        this.dateJoined = dateJoined;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // 0 for an employee with no id yet; otherwise the Long's own hash.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Employee)) {
            return false;
        }
        Employee other = (Employee) object;
        // Compares ids only, so two employees with equal ids are equal whatever their names or
        // other fields.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.hr.Employee[ id=" + id + " ]";
    }
}
