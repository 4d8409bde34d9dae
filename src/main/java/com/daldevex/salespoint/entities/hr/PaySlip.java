package com.daldevex.salespoint.entities.hr;

import com.daldevex.salespoint.entities.UserKeys;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * PaySlip records individual employee payment slip for a specific period of
 * time.
 */
@Entity
public class PaySlip implements Serializable {

    /**
     * All amounts are Long, so they carry no fractional part. No field is derived from another
     * here; callers fill the totals and keep them consistent.
     */
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    /**
     * Kept apart from the generated id, with no unique constraint in this class.
     */
    private String paySlipId;
    /**
     * Many slips can refer to the same employee.
     */
    @ManyToOne
    private Employee employee;
    @ManyToOne
    private UserKeys createdBy;
    @ManyToOne
    private UserKeys approvedBy;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date createdTime;
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date approveTime;
    /**
     * startDate, endDate and dueDate store only the date, so any time of day is dropped on save.
     * createdTime and approveTime keep the full timestamp.
     */
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date startDate;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date endDate;
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dueDate;
    private Long totalBonus;
    private Long totalPenalty;
    private Long totalBasicWage;
    private Long netTotalBasicWage;
    private Long totalHousingPay;
    private Long totalTransportPay;
    private Long totalLeavePay;
    private Long totalUtilPay;
    private Long totalHealthPay;
    private Long totalDressPay;
    private Long totalOtherPay;
    /**
     * totalTax, totalTaxFree, totalIncomeBeforeTax, netIncomeAfterDeduct, nhfDeductions,
     * totalDeductionsPayable and totalPayments return null when unset. The other totals have
     * getters that turn null into 0.
     */
    private Long totalTax;
    private Long totalTaxFree;
    private Long totalTaxable;
    private Long nhfDeductions;
    private Long pensionDeductions;
    private Long totalDeductionsPayable;
    private Long totalIncomeBeforeTax;
    private Long netIncomeAfterDeduct;
    /**
     * No getter default applies, so this may be null.
     */
    private Float effectiveTaxRate;
    private String status;
    /**
     * Set by callers. Nothing here sums the payments list into this field.
     */
    private Long totalPayments;
    /**
     * SalaryPayment owns this link through its paySlip field, so a payment is tied to a slip only
     * when that field is set. Adding to this list alone does not store the link.
     */
    @OneToMany(mappedBy = "paySlip")
    private List<SalaryPayment> payments;    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Hash and equality rest on id alone, so an unsaved slip hashes to 0 until the database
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
        if (!(object instanceof PaySlip)) {
            return false;
        }
        PaySlip other = (PaySlip) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.daldevex.salespoint.entities.hr.PaySlip[ id=" + id + " ]";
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
     * @return the paySlipId
     */
    public String getPaySlipId() {
        return paySlipId;
    }

    /**
     * @return the totalDeductionsPayable
     */
    public Long getTotalDeductionsPayable() {
        return totalDeductionsPayable;
    }

    /**
     * @return the totalTaxFree
     */
    public Long getTotalTaxFree() {
        return totalTaxFree;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param totalTaxFree the totalTaxFree to set
     */
    public void setTotalTaxFree(Long totalTaxFree) {
        this.totalTaxFree = totalTaxFree;
    }

    /**
     * Null reads as 0, so the value can go into sums without a null check.
     */
    public Long getTotalTaxable() {
        if (totalTaxable == null) {
            return 0L;
        }
        return totalTaxable;
    }

    public void setTotalTaxable(Long totalTaxable) {
        this.totalTaxable = totalTaxable;
    }

    /**
     * @param totalDeductionsPayable the totalDeductionsPayable to set
     */
    public void setTotalDeductionsPayable(Long totalDeductionsPayable) {
        this.totalDeductionsPayable = totalDeductionsPayable;
    }

    /**
     * @param paySlipId the paySlipId to set
     */
    public void setPaySlipId(String paySlipId) {
        this.paySlipId = paySlipId;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the createdBy
     */
    public UserKeys getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(UserKeys createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return the approvedBy
     */
    public UserKeys getApprovedBy() {
        return approvedBy;
    }

    /**
     * @param approvedBy the approvedBy to set
     */
    public void setApprovedBy(UserKeys approvedBy) {
        this.approvedBy = approvedBy;
    }

    /**
     * @return the createdTime
     */
    public Date getCreatedTime() {
        return createdTime;
    }

    /**
     * @param createdTime the createdTime to set
     */
    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * @return the approveTime
     */
    public Date getApproveTime() {
        return approveTime;
    }

    /**
     * @param approveTime the approveTime to set
     */
    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    /**
     * @return the dueDate
     */
    public Date getDueDate() {
        return dueDate;
    }

    /**
     * @param dueDate the dueDate to set
     */
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * @return the totalBonus
     */
    public Long getTotalBonus() {
        // As with the other pay totals, a null field reads as 0. The setter still stores null as
        // given, so the column can hold null while readers see 0.
        if (totalBonus == null) {
            return 0L;
        }
        return totalBonus;
    }

    /**
     * @param totalBonus the totalBonus to set
     */
    public void setTotalBonus(Long totalBonus) {
        this.totalBonus = totalBonus;
    }

    /**
     * @return the totalPenalty
     */
    public Long getTotalPenalty() {
        if (totalPenalty == null) {
            return 0L;
        }
        return totalPenalty;
    }

    /**
     * @param totalPenalty the totalPenalty to set
     */
    public void setTotalPenalty(Long totalPenalty) {
        this.totalPenalty = totalPenalty;
    }

    /**
     * @return the totalBasicWage
     */
    public Long getTotalBasicWage() {
        if (totalBasicWage == null) {
            return 0L;
        }
        return totalBasicWage;
    }

    /**
     * @param totalBasicWage the totalBasicWage to set
     */
    public void setTotalBasicWage(Long totalBasicWage) {
        this.totalBasicWage = totalBasicWage;
    }

    /**
     * @return the netTotalBasicWage
     */
    public Long getNetTotalBasicWage() {
        if (netTotalBasicWage == null) {
            return 0L;
        }
        return netTotalBasicWage;
    }

    /**
     * @param netTotalBasicWage the netTotalBasicWage to set
     */
    public void setNetTotalBasicWage(Long netTotalBasicWage) {
        this.netTotalBasicWage = netTotalBasicWage;
    }

    /**
     * @return the totalHousingPay
     */
    public Long getTotalHousingPay() {
        if (totalHousingPay == null) {
            return 0L;
        }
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
        if (totalTransportPay == null) {
            return 0L;
        }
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
        if (totalLeavePay == null) {
            return 0L;
        }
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
        if (totalUtilPay == null) {
            return 0L;
        }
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
        if (totalHealthPay == null) {
            return 0L;
        }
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
        if (totalDressPay == null) {
            return 0L;
        }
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
        if (totalOtherPay == null) {
            return 0L;
        }
        return totalOtherPay;
    }

    /**
     * @param totalOtherPay the totalOtherPay to set
     */
    public void setTotalOtherPay(Long totalOtherPay) {
        this.totalOtherPay = totalOtherPay;
    }

    /**
     * @return the nhfDeductions
     */
    public Long getNhfDeductions() {
        // Unlike pensionDeductions, this getter passes null through.
        return nhfDeductions;
    }

    /**
     * @param nhfDeductions the nhfDeductions to set
     */
    public void setNhfDeductions(Long nhfDeductions) {
        this.nhfDeductions = nhfDeductions;
    }

    /**
     * @return the pensionDeductions
     */
    public Long getPensionDeductions() {
        if (pensionDeductions == null) {
            return 0L;
        }
        return pensionDeductions;
    }

    /**
     * @param pensionDeductions the pensionDeductions to set
     */
    public void setPensionDeductions(Long pensionDeductions) {
        this.pensionDeductions = pensionDeductions;
    }

    /**
     * @return the totalTax
     */
    public Long getTotalTax() {
        // Returns null when unset; check it before adding it to other totals.
        return totalTax;
    }

    /**
     * @param totalTax the totalTax to set
     */
    public void setTotalTax(Long totalTax) {
        this.totalTax = totalTax;
    }

    /**
     * @return the totalIncomeBeforeTax
     */
    public Long getTotalIncomeBeforeTax() {
        // Returns null when unset; no default applies.
        return totalIncomeBeforeTax;
    }

    /**
     * @param totalIncomeBeforeTax the totalIncomeBeforeTax to set
     */
    public void setTotalIncomeBeforeTax(Long totalIncomeBeforeTax) {
        this.totalIncomeBeforeTax = totalIncomeBeforeTax;
    }

    /**
     * @return the netIncomeAfterDeduct
     */
    public Long getNetIncomeAfterDeduct() {
        return netIncomeAfterDeduct;
    }

    /**
     * @param netIncomeAfterDeduct the netIncomeAfterDeduct to set
     */
    public void setNetIncomeAfterDeduct(Long netIncomeAfterDeduct) {
        this.netIncomeAfterDeduct = netIncomeAfterDeduct;
    }

    /**
     * @return the effectiveTaxRate
     */
    public Float getEffectiveTaxRate() {
        return effectiveTaxRate;
    }

    /**
     * @param effectiveTaxRate the effectiveTaxRate to set
     */
    public void setEffectiveTaxRate(Float effectiveTaxRate) {
        this.effectiveTaxRate = effectiveTaxRate;
    }

    /**
     * @return the totalPayments
     */
    public Long getTotalPayments() {
        // Returns null when unset, even if payments holds entries.
        return totalPayments;
    }

    /**
     * @param totalPayments the totalPayments to set
     */
    public void setTotalPayments(Long totalPayments) {
        this.totalPayments = totalPayments;
    }

    /**
     * @return the payments
     */
    public List<SalaryPayment> getPayments() {
        // Null on a new instance until setPayments is called.
        return payments;
    }

    /**
     * @param payments the payments to set
     */
    public void setPayments(List<SalaryPayment> payments) {
        this.payments = payments;
    }

}
