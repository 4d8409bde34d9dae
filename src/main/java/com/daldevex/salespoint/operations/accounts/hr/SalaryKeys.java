package com.daldevex.salespoint.operations.accounts.hr;

import java.io.Serializable;

/**
 * This class represents a salary deposit. It is a simple JavaBean. The id is
 * the id of the staff to whom the salary belongs.
 */
public final class SalaryKeys implements Serializable {

    /**This field represents the id of the user for whom we'd like to set a 
        salary.*/
    public Long id;

    /**
     * This represent the name of the user for whom we are setting a salary.
     * This field is for info only
     */
    private String staffName;

    /**
     * This is the mobile number of the user for which we have to set salary
     */
    private String staffGsm;

    /**
     * This is the basic salary for the staff
     */
    private Long staffBasic;

    /**
     * This represents the allowances to be received for the staff.
     */
    private Long staffAllowances;

    /**
     * This holds the bonus to be received by the staff for certain performance
     */
    private Long staffBonus;

    public Long getId() {
        return id;
    }

    @Override
    public String toString() {
        // The id is printed under the label staffId, because it is the id of the staff the salary
        // belongs to.
        return "SalaryKeys{" + "staffId=" + id + ", staffName=" + staffName + ", staffGsm=" + staffGsm + ", staffBasic=" + staffBasic + ", staffAllowances=" + staffAllowances + ", staffBonus=" + staffBonus + '}';
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffGsm() {
        return staffGsm;
    }

    public Long getStaffBonus() {
        return staffBonus;
    }

    public void setStaffBonus(Long staffBonus) {
        this.staffBonus = staffBonus;
    }

    public void setStaffGsm(String staffGsm) {
        this.staffGsm = staffGsm;
    }

    /**
     * Amounts are boxed Longs, so an unset basic, allowance or bonus reads as null rather than
     * zero; anyone summing them must handle null.
     */
    public Long getStaffBasic() {
        return staffBasic;
    }

    public void setStaffBasic(Long staffBasic) {
        this.staffBasic = staffBasic;
    }

    public Long getStaffAllowances() {
        return staffAllowances;
    }

    public void setStaffAllowances(Long staffAllowances) {
        this.staffAllowances = staffAllowances;
    }

}
