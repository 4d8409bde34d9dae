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
 * Pay components and account details for one employee. Unlike PaySlip, the amount getters here
 * return null when a field is unset, so callers must check before doing arithmetic.
 */
@Entity
public class Salary implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Employee owns this link through its salary field. Setting employee here alone does not store
     * the relation.
     */
    @OneToOne(mappedBy = "salary")
    private Employee employee;
    /**
     * Amounts are Long, so they hold whole units with no fraction.
     */
    private Long totalBasicWage;
    private Long overtimePerHour;
    private Long totalHousingPay;
    private Long totalTransportPay;
    private Long totalLeavePay;
    private Long totalUtilPay;
    private Long totalHealthPay;
    private Long totalDressPay;
    private Long totalOtherPay;
    private Long totalTaxDeductions;
    private String taxPinAccountNo;
    private String healthAccountNo;
    private String bankAccountNo;
    private String bankName;
    private String bankCode;
    private String pensionAccountNo;
    /**
     * Both percentages fall back to a default in their getters when null: 2.5 for health and 7.5
     * for pension. The stored column stays null.
     */
    private Double percentHealthDeduct;
    private Double percentPensionDeduct;
    private Long noOfShares;
    private Long noOfPreferredShares;
    //paymentType indicates how this employee is paid
    private String paymentType;
    /**
     * The share dates keep only the date; time of day is dropped on save.
     */
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date sharedStartdate;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date shareVestDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Hash and equality rest on id alone, so an unsaved instance hashes to 0 until the database
     * assigns an id.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salary)) {
            return false;
        }
        Salary other = (Salary) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The output spans several lines and lists only the pay components. id, account numbers,
        // percentages and share fields are left out.
        return "Salary{" + "totalBasicWage=" + totalBasicWage + "\n totalHousingPay=" + totalHousingPay + "\n totalTransportPay=" + totalTransportPay + "\n totalLeavePay=" + totalLeavePay + "\n totalUtilPay=" + totalUtilPay + "\n totalHealthPay=" + totalHealthPay + "\n totalDressPay=" + totalDressPay + "\n totalOtherPay=" + totalOtherPay + '}';
    }

    /**
     * @return the totalBasicWage
     */
    public Long getTotalBasicWage() {
        return totalBasicWage;
    }

    /**
     * @param totalBasicWage the totalBasicWage to set
     */
    public void setTotalBasicWage(Long totalBasicWage) {
        this.totalBasicWage = totalBasicWage;
    }

    /**
     * @return the employee
     */
    public Employee getEmployee() {
        return employee;
    }

    /**
     * @param employee the employee to set
     */
    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    /**
     * @return the paymentType
     */
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * @param paymentType the paymentType to set
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * @return the totalHousingPay
     */
    public Long getTotalHousingPay() {
        return totalHousingPay;
    }

    /**
     * @param totalHousingPay the totalHousingPay to set
     */
    public void setTotalHousingPay(Long totalHousingPay) {
        this.totalHousingPay = totalHousingPay;
    }

    /**
     * @return the totalTransportPay
     */
    public Long getTotalTransportPay() {
        return totalTransportPay;
    }

    /**
     * @param totalTransportPay the totalTransportPay to set
     */
    public void setTotalTransportPay(Long totalTransportPay) {
        this.totalTransportPay = totalTransportPay;
    }

    /**
     * @return the totalLeavePay
     */
    public Long getTotalLeavePay() {
        return totalLeavePay;
    }

    /**
     * @param totalLeavePay the totalLeavePay to set
     */
    public void setTotalLeavePay(Long totalLeavePay) {
        this.totalLeavePay = totalLeavePay;
    }

    /**
     * @return the totalUtilPay
     */
    public Long getTotalUtilPay() {
        return totalUtilPay;
    }

    /**
     * @param totalUtilPay the totalUtilPay to set
     */
    public void setTotalUtilPay(Long totalUtilPay) {
        this.totalUtilPay = totalUtilPay;
    }

    /**
     * @return the totalHealthPay
     */
    public Long getTotalHealthPay() {
        return totalHealthPay;
    }

    /**
     * @param totalHealthPay the totalHealthPay to set
     */
    public void setTotalHealthPay(Long totalHealthPay) {
        this.totalHealthPay = totalHealthPay;
    }

    /**
     * @return the totalDressPay
     */
    public Long getTotalDressPay() {
        return totalDressPay;
    }

    /**
     * @param totalDressPay the totalDressPay to set
     */
    public void setTotalDressPay(Long totalDressPay) {
        this.totalDressPay = totalDressPay;
    }

    /**
     * @return the totalOtherPay
     */
    public Long getTotalOtherPay() {
        return totalOtherPay;
    }

    /**
     * @param totalOtherPay the totalOtherPay to set
     */
    public void setTotalOtherPay(Long totalOtherPay) {
        this.totalOtherPay = totalOtherPay;
    }

    /**
     * @return the taxPinAccountNo
     */
    public String getTaxPinAccountNo() {
        return taxPinAccountNo;
    }

    /**
     * @param taxPinAccountNo the taxPinAccountNo to set
     */
    public void setTaxPinAccountNo(String taxPinAccountNo) {
        this.taxPinAccountNo = taxPinAccountNo;
    }

    /**
     * @return the healthAccountNo
     */
    public String getHealthAccountNo() {
        return healthAccountNo;
    }

    /**
     * @param healthAccountNo the healthAccountNo to set
     */
    public void setHealthAccountNo(String healthAccountNo) {
        this.healthAccountNo = healthAccountNo;
    }

    /**
     * @return the bankAccountNo
     */
    public String getBankAccountNo() {
        return bankAccountNo;
    }

    /**
     * @param bankAccountNo the bankAccountNo to set
     */
    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    /**
     * @return the bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @param bankName the bankName to set
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return the bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * @param bankCode the bankCode to set
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * @return the pensionAccountNo
     */
    public String getPensionAccountNo() {
        return pensionAccountNo;
    }

    /**
     * @param pensionAccountNo the pensionAccountNo to set
     */
    public void setPensionAccountNo(String pensionAccountNo) {
        this.pensionAccountNo = pensionAccountNo;
    }

    /**
     * @return the percentHealthDeduct
     */
    public Double getPercentHealthDeduct() {
        // Null brings back the 2.5 default on the next read. A stored 0.0 is returned as 0.0, so
        // 0.0 and null behave differently.
        if (percentHealthDeduct == null) {
            return 2.5;
        }
        return percentHealthDeduct;
    }

    /**
     * @param percentHealthDeduct the percentHealthDeduct to set
     */
    public void setPercentHealthDeduct(Double percentHealthDeduct) {
        this.percentHealthDeduct = percentHealthDeduct;
    }

    /**
     * @return the percentPensionDeduct
     */
    public Double getPercentPensionDeduct() {
        // Null brings back the 7.5 default. A stored 0.0 stays 0.0, unlike null.
        if (percentPensionDeduct == null) {
            return 7.5;
        }
        return percentPensionDeduct;
    }

    /**
     * @param percentPensionDeduct the percentPensionDeduct to set
     */
    public void setPercentPensionDeduct(Double percentPensionDeduct) {
        this.percentPensionDeduct = percentPensionDeduct;
    }

    /**
     * @return the totalTaxDeductions
     */
    public Long getTotalTaxDeductions() {
        // Returns null when unset; no default applies.
        return totalTaxDeductions;
    }

    /**
     * @param totalTaxDeductions the totalTaxDeductions to set
     */
    public void setTotalTaxDeductions(Long totalTaxDeductions) {
        this.totalTaxDeductions = totalTaxDeductions;
    }

    /**
     * @return the noOfShares
     */
    public Long getNoOfShares() {
        return noOfShares;
    }

    /**
     * @param noOfShares the noOfShares to set
     */
    public void setNoOfShares(Long noOfShares) {
        this.noOfShares = noOfShares;
    }

    /**
     * @return the noOfPreferredShares
     */
    public Long getNoOfPreferredShares() {
        return noOfPreferredShares;
    }

    /**
     * @param noOfPreferredShares the noOfPreferredShares to set
     */
    public void setNoOfPreferredShares(Long noOfPreferredShares) {
        this.noOfPreferredShares = noOfPreferredShares;
    }

    /**
     * @return the sharedStartdate
     */
    public Date getSharedStartdate() {
        return sharedStartdate;
    }

    /**
     * @param sharedStartdate the sharedStartdate to set
     */
    public void setSharedStartdate(Date sharedStartdate) {
        this.sharedStartdate = sharedStartdate;
    }

    /**
     * @return the shareVestDate
     */
    public Date getShareVestDate() {
        return shareVestDate;
    }

    /**
     * @param shareVestDate the shareVestDate to set
     */
    public void setShareVestDate(Date shareVestDate) {
        this.shareVestDate = shareVestDate;
    }

    /**
     * @return the overtimePerHour
     */
    public Long getOvertimePerHour() {
        // Returns null when unset; no default applies.
        return overtimePerHour;
    }

    /**
     * @param overtimePerHour the overtimePerHour to set
     */
    public void setOvertimePerHour(Long overtimePerHour) {
        this.overtimePerHour = overtimePerHour;
    }
    
}
